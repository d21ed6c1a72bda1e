/*
 * Renders a label model into one Android bitmap: an optional background picture, then each block
 * (text, barcode, QR code, graphic, line, rectangle) drawn by CanvasUtils into its own bitmap and
 * pasted at its scaled position, then the whole image rotated by the label orientation. Every size
 * and position is multiplied by a single proportion factor. Text blocks are cloned and, for 90,
 * 180 or 270 degree orientation, get their alignment remapped and their box swapped and clipped to
 * the label before drawing. When a label lists blocks that must share one font size, reSetFontSize
 * lays each out first, finds the smallest fitted size and puts those blocks ahead of the rest.
 * Helpers convert object lists, decode base64 images and load bitmaps by name.
 */
package cn.com.ixvodor.extapi.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Base64;

import cn.com.ixvodor.extapi.model.BarcodeBlock;
import cn.com.ixvodor.extapi.model.Block;
import cn.com.ixvodor.extapi.model.GraphicBlock;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.model.LineBlock;
import cn.com.ixvodor.extapi.model.QrcodeBlock;
import cn.com.ixvodor.extapi.model.RectBlock;
import cn.com.ixvodor.extapi.model.TextBlock;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.ui.UIUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;
import cn.com.ixvodor.extapi.universal.WwPrintUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具类
 * <p>
 */

public class BitmapUtils {


    /**
     * Colour string in Color.parseColor's #AARRGGBB form; it becomes the block background whenever
     * cancleShear is true, in place of the transparent or white background used otherwise.
     */
    public static final String backColorString = "#806F6F6F";


    /**
     * Prepares a cloned text block for 180 degree drawing; it changes the passed block in place
     * and returns that same object, so callers hand it a clone to keep the original unchanged.
     */
    public static TextBlock createNewBlock180(Label label, TextBlock block) {
        if (!WwPrintUtils.cancelAlignmentAutoSwitch)
        { //判断是否需要转换对齐方式
            //水平对齐&垂直对齐
            WwCommon.VerticalAlignment su = block.verticalAlignment;
            WwCommon.HorizontalAlignment shu = block.horizontalAlignment;
            // Upside down, top and bottom trade places while center stays; an alignment outside
            // these three values is left as it was.
            if (su == WwCommon.VerticalAlignment.Top) {
                block.verticalAlignment = WwCommon.VerticalAlignment.Bottom;
            } else if (su == WwCommon.VerticalAlignment.Center) {
                block.verticalAlignment = WwCommon.VerticalAlignment.Center;
            } else if (su == WwCommon.VerticalAlignment.Bottom) {
                block.verticalAlignment = WwCommon.VerticalAlignment.Top;
            }

            if (shu == WwCommon.HorizontalAlignment.Left) {
                block.horizontalAlignment = WwCommon.HorizontalAlignment.Right;
            } else if (shu == WwCommon.HorizontalAlignment.Center) {
                block.horizontalAlignment = WwCommon.HorizontalAlignment.Center;
            } else if (shu == WwCommon.HorizontalAlignment.Right) {
                block.horizontalAlignment = WwCommon.HorizontalAlignment.Left;
            }
        }

        //限制所生成的对象超过背景大小时的问题

        if (block.maxH > label.getLabelHeight() - block.y) {
            block.maxH = label.getLabelHeight() - block.y;
        }
        if (block.maxW > label.getLabelWidth() - block.x) {
            block.maxW = label.getLabelWidth() - block.x;
        }

        return block;
    }

    /**
     * Prepares a cloned text block for 270 degree drawing, changing it in place; vertical
     * alignment becomes horizontal and horizontal becomes vertical, with the mapping opposite to
     * createNewBlock90.
     */
    public static TextBlock createNewBlock270(Label label, TextBlock block) {
        //处理270旋转时需要交换的属性
        if (!WwPrintUtils.cancelAlignmentAutoSwitch) //判断是否需要转换对齐方式
        {
            WwCommon.VerticalAlignment su = block.verticalAlignment;
            WwCommon.HorizontalAlignment shu = block.horizontalAlignment;
            if (su == WwCommon.VerticalAlignment.Top) {
                block.horizontalAlignment = WwCommon.HorizontalAlignment.Right;
            } else if (su == WwCommon.VerticalAlignment.Center) {
                block.horizontalAlignment = WwCommon.HorizontalAlignment.Center;
            } else if (su == WwCommon.VerticalAlignment.Bottom) {
                block.horizontalAlignment = WwCommon.HorizontalAlignment.Left;
            }

            if (shu == WwCommon.HorizontalAlignment.Left) {
                block.verticalAlignment = WwCommon.VerticalAlignment.Top;
            } else if (shu == WwCommon.HorizontalAlignment.Center) {
                block.verticalAlignment = WwCommon.VerticalAlignment.Center;
            } else if (shu == WwCommon.HorizontalAlignment.Right) {
                block.verticalAlignment = WwCommon.VerticalAlignment.Bottom;
            }
        }
        // The text box turns sideways, so its width and height swap before clipping.
        float sw = block.maxW;
        block.maxW = block.maxH;
        block.maxH = sw;
        //限制所生成的对象超过背景大小时的问题

        if (block.maxW > label.getLabelHeight() - block.y) {
            block.maxW = label.getLabelHeight() - block.y;
        }
        if (block.maxH > label.getLabelWidth() - block.x) {
            block.maxH = label.getLabelWidth() - block.x;
        }

        return block;
    }

    /**
     * Prepares a cloned text block for 90 degree drawing, changing it in place; it maps top to
     * left and left to bottom, the mirror of the 270 mapping, then swaps and clips the box the
     * same way.
     */
    public static TextBlock createNewBlock90(Label label, TextBlock block) {
        //处理90旋转时需要交换的属性
        if (!WwPrintUtils.cancelAlignmentAutoSwitch) //判断是否需要转换对齐方式
        {
            WwCommon.VerticalAlignment su = block.verticalAlignment;
            WwCommon.HorizontalAlignment shu = block.horizontalAlignment;
            if (su == WwCommon.VerticalAlignment.Top) {
                block.horizontalAlignment = WwCommon.HorizontalAlignment.Left;
            } else if (su == WwCommon.VerticalAlignment.Center) {
                block.horizontalAlignment = WwCommon.HorizontalAlignment.Center;
            } else if (su == WwCommon.VerticalAlignment.Bottom) {
                block.horizontalAlignment = WwCommon.HorizontalAlignment.Right;
            }

            if (shu == WwCommon.HorizontalAlignment.Left) {
                block.verticalAlignment = WwCommon.VerticalAlignment.Bottom;
            } else if (shu == WwCommon.HorizontalAlignment.Center) {
                block.verticalAlignment = WwCommon.VerticalAlignment.Center;
            } else if (shu == WwCommon.HorizontalAlignment.Right) {
                block.verticalAlignment = WwCommon.VerticalAlignment.Top;
            }
        }
        float sw = block.maxW;
        block.maxW = block.maxH;
        block.maxH = sw;
        //限制所生成的对象超过背景大小时的问题

        if (block.maxW > label.getLabelHeight() - block.y) {
            block.maxW = label.getLabelHeight() - block.y;
        }
        if (block.maxH > label.getLabelWidth() - block.x) {
            block.maxH = label.getLabelWidth() - block.x;
        }

        return block;
    }


    /**
     * Scales the bitmap by ratio on both axes with filtering, so 200 by 100 at 0.5 becomes 100 by
     * 50; a null source or negative ratio yields null.
     */
    public static Bitmap compressBitmap(Bitmap src, float ratio) {
        if (src == null || ratio < 0) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(ratio, ratio);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }


    /**
     * Draws one label; proportion scales label units to pixels, cancleShear gives blocks a grey
     * background, and bPreview also draws preview-only blocks and swaps static QR content. Returns
     * null when the label has no block array.
     */
    public static Bitmap createLabelBitmap(Label label, float proportion, boolean cancleShear,
                                           boolean bPreview) {
        // The canvas size is truncated to whole pixels, so a 400 by 300 label at proportion 0.5
        // gives a 200 by 150 bitmap.
        Bitmap tempBitmap = Bitmap.createBitmap((int) (label.labelWidth * proportion),
                (int) (label.labelHeight * proportion),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(tempBitmap);

        /** 如果背景图片存在 需要先画背景图 */
        if (label.isBackground && "" != label.previewGraphicName) {
            // The background goes first, at the origin and unscaled, so every block is painted
            // over it; without a usable context, or when the picture cannot be loaded, the label
            // is drawn without it.
            if (label.context != null && UIUtils.isContextExisted(label.context)) {
                Bitmap backResouceBitmap = invokeResouceBitmap(label.context, label.previewGraphicName);
                Paint paint = new Paint();
                if (backResouceBitmap != null) {
                    canvas.drawBitmap(backResouceBitmap, 0, 0, paint);
                }
            }
        }

        if (label.textNeedFontBlocks != null) {
            // Replaces label.blocks on the label itself with the shared-size text blocks followed
            // by the old blocks, so those text blocks are drawn first.
            label.blocks = reSetFontSize(label, proportion, cancleShear);
        }

        Block[] blocks = label.blocks;

        if (blocks != null) {
            for (Block bl : blocks) {
                if (bl == null) {
                    System.out.println("有空内容块");
                    continue;
                }

                // Preview-only blocks are drawn only when bPreview is true; other blocks are
                // always candidates.
                if (bPreview || !bl.ifOnlyPreview) {
                    // A block whose x or y is at or past the label edge would get a box of zero or
                    // negative size, so it is skipped.
                    if ((label.labelHeight - bl.y <= 0) || (label.labelWidth - bl.x <= 0)) { //判断内容块位置问题
                        System.out.println("有内容块不在标签区域内");
                        continue;
                    }

                    if (bl.type == WwCommon.BlockType.Text) {
                        TextBlock tb = (TextBlock) bl;
                        TextPaint tedit = new TextPaint();
                        tedit.setColor(Color.BLACK);
                        tedit.setTextSize(tb.fontSize * proportion);

                        if (tb.myFont == null) {
                            tedit.setTypeface(Typeface.create(tb.fontName, tb.textStyle));
                        } else {
                            tedit.setTypeface(tb.myFont);
                        }


                        // A non-positive box size means the whole label; this default is written
                        // back to the original block, not the clone.
                        tb.maxW = (tb.maxW <= 0) ? label.labelWidth : tb.maxW;
                        tb.maxH = (tb.maxH <= 0) ? label.labelHeight : tb.maxH;

                        // The rotation helpers rewrite alignment and box size, so they work on a
                        // clone and the caller's block keeps its own settings for later draws.
                        TextBlock trancTextBlock = tb.clone();


                        //处理旋转时需要交换的属性

                        if (trancTextBlock.oritention == WwCommon.Oritention.Oritention90) {
                            trancTextBlock = createNewBlock90(label, trancTextBlock);
                        } else if (trancTextBlock.oritention == WwCommon.Oritention.Oritention180) {
                            trancTextBlock = createNewBlock180(label, trancTextBlock);
                        } else if (trancTextBlock.oritention == WwCommon.Oritention.Oritention270) {
                            trancTextBlock = createNewBlock270(label, trancTextBlock);
                        } else {
                            //限制所生成的对象超过背景大小时的问题

                            if (trancTextBlock.maxH > label.getLabelHeight() - trancTextBlock.y) {
                                trancTextBlock.maxH = label.getLabelHeight() - trancTextBlock.y;
                            }
                            if (trancTextBlock.maxW > label.getLabelWidth() - trancTextBlock.x) {
                                trancTextBlock.maxW = label.getLabelWidth() - trancTextBlock.x;
                            }
                        }

                        // Box size and line offset are scaled to pixels here; the orientation
                        // value is passed on so drawText produces text already turned to match the
                        // block.
                        Bitmap textBitmap = CanvasUtils.drawText(
                                trancTextBlock.content,
                                tedit,
                                (int) (trancTextBlock.maxW * proportion),
                                (int) (trancTextBlock.maxH * proportion),
                                (int) (trancTextBlock.lineOffset * proportion),
                                trancTextBlock.oritention.getValue(),
                                trancTextBlock.horizontalAlignment,
                                trancTextBlock.verticalAlignment,
                                trancTextBlock.needResize,
                                cancleShear ? Color.parseColor(backColorString) : Color.TRANSPARENT,
                                trancTextBlock.textFormat,
                                trancTextBlock.shrinkIdentify,
                                trancTextBlock.shrinkWordNum,
                                trancTextBlock.ifShrinkBold
                        );
                        if (textBitmap == null) {
                            System.out.println("图像绘制出差，bitmap返回为空");
                            continue;
                        }
                        // Reads the paint's size after drawText and scales it back to label units,
                        // so any size change drawText made to the paint is recorded on the
                        // original block; for example 12 pixels at proportion 0.5 records 24.
                        tb.resFontSize = tedit.getTextSize() * 1f / proportion;

                        // The text bitmap is placed at the clone's position; the rotation helpers
                        // leave x and y unchanged.
                        canvas.drawBitmap(textBitmap, (int) (trancTextBlock.x * proportion),
                                (int) (trancTextBlock.y * proportion), tedit);

                    } else if (bl.type == WwCommon.BlockType.Barcode) {
                        BarcodeBlock bb = (BarcodeBlock) bl;
                        // Barcodes use a white background unless cancleShear asks for grey, so
                        // unlike text and graphics they are not transparent.
                        Bitmap barcodeBitmap = CanvasUtils.drawBarcode(bb.content,
                                (int) (bb.width * proportion),
                                (int) (bb.height * proportion),
                                bb.needResize, bb.needReverseColor,
                                bb.errorCorrectionLevel,
                                bb.oritention.getValue(),
                                cancleShear ? Color.parseColor(backColorString) : Color.WHITE);

                        if (barcodeBitmap != null) {
                            canvas.drawBitmap(barcodeBitmap, (int) (bb.x * proportion),
                                    (int) (bb.y * proportion), new Paint());
                        }
                    } else if (bl.type == WwCommon.BlockType.Qrcode) {
                        QrcodeBlock qb = (QrcodeBlock) bl;
                        String tempContent = qb.content;

                        // In preview, a block marked static shows a fixed sample string rather
                        // than its real content.
                        if (bPreview && qb.ifPreViewStatic) {
                            tempContent = "123456789";
                        }

                        // Only one scaled side is passed, so the QR image is square with side
                        // width * proportion; the logo size is scaled the same way.
                        Bitmap qrcodeBitmap = CanvasUtils.drawQrcode(
                                tempContent,
                                (int) (qb.width * proportion),
                                qb.needResize,
                                qb.needReverseColor,
                                qb.errorCorrectionLevel,
                                qb.qrVersion,
                                qb.oritention.getValue(),
                                cancleShear ? Color.parseColor(backColorString) : Color.WHITE,
                                (int) (qb.logoWidth * proportion),
                                (int) (qb.logoHeight * proportion),
                                qb.logo,
                                qb.context);

                        if (qrcodeBitmap != null) {
                            canvas.drawBitmap(qrcodeBitmap, (int) (qb.x * proportion),
                                    (int) (qb.y * proportion), new Paint());
                        }
                    } else if (bl.type == WwCommon.BlockType.Graphic) {
                        GraphicBlock gb = (GraphicBlock) bl;
                        Bitmap graphicBitmap = null;
                        // A graphic block with no picture draws nothing instead of calling
                        // CanvasUtils.
                        if (gb.graphic != null) {
                            graphicBitmap = CanvasUtils.drawGraphic(gb.context,
                                    (int) (gb.width * proportion),
                                    (int) (gb.height * proportion),
                                    gb.graphic,
                                    gb.oritention.getValue(),
                                    cancleShear ? Color.parseColor(backColorString) : Color.TRANSPARENT);
                        }
                        if (graphicBitmap != null) {
                            canvas.drawBitmap(graphicBitmap, (int) (gb.x * proportion),
                                    (int) (gb.y * proportion), new Paint());
                        }

                    } else if (bl.type == WwCommon.BlockType.Line) {
                        LineBlock lb = (LineBlock) bl;
                        Paint p = new Paint();
                        p.setColor(Color.BLACK);
                        // Lines and rectangles are always black; only their background follows
                        // cancleShear.
                        Bitmap lineBitmap = CanvasUtils.drawLine((int) (lb.width * proportion),
                                (int) (lb.height * proportion), lb.oritention.getValue(), p,
                                        cancleShear ? Color.parseColor(backColorString) : Color.TRANSPARENT);
                        if (lineBitmap != null) {
                            canvas.drawBitmap(lineBitmap, (int) (lb.x * proportion),
                                    (int) (lb.y * proportion), new Paint());
                        }
                    } else if (bl.type == WwCommon.BlockType.Rect) {
                        Paint p = new Paint();
                        p.setColor(Color.BLACK);
                        RectBlock rb = (RectBlock) bl;

                        Bitmap rectBitmap = CanvasUtils.drawRect(
                                (int) (rb.width * proportion),
                                (int) (rb.height * proportion),
                                (int) (rb.thinkness * proportion),
                                rb.oritention.getValue(),
                                p,
                                cancleShear ? Color.parseColor(backColorString) : Color.TRANSPARENT);

                        if (rectBitmap != null) {
                            canvas.drawBitmap(rectBitmap, (int) (rb.x * proportion),
                                    (int) (rb.y * proportion), new Paint());
                        }
                    }
                }
            }
        } else {
            // Returns before rotation, so the bitmap already drawn with the background is dropped.
            System.out.println("blocks为空");
            return null;
        }


        // The gap is not drawn and labelWidth is left as it is: callers send ddfGap to the printer
        // themselves. Both branches return the same rotated bitmap.
        if (label.ddfGap != 0) {

            // Rotates the finished canvas by the label orientation, so block positions are always
            // laid out in the unrotated frame.
            Bitmap resBitmap = CanvasUtils.rotateBitmap(tempBitmap, label.getOritention().getValue());
            return resBitmap;


        }
        Bitmap resBitmap = CanvasUtils.rotateBitmap(tempBitmap, label.getOritention().getValue());

        return resBitmap;

    }

    /**
     * Renders a list whose first element decides its kind: if it is a Bitmap the list is copied as
     * bitmaps, if a Label every element is rendered, otherwise an empty list is returned. The list
     * needs at least one element, all of the same kind.
     */
    public static List<Bitmap> createLabelBitmap(List<Object> labels, float proportion, boolean cancleShear,
                                                 boolean bPreView) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        if (labels.get(0) instanceof Bitmap) { //如果列表中是Bitmap值 进行一次过滤
            bitmaps = objectConvert2Bitmap(labels);
        } else if (labels.get(0) instanceof Label) {
            List<Label> tempLabels = objectConvert2Label(labels);
            for (Label l : tempLabels) {
                // A label without blocks gives null, which is still added, so the result can hold
                // nulls in order with the input.
                Bitmap b = createLabelBitmap(l, proportion, cancleShear, bPreView);
                bitmaps.add(b);
            }
        }
        return bitmaps;
    }


    /**
     * Copies the elements into a new list through a raw cast; an element that is not a Bitmap
     * fails with ClassCastException while the loop assigns it.
     */
    public static List<Bitmap> objectConvert2Bitmap(List<Object> objects) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        List<Bitmap> tempBitmap = (List) objects;
        for (Bitmap b : tempBitmap) {
            bitmaps.add(b);
        }
        return bitmaps;
    }

    /**
     * Same copy for labels; any element that is not a Label fails with ClassCastException in the
     * loop.
     */
    public static List<Label> objectConvert2Label(List<Object> objects) {
        List<Label> labels = new ArrayList<Label>();
        List<Label> tempLabel = (List) objects;
        for (Label b : tempLabel) {
            labels.add(b);
        }
        return labels;
    }

    /**
     * Decodes base64 text into image bytes and then into a bitmap; a decoding exception is printed
     * and null returned, and bytes that are not an image also give null from BitmapFactory.
     */
    public static Bitmap base64Bitmap(String base64DStr) {
        Bitmap pa = null;
        byte[] baseDa;
        try {
            baseDa = Base64.decode(base64DStr, Base64.NO_PADDING);
            pa = BitmapFactory.decodeByteArray(baseDa, 0, baseDa.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pa;
    }


    /**
     * Loads a picture by name, first from assets and then from drawable resources; a missing
     * context shows a toast and returns null, an empty name returns null quietly.
     */
    public static Bitmap invokeResouceBitmap(Context context, String bitmapName) {

        if (context == null || !UIUtils.isContextExisted(context)) {
            ToastUtils.show("读取本地资源时，context不能为null");
            return null;
        }

        if (bitmapName == null || "".equals(bitmapName))  //如果名字为空 无法取到图片，直接返回
        { //这种情况出现在背景图片为空的时候
            return null;
        }

        int resouceId;
        Bitmap tempBitmap = null;
        InputStream is;
        AssetManager assetManager = context.getResources().getAssets();
        try {
            is = assetManager.open(bitmapName);
            tempBitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A name with no dot is used whole as the drawable name.
            String drawbleName = bitmapName.lastIndexOf(".") < 0 ? bitmapName : bitmapName.substring(0, bitmapName.lastIndexOf("."));
            // The name without its extension is looked up as a drawable in the app's own package,
            // so "bg.png" is searched as drawable "bg".
            resouceId = context.getResources().getIdentifier(drawbleName, "drawable", context.getPackageName());
            tempBitmap = BitmapFactory.decodeResource(context.getResources(), resouceId);
        }

        return tempBitmap;
    }

    /**
     * Finds one font size for all of label.textNeedFontBlocks: each is laid out as
     * createLabelBitmap would lay it out, its fitted size is recorded, and the smallest is applied
     * to all. Needs label.blocks to be non-null, because its length sizes the result.
     */
    public static Block[] reSetFontSize(Label label, float proportion, boolean cancleShear) {
        //通过循环，计算出需要缩放的最小的大小
        float minFontSize = 0;

        for (TextBlock tb : label.textNeedFontBlocks) {

            TextPaint tedit = new TextPaint();
            tedit.setColor(Color.BLACK);
            tedit.setTextSize(tb.fontSize * proportion);
            if (tb.myFont == null) {
                tedit.setTypeface(Typeface.create(tb.fontName, tb.textStyle));
            } else {
                tedit.setTypeface(tb.myFont);
            }

            // Same defaults and clone as in createLabelBitmap, so the fitted size measured here
            // matches what the final draw would choose.
            tb.maxW = (tb.maxW <= 0) ? label.labelWidth : tb.maxW;
            tb.maxH = (tb.maxH <= 0) ? label.labelHeight : tb.maxH;

            TextBlock trancTextBlock = tb.clone();

            //处理旋转时需要交换的属性

            if (trancTextBlock.oritention == WwCommon.Oritention.Oritention90) {
                trancTextBlock = createNewBlock90(label, trancTextBlock);
            } else if (trancTextBlock.oritention == WwCommon.Oritention.Oritention180) {
                trancTextBlock = createNewBlock180(label, trancTextBlock);
            } else if (trancTextBlock.oritention == WwCommon.Oritention.Oritention270) {
                trancTextBlock = createNewBlock270(label, trancTextBlock);
            } else {
                //限制所生成的对象超过背景大小时的问题

                if (trancTextBlock.maxH > label.getLabelHeight() - trancTextBlock.y) {
                    trancTextBlock.maxH = label.getLabelHeight() - trancTextBlock.y;
                }
                if (trancTextBlock.maxW > label.getLabelWidth() - trancTextBlock.x) {
                    trancTextBlock.maxW = label.getLabelWidth() - trancTextBlock.x;
                }
            }

            Bitmap textBitmap = CanvasUtils.drawText(
                    trancTextBlock.content,
                    tedit,
                    (int) (trancTextBlock.maxW * proportion),
                    (int) (trancTextBlock.maxH * proportion),
                    (int) (trancTextBlock.lineOffset * proportion),
                    trancTextBlock.oritention.getValue(),
                    trancTextBlock.horizontalAlignment,
                    trancTextBlock.verticalAlignment,
                    trancTextBlock.needResize,
                    cancleShear ? Color.parseColor(backColorString) : Color.TRANSPARENT,
                    trancTextBlock.textFormat,
                    trancTextBlock.shrinkIdentify,
                    trancTextBlock.shrinkWordNum,
                    trancTextBlock.ifShrinkBold
            );

            // When drawText gives no bitmap, this block's resFontSize keeps its earlier value and
            // still takes part in the minimum below.
            if (textBitmap == null) {
                continue;
            }
            tb.resFontSize = tedit.getTextSize() * 1f / proportion;
        }


        // The first size seeds the minimum; for fitted sizes 14, 10 and 12 the result is 10. With
        // no such blocks the minimum stays 0 and the result is only a copy of label.blocks.
        for (int i = 0; i < label.textNeedFontBlocks.length; i++) {
            float size = label.textNeedFontBlocks[i].resFontSize;
            if (i == 0) {
                minFontSize = size;
            } else {
                if (minFontSize > size) {
                    minFontSize = size;
                }
            }
        }

        Block[] blocks = new Block[label.textNeedFontBlocks.length + label.blocks.length];
        for (int i = 0; i < label.textNeedFontBlocks.length; i++) {
            TextBlock tb = label.textNeedFontBlocks[i];
            // needResize is turned off so the final draw uses the shared size as is instead of
            // fitting each block again.
            tb.setFontSize(minFontSize);
            tb.needResize = false;
            blocks[i] = tb; //将最小的字体
        }

        // The other blocks follow the shared-size text blocks in their original order.
        for (int i = 0; i < label.blocks.length; i++) {
            blocks[label.textNeedFontBlocks.length + i] = label.blocks[i];
        }


        return blocks;
    }


}
