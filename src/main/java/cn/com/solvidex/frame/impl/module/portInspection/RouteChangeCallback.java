/*
 * Handles the route auto-modify response for InspectionDetailActivity. It first dismisses the
 * activity's current progressDialog, opens the change-detail screen on success, and on failure
 * shows a yes/no dialog with the request keyword, whose buttons RouteChangeDialogListener handles.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.PageLoader;

/**
 * Handles the response of the fiber route auto-modify request.
 */
public class RouteChangeCallback implements PageLoader.ResultCallback {

    /**
     * Public so RouteChangeDialogListener can reach the activity and code through the callback.
     */
    public final InspectionDetailActivity activity;
    public final String gluCode;

    public RouteChangeCallback(InspectionDetailActivity activity, String gluCode){
        this.activity = activity;
        this.gluCode = gluCode;
    }

    @Override
    public void onResult(Object data, int state) {
        InspectionDetailActivity.cancelDialog(activity, InspectionDetailActivity.getProgressDialog(activity));
        if ( state != 1 ) {
            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.title = "温馨提示";
            alertOptions.message = activity.progressHelper.getKeyword();
            alertOptions.leftButtonText = "是";
            alertOptions.rightButtonText = "否";
            InspectionDetailActivity.setProgressDialog(activity, DialogFactoryUtil.showConfigDialog(activity, alertOptions, new RouteChangeDialogListener(this)));
            return;
        }

        activity.handleDkxModifyResponse(data, gluCode);
    }
}
