/*
 * Callback that takes a printed-count value when a single label finishes printing.
 */
package cn.com.ixvodor.extapi.imp;

/**
 * 单张标签打印完成回调
 */
public interface IPrintPieceLabelCallback {
    void OnPrintPieceSuccessEvent(int printCount);
}
