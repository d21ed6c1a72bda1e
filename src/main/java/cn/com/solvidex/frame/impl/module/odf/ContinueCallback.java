/*
 * Confirm handler for the over-distance dialog in LocationCheck: it passes the checked id and type
 * to handleDevIdResult without posting the scan record.
 */
package cn.com.solvidex.frame.impl.module.odf;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class ContinueCallback implements DialogFactoryUtil.ConfirmListener {

	public final LocationCheck locationCheck;

	public ContinueCallback(LocationCheck locationCheck) {
		this.locationCheck = locationCheck;
	}

	@Override
	public void onConfirm() {
		locationCheck.activity.handleDevIdResult(locationCheck.id, locationCheck.type);
	}
}
