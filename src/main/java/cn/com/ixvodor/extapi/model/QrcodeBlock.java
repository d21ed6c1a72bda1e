/*
 * Holds the settings for one QR code on a label, including an optional logo and its size. The
 * constructor marks the inherited type as Qrcode and sets qrVersion to 0; unlike GraphicBlock it
 * takes no Context, so context stays null until setContext is called. Size is a single width with
 * no height field. Fields are public and the setters store values as given, with no range checks.
 */
package cn.com.ixvodor.extapi.model;

import android.content.Context;

import cn.com.ixvodor.extapi.universal.WwCommon;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * 功能: 二维码的内容块
 */
public class QrcodeBlock extends Block{
    public Context context;
    public String content;
    public int qrVersion;
    public boolean needResize = false;
    public boolean needReverseColor = false;
    public float width;
    public float logoWidth;
    public float logoHeight;
    public boolean ifPreViewStatic = false;
    /**
     * Null by default and typed as Object, so any logo reference can be stored; logoWidth and
     * logoHeight start at 0 and are set separately.
     */
    public Object logo = null;
    /**
     * Starts at L, the lowest of ZXing's four error-correction levels, unless
     * setErrorCorrectionLevel changes it.
     */
    public ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
    public QrcodeBlock(){
        super();
        this.type = WwCommon.BlockType.Qrcode;
        // 0 is also the default for an int field, so this line only makes the starting version
        // explicit.
        this.qrVersion = 0;
    }

    public String getContent() {
        return content;
    }

    public Context getContext() {
        return context;
    }

    public ErrorCorrectionLevel getErrorCorrectionLevel() {
        return errorCorrectionLevel;
    }

    public float getLogoHeight() {
        return logoHeight;
    }

    public float getLogoWidth() {
        return logoWidth;
    }

    public boolean isIfPreViewStatic() {
        return ifPreViewStatic;
    }

    public Object getLogo() {
        return logo;
    }


    public boolean isNeedReverseColor() {
        return needReverseColor;
    }

    public boolean isNeedResize() {
        return needResize;
    }

    public int getQrVersion() {
        return qrVersion;
    }

    public float getWidth() {
        return width;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIfPreViewStatic(boolean ifPreViewStatic) {
        this.ifPreViewStatic = ifPreViewStatic;
    }

    public void setNeedResize(boolean needResize) {
        this.needResize = needResize;
    }

    public void setNeedReverseColor(boolean needReverseColor) {
        this.needReverseColor = needReverseColor;
    }

    public void setLogoHeight(float logoHeight) {
        this.logoHeight = logoHeight;
    }

    public void setLogoWidth(float logoWidth) {
        this.logoWidth = logoWidth;
    }

    public void setLogo(Object logo) {
        this.logo = logo;
    }

    public void setErrorCorrectionLevel(ErrorCorrectionLevel errorCorrectionLevel) {
        this.errorCorrectionLevel = errorCorrectionLevel;
    }

    public void setQrVersion(int qrVersion) {
        this.qrVersion = qrVersion;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
