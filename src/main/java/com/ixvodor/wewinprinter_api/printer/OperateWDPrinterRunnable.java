/*
 * A print-job type that overrides nothing, so it runs exactly as OperateCommonPrinterRunnable does
 * with the helper passed in.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * WD机型打印任务
 */
public class OperateWDPrinterRunnable extends OperateCommonPrinterRunnable {

    public OperateWDPrinterRunnable(ixvodorPrinterOperateHelper operateHelper) {
        super(operateHelper);
    }
}
