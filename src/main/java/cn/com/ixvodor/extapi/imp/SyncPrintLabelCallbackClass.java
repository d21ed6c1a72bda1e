/*
 * Turns the asynchronous print outcome into a blocking one. Each error or success event stores the
 * result and releases the semaphore, so a thread that acquires it can then read getPrintResult.
 * Until an event arrives, the result stays unknowError.
 */
package cn.com.ixvodor.extapi.imp;

import cn.com.ixvodor.extapi.universal.WwCommon;

import java.util.concurrent.Semaphore;

public final class SyncPrintLabelCallbackClass implements IPrintLabelCallback {

    public Semaphore mSemaphore;
    public WwCommon.PrintResult printResult = WwCommon.PrintResult.unknowError;

    public SyncPrintLabelCallbackClass(Semaphore mSemaphore){
        this.mSemaphore = mSemaphore;
    }

    @Override
    public void OnPrintErrorEvent(WwCommon.PrintResult printResult) {
        this.printResult = printResult;
        mSemaphore.release();
    }

    @Override
    public void OnPrintSuccessEvent() {
        this.printResult = WwCommon.PrintResult.printSuccess;
        mSemaphore.release();
    }

    public WwCommon.PrintResult getPrintResult() {
        return printResult;
    }

    public void setPrintResult(WwCommon.PrintResult printResult) {
        this.printResult = printResult;
    }

}
