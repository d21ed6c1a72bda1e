/*
 * Handles a page query's result for GridManageActivity. It first decides whether the progress
 * dialog closes. On code 1 it parses the result's string form as a JSON string list into
 * activity.pathIds and calls initSoftInputAndStore. On any other code it shows a non-cancelable
 * two-button dialog whose message is the request keyword.
 */
package unnamed;

import cn.com.solvidex.frame.ires.impl.module.linequery.GridManageActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 响应回调结果
 */
public class GridManageResultHandler implements PageLoader.ResultCallback {

    public final GridManageActivity activity;
    public final PageRequestConfig requestConfig;

    public GridManageResultHandler(GridManageActivity activity, PageRequestConfig requestConfig) {
        this.activity = activity;
        this.requestConfig = requestConfig;
    }

    @Override
    public void onResult(Object result, int code) {
        // Close the dialog unless a jump is still pending
        if (code != 1 || result == null) activity.targetPending = false;
        // targetPending stays true only for a non-null success, so only then is the dialog left
        // open. Failures and null results clear the flag first, so the dialog is dismissed.
        if (activity.progressDialog != null) {
            if (!activity.targetPending) {
                activity.progressDialog.dismiss();
            }
        }
        if (code == 1) {
            // 查询成功
            if (result == null) {
                // A null success ends here, after the dialog has already been dismissed.
                return;
            }
            List<String> pathIds = null;
            try {
                pathIds = new Gson().fromJson((result.toString()),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                // On a parse failure pathIds stays null, so the activity is left unchanged apart
                // from the toast.
                activity.showToast("数据解析失败");
            }
            if (pathIds != null) {
                activity.pathIds = pathIds;
                activity.initSoftInputAndStore();
            }
        } else {
            // 查询失败
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.message = requestConfig.getKeyword();
            // The confirm listener is empty, so confirming runs no further code here.
            DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });
        }

    }
}
