/*
 * Handles the mark-request result from bindRoomToSpec, always dismissing the progress dialog
 * first. On status 1 it shows a cancelable first-scan notice whose confirm listener opens the
 * display screen for roomId. Any other status opens that screen at once, with no notice.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.app.Dialog;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.PageLoader;

/**
 * 异步网络请求
 */
public class ScanFirstTimeCallback implements PageLoader.ResultCallback {
    public final RoomHealthQueryActivity activity;
    public final Dialog dialog;
    public final String roomId;

    public ScanFirstTimeCallback(RoomHealthQueryActivity activity, Dialog dialog, String roomId) {
        this.activity = activity;
        this.dialog = dialog;
        this.roomId = roomId;
    }

    @Override
    public void onResult(Object result, int status) {
        dialog.dismiss();
        if (status == 1) {
            DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
            dialogOptions.cancelOnTouchOutside = false;
            dialogOptions.cancelable = true;
            dialogOptions.message = "您扫描的资源二维码是第一次被扫描，已成功添加" + "此资源二维码" +
                    "已经成功粘贴的标记信息，请您知晓！";
            DialogFactoryUtil.showTwoButtonDialog(activity, dialogOptions, new ConfirmOpenDisplay(this));
            return;
        } else {
            activity.startDisplayActivityFor(activity, roomId);
        }
    }
}
