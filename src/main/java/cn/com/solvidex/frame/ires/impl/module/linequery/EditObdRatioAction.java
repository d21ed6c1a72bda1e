/*
 * Menu action for editing an OBD's ratio from a long-pressed row: it runs the activity's secondary
 * OBD checks, and on success EditObdRatioCallback fetches the upper OBD ratio for the same row.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import unnamed.ContextMenuDialogs;
import unnamed.ResListItemObject;

public class EditObdRatioAction implements ContextMenuDialogs.ActionListener {


    public final DeviceDetailsActivity activity;
    public final ResListItemObject item;

    /**
     * 修改OBD配比
     *
     * @param activity
     */
    public EditObdRatioAction(DeviceDetailsActivity activity, ResListItemObject item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAction() {
        activity.checkSecondaryObdOperation(new EditObdRatioCallback(this));
    }
}
