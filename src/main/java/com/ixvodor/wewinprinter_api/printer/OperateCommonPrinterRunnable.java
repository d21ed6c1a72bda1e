/*
 * Runs one print job on its own thread and shares all state with the dot array thread and the
 * caller through operateHelper. Frames reach run only through waitPage, which polls the dot array
 * thread's page list, so printing of page 0 can start before later pages are built. isOperateOver
 * is checked while waiting and again before each copy, so a stop or an aborted job leaves run
 * early, without the final completion callback.
 */
package com.ixvodor.wewinprinter_api.printer;

import com.ixvodor.wewinprinter_api.ixvodorPrinterByteArrayHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateHelper;

import java.util.ArrayList;

/**
 * 通用机型打印任务：按页取出已生成的点阵报文，逐条发送并检查打印机应答，每页按份数重复发送。
 * 每打印完一张回调999，全部完成回调0，打印机报错时回调其状态码，取消时回调777。
 */
public class OperateCommonPrinterRunnable implements Runnable {

    /**
     * 等待打印机打印完一页的时间（毫秒）
     */
    public static final int PAGE_PRINT_TIMEOUT = 10 * 1000;

    public ixvodorPrinterOperateHelper operateHelper;

    public OperateCommonPrinterRunnable(ixvodorPrinterOperateHelper operateHelper) {
        this.operateHelper = operateHelper;
    }

    @Override
    public void run() {
        // Pages form the outer loop and copies the inner one, so each page is sent copies times
        // before the next page is awaited.
        int pageCount = operateHelper.getPrintListCount();
        int copies = operateHelper.getPrintCounts();
        for (int page = 0; page < pageCount; page++) {
            ArrayList<ixvodorPrinterByteArrayHelper> frames = waitPage(page);
            if (frames == null) {
                return;
            }
            for (int copy = 0; copy < copies; copy++) {
                operateHelper.pausedPrintThread(null);
                if (isOperateOver()) {
                    return;
                }
                // Numbers copies across all pages starting at 1: with 3 copies, page 1 copy 0
                // gives 1*3+0+1 = 4.
                operateHelper.setCurrPrintNum(page * copies + copy + 1);
                for (ixvodorPrinterByteArrayHelper frame : frames) {
                    // Only the frame marked as page end gets PAGE_PRINT_TIMEOUT, up to 10 seconds
                    // for the printer to finish the page; every other frame passes 0.
                    byte[] reply = operateHelper.sendMessage(frame.bytes, 0, false, frame.isPageEnd ? PAGE_PRINT_TIMEOUT : 0);
                    // A null reply is parsed as Socket_Error, so a lost connection also ends the
                    // job through the error branch below.
                    ixvodorPrinterParsingProtocol.ResponseResult result = new ixvodorPrinterParsingProtocol(operateHelper).parsingResponseByteArray(reply);
                    if (result.responseType == ixvodorPrinterParsingProtocol.ResponseType.error) {
                        operateHelper.callbackPrinterOperateInterface(result.reError);
                        return;
                    }
                }
                operateHelper.setSendPrintNum(operateHelper.getSendPrintNum() + 1);
                operateHelper.callbackPrinterOperateInterface(999);
            }
        }
        // Reached only when no page wait and no copy returned early.
        operateHelper.callbackPrinterOperateInterface(0);
    }

    /**
     * 等待第page页点阵生成完成；任务已结束时返回null
     */
    private ArrayList<ixvodorPrinterByteArrayHelper> waitPage(int page) {
        ixvodorPrinterOperateHelper.MyDotArrayThread dotArrayThread = operateHelper.getDotArrayThreadClass();
        while (true) {
            if (isOperateOver()) {
                return null;
            }
            ArrayList<ArrayList<ixvodorPrinterByteArrayHelper>> pages = dotArrayThread.getCurrDotByteArrayList();
            // 生成失败的页为null，由点阵线程回调异常终止
            if (pages.size() > page && !dotArrayThread.isDotArrayReseting() && pages.get(page) != null) {
                return pages.get(page);
            }
            sleep(10);
        }
    }

    /**
     * 任务是否已结束：点阵线程异常终止时任务参数已被清除；用户取消时回调777
     */
    private boolean isOperateOver() {
        if (!operateHelper.isPrinting()) {
            return true;
        }
        if (operateHelper.isStopPrintThread()) {
            // After a stop request, waits up to 50 rounds of 10 ms, about 500 ms, for isPrinting
            // to clear; 777 is reported only if it is still set after that.
            for (int i = 0; i < 50 && operateHelper.isPrinting(); i++) {
                sleep(10);
            }
            if (operateHelper.isPrinting()) {
                operateHelper.callbackPrinterOperateInterface(777);
            }
            return true;
        }
        return false;
    }

    /**
     * Exceptions from sleeping are printed and swallowed, so the polling loops carry on.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
