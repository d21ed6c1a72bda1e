/*
 * Describes one whole label: its size, optional RFID data, layout blocks and print options such as
 * cut, orientation and gap. The constructor fills most options with defaults so a new Label can be
 * used without setting them, but width, height, blocks, context and RFID text stay unset until a
 * caller supplies them. The getters and setters read and write the same public fields directly
 * with no checks, so arrays and the map passed in are held by reference and shared with the
 * caller.
 */
package cn.com.ixvodor.extapi.model;

import android.content.Context;

import cn.com.ixvodor.extapi.universal.WwCommon;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能: 标签
 */
public class Label {
    /*基础信息*/
    public Context context; //此标签所处的上下文
    /**
     * labelWidth and labelHeight get no value in the constructor, so they start at 0 until set.
     */
    public float labelWidth;
    public float labelHeight;
    public String rfid;
    /**
     * The constructor creates this map empty, but setLabelExtInfoMap accepts any map, including
     * null.
     */
    public Map<String,Object> labelExtInfoMap;
    /**
     * Boxed Boolean: the constructor sets it to false, yet setBackground may store null, and
     * getBackground then returns null rather than false.
     */
    public Boolean isBackground;
    //内容
    public Block[] blocks;
    /**
     * A second array next to blocks; nothing in this class ties its entries to those in blocks, so
     * keeping the two consistent is left to the caller.
     */
    public TextBlock[] textNeedFontBlocks;

    //标签类型
    public WwCommon.LabelType labelType;
    //模板预览
    public String previewGraphicName;
    //切刀处理
    public WwCommon.CutOption cutOption;
    //方向
    public WwCommon.Oritention oritention;
    //间隙纸
    public float ddfGap;
    public String detectionTypeKey;

    public ixvodorPrinterOperateAPI.RFIDStorageLocation rfidStorageLocation;
    public ixvodorPrinterOperateAPI.RFIDStorageByteType rfidStorageByteType;

    public Label(){
        this.isBackground = false;
        this.rfidStorageLocation = ixvodorPrinterOperateAPI.RFIDStorageLocation.epc;
        this.rfidStorageByteType = ixvodorPrinterOperateAPI.RFIDStorageByteType.single_byte;
        // Starts at -1.0f rather than 0; setDdfGap overwrites it with any float, negative values
        // included.
        this.ddfGap = -1.0f;
        this.labelType = WwCommon.LabelType.spaceLabel;
        this.cutOption = WwCommon.CutOption.Default;
        this.oritention = WwCommon.Oritention.Oritention0;
        // Allocated here so getLabelExtInfoMap returns a usable empty map on a freshly built
        // Label.
        this.labelExtInfoMap = new HashMap<>();
    }


    public Boolean getBackground() {
        return isBackground;
    }

    public Block[] getBlocks() {
        return blocks;
    }

    public Context getContext() {
        return context;
    }

    public WwCommon.CutOption getCutOption() {
        return cutOption;
    }

    public float getDdfGap() {
        return ddfGap;
    }

    public String getDetectionTypeKey() {
        return detectionTypeKey;
    }

    public float getLabelHeight() {
        return labelHeight;
    }

    public float getLabelWidth() {
        return labelWidth;
    }

    public WwCommon.Oritention getOritention() {
        return oritention;
    }

    public String getPreviewGraphicName() {
        return previewGraphicName;
    }

    public String getRfid() {
        return rfid;
    }

    public ixvodorPrinterOperateAPI.RFIDStorageByteType getRfidStorageByteType() {
        return rfidStorageByteType;
    }

    public ixvodorPrinterOperateAPI.RFIDStorageLocation getRfidStorageLocation() {
        return rfidStorageLocation;
    }

    public WwCommon.LabelType getLabelType() {
        return labelType;
    }

    public TextBlock[] getTextNeedFontBlocks() {
        return textNeedFontBlocks;
    }

    public Map<String, Object> getLabelExtInfoMap() {
        return labelExtInfoMap;
    }


    public void setBackground(Boolean background) {
        isBackground = background;
    }

    public void setBlocks(Block[] blocks) {
        this.blocks = blocks;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCutOption(WwCommon.CutOption cutOption) {
        this.cutOption = cutOption;
    }

    public void setDdfGap(float ddfGap) {
        this.ddfGap = ddfGap;
    }

    public void setDetectionTypeKey(String detectionTypeKey) {
        this.detectionTypeKey = detectionTypeKey;
    }

    public void setLabelHeight(float labelHeight) {
        this.labelHeight = labelHeight;
    }

    public void setLabelType(WwCommon.LabelType labelType) {
        this.labelType = labelType;
    }

    public void setLabelWidth(float labelWidth) {
        this.labelWidth = labelWidth;
    }

    public void setOritention(WwCommon.Oritention oritention) {
        this.oritention = oritention;
    }

    public void setPreviewGraphicName(String previewGraphicName) {
        this.previewGraphicName = previewGraphicName;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public void setRfidStorageByteType(ixvodorPrinterOperateAPI.RFIDStorageByteType rfidStorageByteType) {
        this.rfidStorageByteType = rfidStorageByteType;
    }

    public void setRfidStorageLocation(ixvodorPrinterOperateAPI.RFIDStorageLocation rfidStorageLocation) {
        this.rfidStorageLocation = rfidStorageLocation;
    }

    public void setTextNeedFontBlocks(TextBlock[] textNeedFontBlocks) {
        this.textNeedFontBlocks = textNeedFontBlocks;
    }

    public void setLabelExtInfoMap(Map<String, Object> labelExtInfoMap) {
        this.labelExtInfoMap = labelExtInfoMap;
    }
}
