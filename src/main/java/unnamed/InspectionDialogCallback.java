/*
 * Keeps the activity together with a room id and a resource id until a two-button dialog is
 * answered. A negative click does nothing.
 */
package unnamed;

import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionResListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

/**
 * Passes the dialog's positive action on to the activity.
 */

public class InspectionDialogCallback implements DialogFactoryUtil.TwoButtonListener {

    public final RoomInspectionResListActivity activity;
    public final String roomId;
    public final String resId;

    public InspectionDialogCallback(RoomInspectionResListActivity activity, String roomId, String resId) {
        this.activity = activity;
        this.roomId = roomId;
        this.resId = resId;
    }

    @Override
    public void onPositiveClick() {
        // Uses the ids captured when the dialog was built, not values read at click time.
        RoomInspectionResListActivity.inspectViaActivity(this.activity, roomId, resId);
    }

    @Override
    public void onNegativeClick() {

    }
}
