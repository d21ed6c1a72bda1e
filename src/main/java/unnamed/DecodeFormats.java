/*
 * Supplies the ZXing barcode formats a scanner decodes, as two separate sets: one-dimensional
 * barcodes, and QR plus Data Matrix.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * 扫码支持的码制：一维条码、二维码
 */
public class DecodeFormats {

    /**
     * Each call builds a new EnumSet, so a caller may change the returned set without affecting
     * other callers.
     */
    public static Collection<BarcodeFormat> getBarcodeFormats() {
        return EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    }

    /**
     * Only these two 2D formats are returned here. Any other 2D format is in neither set.
     */
    public static Collection<BarcodeFormat> getQrCodeFormats() {
        return EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX);
    }
}
