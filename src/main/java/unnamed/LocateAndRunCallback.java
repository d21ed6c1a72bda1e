/*
 * Receives the result of the distance check that ScanLabelHandler.locateAndRun starts and picks
 * the next step of the scan chain: success moves on to the mount check, and any other state shows
 * an error dialog.
 */
package unnamed;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.scan.StateEnum;

public class LocateAndRunCallback implements DistanceCheckCallback {
    public final ScanLabelHandler handler;
    public final String devId;
    public final String specId;
    public final CompletionCallback callback;

    public LocateAndRunCallback(ScanLabelHandler handler, String devId, String specId, CompletionCallback callback) {
        this.handler = handler;
        this.devId = devId;
        this.specId = specId;
        this.callback = callback;
    }

    @Override
    public void onScanResult(StateEnum state, String message) {
        // The progress dialog from locateAndRun is closed before either branch runs.
        handler.dismissProgress();
        if (StateEnum.SUCCESS == state) {
            // 定位成功，校验上架状态
            ScanLabelHandler.callCheckDevice(handler, devId, specId, callback);
        } else {
            // The dialog shows the scanned label with the server message. ErrorDialogListener
            // either opens error submission or runs the pending action, so the action is still
            // reachable when location fails.
            DialogFactoryUtil.DialogOptions alertOptions2 = new DialogFactoryUtil.DialogOptions();
            alertOptions2.message = "标签信息:" + handler.label + "  提示信息:" + message;
            alertOptions2.leftButtonText = "问题提交";
            alertOptions2.rightButtonText = "资源详情";
            // Keeps the dialog open after the left button is pressed.
            alertOptions2.dismissOnLeftClick = false;
            alertOptions2.leftButtonColor = DialogFactoryUtil.BtnColorEnum.Error;
            alertOptions2.rightButtonColor = DialogFactoryUtil.BtnColorEnum.Success;
            DialogFactoryUtil.showConfigDialog(handler.context, alertOptions2, new ErrorDialogListener(this));
        }
    }
}
