/*
 * Holds the settings for a whole label: horizontal and vertical DPI (both DPI_203 by default),
 * width and height, the ordered list of layer settings, RFID data with its storage location and
 * byte type, and an optional background bitmap. Layers are appended one at a time through
 * setBlockParam and kept in insertion order. The background is transient, so serialization drops
 * it. setBackground keeps a private copy, so this object owns the bitmap it later recycles.
 */
package com.ixvodor.wewinprinter_api;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能：封装打印机设置标签的参数数据类型
 */
public  class ixvodorPrinterLabelParamHelper implements Serializable {
    /**
     * Version id for Java serialization; changing it makes copies serialized under the old value
     * fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    public ixvodorPrinterLabelParamHelper() {
    }

    /**
     * 打印机水平DPI
     */
    public ixvodorPrinterOperateAPI.PrinterDPI horizontalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;

    /**
     * 打印机垂直DPI
     */
    public ixvodorPrinterOperateAPI.PrinterDPI verticalDPI = ixvodorPrinterOperateAPI.PrinterDPI.DPI_203;

    /**
     * 标签宽度
     */
    public int labelWidth = 0;

    /**
     * 标签高度
     */
    public int labelHeight = 0;

    /**
     * 标签分块地址参数列表
     */
    public ArrayList<ixvodorPrinterBlockParamHelper> blockParamList = new ArrayList<ixvodorPrinterBlockParamHelper>();

    /**
     * RFID写入参数
     */
    public String rfidString = "";

    /**
     * RFID存储位置
     */
    public ixvodorPrinterOperateAPI.RFIDStorageLocation rfidStorageLocation = ixvodorPrinterOperateAPI.RFIDStorageLocation.epc;

    /**
     * RFID字节长度
     */
    public ixvodorPrinterOperateAPI.RFIDStorageByteType rfidStorageByteType = ixvodorPrinterOperateAPI.RFIDStorageByteType.single_byte;

    /**
     * 背景图片
     */
    public transient Bitmap background = null;

    //region//get

    public Bitmap getBackground() {
        return background;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through the result changes this
     * label's layers.
     */
    public ArrayList<ixvodorPrinterBlockParamHelper> getBlockParamList() {
        return blockParamList;
    }

    public ixvodorPrinterOperateAPI.PrinterDPI getHorizontalDPI() {
        return horizontalDPI;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public ixvodorPrinterOperateAPI.RFIDStorageByteType getRFIDStorageByteType() {
        return rfidStorageByteType;
    }

    public ixvodorPrinterOperateAPI.RFIDStorageLocation getRFIDStorageLocation() {
        return rfidStorageLocation;
    }

    public String getRfidString() {
        return rfidString;
    }

    public ixvodorPrinterOperateAPI.PrinterDPI getVerticalDPI() {
        return verticalDPI;
    }

    //endregion//get

    //region//set

    /**
     * 释放原背景图片，并保存传入背景图片的副本
     *
     * @param background 背景图片
     */
    public void setBackground(Bitmap background) {
        // The old background is the copy made below, so recycling it frees its pixels, and a
        // Bitmap obtained earlier from getBackground is unusable after this call. The isRecycled
        // check keeps an already recycled bitmap from being recycled twice.
        if (this.background != null && !this.background.isRecycled()) {
            this.background.recycle(); //回收图片所占的内存
        }
        // Stores a mutable ARGB_8888 copy whatever the source format, so the caller may recycle or
        // change its own bitmap afterwards; passing null just clears the background.
        this.background = background == null ? null : background.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * 设置区块打印参数
     *
     * @param blockParamList 区块参数
     */
    public void setBlockParam(ixvodorPrinterBlockParamHelper blockParamList) {
        // Appends rather than replaces, despite the setter-like name and the list-like parameter
        // name; passing the same object twice puts it in the list twice.
        this.blockParamList.add(blockParamList);
    }

    /**
     * 设置水平DPI
     *
     * @param horizontalDPI 水平DPI
     */
    public void setHorizontalDPI(ixvodorPrinterOperateAPI.PrinterDPI horizontalDPI) {
        this.horizontalDPI = horizontalDPI;
    }

    /**
     * 设置标签高度
     *
     * @param labelHeight 标签高度
     */
    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
    }

    /**
     * 设置标签宽度
     *
     * @param labelWidth 标签宽度
     */
    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }

    //endregion//set

	public void setRFIDStorageByteType(ixvodorPrinterOperateAPI.RFIDStorageByteType rfidStorageByteType) {
		this.rfidStorageByteType = rfidStorageByteType;
	}

	public void setRFIDStorageLocation(ixvodorPrinterOperateAPI.RFIDStorageLocation rfidStorageLocation) {
		this.rfidStorageLocation = rfidStorageLocation;
	}

	public void setRfidString(String rfidString) {
		this.rfidString = rfidString;
	}

	public void setVerticalDPI(ixvodorPrinterOperateAPI.PrinterDPI verticalDPI) {
		this.verticalDPI = verticalDPI;
	}

}
