/*
 * Handles the two buttons of the location-failure dialog: the positive button opens the error
 * submit screen for the owner's device and spec id, and the negative button runs the owner's
 * pending action.
 */
package unnamed;

import cn.com.solvidex.frame.module.scan.ScanErrorSubmitActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class ErrorDialogListener implements DialogFactoryUtil.TwoButtonListener {
    public final LocateAndRunCallback owner;

    public ErrorDialogListener(LocateAndRunCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveClick() {
        ScanErrorSubmitActivity.start(owner.handler.context, owner.devId, owner.specId);
    }

    @Override
    public void onNegativeClick() {
        owner.callback.callback();
    }
}
