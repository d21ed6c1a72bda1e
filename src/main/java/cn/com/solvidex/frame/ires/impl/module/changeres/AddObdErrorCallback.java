/*
 * Handles a failed add-OBD request by closing the loading dialog opened in AddObdConfirmTask and
 * showing request_fail as a toast on that task's activity.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.app.Dialog;

import cn.com.solvidex.frame.R;

import unnamed.PageLoader;

public class AddObdErrorCallback implements PageLoader.StringCallback {
    public final AddObdConfirmTask confirmTask;
    public final Dialog dialog;

    public AddObdErrorCallback(AddObdConfirmTask task, Dialog dialog) {
        this.confirmTask = task;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        confirmTask.activity.showToast(confirmTask.activity.getString(R.string.request_fail));
    }
}
