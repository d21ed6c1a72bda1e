/*
 * Print task for the C18; it adds no behavior and only passes the helper to
 * OperateCommonPrinterRunnable.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

/**
 * C18机型打印任务
 */
public class OperateC18PrinterRunnable extends OperateCommonPrinterRunnable {

    public OperateC18PrinterRunnable(ixvodorPrinterOperateHelper operateHelper) {
        super(operateHelper);
    }
}
