/*
 * Base class for label printing. Each public method fills a new LabelData through create, maps its
 * arguments into the generic fields, turns null arguments into empty strings and calls startPrint.
 * Several labels put values into fields named for something else, such as ipInfo or rowNo.
 * startPrint adds the area code, shows a waiting dialog and runs the subclass's printLabel on a
 * new thread, handing it a main-looper Handler and the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dravitor.itprinter.iTPrinter;
import com.dravitor.spprinter.SPPrinter;

/**
 * 标签打印：各资源按标签类型组装打印数据，在后台线程交给具体厂家的打印机打印。
 * 二维码内容为“ID:实体ID;SPEC_ID:规格ID;”，扫码时据此打开对应资源。
 */
public abstract class LabelPrinter {

    /**
     * 在后台线程中执行；界面操作通过handler回到主线程，完成后关闭dialog
     */
    public abstract void printLabel(Context context, LabelData labelData, Handler handler, Dialog dialog);

    /**
     * 特殊设备标签：名称、产权、使用单位
     */
    public void print(Activity activity, String id, String name, String propertyRight, String useUnit) {
        // Type TSSB with the special-device spec id; the name fills both entityName and
        // entityCode.
        LabelData data = create(SPPrinter.TYPE_TSSB, id, DevTypeEnum.SPEC_DEVICE.getSpecId());
        data.entityName = nonNull(name);
        data.entityCode = nonNull(name);
        data.note1 = nonNull(propertyRight);
        data.note2 = nonNull(useUnit);
        startPrint(activity, data);
    }

    /**
     * 动力网（电力）设备标签：名称、设备型号、所在系统
     */
    public void printPowerDeviceLabel(Activity activity, String id, String name, String devType, String belongSystem) {
        // entityCode stays empty here, unlike on the special-device label.
        LabelData data = create(SPPrinter.TYPE_DLSB, id, DevTypeEnum.DEVICE.getSpecId());
        data.entityName = nonNull(name);
        data.note1 = nonNull(devType);
        data.note2 = nonNull(belongSystem);
        startPrint(activity, data);
    }

    /**
     * 光路标签：光路编码、旧编码、A端、Z端
     */
    public void print(Activity activity, String id, String code, String oldCode, String aName, String zName) {
        // Uses the iTPrinter type constant instead of an SPPrinter one, and an empty spec id.
        LabelData data = create(iTPrinter.TYPE_GL, id, "");
        data.entityName = nonNull(code);
        data.entityCode = nonNull(oldCode);
        data.note1 = nonNull(aName);
        data.note2 = nonNull(zName);
        startPrint(activity, data);
    }

    /**
     * Another name for the light-path print, reaching the same label.
     */
    public void printLabel(Activity activity, String id, String code, String oldCode, String aName, String zName) {
        print(activity, id, code, oldCode, aName, zName);
    }

    /**
     * 机房标签：地址、名称、维护部门、安全责任人、联系电话
     */
    public void print(Activity activity, String id, String address, String name, String department, String safePerson, String phone) {
        // The address goes into entityCode here, not into a note.
        LabelData data = create(SPPrinter.TYPE_JF, id, DevTypeEnum.FACILITY.getSpecId());
        data.entityCode = nonNull(address);
        data.entityName = nonNull(name);
        data.note1 = nonNull(department);
        data.note2 = nonNull(safePerson);
        data.note3 = nonNull(phone);
        startPrint(activity, data);
    }

    /**
     * 设备标签：V网设备（volte）打印IP地址，其他设备打印网管编码
     */
    public void print(Activity activity, String id, String room, String name, String code, String specName, String devTypeFlag, String ip, String codeInEms) {
        // The print overloads differ only in how many strings follow the activity: four give the
        // special-device label, five the light path, six the room, and eight this device label.
        LabelData data = create(SPPrinter.TYPE_DEVICE, id, DevTypeEnum.DEVICE.getSpecId());
        data.roomName = nonNull(room);
        data.entityName = nonNull(name);
        data.entityCode = nonNull(code);
        data.specName = nonNull(specName);
        // equalsIgnoreCase also matches "VOLTE" and is false for null, so isIp is always "true" or
        // "false", never empty.
        data.isIp = String.valueOf("volte".equalsIgnoreCase(devTypeFlag));
        data.ipInfo = nonNull(ip);
        data.netCode = nonNull(codeInEms);
        startPrint(activity, data);
    }

    /**
     * 光缆段标签：名称、施工单位、施工队、芯数、成端、工单编码、创建时间
     */
    public void printGlLabel(Activity activity, String id, String name, String construction, String team, String capacity, String cdInfo, String workSheet, String createDate) {
        // Fields are reused: construction goes to ipInfo, team to netCode, capacity to rowNo, work
        // sheet to entityCode and create date to note2, so the print code has to read them from
        // these slots.
        LabelData data = create(SPPrinter.TYPE_GL, id, DevTypeEnum.OCABLE_SECTION.getSpecId());
        data.entityName = nonNull(name);
        data.ipInfo = nonNull(construction);
        data.netCode = nonNull(team);
        data.rowNo = nonNull(capacity);
        data.note1 = nonNull(cdInfo);
        data.entityCode = nonNull(workSheet);
        data.note2 = nonNull(createDate);
        startPrint(activity, data);
    }

    /**
     * ODF标签：编码、标号、所在机房、行号、列号
     */
    public void printOdfLabel(Activity activity, String id, String code, String name, String room, String rowNo, String colNo) {
        // Uses the generic device spec id; the MODF label shares the XDF type but has its own spec
        // id.
        LabelData data = create(SPPrinter.TYPE_XDF, id, DevTypeEnum.DEVICE.getSpecId());
        data.entityCode = nonNull(code);
        data.entityName = nonNull(name);
        data.roomName = nonNull(room);
        data.rowNo = nonNull(rowNo);
        data.colNo = nonNull(colNo);
        startPrint(activity, data);
    }

    /**
     * 机架标签：所在机房、名称、编码、行号、列号
     */
    public void printRackLabel(Activity activity, String id, String facility, String name, String code, String rowNo, String colNo) {
        LabelData data = create(SPPrinter.TYPE_JJ, id, DevTypeEnum.WARE.getSpecId());
        data.roomName = nonNull(facility);
        data.entityName = nonNull(name);
        data.entityCode = nonNull(code);
        data.rowNo = nonNull(rowNo);
        data.colNo = nonNull(colNo);
        startPrint(activity, data);
    }

    /**
     * Another name for printRackLabel.
     */
    public void printRack(Activity activity, String id, String facility, String name, String code, String rowNo, String colNo) {
        printRackLabel(activity, id, facility, name, code, rowNo, colNo);
    }

    /**
     * The four box labels differ only in printer type and in the DevTypeEnum that supplies the
     * spec id.
     */
    public void printGjLabel(Activity activity, String id, String code, String name, String site) {
        printBoxLabel(activity, SPPrinter.TYPE_GJX, DevTypeEnum.GJ, id, code, name, site);
    }

    public void printGfLabel(Activity activity, String id, String code, String name, String site) {
        printBoxLabel(activity, SPPrinter.TYPE_FXH, DevTypeEnum.GF, id, code, name, site);
    }

    public void printGbLabel(Activity activity, String id, String code, String name, String site) {
        printBoxLabel(activity, SPPrinter.TYPE_ZDH, DevTypeEnum.GB, id, code, name, site);
    }

    public void printZhxLabel(Activity activity, String id, String code, String name, String site) {
        printBoxLabel(activity, SPPrinter.TYPE_PXX, DevTypeEnum.ZHX, id, code, name, site);
    }

    /**
     * MODF标签：名称、所在机房
     */
    public void printModfLabel(Activity activity, String id, String code, String name, String room) {
        LabelData data = create(SPPrinter.TYPE_XDF, id, DevTypeEnum.MODF.getSpecId());
        data.entityCode = nonNull(code);
        data.entityName = nonNull(name);
        data.roomName = nonNull(room);
        startPrint(activity, data);
    }

    /**
     * 运维标签：业务号码、客户名称、扫码报障地址
     */
    public void printLabel(Activity activity, String code, String customerName, String url) {
        // The business number is both entityId (through create) and entityCode, with an empty spec
        // id.
        LabelData data = create(SPPrinter.TYPE_YW, code, "");
        data.entityCode = nonNull(code);
        data.entityName = nonNull(customerName);
        data.note2 = nonNull(url);
        startPrint(activity, data);
    }

    // 光交箱、分纤箱、终端盒、综合配线箱：名称、编码、所在局站
    private void printBoxLabel(Activity activity, String type, DevTypeEnum devType, String id, String code, String name, String site) {
        LabelData data = create(type, id, devType.getSpecId());
        data.entityCode = nonNull(code);
        data.entityName = nonNull(name);
        // The site goes into note1.
        data.note1 = nonNull(site);
        startPrint(activity, data);
    }

    /**
     * Only id is mapped from null here; type and specId are stored as passed.
     */
    private LabelData create(String type, String id, String specId) {
        LabelData data = new LabelData();
        data.type = type;
        data.entityId = nonNull(id);
        data.specId = specId;
        return data;
    }

    /**
     * null becomes an empty string, keeping LabelData's no-null default.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private void startPrint(final Activity activity, final LabelData labelData) {
        // The area code is read from the application at print time, so each label carries the
        // current sharding id; a null id prints as empty.
        labelData.areaCode = nonNull(((MyApplication) activity.getApplication()).getContexts().getShardingId());
        final Dialog dialog = DialogFactoryUtil.showTextDialog(activity, "正在打印，请稍候...", false);
        // Bound to the main looper so the print thread, which has no looper of its own, can post
        // screen work.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A new thread for each print, so overlapping calls print at the same time, each with its
        // own dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Nothing here closes the dialog; that is left to the subclass's printLabel.
                printLabel(activity, labelData, handler, dialog);
            }
        }).start();
    }
}
