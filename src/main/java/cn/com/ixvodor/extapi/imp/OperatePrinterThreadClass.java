/*
 * Relays printer operation events to the label callbacks. A failure shows a toast, sets isError
 * and reports printError. The end-of-operation event reports success only if no failure was seen
 * first. Each per-label success is passed on with its index to the piece callback.
 */
package cn.com.ixvodor.extapi.imp;

import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

public class OperatePrinterThreadClass implements ixvodorPrinterOperateAPI.IPrinterOperationInterface {

    /**
     * Written by the failure event and read by the end event. It is reset only in the constructor,
     * so once an instance has seen a failure, no later operation on it reports success.
     */
    public boolean isError=false;
    public IPrintLabelCallback iPrintLabelCallback;
    public IPrintPieceLabelCallback iPrintPieceLabelCallback;

    public OperatePrinterThreadClass(IPrintLabelCallback iPrintLabelCallback, IPrintPieceLabelCallback iPrintPieceLabelCallback){
        this.iPrintLabelCallback=iPrintLabelCallback;
        this.iPrintPieceLabelCallback = iPrintPieceLabelCallback;
        this.isError=false;
    }

    @Override
    public void OnPrinterOperateFailedEvent(int nId, int failedType, String failedMsg) {
        ToastUtils.show("打印异常 : "+failedMsg);
        isError=true;
        if(iPrintLabelCallback!=null){
            iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult. printError);
        }
    }

    @Override
    public void OnPrinterOperateOverEvent() {
        if(iPrintLabelCallback!=null){
            if(isError==false) {
                iPrintLabelCallback.OnPrintSuccessEvent();
            }
        }
    }

    @Override
    public void OnPrinterOperateSuccessEvent(int index) {
        if(iPrintPieceLabelCallback!=null){
            iPrintPieceLabelCallback.OnPrintPieceSuccessEvent(index);
        }
    }
}
