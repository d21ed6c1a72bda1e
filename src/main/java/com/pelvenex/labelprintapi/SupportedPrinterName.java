/*
 * Identifies a supported printer model by matching the start of its Bluetooth name, after trimming
 * it and upper-casing it with Locale.US.
 */
package com.pelvenex.labelprintapi;

import java.util.Locale;

/**
 * 支持的打印机型号（按蓝牙名称前缀识别）
 */
public enum SupportedPrinterName {
    DT20("DT20"),
    DT("DT");

    public final String namePrefix;

    SupportedPrinterName(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    /**
     * @return 名称对应的型号，不支持时返回null
     */
    public static SupportedPrinterName isSupportedPrinterName(String printerName) {
        if (printerName == null) {
            return null;
        }
        String name = printerName.trim().toUpperCase(Locale.US);
        // Constants are tested in declaration order, so DT20 must stay before DT: "dt20x" matches
        // DT20, while "DT10" falls through to DT.
        for (SupportedPrinterName supported : values()) {
            if (name.startsWith(supported.namePrefix)) {
                return supported;
            }
        }
        return null;
    }

    public static boolean isDT20Printer(String printerName) {
        return isSupportedPrinterName(printerName) == DT20;
    }
}
