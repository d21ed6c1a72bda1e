/*
 * Confirm handler for LocationCheck's missing-coordinate dialog: it passes the checked id and type
 * to handleDevIdResult.
 */
package cn.com.solvidex.frame.impl.module.odf;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class RetryCallback implements DialogFactoryUtil.ConfirmListener {

	public final LocationCheck locationCheck;

	public RetryCallback(LocationCheck locationCheck) {
		this.locationCheck = locationCheck;
	}

	@Override
	public void onConfirm() {
		locationCheck.activity.handleDevIdResult(locationCheck.id, locationCheck.type);
	}
}
