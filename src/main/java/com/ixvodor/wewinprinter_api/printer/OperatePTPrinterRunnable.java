/*
 * A print-job type that overrides nothing, so it runs exactly as OperateCommonPrinterRunnable does
 * with the helper passed in.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * PT机型打印任务
 */
public class OperatePTPrinterRunnable extends OperateCommonPrinterRunnable {

    public OperatePTPrinterRunnable(ixvodorPrinterOperateHelper operateHelper) {
        super(operateHelper);
    }
}
