/*
 * Renders a label description into a bitmap, rotates it for the print direction, thresholds it to
 * one bit per dot and cuts the rows into printer frames. createDotArray drives the path: drawLabel
 * and drawText paint the blocks at printer scale, rotateBitmap turns the page, then rows are
 * packed and each frame is built by createFrame. The returned list is in send order: one
 * page-start frame, data frames covering every row once, then one page-end frame.
 */
package com.ixvodor.wewinprinter_api.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixvodor.wewinprinter_api.ixvodorPrinterBlockParamHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterByteArrayHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;

import java.util.ArrayList;

/**
 * 通用机型：绘制标签、换算打印点阵，并按打印机报文格式分段。
 * 一页报文依次为：页开始（每行字节数、行数、是否使用间隙）、若干点阵数据包（起始行、行数、点阵）、页结束。
 * 新协议报文：0x66 + 长度(低,高) + 功能码 + 数据 + 校验码；旧协议报文：0x66 + 长度 + 命令码 + 数据 + 校验码。
 */
public class CreateCommonDotArray {

    /**
     * These are the page-start, data and page-end codes. The NEW_ trio is used when isNewProtocol
     * is set, and the OLD_ trio otherwise.
     */
    public static final byte NEW_PAGE_START = 0x20;
    public static final byte NEW_PAGE_DATA = 0x21;
    public static final byte NEW_PAGE_END = 0x22;
    public static final byte OLD_PAGE_START = (byte) 0xA6;
    public static final byte OLD_PAGE_DATA = (byte) 0xA7;
    public static final byte OLD_PAGE_END = (byte) 0xA8;

    /**
     * 新协议一个数据包最多携带的点阵字节数
     */
    public static final int NEW_PACKAGE_DATA_LENGTH = 1000;
    /**
     * 旧协议一个数据包最多携带的点阵字节数（长度只有一个字节）
     */
    public static final int OLD_PACKAGE_DATA_LENGTH = 240;

    public ArrayList<ixvodorPrinterByteArrayHelper> getDotArrayFromPixelsForCommon(ixvodorPrinterLabelParamHelper paramHelper, int labelWidth, int labelHeight, int printDirect,
                                                                                  float horizontalScale, float verticalScale, int pixel_12_bytes_dot, boolean isUseGapOrInterval) {
        // This entry always builds old-protocol frames and passes the gap flag through.
        return createDotArray(paramHelper, labelWidth, labelHeight, printDirect, horizontalScale, verticalScale, pixel_12_bytes_dot, isUseGapOrInterval, false);
    }

    /**
     * @param lineBytes 打印头一行的字节数，超出部分不打印
     * @param isNewProtocol 是否使用新协议报文
     */
    public ArrayList<ixvodorPrinterByteArrayHelper> createDotArray(ixvodorPrinterLabelParamHelper paramHelper, int labelWidth, int labelHeight, int printDirect,
                                                                  float horizontalScale, float verticalScale, int lineBytes, boolean isUseGapOrInterval, boolean isNewProtocol) {
        Bitmap label = drawLabel(paramHelper, labelWidth, labelHeight, horizontalScale, verticalScale);
        Bitmap page = rotateBitmap(label, printDirect);
        ixvodorPrinterManager.getInstance().saveDebugImage(page, "page");

        int width = page.getWidth();
        int height = page.getHeight();
        // Rounds dots up to whole bytes and crops to the head width. For example, 300 dots give 38
        // bytes, and with lineBytes 30 only dots 0 to 239 are sent.
        int widthBytes = Math.min((width + 7) / 8, lineBytes);
        int[] pixels = new int[width * height];
        page.getPixels(pixels, 0, width, 0, 0, width, height);
        int threshold = ixvodorPrinterManager.dotConvertValue;

        ArrayList<ixvodorPrinterByteArrayHelper> result = new ArrayList<>();
        // The page-start payload holds the bytes per row and the row count, each as two bytes low
        // first, then 1 or 0 for the gap flag.
        byte[] start = new byte[]{(byte) (widthBytes & 0xFF), (byte) ((widthBytes >> 8) & 0xFF),
                (byte) (height & 0xFF), (byte) ((height >> 8) & 0xFF), (byte) (isUseGapOrInterval ? 1 : 0)};
        result.add(new ixvodorPrinterByteArrayHelper(createFrame(isNewProtocol ? NEW_PAGE_START : OLD_PAGE_START, start, isNewProtocol), false));

        int packageLength = isNewProtocol ? NEW_PACKAGE_DATA_LENGTH : OLD_PACKAGE_DATA_LENGTH;
        // At least one row per frame, and at most 255 because the row count travels in one byte.
        // For example, 48-byte rows with new-protocol framing give 1000 / 48 = 20 rows per frame.
        int linesPerPackage = Math.max(1, Math.min(255, packageLength / Math.max(1, widthBytes)));
        for (int line = 0; line < height; line += linesPerPackage) {
            int lineCount = Math.min(linesPerPackage, height - line);
            // Three header bytes come first, then lineCount rows of widthBytes each. The array
            // starts all zero, so only dark pixels need setting.
            byte[] data = new byte[3 + lineCount * widthBytes];
            data[0] = (byte) (line & 0xFF);
            data[1] = (byte) ((line >> 8) & 0xFF);
            data[2] = (byte) lineCount;
            for (int i = 0; i < lineCount; i++) {
                int y = line + i;
                // Stops at the bitmap edge or the byte limit, whichever comes first.
                for (int x = 0; x < width && x < widthBytes * 8; x++) {
                    int pixel = pixels[y * width + x];
                    // Weighted gray in the range 0 to 255. For example, pure red (255, 0, 0) gives
                    // 255 * 30 / 100 = 76.
                    int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                    // Fully transparent pixels never print, whatever their color; opaque pixels
                    // print when their gray is below the threshold.
                    if (Color.alpha(pixel) > 0 && gray < threshold) {
                        // The most significant bit is the leftmost dot. For example, x = 9 sets
                        // mask 0x40 in byte 1 of the row.
                        data[3 + i * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
            result.add(new ixvodorPrinterByteArrayHelper(createFrame(isNewProtocol ? NEW_PAGE_DATA : OLD_PAGE_DATA, data, isNewProtocol), false));
        }

        // The end frame has an empty payload and is the only one flagged as a page end.
        result.add(new ixvodorPrinterByteArrayHelper(createFrame(isNewProtocol ? NEW_PAGE_END : OLD_PAGE_END, new byte[0], isNewProtocol), true));
        return result;
    }

    /**
     * 组合报文，末字节为校验码（之前所有字节之和的负数）
     */
    public static byte[] createFrame(byte code, byte[] data, boolean isNewProtocol) {
        // The head is the 0x66 marker, the length (two bytes for new, one for old) and the code;
        // one check byte follows the payload.
        int headLength = isNewProtocol ? 4 : 3;
        int length = headLength + data.length + 1;
        byte[] frame = new byte[length];
        frame[0] = 0x66;
        if (isNewProtocol) {
            // The length counts the whole frame, including head and check byte, low byte first.
            frame[1] = (byte) (length & 0xFF);
            frame[2] = (byte) ((length >> 8) & 0xFF);
            frame[3] = code;
        } else {
            frame[1] = (byte) length;
            frame[2] = code;
        }
        System.arraycopy(data, 0, frame, headLength, data.length);
        byte check = 0;
        for (int i = 0; i < length - 1; i++) {
            // Subtracting every byte makes all bytes, check included, sum to 0 modulo 256. For
            // example, a new-protocol end frame 66 05 00 22 sums to 0x8D, so the check byte is
            // 0x73.
            check -= (byte) (frame[i] & 0xFF);
        }
        frame[length - 1] = check;
        return frame;
    }

    /**
     * 按打印机分辨率绘制标签（背景及各图层）
     */
    public Bitmap drawLabel(ixvodorPrinterLabelParamHelper paramHelper, int labelWidth, int labelHeight, float horizontalScale, float verticalScale) {
        // Canvas size is in printer dots, at least 1 by 1. For example, a 400-wide label at scale
        // 0.5 gives 200 dots.
        int width = Math.max(1, Math.round(labelWidth * horizontalScale));
        int height = Math.max(1, Math.round(labelHeight * verticalScale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // After scaling, every coordinate below is in label units rather than dots.
        canvas.scale(horizontalScale, verticalScale);
        if (paramHelper.getBackground() != null) {
            canvas.drawBitmap(paramHelper.getBackground(), null, new RectF(0, 0, labelWidth, labelHeight), null);
        }
        for (ixvodorPrinterBlockParamHelper block : paramHelper.getBlockParamList()) {
            if (block == null) {
                continue;
            }
            // Each block is rotated about its own top-left corner, and restore undoes this before
            // the next block.
            canvas.save();
            canvas.rotate(block.getRotation(), block.getLeft(), block.getTop());
            Paint paint = block.getPaint();
            switch (block.getViewType()) {
                case image:
                    if (block.getBitmap() != null) {
                        // A positive block size wins over the bitmap's own size; either one is
                        // multiplied by the image scale multiple.
                        float w = (block.getWidth() > 0 ? block.getWidth() : block.getBitmap().getWidth()) * block.getImageScaleMultiple();
                        float h = (block.getHeight() > 0 ? block.getHeight() : block.getBitmap().getHeight()) * block.getImageScaleMultiple();
                        canvas.drawBitmap(block.getBitmap(), null, new RectF(block.getLeft(), block.getTop(), block.getLeft() + w, block.getTop() + h), paint);
                    }
                    break;
                case text:
                    drawText(canvas, block, paint);
                    break;
                case line:
                    paint.setStrokeWidth(block.getLineWidth());
                    // Runs from the block's top-left, offset by its width and height, so nonzero
                    // values for both give a diagonal line.
                    canvas.drawLine(block.getLeft(), block.getTop(), block.getLeft() + block.getWidth(), block.getTop() + block.getHeight(), paint);
                    break;
                case rectangle_line:
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(block.getLineWidth());
                    canvas.drawRect(block.getLeft(), block.getTop(), block.getLeft() + block.getWidth(), block.getTop() + block.getHeight(), paint);
                    break;
            }
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * 多行文本逐行绘制；竖排文本每个字符占一行
     */
    public void drawText(Canvas canvas, ixvodorPrinterBlockParamHelper block, Paint paint) {
        String[] texts = block.getBlockTextParamList();
        if (texts == null) {
            return;
        }
        paint.setUnderlineText(block.getPaintTextUnderLine());
        // Each drawn line moves the baseline down by the font spacing.
        float lineHeight = paint.getFontSpacing();
        float x = block.getLeft();
        // The x anchor follows the paint's alignment: the left edge, middle or right edge of the
        // block.
        if (paint.getTextAlign() == Paint.Align.CENTER) {
            x += block.getWidth() / 2;
        } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
            x += block.getWidth();
        }
        // ascent is negative, so the first baseline is placed where the glyph tops meet the
        // block's top.
        float y = block.getTop() - paint.ascent();
        for (String text : texts) {
            if (text == null) {
                continue;
            }
            if (block.isVerticalText()) {
                for (char c : text.toCharArray()) {
                    canvas.drawText(String.valueOf(c), x, y, paint);
                    y += lineHeight;
                }
            } else {
                canvas.drawText(text, x, y, paint);
                y += lineHeight;
            }
        }
    }

    /**
     * 按打印方向旋转（0~3为方向序号，或直接为90/180/270度）
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int printDirect) {
        // Values 0 to 3 become 0, 90, 180 or 270 degrees; other values are used as degrees
        // directly, so 270 stays 270.
        int degree = (printDirect >= 0 && printDirect < 4) ? printDirect * 90 : printDirect;
        if (degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        // Creates a new filtered bitmap sized to the rotated bounds, so 90 or 270 degrees swaps
        // width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
