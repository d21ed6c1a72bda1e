/*
 * Responds to confirming the duplicate-OBD dialog by opening DeviceDetailsActivity from the
 * add-OBD screen. SINGLE_TOP with CLEAR_TOP returns to an existing instance in the task and closes
 * the activities above it, rather than stacking a new one.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.content.Intent;

import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

/**
 * <h3>Re-enter OBD confirmation callback</h3>
 */
public class ReEnterObdConfirmListener implements DialogFactoryUtil.ConfirmListener {
    public final AddObdSubmitCallback submitCallback;

    public ReEnterObdConfirmListener(AddObdSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(submitCallback.confirmTask.activity, DeviceDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        submitCallback.confirmTask.activity.startActivity(intent);
    }
}
