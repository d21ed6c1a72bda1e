/*
 * Once both OBD checks pass, asks the activity to check free ports and add an OBD for the kept
 * row, as type 1 with ratio 0.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

public class AddObdCallback implements DeviceDetailsActivity.OnSuccessCallback {

    public final AddObdAction action;

    /**
     * 权限校验通过后增加二级OBD
     *
     * @param action
     */
    public AddObdCallback(AddObdAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess() {
        action.activity.checkFreePortsBeforeAdd(action.item, 1, 0);
    }
}
