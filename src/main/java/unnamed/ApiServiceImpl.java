/*
 * Sends the IPRAN requests as JSON bodies through GsonRequest. requestData and postData both
 * delegate to postIps with different endpoints and an ip1/ip2 body, and requestList sends a
 * deptId. Each call first shows a message dialog, which is dismissed on a response, on an error,
 * or when building or executing the request throws. callback and exceptionCallback are invoked
 * without null checks, so both must be supplied. In the throwing case neither callback runs, so
 * the caller gets no answer.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.constant.NetConstant;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

/**
 * IPRAN 互联设备同步、同步查询与责任岗位（ipran/…）
 */
public class ApiServiceImpl implements ApiService {

    // 同步互联设备
    @Override
    public void requestData(Context context, String ip1, String ip2, ResponseCallback<String> callback, VolleyErrorCallback exceptionCallback) {
        postIps(context, NetConstant.synchronizeInterconnectionDev, ip1, ip2, callback, exceptionCallback);
    }

    // 责任岗位列表
    @Override
    public void requestList(Context context, String deptId, final ResponseCallback<List<String>> callback, final VolleyErrorCallback exceptionCallback) {
        // The dialog is shown before the request is built, so every later path has to dismiss it.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_get_data));
        try {
            JSONObject obj = new JSONObject();
            obj.put("deptId", deptId);
            // The body has the form {"deptId": deptId}, and the reply is parsed as a list of
            // strings.
            new GsonRequest<List<String>>(CommonUtils.getApiUrl(NetConstant.responsiblePostListGet), obj, new VolleyResponseListener<List<String>>() {
                @Override
                public void onResponse(List<String> response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    exceptionCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (Exception e) {
            // Only the dialog is closed here; neither callback is told about the failure.
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    // 同步结果查询
    @Override
    public void postData(Context context, String ip1, String ip2, ResponseCallback<String> callback, VolleyErrorCallback exceptionCallback) {
        postIps(context, NetConstant.synchronizeInterconnectionDevSearch, ip1, ip2, callback, exceptionCallback);
    }

    /**
     * Shared by requestData and postData. The uri is resolved through CommonUtils.getApiUrl, and
     * the body is {"ip1": ip1, "ip2": ip2}.
     */
    public static void postIps(Context context, String uri, String ip1, String ip2, final ResponseCallback<String> callback, final VolleyErrorCallback exceptionCallback) {
        // Uses the submit message text, whereas requestList uses the get-data text.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject obj = new JSONObject();
            obj.put("ip1", ip1);
            obj.put("ip2", ip2);
            new GsonRequest<String>(CommonUtils.getApiUrl(uri), obj, new VolleyResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    exceptionCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }
}
