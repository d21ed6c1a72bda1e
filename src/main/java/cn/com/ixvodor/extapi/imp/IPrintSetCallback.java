/*
 * Callback that delivers the result of a printer setting change.
 */
package cn.com.ixvodor.extapi.imp;

import cn.com.ixvodor.extapi.universal.WwCommon;

/**
 * 打印机设置结果回调
 */
public interface IPrintSetCallback {
    void OnSetResultEvent(WwCommon.SetResult setResult);
}
