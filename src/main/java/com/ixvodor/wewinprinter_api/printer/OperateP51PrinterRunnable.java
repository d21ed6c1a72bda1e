/*
 * A print-job type that overrides nothing, so it runs exactly as OperateCommonPrinterRunnable does
 * with the helper passed in.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * P51机型打印任务
 */
public class OperateP51PrinterRunnable extends OperateCommonPrinterRunnable {

    public OperateP51PrinterRunnable(ixvodorPrinterOperateHelper operateHelper) {
        super(operateHelper);
    }
}
