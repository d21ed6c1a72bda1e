/*
 * Plain mutable row model with public fields, where most fields have two or three setters that
 * write the same field. For example, setTitle and setLabel both write title, and setValue,
 * setContent and setAText all write value, so a value set through one alias can be read through
 * any other. BusinessNumberListAdapter reads header, title, seq, value, secondValue, code, name,
 * status, subtitle, the three colours and the four port listeners, and draws a colour of 0 as
 * black. The adapter does not read the other fields.
 */
package unnamed;

import android.view.View;

/**
 * 业务号码、光路及路由列表中的一行。行样式由 type 决定，同一字段在不同页面以不同的名字设置。
 */
public class BusinessNumberItem {
    // 行样式，如 4 为分组标题，5、9 为路由行
    public int type;
    // 分组标题
    public String header;
    // 行标题
    public String title;
    /**
     * Drawn by the adapter on its own line at the bottom of the row, and hidden when empty.
     */
    public String subtitle;
    // 序号
    public String seq;
    /**
     * Not displayed by the adapter.
     */
    public String key;
    // 第一列内容(A 端)
    public String value;
    // 第二列内容(Z 端)
    public String secondValue;
    /**
     * Also returned by getGluId.
     */
    public String id;
    /**
     * Shown first on the adapter's second line, and also returned by getGluCode.
     */
    public String code;
    public String name;
    /**
     * Written by setStatus and setState alike.
     */
    public String status;
    /**
     * linkId, lineId, routeId and lyid are identifiers stored for callers; the adapter displays
     * none of them.
     */
    public String linkId;
    public String lineId;
    public String routeId;
    public String lyid;
    // A 端设备
    public String aDevice;
    // Z 端设备
    public String zDevice;
    /**
     * Device codes stored alongside aDevice and zDevice; the adapter displays neither codes nor
     * device names.
     */
    public String aDeviceCode;
    public String zDeviceCode;
    // 标题列颜色
    public int firstColor;
    // A 端列颜色
    public int secondColor;
    // Z 端列颜色
    public int thirdColor;
    /**
     * These three flags are plain values; the adapter does not read them when binding a row.
     */
    public boolean clickFlag;
    public boolean longClickFlag;
    public boolean showPortSpec;
    /**
     * Attached to the A-end text; the adapter makes that view clickable only when this is
     * non-null.
     */
    public View.OnClickListener aPortClick;
    /**
     * Attached to the adapter's second value view, the Z-end column.
     */
    public View.OnClickListener bPortClick;
    /**
     * The adapter makes the A-end text long-clickable only when this is non-null.
     */
    public View.OnLongClickListener aPortLongClick;
    /**
     * Attached as the long-click listener of the Z-end text.
     */
    public View.OnLongClickListener bPortLongClick;

    public int getType() {
        return type;
    }

    /**
     * Returns the same type value as getType.
     */
    public int getItemViewType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Alias of setType.
     */
    public void setItemType(int type) {
        this.type = type;
    }

    /**
     * Alias of setType.
     */
    public void setItemViewType(int type) {
        this.type = type;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHeaderText(String header) {
        this.header = header;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Alias of getTitle.
     */
    public String getLabel() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubTitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSeqTitle(String seq) {
        this.seq = seq;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns value, the A-end column.
     */
    public String getContent() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setContent(String value) {
        this.value = value;
    }

    /**
     * Writes value, the first (A-end) column.
     */
    public void setAText(String value) {
        this.value = value;
    }

    /**
     * Reads secondValue, the Z-end column.
     */
    public String getZText() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public void setZText(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getId() {
        return id;
    }

    public String getGluId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getGluCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setState(String status) {
        this.status = status;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setLyid(String lyid) {
        this.lyid = lyid;
    }

    public String getADevice() {
        return aDevice;
    }

    public void setADevice(String aDevice) {
        this.aDevice = aDevice;
    }

    /**
     * Writes aDevice, like setADevice.
     */
    public void setADevName(String aDevice) {
        this.aDevice = aDevice;
    }

    public String getZDevice() {
        return zDevice;
    }

    public void setZDevice(String zDevice) {
        this.zDevice = zDevice;
    }

    /**
     * Writes zDevice, like setZDevice.
     */
    public void setZDevName(String zDevice) {
        this.zDevice = zDevice;
    }

    public void setADeviceCode(String aDeviceCode) {
        this.aDeviceCode = aDeviceCode;
    }

    public void setZDeviceCode(String zDeviceCode) {
        this.zDeviceCode = zDeviceCode;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    /**
     * Writes firstColor, which colours both the title and seq views.
     */
    public void setRowColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public void setAColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public void setThirdColor(int thirdColor) {
        this.thirdColor = thirdColor;
    }

    public void setZColor(int thirdColor) {
        this.thirdColor = thirdColor;
    }

    public void setClickFlag(boolean clickFlag) {
        this.clickFlag = clickFlag;
    }

    public void setLongClickFlag(boolean longClickFlag) {
        this.longClickFlag = longClickFlag;
    }

    /**
     * Sets longClickFlag only; it changes no view's long-clickable state.
     */
    public void setLongClickable(boolean longClickFlag) {
        this.longClickFlag = longClickFlag;
    }

    public void setShowPortSpec(boolean showPortSpec) {
        this.showPortSpec = showPortSpec;
    }

    /**
     * Only stores the listener; it reaches the view at the next getView bind.
     */
    public void setaPortClick(View.OnClickListener aPortClick) {
        this.aPortClick = aPortClick;
    }

    public void setbPortClick(View.OnClickListener bPortClick) {
        this.bPortClick = bPortClick;
    }

    public void setaPortLongClick(View.OnLongClickListener aPortLongClick) {
        this.aPortLongClick = aPortLongClick;
    }

    public void setbPortLongClick(View.OnLongClickListener bPortLongClick) {
        this.bPortLongClick = bPortLongClick;
    }
}
