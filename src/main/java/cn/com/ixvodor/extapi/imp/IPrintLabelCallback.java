/*
 * Callback that reports a print job's success, or its failure together with a result value.
 */
package cn.com.ixvodor.extapi.imp;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 标签打印结果回调
 */
public interface IPrintLabelCallback {
    void OnPrintSuccessEvent();

    void OnPrintErrorEvent(WwCommon.PrintResult printResult);
}
