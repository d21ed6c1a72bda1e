/*
 * Maps the printer API's DPI setting to the dots-per-millimetre enum used for layout.
 */
package cn.com.ixvodor.extapi.universal;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

/**
 * 打印头分辨率与每毫米点数的换算
 */
public class DotsUtils {

    public static WwCommon.DPIDots dpiConvert2Dots(ixvodorPrinterOperateAPI.PrinterDPI printerDPI) {
        // A null setting, and any DPI value not listed below, both fall back to Dots8.
        if (printerDPI == null) {
            return WwCommon.DPIDots.Dots8;
        }
        switch (printerDPI) {
            case DPI_180:
                return WwCommon.DPIDots.Dots7;
            case DPI_288:
                return WwCommon.DPIDots.Dots11;
            case DPI_300:
            // Both 300 DPI variants share the same Dots12 result.
            case DPI_300_FontArea:
                return WwCommon.DPIDots.Dots12;
            case DPI_600:
                return WwCommon.DPIDots.Dots24;
            default:
                return WwCommon.DPIDots.Dots8;
        }
    }
}
