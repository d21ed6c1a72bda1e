/*
 * Confirm handler for ScanRecordCallback's first-scan dialog: it passes that callback's id and
 * type to handleDevIdResult.
 */
package cn.com.solvidex.frame.impl.module.odf;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class ScanRecordDialogCallback implements DialogFactoryUtil.ConfirmListener {

	public final ScanRecordCallback scanRecordCallback;

	public ScanRecordDialogCallback(ScanRecordCallback scanRecordCallback) {
		this.scanRecordCallback = scanRecordCallback;
	}

	@Override
	public void onConfirm() {
		scanRecordCallback.activity.handleDevIdResult(scanRecordCallback.id, scanRecordCallback.type);
	}
}
