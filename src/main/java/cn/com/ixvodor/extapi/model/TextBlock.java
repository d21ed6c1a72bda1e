/*
 * Holds one piece of label text with its font, size, alignment and shrink options. The constructor
 * presets the options: a 3.0f font size, the font named 黑体, left and top alignment, normal text
 * format, ":" as the shrink marker, shrinkWordNum -1, bold shrinking off and needResize on.
 * content, maxW, maxH, resFontSize, myFont and lineOffset are not touched there, so they start at
 * null or 0. clone lets a caller copy a configured block instead of building a new one field by
 * field.
 */
package cn.com.ixvodor.extapi.model;

import android.graphics.Typeface;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 功能: 文本块
 */
public class TextBlock extends Block implements Cloneable {
    /**
     * The one user-facing field the constructor leaves null, so a new block has no text until
     * setContent is called.
     */
    public String content; //文字内容
    public float fontSize; //字体大小

    public TextBlock(){
        super();
        this.fontSize = 3.0f;
        this.type = WwCommon.BlockType.Text;
        this.textStyle = 0;
        this.fontName = "黑体";
        this.horizontalAlignment = WwCommon.HorizontalAlignment.Left;
        this.verticalAlignment = WwCommon.VerticalAlignment.Top;
        this.textFormat = WwCommon.WwTextFormat.wwTextFormatNormal;
        this.shrinkIdentify = ":";
        this.shrinkWordNum = -1;
        this.ifShrinkBold = false;
        // needResize starts true here, while BarcodeBlock and QrcodeBlock start their own
        // needResize at false.
        this.needResize = true;
    }

    public int textStyle;

    public String fontName; //字体名称

    public WwCommon.HorizontalAlignment horizontalAlignment; //水平方向对齐

    public WwCommon.VerticalAlignment verticalAlignment; //垂直方向对齐

    //内部处理文本用的信息
    public float maxW;

    public float maxH;

    public WwCommon.WwTextFormat textFormat;

    //缩减后的字体大小
    public float resFontSize;

    /**
     * Not set by the constructor, so it stays null until setMyFont; fontName keeps the font by
     * name independently of this Typeface.
     */
    public Typeface myFont;

    public String shrinkIdentify;

    public int shrinkWordNum;

    public boolean ifShrinkBold;

    public boolean needResize;

    public float lineOffset;

    public String getContent() {
        return content;
    }

    public String getFontName() {
        return fontName;
    }

    public float getFontSize() {
        return fontSize;
    }

    public float getLineOffset() {
        return lineOffset;
    }

    public float getMaxH() {
        return maxH;
    }

    public float getMaxW() {
        return maxW;
    }

    public float getResFontSize() {
        return resFontSize;
    }

    public int getShrinkWordNum() {
        return shrinkWordNum;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public String getShrinkIdentify() {
        return shrinkIdentify;
    }

    public WwCommon.WwTextFormat getTextFormat() {
        return textFormat;
    }

    public Typeface getMyFont() {
        return myFont;
    }

    public WwCommon.HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public WwCommon.VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public boolean isIfShrinkBold() {
        return ifShrinkBold;
    }

    public boolean isNeedResize() {
        return needResize;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setHorizontalAlignment(WwCommon.HorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setLineOffset(float lineOffset) {
        this.lineOffset = lineOffset;
    }

    public void setMaxH(float maxH) {
        this.maxH = maxH;
    }

    public void setMaxW(float maxW) {
        this.maxW = maxW;
    }

    public void setResFontSize(float resFontSize) {
        this.resFontSize = resFontSize;
    }

    public void setShrinkIdentify(String shrinkIdentify) {
        this.shrinkIdentify = shrinkIdentify;
    }

    public void setShrinkWordNum(int shrinkWordNum) {
        this.shrinkWordNum = shrinkWordNum;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public void setVerticalAlignment(WwCommon.VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setIfShrinkBold(boolean ifShrinkBold) {
        this.ifShrinkBold = ifShrinkBold;
    }

    public void setMyFont(Typeface myFont) {
        this.myFont = myFont;
    }

    public void setNeedResize(boolean needResize) {
        this.needResize = needResize;
    }

    public void setTextFormat(WwCommon.WwTextFormat textFormat) {
        this.textFormat = textFormat;
    }

    /**
     * Relies on super.clone for the copy; if that throws CloneNotSupportedException, the stack
     * trace is printed and null is returned, so callers receive null rather than an exception and
     * should check for it.
     */
    @Override
    public TextBlock clone()  {
        TextBlock textBlock = null;
        try {
            textBlock = (TextBlock) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return textBlock;
    }
}
