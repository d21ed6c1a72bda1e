/*
 * Holds the settings for one barcode on a label as public fields with matching getters and
 * setters. The constructor only tags the inherited type as Barcode, so code handling a generic
 * Block can tell it apart. Nothing here checks values, so content stays null and width and height
 * stay 0 until a caller sets them.
 */
package cn.com.ixvodor.extapi.model;

import cn.com.ixvodor.extapi.universal.WwCommon;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * 功能: 条形码内容块
 */
public class BarcodeBlock extends Block{
    public String content;
    /**
     * Both flags start false, so a new block is neither resized nor colour-inverted unless a
     * caller turns them on.
     */
    public boolean needResize = false;
    public boolean needReverseColor = false;
    public float width;
    public float height;
    /**
     * Defaults to ZXing's error-correction level L unless a caller overrides it with
     * setErrorCorrectionLevel.
     */
    public ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
    public BarcodeBlock(){
        super();
        this.type = WwCommon.BlockType.Barcode;
    }

    public String getContent() {
        return content;
    }

    public ErrorCorrectionLevel getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public boolean isNeedReverseColor() {
        return needReverseColor;
    }

    public boolean isNeedResize() {
        return needResize;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrorCorrectionLevel(ErrorCorrectionLevel errorCorrectionLevel) {
        this.errorCorrectionLevel = errorCorrectionLevel;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setNeedReverseColor(boolean needReverseColor) {
        this.needReverseColor = needReverseColor;
    }

    public void setNeedResize(boolean needResize) {
        this.needResize = needResize;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
