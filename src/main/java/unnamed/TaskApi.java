/*
 * Fetches a user's task count and a page of the user's task list over JSON requests. Each call
 * shows a progress dialog, builds a JSON body and sends a GsonRequest to its endpoint. On success
 * or on a Volley error, it first dismisses the dialog and then forwards the result to callback or
 * errorCallback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.entity.dev_insp.DevInsp_MyTaskListReq;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_MyTaskListResp;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskApi implements MyTaskApi {

    @Override
    public void getTaskCount(Context context, String userId, final ResponseCallback<Integer> callback, final VolleyErrorCallback errorCallback) {
        // Both listener paths capture this dialog, so each response closes it before the caller's
        // callback runs.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.task_count_ing));
        try {
            JSONObject req = new JSONObject();
            req.put("userId", userId);
            String url = CommonUtils.getApiUrl("10020/9");
            GsonRequest<Integer> request = new GsonRequest<>(url, req, new VolleyResponseListener<Integer>() {
                @Override
                public void onResponse(Integer response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            });
            request.execute();
        } catch (Exception e) {
            // Any Exception while building or sending the request is caught and only logged;
            // neither callback is called.
            e.printStackTrace();
        }
    }

    @Override
    public void getMyTaskList(Context context, DevInsp_MyTaskListReq req, final ResponseCallback<List<DevInsp_MyTaskListResp>> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.task_count_ing));
        try {
            JSONObject reqObj = new JSONObject();
            // req must be non-null. Its userId, page and pageSize are copied into the body by
            // name, so page numbering follows whatever the caller put in req.
            reqObj.put("userId", req.userId);
            reqObj.put("page", req.page);
            reqObj.put("pageSize", req.pageSize);
            String url = CommonUtils.getApiUrl("10020/10");
            GsonRequest<List<DevInsp_MyTaskListResp>> request = new GsonRequest<List<DevInsp_MyTaskListResp>>(url, reqObj, new VolleyResponseListener<List<DevInsp_MyTaskListResp>>() {
                @Override
                public void onResponse(List<DevInsp_MyTaskListResp> response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            });
            request.execute();
        } catch (JSONException e) {
            // Unlike getTaskCount, only JSONException is caught here; any other exception from
            // building or executing the request propagates to the caller.
            e.printStackTrace();
        }
    }
}
