/*
 * Callback for the preview's print choice, which carries a copy count, or for its cancel.
 */
package cn.com.ixvodor.extapi.imp;

/**
 * 预览窗口操作回调
 */
public interface IPrintPreviewCallback {
    void OnPrintAction(int copyCount);

    void OnCancelAction();
}
