/*
 * Renders barcodes, QR codes, rectangles, lines, images and multi-line text into ARGB_8888
 * bitmaps, and every draw method returns its successful result through rotateBitmap. The barcode
 * and QR paths encode twice with ZXing: first at zero size to learn the module count, then at a
 * size derived from it, and they copy the BitMatrix into a pixel array. Text drawing chains
 * initConfig (shrinks the font until the wrapped text fits), split (line wrapping), caculatTotal
 * (font-metric offsets) and getTieleLength (title indent width). The caller's Paint or TextPaint
 * is changed in place (style, stroke width, size, alignment, typeface), so those settings carry
 * over to later calls that share it.
 */
package cn.com.ixvodor.extapi.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.ui.UIUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 绘制矩形、直线工具
 */

public class CanvasUtils {

    /**
     * 生成条形码Bitmap
     *
     * @param content
     * @param width
     * @param height
     * @param XDimensionAuto
     * @param brightInverse
     * @param ecLevel
     * @param rotate
     * @param color
     * @return
     */
    public static Bitmap drawBarcode(String content, int width, int height, boolean XDimensionAuto, boolean brightInverse, ErrorCorrectionLevel ecLevel, int rotate, int color) {
        // Empty content or a non-positive size returns null before any encoding.
        if (null == content || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }

        // These hints are shared by both encode calls; a margin of 0 keeps the quiet zone out, so
        // the bitmap holds only the bars.
        Map<EncodeHintType, Object> hst = new HashMap();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.MARGIN, 0);
        hst.put(EncodeHintType.ERROR_CORRECTION, ecLevel);

        Bitmap bitmap = null;
        int realColor;
        int backgroudColor;
        // When brightInverse is true, the bars take the given color on opaque black; otherwise the
        // bars are black on the given color.
        if (brightInverse) {
            realColor = color;
            backgroudColor = 0XFF000000;
        } else {
            realColor = 0XFF000000;
            backgroudColor = color;
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // 先编码，拿到最小宽度
            BitMatrix bitMatrix0 = writer.encode(content, BarcodeFormat.CODE_128, 0, height, hst);
            // With a requested width of 0 the writer returns its narrowest matrix, so this width
            // is the smallest width that can be drawn.
            int minWidth = bitMatrix0.getWidth();

            // A width that is too small is not an error: the user gets a toast and the code is
            // drawn at minWidth instead.
            if (width < minWidth) {
                ToastUtils.show("最小条码宽度大于用户设置宽度，将采用最小条码宽度绘制");
                width = minWidth;
            }

            // Example: minWidth 101 and width 350 give XDimension 3; with auto on, codeWidth is
            // 303 and the bitmap is stretched back to 350 afterwards. With auto off, the full 350
            // is passed to the encoder.
            int XDimension = width / minWidth;//X尺寸
            int codeWidth = width;
            if (XDimensionAuto) {
                codeWidth = XDimension * minWidth;
            }

            // 再编码，拿到最佳的矩阵数据
            BitMatrix bitMatrix1 = writer.encode(content, BarcodeFormat.CODE_128, codeWidth, height, hst);
            // Row-major copy: get(x, y) is read with x = j and y = i, and stored at i * codeWidth
            // + j to match setPixels with a stride of codeWidth.
            int[] outData = new int[codeWidth * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < codeWidth; j++) {
                    if (bitMatrix1.get(j, i)) {
                        outData[i * codeWidth + j] = realColor;
                    } else {
                        outData[i * codeWidth + j] = backgroudColor;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(codeWidth, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(outData, 0, codeWidth, 0, 0, codeWidth, height);

            // The integer-multiple barcode is scaled to the exact requested width, for example 303
            // back to 350.
            if (XDimensionAuto) {//拉伸回设定宽度
                bitmap = scaleBitmap(bitmap, width, height);
            }

            // rotateBitmap recycles its input when it makes a new bitmap, so only the returned
            // object stays usable.
            return rotateBitmap(bitmap, rotate);
        } catch (WriterException e) {
            // Any encoding failure ends up returning null below.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 生成二维码Bitmap
     *
     * @param content       字符串内容
     * @param surroundRatio 二维码图像边长
     * @param brightInverse 二维码码点层与空白边框层是否颠倒
     * @param ecLevel       二维码图形的纠错等级
     * @param version       二维码版本号（尺寸）
     * @param rotate        旋转角度
     * @param color         颜色值(brightInverse为true时为码点颜色，否则为背景颜色)
     * @return
     */
    public static Bitmap drawQrcode(String content, int surroundRatio, boolean expandQrcode, boolean brightInverse, ErrorCorrectionLevel ecLevel, int version, int rotate, int color,int imgWidth,int imgHeight,Object qrCodeIconResouce,Context curContext) {
        // surroundRatio is the side length of the square output; content or a size that is not
        // valid returns null.
        if (null == content || content.length() == 0 || surroundRatio <= 0) {
            return null;
        }

        Map<EncodeHintType, Object> hst = new HashMap();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.MARGIN, 0);
        hst.put(EncodeHintType.ERROR_CORRECTION, ecLevel);
        // The version hint is applied only within 1..40; outside that range the writer picks the
        // version itself.
        if (version >= 1 && version <= 40) {
            hst.put(EncodeHintType.QR_VERSION, version);
        }

        Bitmap bitmap = null;
        int realColor;
        int backgroudColor;
        if (brightInverse) {
            realColor = color;
            backgroudColor = 0XFF000000;
        } else {
            realColor = 0XFF000000;
            backgroudColor = color;
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // 先编码，拿到最小宽度
            BitMatrix bitMatrix0 = writer.encode(content, BarcodeFormat.QR_CODE, 0, 0, hst);
            // Example: surroundRatio 300 and a 29-module matrix give multiplesOf 10 and minWidth
            // 290. If surroundRatio is smaller than the module count, the multiple falls to 0, is
            // forced to 1, and minWidth becomes larger than surroundRatio.
            int multiplesOf = (int) Math.floor(surroundRatio * 1.0f / bitMatrix0.getWidth()); // 向下取整
            int minWidth = bitMatrix0.getWidth() * (multiplesOf == 0 ? 1 : multiplesOf);

            // 再编码，拿到最佳的矩阵数据
            BitMatrix bitMatrix1 = writer.encode(content, BarcodeFormat.QR_CODE, minWidth, minWidth, hst);
            int[] qrData = new int[minWidth * minWidth];
            for (int i = 0; i < minWidth; i++) {
                for (int j = 0; j < minWidth; j++) {
                    if (bitMatrix1.get(j, i)) {
                        qrData[i * minWidth + j] = realColor;
                    } else {
                        qrData[i * minWidth + j] = backgroudColor;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(minWidth, minWidth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(qrData, 0, minWidth, 0, 0, minWidth, minWidth);

            // With expandQrcode, the 290-pixel code from the example is stretched to fill all 300
            // pixels.
            if (expandQrcode) {
                bitmap = scaleBitmap(bitmap, surroundRatio, surroundRatio);
            }

            //增加大图背景图层
            Bitmap backBitmap = Bitmap.createBitmap(surroundRatio, surroundRatio, Bitmap.Config.ARGB_8888);
            Canvas canvasTemp = new Canvas(backBitmap);
            canvasTemp.drawColor(backgroudColor);
            canvasTemp.drawBitmap(bitmap, (surroundRatio - bitmap.getWidth()) * 1.0f / 2, (surroundRatio - bitmap.getWidth()) * 1.0f / 2, new Paint());
            bitmap = backBitmap;

            // The icon ratio follows the error-correction level (L 7%, M 15%, Q 25%, H 30%); a
            // null or unmatched level keeps 0.07.
            float iconRatio = 0.07f;//默认图标和二维码的比例
            if (ecLevel == ErrorCorrectionLevel.L) { //7%
                iconRatio = 0.07f;
            }
            if (ecLevel == ErrorCorrectionLevel.M) { //15%
                iconRatio = 0.15f;
            }
            if (ecLevel == ErrorCorrectionLevel.Q) { //25%
                iconRatio = 0.25f;
            }
            if (ecLevel == ErrorCorrectionLevel.H) { //30%
                iconRatio = 0.3f;
            }

            // width is the drawn side of the code and is the base for the default icon size.
            // Example: 290 at level M gives ceil(43.5) = 44, so the icon is 44 by 44.
            int width = minWidth;
            if (expandQrcode) {
                width = surroundRatio;
            }

            // The icon may be a resource string loaded with the context, or a Bitmap. Any other
            // type, a missing context or a failed load only shows a toast, and the QR code is
            // still returned without an icon.
            if(qrCodeIconResouce!=null){
                if(qrCodeIconResouce instanceof String){
                    if(curContext==null){
                        ToastUtils.show("二维码图标加载时，Context为空");
                    }else{
                        Bitmap iconBitmap=BitmapUtils.invokeResouceBitmap(curContext,(String) qrCodeIconResouce);
                        if(iconBitmap==null){
                            ToastUtils.show("二维码图标资源加载出错");
                        }else{
                            // If either imgWidth or imgHeight is 0, the icon is sized as a square
                            // from iconRatio; otherwise the explicit size is used.
                            if (imgWidth == 0 || imgHeight == 0) {
                                iconBitmap = scaleBitmap(iconBitmap, (int) Math.ceil(width * iconRatio * 1.0f), (int) Math.ceil(width * iconRatio * 1.0f));
                            } else {
                                iconBitmap = scaleBitmap(iconBitmap, imgWidth, imgHeight);
                            }
                            // The icon is drawn centred through canvasTemp, which writes into
                            // backBitmap, the bitmap that is now returned.
                            canvasTemp.drawBitmap(iconBitmap, (surroundRatio - iconBitmap.getWidth()) * 1.0f / 2, (surroundRatio - iconBitmap.getHeight()) * 1.0f / 2, new Paint());
                        }
                    }
                }else  if(qrCodeIconResouce instanceof Bitmap){
                    // The caller's icon bitmap is only read from; scaleBitmap leaves it
                    // unrecycled.
                    Bitmap iconBitmap= (Bitmap) qrCodeIconResouce;
                    if (imgWidth == 0 || imgHeight == 0) {
                        iconBitmap = scaleBitmap(iconBitmap, (int) Math.ceil(width * iconRatio * 1.0f), (int) Math.ceil(width * iconRatio * 1.0f));
                    } else {
                        iconBitmap = scaleBitmap(iconBitmap, imgWidth, imgHeight);
                    }
                    canvasTemp.drawBitmap(iconBitmap, (surroundRatio - iconBitmap.getWidth()) * 1.0f / 2, (surroundRatio - iconBitmap.getHeight()) * 1.0f / 2,new Paint());

                }else{
                    ToastUtils.show("二维码图标出错");
                }
            }

            return rotateBitmap(bitmap, rotate);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 绘制矩形
     *
     * @param width
     * @param height
     * @param lineWidth
     * @param rotate
     * @param paint
     * @param backgroudColor
     * @return
     */
    public static Bitmap drawRect(int width, int height, int lineWidth, int rotate, Paint paint, int backgroudColor) {
        // These settings are written onto the caller's paint and remain on it after the method
        // returns.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(backgroudColor);
        // Android centres a stroke on the edge, so about half of lineWidth falls outside the
        // bitmap and is clipped.
        canvas.drawRect(0, 0, width, height, paint);

        return rotateBitmap(bitmap, rotate);
    }

    /**
     * 绘制直线
     *
     * @param width
     * @param lineWidth
     * @param rotate
     * @param paint
     * @param backgroudColor
     * @return
     */
    public static Bitmap drawLine(int width, int lineWidth, int rotate, Paint paint, int backgroudColor) {
        // The paint is switched to FILL; because the bitmap height equals lineWidth, the rectangle
        // covers the whole bitmap, and the background shows only where the paint color is
        // transparent.
        paint.setStyle(Paint.Style.FILL);

        Bitmap bitmap = Bitmap.createBitmap(width, lineWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(backgroudColor);
        canvas.drawRect(0, 0, width, lineWidth, paint);

        return rotateBitmap(bitmap, rotate);
    }

    /**
     * 绘制图像
     *
     * @param width
     * @param height
     * @param rotate
     * @param backgroudColor
     * @return
     */
    public static Bitmap drawGraphic(Context curContext,int width, int height, Object graphicResouce, int rotate, int backgroudColor) {
        // A null source, an unknown type, a string with no live context, or a failed load all end
        // with a null return.
        if (graphicResouce == null) {
            return null;
        }
        Bitmap bitmap=null;
        if(graphicResouce instanceof String){//字符串表示，后期会解析为Bitmap，因此提前知道图像实际大小
            if (curContext != null&& UIUtils.isContextExisted(curContext)) {
                 bitmap = BitmapUtils.invokeResouceBitmap(curContext, (String) graphicResouce);
            }
        }else if(graphicResouce instanceof Bitmap){
            bitmap= (Bitmap) graphicResouce;
        }

        if(bitmap==null){
            return  null;
        }
        //通过控件宽高(逻辑宽高)重新定制画布和原图(像素宽高)
        if(width<=0){
            width=bitmap.getWidth();
        }
        if(height<=0){
            height=bitmap.getHeight();
        }
        Bitmap resultBitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas=new Canvas(resultBitMap);
        mCanvas.drawColor(backgroudColor);
        // The whole source is stretched into the whole target rect, so the aspect ratio is not
        // kept; the background shows only through transparent pixels.
        mCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, width, height), new Paint());

        return rotateBitmap(resultBitMap, rotate);
    }


    /**
     * 绘制纯文本
     *
     * @param text
     * @param textPaint
     * @param width
     * @param height
     * @param lineSpace
     * @param rotate
     * @param mHorizontalalignment
     * @param mVerticalAlignment
     * @param contentChanged       文字内容（textString）改变了一次就应该自我适配一次
     * @return
     */
    public static Bitmap drawText(String text, TextPaint textPaint, int width, int height, int lineSpace, int rotate, WwCommon.HorizontalAlignment mHorizontalalignment, WwCommon.VerticalAlignment mVerticalAlignment, boolean contentChanged, int backgroundColor, WwCommon.WwTextFormat format, String tailSymbol, int limitCharactor, boolean detailList) {
        //contentChanged改变一次自适应一次，没改变就按照之前字体和行间距绘制
        if (contentChanged && width != 0 && height != 0) {
            // Refitting runs only when the content changed and both sizes are non-zero. initConfig
            // shrinks the text size of textPaint in place, and its -1 result (text or paint not
            // valid) makes this return null.
            int initSize = initConfig(text, textPaint, width, height, lineSpace, format, tailSymbol, limitCharactor, detailList);
            if (initSize == -1) {
                return null;
            }
        }
        Bitmap mDestBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mDestBitmap);
        mCanvas.drawColor(backgroundColor);

        // x is the anchor that matches the Paint alignment: 0 for left, the middle for centre, the
        // right edge for right. A null alignment leaves x at 0 with the paint's current alignment.
        float x = 0;
        List<String> list = split(text, textPaint, width, format, tailSymbol,limitCharactor,detailList); // 按行分割
        if (mHorizontalalignment == WwCommon.HorizontalAlignment.Left) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            x = 0;
        } else if (mHorizontalalignment == WwCommon.HorizontalAlignment.Center) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            x = width / 2;
        } else if (mHorizontalalignment == WwCommon.HorizontalAlignment.Right) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            x = width;
        }


        int num = list.size(); // 文本行数
        Map<String, Float> totalMap = caculatTotal(textPaint, num);
        float y = totalMap.get(TOTAL) / 2;         // 默认情况下y轴从top开始(与ui不同)
        if (mVerticalAlignment == WwCommon.VerticalAlignment.Top) {
            y = totalMap.get(TOTAL) / 2;
        } else if (mVerticalAlignment == WwCommon.VerticalAlignment.Center) {
            // height / 2 and (num - 1) * lineSpace / 2 are integer divisions, so odd values lose
            // half a pixel before the result is widened to float.
            y = height / 2 - (num - 1) * lineSpace / 2;
        } else if (mVerticalAlignment == WwCommon.VerticalAlignment.Bottom) {
            // For bottom alignment, the last line's baseline works out to height minus descent, so
            // its descenders touch the bottom edge.
            y = height - (num - 1) * lineSpace - totalMap.get(TOTAL) / 2;
        }


        for (int n = 0; n < list.size(); n++) {
            String line = list.get(n);
            float downActual = totalMap.get(OFFSET) - (num - n - 1) * (totalMap.get(BOTTOM) - totalMap.get(TOP)) + n * lineSpace;

            //缩进模式，首行之后的行按标题宽度缩进
            if (((format == WwCommon.WwTextFormat.wwTextFormatShrink) && !detailList)) {
                if (n == 0) {
                    mCanvas.drawText(line, x, y + downActual, textPaint);
                } else {
                    mCanvas.drawText(line, x + getTieleLength(text, textPaint, tailSymbol,limitCharactor), (y + downActual), textPaint);
                }
                //detailList 模式，相对复杂
            } else {

                // Working the formula through, newOffset equals downActual minus one line height
                // plus one lineSpace. The typeface is left on textPaint: BOLD if only one line was
                // drawn, NORMAL otherwise. The indent is measured after the switch to NORMAL.
                if (detailList) {//清单模式
                    if (n == 0) {
                        textPaint.setTypeface(Typeface.create("黑体", Typeface.BOLD));
                        mCanvas.drawText(line, x, y + downActual, textPaint);
                    }
                    if (n > 0) {
                        float newOffset = totalMap.get(OFFSET) - (num - n) * (totalMap.get(BOTTOM) - totalMap.get(TOP)) + (n + 1) * lineSpace;
                        textPaint.setTypeface(Typeface.create("黑体", Typeface.NORMAL));
                        mCanvas.drawText(line, x + getTieleLength(text, textPaint, tailSymbol,limitCharactor), newOffset + y, textPaint);
                    }
                } else {
                    mCanvas.drawText(line, x, y + downActual, textPaint);
                }

            }
        }
        return rotateBitmap(mDestBitmap, rotate);
    }

    /**
     * 计算title模式下的缩进值
     *
     * @param text
     * @param textPaint
     * @param tailSymbol
     * @return
     */
    public static float getTieleLength(String text, TextPaint textPaint, String tailSymbol,int limitCharactor) {
        // The title is the first limitCharactor characters, or, when limitCharactor is -1, the
        // text up to and including the first tailSymbol. If tailSymbol is not found, indexOf gives
        // -1, the title is empty and its width is 0. Example: "Name: Bob" with ":" measures
        // "Name:". limitCharactor must lie between 0 and the text length, or substring throws.
        String sub;
        float amountZone;
        if(limitCharactor!=-1){
            sub=text.substring(0, limitCharactor);
        }else if (text.indexOf(tailSymbol) != -1 || limitCharactor!=-1) {
            sub = text.substring(0, text.indexOf(tailSymbol) + 1);
        } else {
            sub = text.substring(0, text.indexOf(tailSymbol) + 1);
        }
        amountZone = textPaint.measureText(sub);
        return amountZone;
    }

    /**
     * 逐步缩小字号直到文本总高度不超过控件高度，实现自适应大小
     *
     * @param text
     * @param textPaint
     * @param width
     * @param height
     * @param lineSpace
     * @param format
     * @param tailSymbol
     * @param limitCharactor
     * @return
     */
    public static int initConfig(String text, TextPaint textPaint, int width, int height, int lineSpace, WwCommon.WwTextFormat format
            , String tailSymbol, int limitCharactor, boolean detailList) {

        // A text size of 0 is rejected together with empty text and non-positive sizes, because
        // the shrink loop below could not work with it.
        if ((null == text) || (text.length() == 0) || (height <= 0) || (width <= 0) || textPaint == null || textPaint.getTextSize() == 0) {
            return -1;
        }

        float initTextSize1 = textPaint.getTextSize();
        float mWidthForSplit = width;
        float mHeightForSplit = height;
        int estimate;
        int textActualHeight;
        List<String> list = split(text, textPaint, mWidthForSplit, format, tailSymbol,limitCharactor,detailList);
        estimate = list.size();
        Map<String, Float> totalMap = caculatTotal(textPaint, estimate);
        // intValue truncates, so the fit test works with the height rounded down.
        textActualHeight = totalMap.get(TOTAL).intValue();
        int margin = estimate - 1;
        // Each pass lowers the size by 0.2 and re-splits, because a smaller font fits more
        // characters per line and can reduce the line count. Example: height 100 and 3 lines of 38
        // with lineSpace 4 need 122, so the size keeps shrinking. The size is never increased when
        // there is spare room.
        while (mHeightForSplit < textActualHeight + margin * lineSpace) {
            initTextSize1 -= 0.2f;
            textPaint.setTextSize(initTextSize1);
            list = split(text, textPaint, mWidthForSplit, format, tailSymbol,limitCharactor,detailList);
            estimate = list.size();
            totalMap = caculatTotal(textPaint, estimate);
            textActualHeight = totalMap.get(TOTAL).intValue();
            margin = estimate - 1;
        }

        // The returned value is the fitted block height, text lines plus gaps. drawText uses it
        // only to check for -1.
        return textActualHeight + margin * lineSpace;
    }

    /**
     * Keys of the map built by caculatTotal and read by drawText and initConfig.
     */
    public static final String TOP = "top";
    public static final String BOTTOM = "bottom";
    public static final String TOTAL = "total";
    public static final String OFFSET = "offset";

    /**
     * 因为绘制文字的基准线并非文字底线，所以要基于基准线计算每个文字布局的偏移量
     *
     * @param num       行数         1 2 3 4 ... num-1
     * @param textPaint
     * @return
     */
    public static Map<String, Float> caculatTotal(Paint textPaint, int num) {

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float top = fm.ascent;       //负值
        float bottom = fm.descent;   //正值
        // Line height is descent minus ascent; total is that height times the number of lines.
        float total = (-top + bottom) * num;
        Map<String, Float> bm = new HashMap<>();
        bm.put(TOP, top);
        bm.put(BOTTOM, bottom);
        bm.put(TOTAL, total);
        // offset is total / 2 minus descent. drawText adds y to it so that the first line's ascent
        // and the last line's descent meet the block edges.
        bm.put(OFFSET, total / 2 - bottom);
        return bm;

    }


    /**
     * 按行分割文本，根据Paint传进来的画笔长度和字体大小，截取出每行要显示的字符串
     *
     * @param text           文本
     * @param textPaint      画笔
     * @param width          控件宽度
     * @param format         文本格式
     * @param tailSymbol     接续符号
     * @param limitCharactor 标题字符数(-1时按接续符号截取标题)
     * @param detailList     是否详单模式
     * @return 文本集合
     */
    public static List<String> split(String text, TextPaint textPaint, float width, WwCommon.WwTextFormat format, String tailSymbol, int limitCharactor, boolean detailList) {
        List<String> lineList = new ArrayList<>(); // 存放分割后的文本的行
        // "\\n+" merges runs of newlines, so blank lines disappear. A leading newline yields an
        // empty first paragraph, which the length check below skips.
        String[] paragraphs = text.split("\\n+"); // 如果码点中含有'\n'，那么按'\n'将文本分成多个段落
        for (int i = 0; i < paragraphs.length; i++) {
            String currString = paragraphs[i]; // 当前段落文本
            // This runs outside the try below, so limitCharactor is capped at the paragraph length.
            float extraLength=getTieleLength(currString,textPaint,tailSymbol,Math.min(limitCharactor, currString.length()));
            if (currString.length() > 0) {
                int len = currString.length();
                // A paragraph that fits within width becomes a single line without any character
                // scan.
                if (textPaint.measureText(currString) <= width) { // 如果当前文本长度不足以换行
                    lineList.add(currString);
                } else {
                    // begin is where the current line starts and remainLen is the exclusive end of
                    // the candidate; the candidate grows by one character each pass.
                    int begin = 0;
                    int remainLen = 1;
                    try {
                        float remainWidth=0;
                        while (begin < len) {
                            if (textPaint.measureText(currString, begin, remainLen) > width) { //如果从begin到remainLen的字符串长度大于行宽，则换行
                                // The last character added caused the overflow, so the part that
                                // fits ends just before it.
                                int nextBegin = remainLen - 1; // 尚未排版文本的起始位置
                                String aSubString=(String) currString.subSequence(begin, nextBegin);
                                if (format==WwCommon.WwTextFormat.wwTextFormatNormal){//普通模式
                                    // Trace: "abc" fits but "abcd" does not, so "abc" is added,
                                    // remainLen drops to 3, begin becomes 3, and the increment at
                                    // the end of the loop starts the next candidate at "d".
                                    lineList.add(aSubString);
                                    remainLen = nextBegin;
                                }else{
                                    // Outside normal format the line is not emitted here;
                                    // nextBegin is reset to begin, so 0 marks the paragraph's
                                    // first line for the branch below.
                                    nextBegin = begin;
                                }
                                // Without shrink format or detailList, the scan resumes from
                                // nextBegin. Otherwise the title-aware branch handles the line.
                                if (format != WwCommon.WwTextFormat.wwTextFormatShrink && !detailList) {
                                    begin = nextBegin;
                                } else {//tile模式 需要分类讨论，根据当前的begin序号和当前行要填充的宽度判断

                                    if(nextBegin==0){//第一行
                                        if(detailList){
                                            // remainWidth records how wide the first line is, and
                                            // later lines take their width from it.
                                            remainWidth=textPaint.measureText(aSubString); //先计算出当前已经填充的宽度


                                            String prev=null;
                                            if(limitCharactor!=-1){
                                                prev=currString.substring(0, limitCharactor);
                                            }else if (currString.indexOf(tailSymbol)!=-1||limitCharactor!=-1){
                                                prev=currString.substring(0, currString.indexOf(tailSymbol)+1);
                                            }else{
                                                prev=currString.substring(0, currString.indexOf(tailSymbol)+1);
                                            }



                                            // In detail mode the title becomes its own line, and
                                            // the rest of the first fitting chunk follows as a
                                            // separate line.
                                            lineList.add(prev); //标题部分单独成行



                                            // If the title is longer than the chunk, substring
                                            // throws; the catch below then drops the rest of this
                                            // paragraph.
                                            String second=currString.substring(prev.length(),aSubString.length());
                                            lineList.add(second);//首行标题之后的剩余部分

                                        }else {
                                            remainWidth=textPaint.measureText(aSubString); //先计算出当前已经填充的宽度
                                            lineList.add(aSubString);
                                        }
                                    }else{//从第二行开始
                                        // This overwrites the method parameter width, so the
                                        // overflow test above uses the reduced width for the rest
                                        // of the paragraph and for every later paragraph.
                                        width=remainWidth-extraLength;//后续行宽度要减去标题宽度
                                        float maxRemainWidth=width;
                                        int actualWidth=0;
                                        int fromIndex=nextBegin;
                                        int toIndex=1;
                                        // The loop ends with actualWidth holding the number of
                                        // characters taken, and toIndex one more than that, which
                                        // sets the end of realLine.
                                        while(actualWidth<=maxRemainWidth){
                                            maxRemainWidth-=textPaint.measureText(currString,fromIndex,fromIndex+1);
                                            fromIndex+=1;
                                            toIndex+=1;
                                            actualWidth+=1;
                                        }
                                        remainLen=nextBegin+toIndex;
                                        String realLine= (String) currString.subSequence(nextBegin, remainLen - 1);
                                        lineList.add(realLine);
                                    }
                                    // remainLen goes back by one, so the next line starts where
                                    // this one ended, and the increment below moves it on again.
                                    remainLen--;
                                    begin = remainLen;
                                }
                            }

                            // Once the candidate reaches the end of the paragraph, the text left
                            // from begin becomes the last line.
                            if (remainLen == len) {
                                lineList.add((String) currString.subSequence(begin, remainLen));
                                break;
                            }
                            remainLen++;

                        }
                    }catch (Exception e){
                        // 分割出错时放弃当前段落剩余部分
                    }

                }
            }
        }

        return lineList;
    }

    public static Bitmap rotateBitmap(Bitmap src, int rotate){
        Matrix matrix = new Matrix();
        // An angle that is not a right angle enlarges the bounds, and the new corners stay
        // transparent.
        matrix.postRotate(rotate);
        Bitmap destBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        // createBitmap may hand back the source itself (for example at rotate 0); the source is
        // recycled only when a new bitmap was made. Callers must not use the bitmap they passed in
        // afterwards.
        if (destBitmap != src) {
            if (src != null && !src.isRecycled()) {
                src.recycle();
            }
        }
        return destBitmap;
    }

    /**
     * 缩放Bitmap图片
     *
     * @param origin
     * @param newWidth  缩放后宽度
     * @param newHeight 缩放后高度
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap origin, float newWidth, float newHeight) {

        int origionWidth = origin.getWidth();
        int origionHeight = origin.getHeight();

        Matrix matrix = new Matrix();
        // The parameters are floats, so the division keeps fractions; for example 290 to 300 gives
        // a factor of about 1.0345. Unlike rotateBitmap, the origin is never recycled here, so the
        // caller still owns it.
        matrix.postScale(newWidth / origionWidth, newHeight / origionHeight);// 使用后乘；相对尺寸值；
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, origionWidth, origionHeight, matrix, true);
        return newBM;
    }


}
