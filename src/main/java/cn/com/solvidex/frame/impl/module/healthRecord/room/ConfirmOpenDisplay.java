/*
 * Confirm listener for the first-scan notice from ScanFirstTimeCallback; on confirm it opens the
 * display screen for that callback's activity and room id.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class ConfirmOpenDisplay implements DialogFactoryUtil.ConfirmListener {
    public final ScanFirstTimeCallback callback;

    public ConfirmOpenDisplay(ScanFirstTimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.activity.startDisplayActivityFor(callback.activity, callback.roomId);
    }
}
