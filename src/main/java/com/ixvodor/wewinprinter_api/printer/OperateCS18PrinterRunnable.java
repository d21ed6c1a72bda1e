/*
 * Print task for the CS18; it adds no behavior and only passes the helper to
 * OperateCommonPrinterRunnable.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * CS18机型打印任务
 */
public class OperateCS18PrinterRunnable extends OperateCommonPrinterRunnable {

    public OperateCS18PrinterRunnable(ixvodorPrinterOperateHelper operateHelper) {
        super(operateHelper);
    }
}
