/*
 * String callback used as the failure path of a GridManageActivity request: it clears the
 * activity's pending flag, closes its progress dialog if one exists and shows the network-error
 * toast.
 */
package unnamed;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.ires.impl.module.linequery.GridManageActivity;

/**
 * 请求失败回调
 */
public class GridManageErrorHandler implements PageLoader.StringCallback {

    public final GridManageActivity activity;

    public GridManageErrorHandler(GridManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Cleared first, so the check below passes whenever a dialog exists.
        activity.targetPending = false;
        if (activity.progressDialog != null && !activity.targetPending) {
            activity.progressDialog.dismiss();
        }
        activity.showToast(activity.getString(R.string.net_error));
    }
}
