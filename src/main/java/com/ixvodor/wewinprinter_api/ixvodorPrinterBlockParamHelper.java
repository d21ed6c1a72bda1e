/*
 * Describes one layer drawn onto a label, of the kind chosen by viewType (text, image, line or
 * rectangle outline), as public fields for position, size, rotation, line width, image scale,
 * font, text style, text strings and a bitmap. Callers fill it through the setters or the fields
 * directly, and readers use the getters. getPaint is the one method with real logic: on every call
 * it turns the font and text style fields into a new Paint. The bitmap field is transient, so Java
 * serialization leaves it out and a deserialized copy has a null bitmap.
 */
package com.ixvodor.wewinprinter_api;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.io.Serializable;

/**
 * 功能：封装方式贴纸设置图层参数
 */
public class ixvodorPrinterBlockParamHelper implements Serializable {
    /**
     * Version id for Java serialization; changing it makes copies serialized under the old value
     * fail to deserialize.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Does nothing itself; every default comes from the field initializers, e.g. a text layer at
     * 0,0 with size 0, image scale 1, rotation 0 and line width 8.
     */
    public ixvodorPrinterBlockParamHelper() {
    }

    //图层类型枚举
    public enum ViewTypeEnum {
        text, //文字
        image, //图片
        line, //线条
        rectangle_line, //矩形线条
    }

    /**
     * 图层类型，默认：文本
     */
    public ViewTypeEnum viewType = ViewTypeEnum.text;

    /**
     * 位图数据
     */
    public transient Bitmap bitmap;

    /**
     * 文本框-左边距位置
     */
    public float left = 0;

    /**
     * 文本框-上边距位置
     */
    public float top = 0;

    /**
     * 文本框-宽度尺寸
     */
    public float width = 0;

    /**
     * 文本框-高度尺寸
     */
    public float height = 0;

    /**
     * 图像缩放倍数，默认为：1，只接受大于0的值
     */
    public float imageScaleMultiple = 1f;

    /**
     * 旋转角度，默认为：0
     */
    public float rotation = 0;

    /**
     * 线宽，默认为：8
     */
    public float lineWidth = 8;

    /**
     * 字体路径
     */
    public String paintFontPath = "";

    /**
     * 字体类型
     */
    public Typeface paintTypeface = null;

    /**
     * 画笔-字体大小
     */
    public float paintTextSize = 0;

    /**
     * 画笔-字体缩放
     */
    public float paintTextScaleX = 1;

    /**
     * 画笔-字体是否加粗
     */
    public boolean paintTextBold = false;

    /**
     * 画笔-字体是否斜体
     */
    public boolean paintTextItalic = false;

    /**
     * 画笔-字体是否有下划线
     */
    public boolean paintTextUnderLine = false;

    /**
     * 画笔-字体是否有删除线
     */
    public boolean paintTextDeleteLine = false;

    /**
     * 画笔-字体对齐方式
     */
    public Paint.Align paintTextAlign = Paint.Align.LEFT;

    /**
     * 多个文本参数列表
     */
    public String[] blockTextParamList = null;

    /**
     * 是否竖排文本，默认：false
     */
    public boolean isVerticalText = false;

    //region//get set

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String[] getBlockTextParamList() {
        return blockTextParamList;
    }

    public float getHeight() {
        return height;
    }

    public float getImageScaleMultiple() {
        return imageScaleMultiple;
    }

    public float getLeft() {
        return left;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * The font is chosen in this order: an explicit paintTypeface wins, otherwise the file at
     * paintFontPath is loaded if it exists, otherwise the default normal typeface is used. The
     * style fields are then applied on top, so bold and italic are synthesized rather than taken
     * from a bold or italic font file.
     */
    public Paint getPaint() {
        Paint myPaint = new Paint();
        // Stroke width is fixed at 1 here; the lineWidth field is not applied by this method.
        myPaint.setStrokeWidth(1.0f);

        Typeface myTypeFace;

        try {
            if (getPaintTypeface() != null) {
                myTypeFace = getPaintTypeface();
            } else {
                // A null paintFontPath makes the File constructor throw NullPointerException,
                // which the catch below turns into the default typeface.
                File f = new File(getPaintFontPath());

                if (f.exists()) {
                    myTypeFace = Typeface.createFromFile(getPaintFontPath());
                } else {
                    myTypeFace = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                }
            }
        } catch (Exception e) {
            // Any failure while choosing the font, such as a file that cannot be parsed as a font,
            // ends in the same default typeface instead of propagating to the caller.
            myTypeFace = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }

        myPaint.setTypeface(myTypeFace);

        Paint.FontMetrics fm = myPaint.getFontMetrics();

        // Metrics are read before the text size is set, so this check uses the Paint's starting
        // size; a descent of exactly 0 is taken to mean the font did not load.
        if (fm.descent == 0) {
            //如果找不到字体，则设置为系统字体
            myTypeFace = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            myPaint.setTypeface(myTypeFace);
        }

        // Applies whichever typeface survived the checks above, before size and style are layered
        // on it.
        myPaint.setTypeface(myTypeFace);
        // The value is passed through as is, including the default of 0, so a layer meant to show
        // text needs a size set first.
        myPaint.setTextSize(getPaintTextSize());
        myPaint.setFakeBoldText(getPaintTextBold());
        myPaint.setStrikeThruText(getPaintTextDeleteLine());
        myPaint.setUnderlineText(getPaintTextUnderLine());

        if (getPaintTextItalic()) {
            // A negative skew slants glyph tops to the right, which gives an italic look with any
            // typeface; when italic is off, the skew is set to 0.
            myPaint.setTextSkewX(-0.25f);
        } else {
            myPaint.setTextSkewX(0f);
        }

        myPaint.setTextAlign(getPaintTextAlign());

        // Horizontal stretch for glyphs: the default 1 keeps normal width, 0.5 draws text at half
        // width and 2 at double width.
        myPaint.setTextScaleX(getPaintTextScaleX());
        return myPaint;
    }

    public String getPaintFontPath() {
        return paintFontPath;
    }

    public Paint.Align getPaintTextAlign() {
        return paintTextAlign;
    }

    public boolean getPaintTextBold() {
        return paintTextBold;
    }

    public boolean getPaintTextDeleteLine() {
        return paintTextDeleteLine;
    }

    public boolean getPaintTextItalic() {
        return paintTextItalic;
    }

    public float getPaintTextScaleX() {
        return paintTextScaleX;
    }

    public float getPaintTextSize() {
        return paintTextSize;
    }

    public boolean getPaintTextUnderLine() {
        return paintTextUnderLine;
    }

    public Typeface getPaintTypeface() {
        return paintTypeface;
    }

    public float getRotation() {
        return rotation;
    }

    public float getTop() {
        return top;
    }

    public ViewTypeEnum getViewType() {
        return viewType;
    }

    public float getWidth() {
        return width;
    }

    public boolean isVerticalText() {
        return isVerticalText;
    }

    /**
     * Stores the caller's Bitmap reference without copying it, unlike the background setter of the
     * label settings class, so the caller must keep that bitmap alive while this layer is used.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBlockTextParamList(String[] blockTextParamList) {
        this.blockTextParamList = blockTextParamList;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Zero and negative factors return early and keep the previous value: from the default 1,
     * passing 0 or -2 leaves 1, while passing 1.5 stores 1.5.
     */
    public void setImageScaleMultiple(float multiple) {
        if (multiple <= 0) {
            return;
        }

        this.imageScaleMultiple = multiple;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setPaintFontPath(String paintFontPath) {
        this.paintFontPath = paintFontPath;
    }

    public void setPaintTextAlign(Paint.Align paintTextAlign) {
        this.paintTextAlign = paintTextAlign;
    }

    public void setPaintTextBold(boolean paintTextBold) {
        this.paintTextBold = paintTextBold;
    }

    public void setPaintTextDeleteLine(boolean paintTextDeleteLine) {
        this.paintTextDeleteLine = paintTextDeleteLine;
    }

    public void setPaintTextItalic(boolean paintTextItalic) {
        this.paintTextItalic = paintTextItalic;
    }

    public void setPaintTextScaleX(float paintTextScaleX) {
        this.paintTextScaleX = paintTextScaleX;
    }

    public void setPaintTextSize(float paintTextSize) {
        this.paintTextSize = paintTextSize;
    }

    public void setPaintTextUnderLine(boolean paintTextUnderLine) {
        this.paintTextUnderLine = paintTextUnderLine;
    }

    public void setPaintTypeface(Typeface paintTypeface) {
        this.paintTypeface = paintTypeface;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setVerticalText(boolean isVerticalText) {
        this.isVerticalText = isVerticalText;
    }

    public void setViewType(ViewTypeEnum viewType) {
        this.viewType = viewType;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    //endregion//get set
}
