/*
 * Declares the label printing surface: printer parameter access, opening and closing a printer by
 * device name, job and page calls, item alignment and orientation settings, and drawing of text,
 * barcodes, images, lines and shapes. Every method except getCurrentPrinterName returns an int
 * status, and getCurrentPrinterName returns a String.
 */
package com.pelvenex.labelprintapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 标签绘制及打印接口：返回0表示成功，其他值为错误码。
 */
public interface ILabelPrintAPI {
    /**
     * getParam returns the value as an int rather than a status.
     */
    int getParam(int param);

    int setParam(int param, int value);

    int isPrinterOpen();

    int isPrinterOnline();

    /**
     * Takes a Context and a device name string, which SupportedPrinterName can match by prefix.
     */
    int openPrinter(Context context, String deviceName);

    int closePrinter();

    String getCurrentPrinterName();

    int startJob(int unit, int height, int direction, int density, int type);

    /**
     * Same as the five-argument startJob with an added job name.
     */
    int startJob(int unit, int height, int direction, int density, int type, String jobName);

    int abortJob();

    int commitJob();

    int startPage();

    int endPage();

    int getItemHorizontalAlignment();

    int getItemOrientation();

    int getItemPenAlignment();

    int getItemVerticalAlignment();

    int setItemHorizontalAlignment(int alignment);

    int setItemOrientation(int orientation);

    int setItemPenAlignment(int alignment);

    int setItemVerticalAlignment(int alignment);

    /**
     * Returns a length for the given text, font size and font type rather than a status.
     */
    int getStrPrintLength(String str, int fontSize, int fontType);

    int drawText(String strText, int xPos, int yPos, int itemWidth, int itemHeight, int fontHeight);

    /**
     * Adds a style argument to the six-argument drawText.
     */
    int drawText(String strText, int xPos, int yPos, int itemWidth, int itemHeight, int fontHeight, int style);

    int draw1DBarcode(String strBarcdeIn, int xPos, int yPos, int itemWidth, int itemHeight, int textHeight);

    /**
     * Adds a barcodeType argument to the form that takes only position, size and text height.
     */
    int draw1DBarcode(String strBarcdeIn, int barcodeType, int xPos, int yPos, int itemWidth, int itemHeight, int textHeight);

    int draw2DQRCode(String strBarcdeIn, int xPos, int yPos, int itemWidth, int itemHeight);

    int draw2DPdf417(String strBarcdeIn, int posX, int posY, int itemWidth, int itemHeight);

    int drawImage(String imgPath, int xPos, int yPos, int itemWidth, int itemHeight);

    /**
     * Bitmap sources come in two forms: with or without a trailing mode argument. The InputStream
     * and Drawable overloads below follow the same pattern.
     */
    int drawBitmap(Bitmap originBitmap, int xPos, int yPos, int itemWidth, int itemHeight);

    int drawBitmap(Bitmap originBitmap, int xPos, int yPos, int itemWidth, int itemHeight, int mode);

    int drawBitmap(InputStream inputStream, int xPos, int yPos, int itemWidth, int itemHeight);

    int drawBitmap(InputStream inputStream, int xPos, int yPos, int itemWidth, int itemHeight, int mode);

    int drawDrawable(Drawable draw, int xPos, int yPos, int itemWidth, int itemHeight);

    int drawDrawable(Drawable draw, int xPos, int yPos, int itemWidth, int itemHeight, int mode);

    int drawLine(int sx, int sy, int ex, int ey, int thickness);

    /**
     * The dash pattern can be given three ways: as an array with a separate len, as one dash and
     * gap pair, or as two pairs.
     */
    int drawDashLine(int sx, int sy, int ex, int ey, int size, int[] dashLine, int len);

    int drawDashLine(int sx, int sy, int ex, int ey, int size, int dashLen, int gapLen);

    int drawDashLine(int sx, int sy, int ex, int ey, int size, int dashLen1, int gapLen1, int dashLen2, int gapLen2);

    int drawRectangle(int xPos, int yPos, int itemWidth, int itemHeight, int lineWidth);

    /**
     * Rounded shapes take x and y axis lengths in addition to the plain rectangle arguments.
     */
    int drawRoundRectangle(int xPos, int yPos, int itemWidth, int itemHeight, int xAxisLen, int yAxisLen, int lineWidth);

    int drawEllipse(int xPos, int yPos, int itemWidth, int itemHeight, int lineWidth);

    /**
     * The filled variants drop the lineWidth argument of their outlined counterparts.
     */
    int drawFillRectangle(int xPos, int yPos, int itemWidth, int itemHeight);

    int drawFillRoundRectangle(int xPos, int yPos, int itemWidth, int itemHeight, int xAxisLen, int yAxisLen);

    int drawFillEllipse(int xPos, int yPos, int itemWidth, int itemHeight);
}
