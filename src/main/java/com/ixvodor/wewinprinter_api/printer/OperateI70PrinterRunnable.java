/*
 * A print-job type that overrides nothing, so it runs exactly as OperateCommonPrinterRunnable does
 * with the helper passed in.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * I70机型打印任务
 */
public class OperateI70PrinterRunnable extends OperateCommonPrinterRunnable {

    public OperateI70PrinterRunnable(ixvodorPrinterOperateHelper operateHelper) {
        super(operateHelper);
    }
}
