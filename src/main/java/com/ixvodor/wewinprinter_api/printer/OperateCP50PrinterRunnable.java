/*
 * Print task for the CP50; it adds no behavior and only passes the helper to
 * OperateCommonPrinterRunnable.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * CP50机型打印任务
 */
public class OperateCP50PrinterRunnable extends OperateCommonPrinterRunnable {

    public OperateCP50PrinterRunnable(ixvodorPrinterOperateHelper operateHelper) {
        super(operateHelper);
    }
}
