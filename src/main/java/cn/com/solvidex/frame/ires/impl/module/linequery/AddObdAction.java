/*
 * Menu action for adding an OBD from a long-pressed OBD row. It keeps the activity and the row,
 * then runs the activity's secondary OBD checks with an AddObdCallback that points back to itself.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import unnamed.ContextMenuDialogs;
import unnamed.ResListItemObject;

public class AddObdAction implements ContextMenuDialogs.ActionListener {

    public final DeviceDetailsActivity activity;
    public final ResListItemObject item;

    /**
     * 增加OBD
     *
     * @param activity
     */
    public AddObdAction(DeviceDetailsActivity activity, ResListItemObject item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onAction() {
        activity.checkSecondaryObdOperation(new AddObdCallback(this));
    }
}
