/*
 * Resets the change-reason drop-down on the given activity to its prompt text when the dialog's
 * negative button is pressed; the positive button does nothing.
 */
package unnamed;

import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResNumberDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class ChangeReasonCallback implements DialogFactoryUtil.TwoButtonListener {


    public final ChangeResNumberDetailsActivity activity;

    public ChangeReasonCallback(ChangeResNumberDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeClick() {
        activity.reasonDropDown.setText("请选择更改原因");
    }

    @Override
    public void onPositiveClick() {

    }
}
