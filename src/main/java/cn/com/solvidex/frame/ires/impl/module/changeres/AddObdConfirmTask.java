/*
 * Handles the add-OBD confirm dialog. A positive click reads the new OBD from the activity's
 * intent under "new_obd", shows a loading dialog and posts the OBD's code and model with METHOD 35
 * and ACTION 661. The reply goes to AddObdSubmitCallback and a failure goes to
 * AddObdErrorCallback; both receive this task and the same loading dialog.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.app.Dialog;

import cn.com.solvidex.frame.entity.local.AddObdDevObject;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResPortListItem;

/**
 * <h3>添加OBD确认回调</h3>
 */
public class AddObdConfirmTask implements DialogFactoryUtil.TwoButtonListener {
    /**
     * The callbacks read these fields later: value and item supply the first link's A port, and
     * code fills GRBM and MGRBM.
     */
    public final ChangeResPortListActivity activity;
    public final Object value;
    public final ResPortListItem item;
    public final String code;

    public AddObdConfirmTask(ChangeResPortListActivity activity, Object value, ResPortListItem item, String code) {
        this.activity = activity;
        this.value = value;
        this.item = item;
        this.code = code;
    }

    @Override
    public void onPositiveClick() {
        AddObdDevObject newObd = (AddObdDevObject) activity.getIntent().getSerializableExtra("new_obd");
        Dialog loading = DialogFactoryUtil.showTextDialog(activity, "正在请求", false);
        PageLoader helper = new PageLoader(activity);
        helper.addFormParam("METHOD", "35");
        helper.addFormParam("ACTION", "661");
        helper.addFormParam("CODE", newObd.getCode());
        helper.addFormParam("model", newObd.model);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        helper.loadWithConfig(config, new AddObdSubmitCallback(this, loading, newObd), new AddObdErrorCallback(this, loading));
    }

    /**
     * A negative click sends no request.
     */
    @Override
    public void onNegativeClick() {
    }
}
