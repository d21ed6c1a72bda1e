/*
 * Handles the reply to the ACTION 672 scan-record post. It dismisses the loading dialog, then
 * either reports a first scan or goes straight to handleDevIdResult.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.app.Dialog;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.PageLoader;

public class ScanRecordCallback implements PageLoader.ResultCallback {

	public final OdfQueryActivity activity;

	public final Dialog dialog;

	public final String id;

	public final int type;

	public ScanRecordCallback(OdfQueryActivity activity, Dialog loadingDialog, String id, int type) {
		this.activity = activity;
		this.dialog = loadingDialog;
		this.id = id;
		this.type = type;
	}

	@Override
	public void onResult(Object obj, int code) {
		dialog.dismiss();

		// For code 1, the confirmation dialog appears and handleDevIdResult runs only after the
		// user confirms. Any other code goes on at once.
		if (code == 1) {
			DialogFactoryUtil.DialogOptions dialogOp = new DialogFactoryUtil.DialogOptions();
			dialogOp.cancelOnTouchOutside = false;
			dialogOp.cancelable = true;
			dialogOp.message = "您扫描的资源二维码是第一次被扫描，已成功添加此资源二维码已经成功粘贴的标记信息，请您知晓！";
			DialogFactoryUtil.showTwoButtonDialog(activity, dialogOp, new ScanRecordDialogCallback(this));
		} else {
			activity.handleDevIdResult(id, type);
		}
	}
}
