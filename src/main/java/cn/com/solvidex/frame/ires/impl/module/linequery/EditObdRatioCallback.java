/*
 * Once both OBD checks pass, asks the activity to fetch the upper OBD ratio for the kept row,
 * which then leads to the ratio edit screen.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

public class EditObdRatioCallback implements DeviceDetailsActivity.OnSuccessCallback {

    public final EditObdRatioAction action;

    /**
     * 权限校验通过后查询上级OBD配比
     *
     * @param action
     */
    public EditObdRatioCallback(EditObdRatioAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess() {
        action.activity.requestSjObd(action.item);
    }
}
