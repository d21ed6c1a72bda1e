/*
 * A print-job type that overrides nothing, so it runs exactly as OperateCommonPrinterRunnable does
 * with the helper passed in.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * P31机型打印任务
 */
public class OperateP31PrinterRunnable extends OperateCommonPrinterRunnable {

    public OperateP31PrinterRunnable(ixvodorPrinterOperateHelper operateHelper) {
        super(operateHelper);
    }
}
