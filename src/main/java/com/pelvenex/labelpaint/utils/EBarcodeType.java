/*
 * Enumerates the selectable barcode formats, plus an automatic one-dimensional choice and a NONE
 * value.
 */
package com.pelvenex.labelpaint.utils;

public enum EBarcodeType {
    AZTEC,
    CODABAR,
    CODE_39,
    CODE_93,
    CODE_128,
    DATA_MATRIX,
    EAN_8,
    EAN_13,
    ITF,
    ISBN,
    MAXICODE,
    PDF_417,
    QR_CODE,
    RSS_14,
    RSS_EXPANDED,
    UPC_A,
    UPC_E,
    UPC_EAN_EXTENSION,
    BARCODE_1D_AUTO,//一维条形码自动选择
    NONE
}
