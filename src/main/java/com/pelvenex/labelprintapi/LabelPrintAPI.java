/*
 * Renders label content (text, 1D barcodes, QR and PDF417 codes, lines, dashed lines, shapes and
 * bitmaps) into in-memory white ARGB page bitmaps and sends each page to a Bluetooth printer over
 * a synchronous SPP connection. openPrinter picks a bonded device whose name is supported,
 * connects, and derives pixelsPerMM from the printer DPI. startJob or the lazy path in startPage
 * runs initJob, which sets the unit and page size in pixels and creates the shared canvas, paint
 * and page list. Every draw call first runs startPageCheck to make sure a page bitmap is bound to
 * the canvas, then converts caller units to pixels and places rotated content through
 * drawToCanvas. endPage either commits the job or only closes the page, and commitJob prints every
 * page in order before clearJob recycles the bitmaps.
 */
package com.pelvenex.labelprintapi;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.pelvenex.bluetoothprinter.BluetoothPrinterSynchronous;
import com.pelvenex.bluetoothprinter.IBluetoothPrinterSynchronous;
import com.pelvenex.labelpaint.utils.EBarcodeType;
import com.pelvenex.labelpaint.utils.EncodeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * LabelPrint功能类
 * <p>
 * 通过该类可实现标签绘制及打印功能
 */

public class LabelPrintAPI implements ILabelPrintAPI{
    /**
     * Extra spacing that drawText adds to each line height and subtracts once from the block
     * height; at 0.0 the lines sit exactly one font size apart.
     */
    public static final float TEXTLINEDISTANCE = 0.0f; //文本行间距

    /**
     * Stored by a successful openPrinter; initJob passes it back to openPrinter when it has to
     * reconnect.
     */
    public Context context = null;
    /**
     * Holds the device's actual name after a successful connection; initJob reuses it to
     * reconnect, and getCurrentPrinterName reports it only while mPrinter is non-null.
     */
    public String printerName = null;

    /**
     * Non-null once connectPrinter has created a connection object, even if the connect call
     * failed; closePrinter disconnects it and sets it back to null, and initJob uses its nullness
     * to choose between opening a printer and committing pending pages.
     */
    public IBluetoothPrinterSynchronous mPrinter = null;//打印机类

    /**
     * Pages of the current job in order, one bitmap per page; null means no job, which makes the
     * next draw call re-run initJob through startPage.
     */
    public LinkedList<Bitmap> bmpList = null; //需要打印的图片
    /**
     * True only after a successful public startJob; endPage then just closes the page instead of
     * printing, and startPage's implicit initialisation sets it back to false.
     */
    public boolean userCallStartJob = false; //是否由用户调用startJob开始
    /**
     * Together with a non-empty bmpList, tells startPageCheck that a page bitmap is bound to
     * canvas and can be drawn on; endPage clears it so the next draw appends a new page.
     */
    public boolean pageHasStarted = false; //当前页是否已经开始
    /**
     * Bound by startPage to the newest page bitmap; every drawing method writes here.
     */
    public Canvas canvas = null; //画布
    /**
     * Shared by all drawing methods, which change its style, stroke width and text flags; fill and
     * text methods set the style back to STROKE when done.
     */
    public Paint paint = null; //笔
    /**
     * Gap between labels in pixels; printerBitmap converts it back to caller units for the
     * GAP_LENGTH argument.
     */
    public float gapLen = 0; //间隙长度
    /**
     * Degrees applied per item by drawToCanvas and by the text alignment in drawText;
     * setItemOrientation turns 0-3 into multiples of 90.
     */
    public int orientation = 0;    //当前位图方向（0、90、180、270）
    /**
     * Direction exactly as passed to initJob (0-3 or 90/180/270), sent unchanged to the printer as
     * PRINT_DIRECTION.
     */
    public int initOrientation = 0; //初始打印方向
    /**
     * Only 0 and 1 pass initJob's check; every size and position argument is converted through
     * unitChange_OutDataIn using this value.
     */
    public int scaleUnit = 1; //1-0.01mm 0-1px
    /**
     * Page height in pixels; with the defaults (800 px, unit 1, 8 px/mm) startPage's round trip
     * passes 10000 to initJob, which converts back to 800 px.
     */
    public float labelHeight = 800; //高度
    public float LabelWidth = 800; //宽度
    /**
     * 0 keeps content at the item's start, 1 centres it and 2 pushes it to the end, as computed by
     * getHorizontalAlignmentXaxis.
     */
    public int horizontalAlignment = 0;
    public int verticalAlignment = 0;
    /**
     * 0 draws lines on the given coordinates; 1 makes the private drawLine shift them by half the
     * thickness through getLineNewPoint.
     */
    public int penAlignment = 0;
    /**
     * Set by setItemHorizontalAlignment(3); while true, draw1DBarcode keeps the caller's alignment
     * for the barcode text instead of forcing it centred.
     */
    public boolean sameAs1DBarcode = false;
    /**
     * Replaced by openPrinter with ceil(DPI / 25.4): 203 DPI gives 7.99, so 8; 300 DPI gives
     * 11.81, so 12.
     */
    public int pixelsPerMM = 8; //1毫米像素量.
    
    /**
     * Returns 0 for every parameter; setParam below likewise stores nothing.
     */
    @Override
    public int getParam(int param) {
        return 0;
    }

    @Override
    public int setParam(int param, int value) {
        return 0;
    }

    /**
     * Both status queries return 0 without consulting mPrinter.
     */
    @Override
    public int isPrinterOpen() {
        return 0;
    }

    @Override
    public int isPrinterOnline() {
        return 0;
    }

    /**
     * Recycles each page bitmap and drops the canvas, paint and list so the next draw call
     * re-initialises through startPage; the connection, page size and unit are kept for that
     * re-initialisation.
     */
    private void clearJob(){
        if (bmpList != null) {
            for (Bitmap bmp : bmpList) {
                bmp.recycle();
            }
            bmpList.clear();
        }
        bmpList = null;
        canvas = null;
        paint = null;
        userCallStartJob = false;
        pageHasStarted = false;

    }

    /**
     * Returns false for a null name without touching the current connection; otherwise
     * closePrinter first commits any pending pages and disconnects, and only then is a new
     * synchronous printer created and connected.
     */
    private boolean connectPrinter(SupportedPrinterName supportedPrinterName, String printerAddress, IBluetoothPrinterSynchronous.BluetoothType bluetoothType) {
        if (supportedPrinterName == null) {
            return false;
        }
        closePrinter();//关闭打印机
        mPrinter = new BluetoothPrinterSynchronous();//创建打印机

        return mPrinter.connectSynchronous(printerAddress, bluetoothType);
    }

    /**
     * Shared by the QR and PDF417 entry points: converts the item size to pixels, swaps it for
     * 90/270 so the code is encoded in content orientation, encodes it, and lets drawToCanvas
     * rotate and align it. Returns 1 for bad arguments and 2 when encoding yields no bitmap.
     */
    private int draw2DCode(String data, int xPos, int yPos, int itemWidth, int itemHeight, EBarcodeType eBarcodeType) {
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        if ((data == null) || (itemWidth < 0) || (itemHeight < 0)) {
            return 1;
        }

        String mData = data;
        // An empty string is replaced by a single space so the encoder always receives some data.
        if (data.length() <= 0 || data.equalsIgnoreCase("")) {
            mData = " ";
        }

        float mItemWidth = unitChange_OutDataIn(itemWidth);
        float mItemHeight = unitChange_OutDataIn(itemHeight);
        if ((mItemWidth < 0) || (mItemHeight < 0)) {
            return 1;
        }

        float realBarcodeWidth = getItemWidth(mItemWidth, mItemHeight, orientation);
        float realBarcodeHeight = getItemHeight(mItemWidth, mItemHeight, orientation);

        // A side of zero (or, after the swap, any non-positive side) makes both sides the larger
        // value, giving a square code: width 0 and height 2000 in 0.01 mm at 8 px/mm become 0 and
        // 160 px, so 160 x 160 is encoded.
        if (((realBarcodeWidth <= 0) || (realBarcodeHeight <= 0))) {//如果是二维码宽度与高度只能取最大值
            float targetDemision = Math.max(realBarcodeWidth, realBarcodeHeight);
            realBarcodeWidth = targetDemision;
            realBarcodeHeight = targetDemision;
        }

        EncodeHelper encodeHelper = new EncodeHelper(mData);
        encodeHelper.setBarcodeFormat(eBarcodeType);
        // Ceil then round turns the fractional pixel size into whole pixels that are never smaller
        // than requested.
        Bitmap bitmap = encodeHelper.encodeAsBitmap(Math.round((float) Math.ceil(realBarcodeWidth)), Math.round((float) Math.ceil(realBarcodeHeight)));
        if (bitmap == null) {
            return 2;
        }

        // The unswapped item size is passed because drawToCanvas aligns the rotated bitmap inside
        // the item box in page coordinates.
        drawToCanvas(bitmap, unitChange_OutDataIn(xPos), unitChange_OutDataIn(yPos), mItemWidth, mItemHeight, paint);

        return 0;
    }

    /**
     * 将Bitmap绘制到标签缓存,不预留文字区域.
     */
    private void drawToCanvas(Bitmap srcBitmap, float realStartX, float realStartY, float srcItemWidth, float srcItemHeight, Paint paint) {
        // A text height of 0 reserves no strip, and the returned strip position is ignored.
        drawToCanvas(srcBitmap, realStartX, realStartY, 0, srcItemWidth, srcItemHeight, paint);
    }

    /**
     * 将Bitmap绘制到标签缓存.
     *
     * @param srcBitmap  原始位图资源，为该位图实际需要占用的资源占比
     * @param realStartX 实际显示的起始坐标
     * @param realStartY 实际显示的起始坐标
     * @param textHeight 需要为文字预留的高度
     * @return 预留文字区域的位置 {x, y, 宽度, 高度}
     */
    private float[] drawToCanvas(Bitmap srcBitmap, float realStartX, float realStartY, float textHeight, float srcItemWidth, float srcItemHeight, Paint paint) {
        // Places a bitmap built in content orientation onto the page: it rotates it by the current
        // orientation, aligns bitmap plus reserved text strip inside the item box, draws it, and
        // returns the strip's rectangle so draw1DBarcode can write text there.
        float offsetX = 0;
        float offsetY = 0;
        float itemWidth = 0;
        float itemHeight = 0;

        float[] position = new float[]{0, 0, 0, 0};

        // With nothing to draw, the item's own origin and size are returned as the strip.
        if (srcBitmap == null) {
            position[0] = realStartX;
            position[1] = realStartY;
            position[2] = srcItemWidth;
            position[3] = srcItemHeight;
            return position;
        }

        if (srcItemWidth > 0) {
            itemWidth = srcItemWidth;
        }

        if (srcItemHeight > 0) {
            itemHeight = srcItemHeight;
        }

        // The strip's thickness starts in offsetX and is moved to offsetY for 0 and 180, where the
        // strip lies above or below the bitmap rather than beside it.
        if (textHeight > 0) {
            offsetX = textHeight;
        }

        Bitmap realBitmap = null;

        // 文字区域在横向方向时占用X偏移,在纵向方向时占用Y偏移
        switch (orientation) {
            case 90:
                realBitmap = adjustBitmapRotation(srcBitmap, 90);
                offsetY = 0;
                break;
            case 180:
                realBitmap = adjustBitmapRotation(srcBitmap, 180);
                offsetY = offsetX;
                offsetX = 0;
                break;
            case 270:
                // -90 gives the same turn as 270; adjustBitmapRotation rotates about the centre
                // and sizes the result to the rotated bounds, so width and height swap for 90 and
                // 270.
                realBitmap = adjustBitmapRotation(srcBitmap, -90);
                offsetY = 0;
                break;
            default:
                realBitmap = adjustBitmapRotation(srcBitmap, 0);
                offsetY = offsetX;
                offsetX = 0;
                break;
        }

        // The alignment offsets use bitmap plus strip so the pair is aligned as one block; item
        // 100 px wide with a 60 px bitmap and centred alignment gives an offset of 20.
        float drawX = realStartX + getHorizontalAlignmentXaxis(offsetX + realBitmap.getWidth(), itemWidth);
        float drawY = realStartY + getVerticalAlignmentYaxis(offsetY + realBitmap.getHeight(), itemHeight);


        switch (orientation) {
            case 90:
                // At 90 the bitmap is pushed right past the strip, leaving the strip on the left;
                // the strip runs the full height of the larger of bitmap and item.
                canvas.drawBitmap(realBitmap, drawX + offsetX, drawY, paint);
                position[0] = drawX;
                position[1] = Math.min(drawY, realStartY);
                position[2] = offsetX;
                position[3] = Math.max(realBitmap.getHeight(), itemHeight);
                break;
            case 180:
                // At 180 the bitmap is pushed below the strip, so the strip sits above it.
                canvas.drawBitmap(realBitmap, drawX, drawY + offsetY, paint);
                position[0] = Math.min(drawX, realStartX);
                position[1] = drawY;
                position[2] = Math.max(realBitmap.getWidth(), itemWidth);
                position[3] = offsetY;
                break;
            case 270:
                canvas.drawBitmap(realBitmap, drawX, drawY, paint);
                // At 270 the strip starts at the right edge of the bitmap.
                position[0] = drawX + realBitmap.getWidth();
                position[1] = Math.min(drawY, realStartY);
                position[2] = offsetX;
                position[3] = Math.max(realBitmap.getHeight(), itemHeight);
                break;
            default:
                canvas.drawBitmap(realBitmap, drawX, drawY, paint);
                // At 0 the strip starts just below the bitmap and is as wide as the larger of
                // bitmap and item.
                position[0] = Math.min(drawX, realStartX);
                position[1] = drawY + realBitmap.getHeight();
                position[2] = Math.max(realBitmap.getWidth(), itemWidth);
                position[3] = offsetY;
                break;
        }
        return position;
    }

    /**
     * Expands the dash pattern into concrete segment lengths in pixels, cycling through the first
     * validLength entries until their sum reaches the line length, so the last segment may run
     * past the end. Pattern {300, 200} at 0.01 mm and 8 px/mm gives 24 and 16 px; a 100 px line
     * yields 24, 16, 24, 16, 24 (104 px).
     */
    private List<Float> getDashLineList(int[] dashLine, int validLength, double lineWidth) {

        List<Float> ret = new ArrayList<Float>();

        // validLength is capped at the array length so the index never leaves the array.
        if (dashLine.length < validLength) {
            validLength = dashLine.length;
        }

        float totalLength = 0;

        int dashLineIndex = 0;

        while (totalLength < lineWidth) {
            //线长度增加
            totalLength += unitChange_OutDataIn(dashLine[dashLineIndex]);
            ret.add(unitChange_OutDataIn(dashLine[dashLineIndex]));
            dashLineIndex++;

            if (dashLineIndex == validLength) {
                dashLineIndex = 0;
            }
        }

        return ret;
    }

    /**
     * Vertical lines divide by zero in double arithmetic and yield an infinity whose sign tells
     * the direction: by < ey gives negative infinity, which getDashLineNextPoint turns into a step
     * towards larger y.
     */
    private double getSlope(double bx, float by, double ex, double ey) {
        return (by - ey) / (bx - ex);
    }

    /**
     * Writes into src[2..3] the point at distance dashLineLength from (src[0], src[1]) along the
     * slope, always moving towards larger x for a finite slope, which is why drawDashLine orders
     * its end points by x. For slope m the step is L/sqrt(1+m²) in x and |m|·L/sqrt(1+m²) in y:
     * slope 1 and L = 10 give about 7.07 each.
     */
    private void getDashLineNextPoint(float[] src, double dashLineLength, double slope, float lineWidth) {
        double dx;
        double dy;

        dx = src[0];
        dy = src[1];


        if (slope == Double.NEGATIVE_INFINITY) {//-∞
            dx = src[0];
            dy += dashLineLength;
        } else if (slope == Double.POSITIVE_INFINITY) {// +∞
            dx = src[0];
            dy -= dashLineLength;
        } else if (slope >= 0) {
            dx = src[0] + Math.sqrt((1 / (Math.pow(slope, 2) + 1))) * dashLineLength;
            dy = src[1] + Math.sqrt((Math.pow(slope, 2) / (Math.pow(slope, 2) + 1))) * dashLineLength;
        } else if (slope < 0) {
            dx = src[0] + Math.sqrt((1 / (Math.pow(slope, 2) + 1))) * dashLineLength;
            dy = src[1] - Math.sqrt((Math.pow(slope, 2) / (Math.pow(slope, 2) + 1))) * dashLineLength;
        } else {
            dx = 0;
            dy = 0;
        }

        src[2] = (float) dx;
        src[3] = (float) dy;
    }

    /**
     * Draws a stroked line in pixels; with pen alignment 1 a non-vertical line is shifted
     * perpendicular by half its thickness, while a vertical line is drawn where given.
     */
    private int drawLine(float sx, float sy, float ex, float ey, float thickness) {
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);

        if (penAlignment == 1) {
            if (sx == ex) {
                canvas.drawLine(sx, sy, ex, ey, paint);
            } else {
                double slope = getSlope(sx, sy, ex, ey);
                float[] src = new float[]{sx, sy, ex, ey};
                getLineNewPoint(slope, src, thickness);
                canvas.drawLine(src[0], src[1], src[2], src[3], paint);
            }
        } else if (penAlignment == 0) {
            canvas.drawLine(sx, sy, ex, ey, paint);
        }

        return 0;
    }

    /**
     * Offset of content of realWidth inside an item of itemWidth: alignment 1 gives half the spare
     * room, 2 all of it, anything else 0. Content wider than the item gives a negative offset,
     * pushing it before the item start.
     */
    private float getHorizontalAlignmentXaxis(float realWidth, float itemWidth) {
        float offset = 0;

        switch (horizontalAlignment) {
            case 1:
                offset = (itemWidth - realWidth) / 2;
                break;
            case 2:
                offset = itemWidth - realWidth;
                break;
            default:
                offset = 0;
                break;
        }
        return offset;
    }


    /**
     * Same rule as the horizontal version for heights; any value other than 1 or 2 leaves the
     * offset at 0.
     */
    private float getVerticalAlignmentYaxis(float realHeight, float itemHeight) {
        float offset = 0;

        switch (verticalAlignment) {
            case 1:
                offset = (itemHeight - realHeight) / 2;
                break;
            case 2:
                offset = itemHeight - realHeight;
                break;
        }
        return offset;
    }

    /**
     * Moves both end points by thickness/2 along the perpendicular (-m, 1)/sqrt(1+m²), towards
     * larger y, so one edge of the stroke lies on the requested line. A horizontal line with
     * thickness 4 moves 2 px down.
     */
    private void getLineNewPoint(double slope, float[] src, float thickness) {
        double offsetX = 0;
        double offsetY = 0;

        double ratio = thickness / 2.0f;

        if (slope > 0) {
            offsetY = 1 / Math.sqrt((Math.pow(slope, 2) + 1)) * ratio;
            offsetX = offsetY * slope;

            src[0] = (float) (src[0] - offsetX);
            src[1] = (float) (src[1] + offsetY);

            src[2] = (float) (src[2] - offsetX);
            src[3] = (float) (src[3] + offsetY);
        } else if (slope < 0) {
            offsetY = 1 / Math.sqrt((Math.pow(slope, 2) + 1)) * ratio;
            // Using |slope| here gives the same perpendicular as the positive branch, because -m
            // equals |m| when m is negative.
            offsetX = Math.abs(slope) * offsetY;

            src[0] = (float) (src[0] + offsetX);
            src[1] = (float) (src[1] + offsetY);
            src[2] = (float) (src[2] + offsetX);
            src[3] = (float) (src[3] + offsetY);
        } else {
            src[1] = src[1] + (float) ratio;
            src[3] = src[3] + (float) ratio;
        }
    }

    /**
     * 获得字符串的绘制长度
     *
     * @param str
     * @param paint
     * @return
     */
    public static float getLineTextWidth(String str, Paint paint) {
        // Sums the widths of the characters measured one at a time, so no kerning between
        // neighbours is counted; a null string measures 0.
        float totalWidth = 0;

        if (str == null) {
            return totalWidth;
        } else {
            for (int i = 0; i < str.length(); i++) {
                char single = str.charAt(i);
                float[] temp = {(float) 0};
                paint.getTextWidths(String.valueOf(single), temp);
                totalWidth += temp[0];
            }
        }
        return totalWidth;
    }

    /**
     * 创建一个指定颜色填充的位图.
     */
    public static Bitmap getNewBitmap(int width, int height, Bitmap.Config config, int color) {
        // drawText passes colour 0, giving a fully transparent bitmap so only the glyphs cover
        // what is already on the page.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, config);
        new Canvas(newBitmap).drawColor(color);
        return newBitmap;
    }

    /**
     * 按宽度和换行符将字符串拆分为多行.
     */
    public static List<String> getStringList(String str, float fontSize, float itemWidth, Paint paint) {
        // Breaks on '\n' and starts a new line before any character that would push the measured
        // width past itemWidth; with itemWidth 50 and 20-px characters, "abc" becomes "ab" and
        // "c". Empty lines, such as those from consecutive newlines, are dropped, and a character
        // wider than itemWidth still gets its own line.
        List<String> strSplitContainer = null;

        if (str == null) {
            return null;
        }

        strSplitContainer = new ArrayList<String>();

        char checkChar = 0;
        String sTemp = "";
        float drawLineTextDrawWidth = 0;

        for (int i = 0; i < str.length(); i++) {
            checkChar = str.charAt(i);

            if (checkChar == '\n') {
                if (sTemp != null && !sTemp.equalsIgnoreCase("")) {
                    strSplitContainer.add(sTemp);
                }
                sTemp = "";
                drawLineTextDrawWidth = 0;
                continue;
            }

            float[] temp = {(float) 0};
            paint.getTextWidths(String.valueOf(checkChar), temp);

            if ((drawLineTextDrawWidth + temp[0]) > itemWidth) {
                if (sTemp != null && !sTemp.equalsIgnoreCase("")) {
                    strSplitContainer.add(sTemp);
                }
                sTemp = "";
                drawLineTextDrawWidth = 0;
            }
            sTemp = sTemp + checkChar;
            drawLineTextDrawWidth += temp[0];
        }

        if (sTemp != null && !sTemp.equalsIgnoreCase("")) {
            strSplitContainer.add(sTemp);
        }
        return strSplitContainer;
    }

    /**
     * Validates the arguments (returning 1), makes sure a printer is connected, then switches to
     * the new unit and page size and creates fresh canvas, paint and page list; a reused
     * connection first has its pending pages printed.
     */
    private int initJob(int pageWidth, int pageHeight, int gap, int direction, int scaleUnit) {
        //文档方向.
        if (direction != 0
                && direction != 1
                && direction != 2
                && direction != 3
                && direction != 90
                && direction != 180
                && direction != 270) {
            return 1;
        }

        if (pageWidth <= 0
                || pageHeight <= 0
                || gap < 0) {
            return 1;
        }

        //尺寸单位.
        if (scaleUnit != 1
                && scaleUnit != 0) {
            return 1;
        }

        // Without a connection, leftover pages are discarded and a connection is opened with the
        // stored context and name; its error code is returned as is.
        if (mPrinter == null) {
            abortJob(); //清空当前可能存在Bitmap。
            int ret = openPrinter(context, printerName);
            if (ret != 0) {
                return ret;
            }
        } else {
            // With a connection, pending pages are printed first; 5 only means there was nothing
            // to print and is not treated as an error.
            int ret = commitJob();
            if (ret != 0 && ret != 5) {
                return ret;
            }
        }

        // The unit must be stored before the conversions below, because unitChange_OutDataIn reads
        // this field.
        this.scaleUnit = scaleUnit;

        labelHeight = unitChange_OutDataIn(pageHeight);
        LabelWidth = unitChange_OutDataIn(pageWidth);

        initOrientation = direction;

        canvas = new Canvas();
        paint = new Paint();
        bmpList = new LinkedList<Bitmap>();
        bmpList.clear();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(Color.BLACK);//画笔颜色
        paint.setStyle(Paint.Style.STROKE);  // 设置空心
        gapLen = unitChange_OutDataIn(gap);
        return 0;
    }

    //获取旋转后的位图,并复制到新的ARGB_8888位图中
    public static Bitmap adjustBitmapRotation(Bitmap bm, final int orientationDegree) {
        // Always returns a new ARGB_8888 bitmap, even at 0 degrees, so callers get a mutable copy
        // separate from the source; returns null if the rotation runs out of memory.
        if (bm == null) {
            return null;
        }

        Bitmap returnBm = null;

        if (orientationDegree != 0) {
            Matrix m = new Matrix();
            m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);

            Bitmap rotatedBm;
            try {
                rotatedBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            } catch (OutOfMemoryError e) {
                return null;
            }
            returnBm = Bitmap.createBitmap(rotatedBm.getWidth(), rotatedBm.getHeight(), Bitmap.Config.ARGB_8888);
            Paint fillWhitePaint = new Paint();
            fillWhitePaint.setColor(Color.BLACK);

            Canvas fillWhiteCanvas = new Canvas(returnBm);
            fillWhiteCanvas.drawBitmap(rotatedBm, 0, 0, fillWhitePaint);
        } else {
            returnBm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
            Paint fillWhitePaint = new Paint();
            fillWhitePaint.setColor(Color.BLACK);

            Canvas fillWhiteCanvas = new Canvas(returnBm);
            fillWhiteCanvas.drawBitmap(bm, 0, 0, fillWhitePaint);
        }
        return returnBm;
    }

    /**
     * Sends each page in order with the same direction, one copy and gap arguments, stopping at
     * the first page the printer rejects.
     */
    private boolean printerBitmap() {
        if (mPrinter == null) {
            return false;
        }

        Bundle printArgs = new Bundle();
        printArgs.putInt("PRINT_DIRECTION", initOrientation);
        printArgs.putInt("PRINT_COPIES", 1);
        printArgs.putInt("GAP_LENGTH", unitChange_IndataOut(gapLen));

        for (Bitmap printBitmap : bmpList) {
            boolean ret = mPrinter.printSynchronous(printBitmap, printArgs);

            if (!ret) {
                return false;
            }
        }

        return true;
    }

    /**
     * Fast path when a page is already open; otherwise startPage creates one, initialising the job
     * first if needed.
     */
    private int startPageCheck() {
        if (bmpList != null && bmpList.size() > 0 && pageHasStarted) {
            return 0;
        }

        return startPage();
    }

    /**
     * 按灰度阈值将位图处理为黑白位图,直接修改传入的位图.
     */
    public static Bitmap toBlackWhiteBmp(Bitmap srcBitmap, int threshold) {
        // Turns every pixel black or white in place, so the bitmap must be mutable; drawBitmap
        // passes a mutable copy. Gray is 0.3R + 0.59G + 0.11B, so (200, 100, 50) gives 124.5,
        // which becomes black at threshold 128. Alpha is not considered.
        if (srcBitmap == null || srcBitmap.getHeight() <= 0 || srcBitmap.getWidth() <= 0) {
            return null;
        }

        int height = srcBitmap.getHeight();
        int width = srcBitmap.getWidth();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = srcBitmap.getPixel(x, y);
                double red = Color.red(pixel);
                double green = Color.green(pixel);
                double blue = Color.blue(pixel);
                double gray = red * 0.3 + green * 0.59 + blue * 0.11;
                srcBitmap.setPixel(x, y, gray > threshold ? Color.WHITE : Color.BLACK);
            }
        }
        return srcBitmap;
    }

    /**
     * Caller units to pixels: in 0.01 mm, 2500 (25 mm) at 8 px/mm gives 200 px; in pixel mode the
     * value passes through.
     */
    private float unitChange_OutDataIn(int srcData) {
        float returnData = 0;

        if (scaleUnit == 1) {
            returnData = srcData / 100.0f * pixelsPerMM;
        } else {

            returnData = srcData;
        }
        return returnData;
    }

    /**
     * Pixels to caller units, rounding up: 200 px gives 2500, while 7.5 px gives 93.75, reported
     * as 94.
     */
    private int unitChange_IndataOut(float srcData) {
        int returnData = 0;

        if (scaleUnit == 1) {
            returnData = Math.round((float) Math.ceil(srcData / pixelsPerMM * 100.0f));
        } else {

            returnData = Math.round((float) Math.ceil(srcData));
        }
        return returnData;
    }

    private SupportedPrinterName printerNameCheck(final String printerName) {
        return SupportedPrinterName.isSupportedPrinterName(printerName);
    }

    /**
     * Maps the caller's barcode type codes to encoder formats; 24 and 30 both give CODE_39, 60
     * requests automatic selection, and any unlisted code gives NONE.
     */
    private EBarcodeType typeChange(int type) {
        switch (type) {
            case 20:
                return EBarcodeType.UPC_A;
            case 21:
                return EBarcodeType.UPC_E;
            case 22:
                return EBarcodeType.EAN_13;
            case 23:
                return EBarcodeType.EAN_8;
            case 24:
                return EBarcodeType.CODE_39;
            case 29:
                return EBarcodeType.ISBN;
            case 25:
                return EBarcodeType.ITF;
            case 26:
                return EBarcodeType.CODABAR;
            case 27:
                return EBarcodeType.CODE_93;
            case 28:
                return EBarcodeType.CODE_128;
            case 30:
                return EBarcodeType.CODE_39;
            case 60:
                return EBarcodeType.BARCODE_1D_AUTO;
            default:
                return EBarcodeType.NONE;
        }
    }

    @SuppressLint("SdCardPath")
    private void saveBitmap() {
        File jpegFile = new File("/sdcard/alipay/", "label.png");

        if (jpegFile.exists()) {
            jpegFile.delete();
        }

        FileOutputStream pngStream = null;

        try {
            pngStream = new FileOutputStream(jpegFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        bmpList.getFirst().compress(Bitmap.CompressFormat.PNG, 100, pngStream);
        try {
            pngStream.flush();
            pngStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public int startJob(int unit, int height, int direction, int density, int type) {
        // The five arguments are passed by position to initJob as page width, page height, gap,
        // direction and unit; the job is marked as user-started only on success.
        int ret = initJob(unit, height, direction, density, type);
        if (ret == 0) {
            userCallStartJob = true;
        }
        return ret;
    }

    @Override
    public int startJob(int unit, int height, int direction, int density, int type, String jobName) {
        // Forwards the first five arguments; the job name is not passed on.
        return startJob(unit, height, direction, density, type);
    }

    @Override
    public int abortJob() {
        // Discards the pages without printing and leaves the connection open.
        clearJob();
        return 0;
    }

    /**
     * 提交绘制内容,并将标签内容发送到打印机.
     */
    @Override
    public int commitJob() {
        //判断是否需要打印或者检测打印机连接情况.
        if (bmpList != null && bmpList.size() > 0) {
            boolean addDataResult = printerBitmap();
            if (!addDataResult) {
                // The job is cleared before closePrinter, so the commitJob inside closePrinter
                // finds no pages and returns without recursing further.
                clearJob();
                closePrinter();
                return -1;
            }
        } else {
            clearJob();
            return 5;
        }

        //结束操作,归还资源.
        clearJob();
        return 0;
    }

    @Override
    public int closePrinter() {
        // Pending pages are printed before disconnecting so closing does not lose them.
        commitJob(); //尝试提交当前待打印数据.
        if (mPrinter != null) {
            mPrinter.disconnectSynchronous();
            mPrinter = null;
        }
        return 0;
    }

    /**
     * 获得当前连接打印机的名称,如果没有处于连接状态,将返回null.
     */
    @Override
    public String getCurrentPrinterName() {
        // Reports the name only while a connection object exists, even though printerName itself
        // is kept after closing.
        if (mPrinter != null) {
            return printerName;
        }
        return null;
    }

    /**
     * 获取打印内容的当前水平对齐方式.
     */
    @Override
    public int getItemHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    /**
     * 获取当前打印内容的方向.
     */
    @Override
    public int getItemOrientation() {
        return this.orientation;
    }

    /**
     * 获取边框画笔对齐方式
     */
    @Override
    public int getItemPenAlignment() {
        return this.penAlignment;
    }

    /**
     * 获取打印内容的当前垂直对齐方式.
     */
    @Override
    public int getItemVerticalAlignment() {
        return this.verticalAlignment;
    }

    /**
     * 获取字符串利用指定的字体大小和字体样式打印时的宽度,单位为当前设定的坐标系,0.01毫米或1像素.
     * <p>
     * return 当前字体的占用,参数错误时返回-1.
     *
     * @param str      需要打印的字符串内容.
     * @param fontSize 字体大小,必须大于零.
     * @param fontType 字体样式:0常规,1加粗,2斜体,3加粗斜体,4下划线,8删除线.
     */
    @Override
    public int getStrPrintLength(String str, int fontSize, int fontType) {
        // 判断参数.
        if (str == null) {
            return -1;
        }
        if (fontSize <= 0) {
            return -1;
        }

        int textLength = 0;
        // A font size of 300 in 0.01 mm at 8 px/mm becomes 24 px; 0.01 mm input small enough to
        // convert to 0 px is rejected below.
        float realSize = unitChange_OutDataIn(fontSize); //根据当前单位调节.

        if (realSize <= 0) {
            return -1;
        }

        //字符样式判断前置
        int mStyle = 0;
        switch (fontType) {
            case 0:
                mStyle = 0;
                break;
            case 1:
                mStyle = 1;
                break;
            case 2:
                mStyle = 2;
                break;
            case 3:
                mStyle = 3;
                break;
            case 8:
                mStyle = 8;
                break;
            case 4:
                mStyle = 4;
                break;
            default:
                return -1;
        }

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true); // 抗锯齿
        textPaint.setColor(Color.BLACK);//画笔颜色
        textPaint.setStyle(Paint.Style.STROKE);  // 设置空心
        // 初始文字画笔.
        switch (mStyle) {
            case 0:
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(realSize);
                textLength = unitChange_IndataOut(getLineTextWidth(str, textPaint));
                break;
            case 1:
                textPaint.setFakeBoldText(true);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(realSize);
                textLength = unitChange_IndataOut(getLineTextWidth(str, textPaint));
                break;
            case 2:
                textPaint.setTextSkewX(-0.6f);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(realSize);
                textLength = unitChange_IndataOut(getLineTextWidth(str, textPaint));
                break;
            case 3:
                textPaint.setFakeBoldText(true);
                textPaint.setTextSkewX(-0.6f);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(realSize);
                textLength = unitChange_IndataOut(getLineTextWidth(str, textPaint));
                break;
            case 4:
                textPaint.setUnderlineText(true);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(realSize);
                textLength = unitChange_IndataOut(getLineTextWidth(str, textPaint));
                break;
            case 8:
                textPaint.setStrikeThruText(true);
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextSize(realSize);
                textLength = unitChange_IndataOut(getLineTextWidth(str, textPaint));
                break;
            default:
                return -1;
        }
        return textLength;
    }

    /**
     * 连接一个已配对的蓝牙打印机.
     *
     * @param deviceName 设备名称,为空时连接第一个支持的已配对设备.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int openPrinter(Context context, String deviceName) {
        // Return codes: 2 when there is no adapter or Bluetooth is off, 3 when no devices are
        // bonded, or when no name is given and none is supported, 4 when the named printer is not
        // found, and -1 when connecting fails.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Device does not support Bluetooth
        if (mBluetoothAdapter == null) {
                return 2;
            }

            if (!mBluetoothAdapter.isEnabled()) {
                return 2;
            }

            // If there are paired devices
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() <= 0) {
                return 3;
            }

            // Only bonded devices whose name SupportedPrinterName accepts are candidates.
            List<BluetoothDevice> sptDevices = new ArrayList<BluetoothDevice>();
            for (BluetoothDevice device : pairedDevices) {
                SupportedPrinterName sptName = printerNameCheck(device.getName());
                if (sptName != null) {
                    sptDevices.add(device);
                }
            }

            SupportedPrinterName supportedPrinterName = null;
            String printerAddress = null;

            // An exact case-insensitive name match is tried first and then a case-sensitive prefix
            // match; if several devices match, the last one iterated wins.
            if (deviceName != null && !deviceName.equalsIgnoreCase("")) {//打印机名称不为空的情况
                for (BluetoothDevice device : sptDevices) {
                    if (deviceName.equalsIgnoreCase(device.getName())) {
                        deviceName = device.getName();//使用设备的实际名称
                        printerAddress = device.getAddress();
                        supportedPrinterName = printerNameCheck(deviceName);
                    }
                }

                if (supportedPrinterName == null) {
                    for (BluetoothDevice device : sptDevices) {
                        if (device.getName().startsWith(deviceName)) {
                            deviceName = device.getName();//使用设备的实际名称
                            printerAddress = device.getAddress();
                            supportedPrinterName = printerNameCheck(deviceName);
                        }
                    }
                }

                if (supportedPrinterName == null) {
                    return 4;
                }
            } else {
                if (sptDevices.size() <= 0) {
                    return 3;
                }
                // Without a name, the first supported device in the bonded set's iteration order
                // is chosen.
                deviceName = sptDevices.get(0).getName();
                printerAddress = sptDevices.get(0).getAddress();
                supportedPrinterName = printerNameCheck(deviceName);
            }

            if (!connectPrinter(supportedPrinterName, printerAddress, 
                    IBluetoothPrinterSynchronous.BluetoothType.SPP)) {
                closePrinter();
                return -1;
            }

            printerName = deviceName;

            // Pixels per millimetre are rounded up from the printer DPI so unit conversions match
            // this printer's resolution.
            pixelsPerMM = (Math.round((float) Math.ceil(mPrinter.getPrinterParam().printerDPI / 25.4f))); //1毫米像素量.
            this.context = context;
            return 0;
    }

    /**
     * 设置打印内容的水平对齐方式.
     */
    @Override
    public int setItemHorizontalAlignment(int alignment) {
        // Code 3 only sets sameAs1DBarcode and leaves the current alignment unchanged.
        switch (alignment) {
            case 3:
                sameAs1DBarcode = true;
                return 0;
            case 0:
            case 1:
            case 2:
                horizontalAlignment = alignment;
                return 0;
            default:
                return 1;
        }
    }

    /**
     * 设置物体的打印方向.
     */
    @Override
    public int setItemOrientation(int orientation) {
        // Both forms are accepted: 0-3 are quarter turns, so 1 becomes 90 and 3 becomes 270.
        switch (orientation) {
            case 0:
            case 1:
            case 2:
            case 3: {
                this.orientation = orientation * 90;
                return 0;
            }
            case 90:
            case 180:
            case 270: {
                this.orientation = orientation;
                return 0;
            }
            default:
                return 1;
        }
    }

    /**
     * 设置绘制画笔对齐方式
     */
    @Override
    public int setItemPenAlignment(int alignment) {
        // Only 0 and 1 are stored, which are the two cases the private drawLine handles.
        if (alignment != 1 && alignment != 0) {
            return 1;
        } else {
            penAlignment = alignment;
        }
        return 0;
    }

    /**
     * 设置打印内容的垂直对齐方式.
     */
    @Override
    public int setItemVerticalAlignment(int alignment) {
        switch (alignment) {
            case 0:
            case 1:
            case 2:
                verticalAlignment = alignment;
                return 0;
            default:
                return 1;
        }
    }


    /**
     * 开始一个标签页的绘制.如果当前没有初始化的任务,将按上次的参数初始化任务.
     *
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int startPage() {
        // 如果当前没有初始化的任务,则按上次的参数初始化.
        if (canvas == null || paint == null || bmpList == null) {
            // 初始化失败则直接退出操作.
            int ret = initJob(unitChange_IndataOut(LabelWidth), unitChange_IndataOut(labelHeight), unitChange_IndataOut(gapLen), initOrientation, scaleUnit);
            // Pages started implicitly make endPage print immediately, since no startJob call will
            // later commit them.
            userCallStartJob = false;
            if (ret != 0) {
                return ret;
            }
        }

        // 如果页面已经创建,则直接返回
        if (bmpList.size() > 0 && pageHasStarted) {
            return 0;
        }

        // 创建新页面的Bitmap.
        Bitmap pageNewBm = Bitmap.createBitmap((int) LabelWidth, (int) labelHeight, Bitmap.Config.ARGB_8888);
        bmpList.add(pageNewBm);

        // 记录页面已经开始.
        canvas.setBitmap(pageNewBm);
        canvas.drawColor(Color.WHITE);
        pageHasStarted = true;
        return 0;
    }

    /**
     * 结束当前标签页.
     * <p>
     * 如果任务不是由startJob()开始的,将直接提交并打印;否则仅标记当前页结束,返回成功.
     */
    @Override
    public int endPage() {
        // For implicitly started jobs endPage prints and clears everything; for startJob jobs it
        // only closes the page so the next draw appends a new one.
        if (!userCallStartJob) {
            return commitJob();
        } else {
            pageHasStarted = false;
        }
        return 0;
    }

    @Override
    public int drawImage(String imgPath, int xPos, int yPos, int itemWidth, int itemHeight) {
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        if ((imgPath == null) || (itemWidth < 0) || (itemHeight < 0)) {
            return 1;
        }

        int result = 2;


        try {
            File imgFile = new File(imgPath);
            if (!imgFile.exists() || !imgFile.isFile()) {
                result = 7;
            } else {
                FileInputStream imgFileInputStream = new FileInputStream(imgFile);
                try {
                    result = drawBitmap(imgFileInputStream, xPos, yPos, itemWidth, itemHeight);
                } finally {
                    imgFileInputStream.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = 7;
        } catch (IOException e) {
            e.printStackTrace();
            result = 2;
        } catch (Exception e) {
            result = 2;
        }
        return result;
    }

    @Override
    public int drawLine(int sx, int sy, int ex, int ey, int thickness) {
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }
        // Converts every value to pixels and lets the private overload apply pen alignment.
        return drawLine(unitChange_OutDataIn(sx), unitChange_OutDataIn(sy), unitChange_OutDataIn(ex), unitChange_OutDataIn(ey), unitChange_OutDataIn(thickness));
    }


    /**
     * 绘制一个矩形.
     *
     * @param xPos               起点坐标x轴.
     * @param yPos               起点坐标y轴.
     * @param itemWidth          打印尺寸宽度.
     * @param itemHeight         打印尺寸高度.
     * @param lineWidth          边框宽度.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawRectangle(int xPos, int yPos, int itemWidth, int itemHeight, int lineWidth) {
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        RectF rect = null;
        int halfItemWidth = lineWidth / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unitChange_OutDataIn(lineWidth));
        rect = new RectF(unitChange_OutDataIn(xPos + halfItemWidth), unitChange_OutDataIn(yPos + halfItemWidth), unitChange_OutDataIn(xPos + itemWidth - halfItemWidth), unitChange_OutDataIn(yPos + itemHeight - halfItemWidth));
        canvas.drawRect(rect, paint);
        return 0;
    }

    /**
     * 绘制一个圆角矩形.
     *
     * @param xPos               起点坐标x轴.
     * @param yPos               起点坐标y轴.
     * @param itemWidth          打印尺寸宽度.
     * @param itemHeight         打印尺寸高度.
     * @param xAxisLen           X轴圆角半径.
     * @param yAxisLen           Y轴圆角半径.
     * @param lineWidth          边框宽度.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawRoundRectangle(int xPos, int yPos, int itemWidth, int itemHeight, int xAxisLen, int yAxisLen, int lineWidth) {
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        RectF oval = null;
        // Same half-width inset as drawRectangle; the corner radii are converted to pixels without
        // adjustment.
        int halfItemWidth = lineWidth / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unitChange_OutDataIn(lineWidth));
        oval = new RectF(unitChange_OutDataIn(xPos + halfItemWidth), unitChange_OutDataIn(yPos + halfItemWidth), unitChange_OutDataIn(xPos + itemWidth - halfItemWidth), unitChange_OutDataIn(yPos + itemHeight - halfItemWidth));
        canvas.drawRoundRect(oval, unitChange_OutDataIn(xAxisLen), unitChange_OutDataIn(yAxisLen), paint);
        return 0;
    }

    /**
     * 绘制一个椭圆.
     *
     * @param xPos               起点坐标x轴.
     * @param yPos               起点坐标y轴.
     * @param itemWidth          打印尺寸宽度.
     * @param itemHeight         打印尺寸高度.
     * @param lineWidth          边框宽度.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawEllipse(int xPos, int yPos, int itemWidth, int itemHeight, int lineWidth) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        RectF ovalRect = null;
        // Same half-width inset keeps the stroked oval inside its bounding box.
        int halfItemWidth = lineWidth / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unitChange_OutDataIn(lineWidth));
        ovalRect = new RectF(unitChange_OutDataIn(xPos + halfItemWidth), unitChange_OutDataIn(yPos + halfItemWidth), unitChange_OutDataIn(xPos + itemWidth - halfItemWidth), unitChange_OutDataIn(yPos + itemHeight - halfItemWidth));
        canvas.drawOval(ovalRect, paint);
        return 0;
    }

    /**
     * 填充一个矩形.
     *
     * @param xPos               起点坐标x轴.
     * @param yPos               起点坐标y轴.
     * @param itemWidth          打印尺寸宽度.
     * @param itemHeight         打印尺寸高度.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawFillRectangle(int xPos, int yPos, int itemWidth, int itemHeight) {
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        // Filled shapes use no inset; the style is reset to STROKE because outline methods and
        // later callers expect it.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(unitChange_OutDataIn(xPos), unitChange_OutDataIn(yPos), unitChange_OutDataIn(xPos + itemWidth), unitChange_OutDataIn(yPos + itemHeight), paint);
        paint.setStyle(Paint.Style.STROKE);
        return 0;
    }

    /**
     * 填充一个圆角矩形.
     *
     * @param xPos               起点坐标x轴.
     * @param yPos               起点坐标y轴.
     * @param itemWidth          打印尺寸宽度.
     * @param itemHeight         打印尺寸高度.
     * @param xAxisLen           X轴圆角半径.
     * @param yAxisLen           Y轴圆角半径.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawFillRoundRectangle(int xPos, int yPos, int itemWidth, int itemHeight, int xAxisLen, int yAxisLen) {
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        RectF oval = null;
        paint.setStyle(Paint.Style.FILL);
        // Corner radii are converted directly, with no inset, as the shape is filled.
        oval = new RectF(unitChange_OutDataIn(xPos), unitChange_OutDataIn(yPos), unitChange_OutDataIn(xPos + itemWidth), unitChange_OutDataIn(yPos + itemHeight));
        canvas.drawRoundRect(oval, unitChange_OutDataIn(xAxisLen), unitChange_OutDataIn(yAxisLen), paint);
        paint.setStyle(Paint.Style.STROKE);
        return 0;
    }

    /**
     * 填充一个椭圆.
     *
     * @param xPos               起点坐标x轴.
     * @param yPos               起点坐标y轴.
     * @param itemWidth          打印尺寸宽度.
     * @param itemHeight         打印尺寸高度.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawFillEllipse(int xPos, int yPos, int itemWidth, int itemHeight) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        RectF ovalRect = null;
        // Filled oval fills the whole item box; the style is restored to STROKE afterwards.
        paint.setStyle(Paint.Style.FILL);
        ovalRect = new RectF(unitChange_OutDataIn(xPos), unitChange_OutDataIn(yPos), unitChange_OutDataIn(xPos + itemWidth), unitChange_OutDataIn(yPos + itemHeight));
        canvas.drawOval(ovalRect, paint);
        paint.setStyle(Paint.Style.STROKE);
        return 0;
    }

    /**
     * 绘制给定字符串的一维条形码,自动选择条码类型.
     *
     * @param strBarcdeIn 需要转换的字符串.
     * @param xPos        起点坐标x轴.
     * @param yPos        起点坐标y轴.
     * @param itemWidth   打印尺寸宽度.
     * @param itemHeight  打印尺寸高度.
     * @param textHeight  打印字符串高度.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int draw1DBarcode(String strBarcdeIn, int xPos, int yPos, int itemWidth, int itemHeight, int textHeight) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        // 60: 自动识别条码类型
        return draw1DBarcode(strBarcdeIn, 60, xPos, yPos, itemWidth, itemHeight, textHeight);
    }

    /**
     * 绘制给定字符串的一维条形码,并在条码旁绘制对应文字.
     *
     * @param strBarcdeIn 需要转换的字符串.
     * @param barcodeType 条码类型.
     * @param xPos        起点坐标x轴.
     * @param yPos        起点坐标y轴.
     * @param itemWidth   打印尺寸宽度.
     * @param itemHeight  打印尺寸高度.
     * @param textHeight  打印字符串高度,为0时不绘制文字.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int draw1DBarcode(String strBarcdeIn, int barcodeType, int xPos, int yPos, int itemWidth, int itemHeight, int textHeight) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        if ((strBarcdeIn == null) || (itemWidth <= 0) || (itemHeight <= 0) || (textHeight < 0)) {
            return 1;
        }

        // Leading and trailing whitespace are removed before encoding, and the same trimmed text
        // is printed under the bars.
        String mData = strBarcdeIn.trim();
        if (mData.length() <= 0 || mData.equalsIgnoreCase("")) {
            return 1;
        }

        float mItemWidth = unitChange_OutDataIn(itemWidth);
        float mItemHeight = unitChange_OutDataIn(itemHeight);
        float mTextHeight = unitChange_OutDataIn(textHeight);

        float realBarcodeWidth = getItemWidth(mItemWidth, mItemHeight, orientation);
        float realBarcodeHeight = getItemHeight(mItemWidth, mItemHeight, orientation);

        // 条码高度必须能容纳文字高度
        if (realBarcodeHeight <= mTextHeight) {
            return 1;
        }

        EncodeHelper encodeHelper = new EncodeHelper(mData);
        encodeHelper.setBarcodeFormat(typeChange(barcodeType));
        Bitmap bitmap = encodeHelper.encodeAsBitmap(Math.round((float) Math.ceil(realBarcodeWidth)), Math.round((float) Math.ceil(realBarcodeHeight - mTextHeight)));
        if (bitmap == null) {
            return 2;
        }

        float[] textPosition = drawToCanvas(bitmap, unitChange_OutDataIn(xPos), unitChange_OutDataIn(yPos), mTextHeight, mItemWidth, mItemHeight, paint);
        if (textPosition == null || textPosition.length < 4) {
            return 2;
        }

        int result = 0;
        if (textHeight > 0) {
            int oldHorizontalAlignment = horizontalAlignment;
            int oldVerticalAlignment = verticalAlignment;
            // 文字默认居中于条码
            if (!sameAs1DBarcode) {
                if (orientation != 90 && orientation != 270) {
                    setItemHorizontalAlignment(1);
                } else {
                    setItemVerticalAlignment(1);
                }
            }
            // The strip is converted back to caller units because drawText converts its arguments
            // to pixels again.
            result = drawText(mData, unitChange_IndataOut(textPosition[0]), unitChange_IndataOut(textPosition[1]), unitChange_IndataOut(textPosition[2]), unitChange_IndataOut(textPosition[3]), textHeight);
            setItemHorizontalAlignment(oldHorizontalAlignment);
            setItemVerticalAlignment(oldVerticalAlignment);
        }
        return result;
    }

    /**
     * 绘制给定字符串的QR CODE,利用默认的方向打印.
     *
     * @param strBarcdeIn 需要转换的字符串.
     * @param xPos        起点坐标x轴.
     * @param yPos        起点坐标y轴.
     * @param itemWidth   打印尺寸宽度.
     * @param itemHeight  打印尺寸高度.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int draw2DQRCode(String strBarcdeIn, int xPos, int yPos, int itemWidth, int itemHeight) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }
        // Orientation and alignment apply as for any item; an empty string is encoded as a space.
        return draw2DCode(strBarcdeIn, xPos, yPos, itemWidth, itemHeight, EBarcodeType.QR_CODE);
    }

    /**
     * PDF417,利用默认的方向打印.
     *
     * @param strBarcdeIn 需要转换的字符串.
     * @param posX        起点坐标x轴.
     * @param posY        起点坐标y轴.
     * @param itemWidth   打印尺寸宽度.
     * @param itemHeight  打印尺寸高度.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int draw2DPdf417(String strBarcdeIn, int posX, int posY, int itemWidth, int itemHeight) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }
        return draw2DCode(strBarcdeIn, posX, posY, itemWidth, itemHeight, EBarcodeType.PDF_417);
    }

    /**
     * 在当前标签中绘制一条虚线,dashLine[]中的长度依次作为实线段与空白段循环使用.
     *
     * @param sx         起点坐标x轴.
     * @param sy         起点坐标y轴.
     * @param ex         终点坐标x轴.
     * @param ey         终点坐标y轴.
     * @param size       线宽.
     * @param dashLine   虚线模板.
     * @param len        虚线模板有效长度,该参数会与dashLine[]的长度取最小值.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawDashLine(int sx, int sy, int ex, int ey, int size,
                            int[] dashLine, int len) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        if ((dashLine.length == 0)
                || (len <= 0)) {
            return 1;
        }

        int drawResult = 0;

        float item_size = unitChange_OutDataIn(size);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(item_size);
        float realSx = 0;
        float realSy = 0;
        float realEx = 0;
        float realEy = 0;

        // End points are ordered so x increases, which getDashLineNextPoint relies on for finite
        // slopes.
        if (sx < ex) {
            realSx = unitChange_OutDataIn(sx);
            realSy = unitChange_OutDataIn(sy);
            realEx = unitChange_OutDataIn(ex);
            realEy = unitChange_OutDataIn(ey);
        } else {
            realSx = unitChange_OutDataIn(ex);
            realSy = unitChange_OutDataIn(ey);
            realEx = unitChange_OutDataIn(sx);
            realEy = unitChange_OutDataIn(sy);
        }

        double lineLength = Math.sqrt((Math.pow((realSx - realEx), 2) + Math.pow((realSy - realEy), 2)));

        List<Float> dashLineListRes = getDashLineList(dashLine, len, lineLength);

        double slope = getSlope(realSx, realSy, realEx, realEy);

        float[] points = new float[]{realSx, realSy, 0, 0}; //起始点坐标.
        boolean nextPoint = true;
        for (Float dashTemp : dashLineListRes) {
            getDashLineNextPoint(points, dashTemp.floatValue(), slope, item_size);

            if (nextPoint) {
                int lineResult = drawLine(points[0], points[1], points[2], points[3], item_size);
                if (lineResult != 0) {
                    drawResult = lineResult;
                    break;
                }
            }

            nextPoint = !nextPoint;
            // Each segment starts where the previous one ended, so gaps take up length without
            // being drawn.
            points[0] = points[2];
            points[1] = points[3];
        }
        return drawResult;
    }

    /**
     * 绘制一条由实线段和空白段组成的虚线.
     */
    @Override
    public int drawDashLine(int sx, int sy, int ex, int ey, int size, int dashLen, int gapLen) {
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }
        // A two-entry pattern of one dash and one gap, repeated along the line.
        return drawDashLine(sx, sy, ex, ey, size, new int[]{dashLen, gapLen}, 2);
    }

    /**
     * 绘制一条由两组实线段和空白段组成的虚线.
     */
    @Override
    public int drawDashLine(int sx, int sy, int ex, int ey, int size, int dashLen1, int gapLen1, int dashLen2, int gapLen2) {
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }
        // Four-entry pattern cycling dash, gap, dash, gap.
        return drawDashLine(sx, sy, ex, ey, size, new int[]{dashLen1, gapLen1, dashLen2, gapLen2}, 4);
    }

    /**
     * 在当前标签中，利用drawable对象绘制位图。
     *
     * @param draw       drawable资源，必须为BitmapDrawable。
     * @param xPos       起点坐标x轴。
     * @param yPos       起点坐标y轴。
     * @param itemWidth  打印尺寸宽度。
     * @param itemHeight 打印尺寸高度。
     * @return 0表示成功，其他值为错误码。
     */
    @Override
    public int drawDrawable(Drawable draw, int xPos, int yPos, int itemWidth, int itemHeight) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        if (draw == null) {
            return 1;
        }
        // A Drawable that is not a BitmapDrawable throws ClassCastException at this cast.
        BitmapDrawable bitmapDraw = (BitmapDrawable) draw;
        Bitmap bitmap = bitmapDraw.getBitmap();
        return drawBitmap(bitmap, xPos, yPos, itemWidth, itemHeight);
    }

    /**
     * 在当前标签绘制一个位图，由用样例指定目标实际坐标值，以及绘制尺寸。
     *
     * @param inputStream  需要绘制的位图输入流。
     * @param xPos         起点坐标x轴。
     * @param yPos         起点坐标y轴。
     * @param itemWidth    打印尺寸宽度。
     * @param itemHeight   打印尺寸高度。
     * @return 0表示成功，其他值为错误码。
     */
    @Override
    public int drawBitmap(InputStream inputStream, int xPos, int yPos, int itemWidth, int itemHeight) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        if (inputStream == null) {
            return 1;
        }

            // A stream that cannot be decoded yields null, which drawBitmap rejects with 1; the
            // stream is left open for the caller to close.
            Bitmap decodeBitmap = BitmapFactory.decodeStream(inputStream);
            return drawBitmap(decodeBitmap, xPos, yPos, itemWidth, itemHeight);
    }

    /**
     * 在当前标签中原样绘制一个位图.
     */
    @Override
    public int drawBitmap(Bitmap originBitmap, int xPos, int yPos, int itemWidth, int itemHeight) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }
        // Mode 257 draws the pixels unchanged.
        return drawBitmap(originBitmap, xPos, yPos, itemWidth, itemHeight, 257);
    }

    /**
     * 在当前标签中绘制一个位图,由用样例指定目标实际坐标值,以及绘制尺寸.
     *
     * @param originBitmap 需要绘制的位图资源,如果该资源长宽与itemWidth,itemHeight不同,
     *                     将从左上角按目标尺寸截取.
     * @param xPos         起点坐标x轴
     * @param yPos         起点坐标y轴
     * @param itemWidth    打印尺寸宽度
     * @param itemHeight   打印尺寸高度
     * @param mode         模式:257原样绘制,256灰度处理,0~255作为二值化阈值
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawBitmap(Bitmap originBitmap, int xPos, int yPos, int itemWidth, int itemHeight, int mode) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        if ((originBitmap == null) || (itemWidth < 0) || (itemHeight < 0) || (mode > 257) || (mode < 0)) {
            return 1;
        }

        float mItemWidth = unitChange_OutDataIn(itemWidth);
        float mItemHeight = unitChange_OutDataIn(itemHeight);
        if ((mItemWidth < 0) || (mItemHeight < 0)) {
            return 1;
        }

        float realBarcodeWidth = getItemWidth(mItemWidth, mItemHeight, orientation);
        float realBarcodeHeight = getItemHeight(mItemWidth, mItemHeight, orientation);

        if ((realBarcodeWidth < 0) || (realBarcodeHeight < 0)) {//如果是图片的宽度与高度只能为正值
            return 1;
        }

        // A zero size falls back to the bitmap's own size.
        if (realBarcodeWidth <= 0) {
            realBarcodeWidth = originBitmap.getWidth();
        }

        if (realBarcodeHeight <= 0) {
            realBarcodeHeight = originBitmap.getHeight();
        }

        //先完成截取操作
        Bitmap targetBitmap = Bitmap.createBitmap(originBitmap, 0, 0, Math.min(originBitmap.getWidth(), Math.round((float) Math.ceil(realBarcodeWidth))), Math.min(originBitmap.getHeight(), Math.round((float) Math.ceil(realBarcodeHeight))));
        if (targetBitmap == null || targetBitmap.getWidth() <= 0 || targetBitmap.getHeight() <= 0) {
            return 2;
        }

        //位图处理模式: 257原样绘制, 256灰度处理, 其余值作为二值化阈值
        if (mode == 257) {
            drawToCanvas(targetBitmap, unitChange_OutDataIn(xPos), unitChange_OutDataIn(yPos), mItemWidth, mItemHeight, paint);
        } else if (mode == 256) {
            Paint grayscalePaint = new Paint();
            ColorMatrix grayscaleColorMatrix = new ColorMatrix();
            // Saturation 0 maps colours to gray while drawing into an RGB_565 bitmap, which has no
            // alpha.
            grayscaleColorMatrix.setSaturation(0);
            grayscalePaint.setColorFilter(new ColorMatrixColorFilter(grayscaleColorMatrix));
            Bitmap grayscaleBitmap = Bitmap.createBitmap(targetBitmap.getWidth(), targetBitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas grayscaleCanvas = new Canvas(grayscaleBitmap);
            grayscaleCanvas.drawBitmap(targetBitmap, 0, 0, grayscalePaint);
            drawToCanvas(grayscaleBitmap, unitChange_OutDataIn(xPos), unitChange_OutDataIn(yPos), mItemWidth, mItemHeight, paint);
        } else {
            // A mutable copy is made because toBlackWhiteBmp writes pixels in place and the crop
            // may not be mutable.
            targetBitmap = toBlackWhiteBmp(targetBitmap.copy(Bitmap.Config.ARGB_8888, true), mode); //利用阈值处理
            if (targetBitmap == null) return 2;
            drawToCanvas(targetBitmap, unitChange_OutDataIn(xPos), unitChange_OutDataIn(yPos), mItemWidth, mItemHeight, paint);
        }
        return 0;
    }

    /**
     * 在当前标签绘制一个文本,使用指定的字体高度和样式.
     *
     * @param strText            打印字符串.
     * @param xPos               起点坐标x轴.
     * @param yPos               起点坐标y轴.
     * @param itemWidth          打印尺寸宽度.
     * @param itemHeight         打印尺寸高度.
     * @param fontHeight         字体高度.
     * @param style              文字样式:0常规,1加粗,2斜体,3加粗斜体,4下划线,8删除线,其他值返回参数错误.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawText(String strText, int xPos, int yPos,
                          int itemWidth, int itemHeight,
                          int fontHeight, int style) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        int result = 1;
        // Each style sets its paint flags just for this call and resets them afterwards, so later
        // text on the shared paint is unaffected; style 0 resets only the typeface.
        switch (style) {
            case 0:
                paint.setTypeface(Typeface.DEFAULT);
                result = drawText(strText, xPos, yPos, itemWidth, itemHeight, fontHeight);
                break;
            case 1:
                paint.setFakeBoldText(true);
                result = drawText(strText, xPos, yPos, itemWidth, itemHeight, fontHeight);
                paint.setFakeBoldText(false);
                break;
            case 2:
                paint.setTextSkewX(-0.6f);
                result = drawText(strText, xPos, yPos, itemWidth, itemHeight, fontHeight);
                paint.setTextSkewX(0);
                break;
            case 3:
                paint.setFakeBoldText(true);
                paint.setTextSkewX(-0.6f);
                result = drawText(strText, xPos, yPos, itemWidth, itemHeight, fontHeight);
                paint.setFakeBoldText(false);
                paint.setTextSkewX(0);
                break;
            case 8:
                paint.setStrikeThruText(true);
                result = drawText(strText, xPos, yPos, itemWidth, itemHeight, fontHeight);
                paint.setStrikeThruText(false);
                break;
            case 4:
                paint.setUnderlineText(true);
                result = drawText(strText, xPos, yPos, itemWidth, itemHeight, fontHeight);
                paint.setUnderlineText(false);
                break;
            default:
                result = 1;
                break;
        }
        return result;
    }

    /**
     * 在当前标签绘制一个文本,使用当前画笔样式,超出宽度时自动换行.
     *
     * @param strText            打印字符串.
     * @param xPos               起点坐标x轴.
     * @param yPos               起点坐标y轴.
     * @param itemWidth          打印尺寸宽度.
     * @param itemHeight         打印尺寸高度.
     * @param fontHeight         字体高度,为0时使用打印尺寸高度.
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawText(String strText, int xPos, int yPos,
                          int itemWidth, int itemHeight,
                          int fontHeight) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        if ((strText == null) || (itemWidth < 0) || (itemHeight < 0) || (fontHeight < 0)) {
            return 1;
        }

        // 空白文本无需绘制
        if (strText.trim().length() <= 0 || strText.trim().equalsIgnoreCase("")) {
            return 0;
        }

        // A zero font height takes the item height, so the text fills one line of the box.
        if (fontHeight <= 0) {
            if (itemHeight <= 0) {
                return 1;
            }
            fontHeight = itemHeight;
        }

        float mItemWidth = unitChange_OutDataIn(itemWidth);
        float mItemHeight = unitChange_OutDataIn(itemHeight);
        float mFontSize = unitChange_OutDataIn(fontHeight);
        if ((mItemWidth < 0) || (mItemHeight < 0) || (mFontSize < 0)) {
            return 1;
        }

        if (mFontSize <= 0) {
            if (mItemHeight <= 0) {
                return 1;
            }
            mFontSize = mItemHeight;
        }

        float realWidth = getItemWidth(mItemWidth, mItemHeight, orientation);
        float realHeight = getItemHeight(mItemWidth, mItemHeight, orientation);
        if ((realWidth < 0) || (realHeight < 0)) {
            return 1;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mFontSize);
        // A zero width means no wrap limit, so lines break only at '\n'.
        List<String> lines = getStringList(strText, mFontSize, realWidth <= 0 ? Float.MAX_VALUE : realWidth, paint);
        if (lines == null || lines.size() <= 0) {
            return 2;
        }

        float maxLineWidth = 0;
        for (String line : lines) {
            float lineWidth = getLineTextWidth(line, paint);
            if (lineWidth > maxLineWidth) {
                maxLineWidth = lineWidth;
            }
        }

        // 未指定宽度或文字未超出宽度时,使用文字实际宽度
        if (!(realWidth > 0) || !(maxLineWidth > realWidth)) {
            realWidth = maxLineWidth;
        }

        float lineHeight = mFontSize + TEXTLINEDISTANCE;
        float textHeight = lines.size() * lineHeight - TEXTLINEDISTANCE;
        // When the text is taller than the item, the bitmap keeps the item height and the line
        // count below cuts off the lines that do not fit.
        if (!(realHeight > 0) || !(textHeight > realHeight)) {
            realHeight = textHeight;
        }

        Bitmap textBitmap = getNewBitmap(Math.round((float) Math.ceil(realWidth)), Math.round((float) Math.ceil(realHeight)), Bitmap.Config.ARGB_8888, 0);
        Canvas textCanvas = new Canvas(textBitmap);

        // Counts the lines that fit: with TEXTLINEDISTANCE 0 the remainder is always below the
        // font size, so a 50 px box with 24 px text keeps 2 lines; at least 1 and at most all
        // lines are drawn.
        int lineCount = (int) (realHeight / lineHeight + (realHeight % lineHeight > mFontSize ? 1 : 0));
        if (lineCount < 1) {
            lineCount = 1;
        }
        if (lineCount > lines.size()) {
            lineCount = lines.size();
        }

        for (int i = 0; i < lineCount; i++) {
            float offsetX = 0;
            // 仅对最后一行按对齐方式调整偏移
            if (i == lineCount - 1) {
                float lineWidth = getLineTextWidth(lines.get(i), paint);
                switch (orientation) {
                    case 0:
                        if (horizontalAlignment == 1) {
                            offsetX = (realWidth - lineWidth) / 2;
                        } else if (horizontalAlignment == 2) {
                            offsetX = realWidth - lineWidth;
                        }
                        break;
                    case 90:
                        if (verticalAlignment == 1) {
                            offsetX = (realWidth - lineWidth) / 2;
                        } else if (verticalAlignment == 2) {
                            offsetX = realWidth - lineWidth;
                        }
                        break;
                    case 180:
                        if (horizontalAlignment == 0) {
                            offsetX = realWidth - lineWidth;
                        } else if (horizontalAlignment == 1) {
                            offsetX = (realWidth - lineWidth) / 2;
                        }
                        break;
                    case 270:
                        if (verticalAlignment == 0) {
                            offsetX = realWidth - lineWidth;
                        } else if (verticalAlignment == 1) {
                            offsetX = (realWidth - lineWidth) / 2;
                        }
                        break;
                    default:
                        offsetX = 0;
                        break;
                }
            }
            // Offsets are clamped to 0 so a line wider than the box is not shifted off its left
            // edge.
            if (offsetX < 0) {
                offsetX = 0;
            }
            // The baseline is placed at -ascent so the top of the first line touches the top of
            // the bitmap, and each later line is one lineHeight lower.
            textCanvas.drawText(lines.get(i), offsetX, 0 - paint.getFontMetrics().ascent + i * lineHeight, paint);
        }

        drawToCanvas(textBitmap, unitChange_OutDataIn(xPos), unitChange_OutDataIn(yPos), mItemWidth, mItemHeight, paint);
        paint.setStyle(Paint.Style.STROKE);
        return 0;
    }
    
    /**
     * 在当前标签中绘制一个位图,由用样例指定目标实际坐标值,以及绘制尺寸.
     *
     * @param inputStream 需要绘制的位图输入流.
     * @param xPos        起点坐标x轴.
     * @param yPos        起点坐标y轴.
     * @param itemWidth   打印尺寸宽度.
     * @param itemHeight  打印尺寸高度.
     * @param mode        模式
     * @return 0表示成功,其他值为错误码.
     */
    @Override
    public int drawBitmap(InputStream inputStream, int xPos, int yPos, int itemWidth, int itemHeight, int mode) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        if (inputStream == null) {
            return 1;
        }

            // Same as the mode-less overload, but the mode is passed through to drawBitmap.
            Bitmap decodeBitmap = BitmapFactory.decodeStream(inputStream);
            return drawBitmap(decodeBitmap, xPos, yPos, itemWidth, itemHeight, mode);
    }

    /**
     * 利用drawable对象，绘制位图。
     *
     * @param draw       drawable资源，必须为BitmapDrawable。
     * @param xPos       起点坐标x轴。
     * @param yPos       起点坐标y轴。
     * @param itemWidth  打印尺寸宽度。
     * @param itemHeight 打印尺寸高度。
     * @param mode       模式。
     * @return 0表示成功，其他值为错误码。
     */
    @Override
    public int drawDrawable(Drawable draw, int xPos, int yPos, int itemWidth, int itemHeight, int mode) {
        //判断打印前准备是否就绪.
        int checkResult = startPageCheck();
        if (checkResult != 0) {
            return checkResult;
        }

        if (draw == null) {
            return 1;
        }
        // Non-BitmapDrawable instances throw ClassCastException here, as in the mode-less
        // overload.
        BitmapDrawable bitmapDraw = (BitmapDrawable) draw;
        Bitmap bitmap = bitmapDraw.getBitmap();
        return drawBitmap(bitmap, xPos, yPos, itemWidth, itemHeight, mode);
    }

    /**
     * 根据打印方向获取实际绘制的高度.
     */
    public static float getItemHeight(float itemWidth, float itemHeight, int orientation) {
        // For 90 and 270 the item's page width becomes the content height; for example, a 100 x 40
        // item at 90 degrees holds 40-wide, 100-tall content before rotation.
        if (orientation != 90 && orientation != 270) {
            return itemHeight;
        }
        return itemWidth;
    }

    /**
     * 根据打印方向获取实际绘制的宽度.
     */
    public static float getItemWidth(float itemWidth, float itemHeight, int orientation) {
        // Counterpart of getItemHeight: for 90 and 270 the content width is the item's page
        // height.
        if (orientation != 90 && orientation != 270) {
            return itemWidth;
        }
        return itemHeight;
    }
}
