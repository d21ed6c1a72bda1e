/*
 * Buttons of the dialog shown after a failed auto-modify: yes opens the change-detail screen for
 * the callback's route code, and no moves to the next port or closes.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class RouteChangeDialogListener implements DialogFactoryUtil.TwoButtonListener {

    public final RouteChangeCallback callback;

    public RouteChangeDialogListener(RouteChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPositiveClick() {
        callback.activity.openChangeResDetail(callback.gluCode);
    }

    @Override
    public void onNegativeClick() {
        callback.activity.goToNextOrFinish();
    }
}
