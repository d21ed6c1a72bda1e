/*
 * Sends the two order-assignment requests as JSON bodies through GsonRequest. The person search
 * runs silently, while the assignment shows a submit dialog that is dismissed on every outcome.
 * Replies go to the ResponseCallback and Volley errors to the VolleyErrorCallback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.constant.NetConstant;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public class DisassembleApiImpl implements DisassembleApi {

    @Override
    public void queryAssignees(String keyword, final ResponseCallback<List<String>> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject obj = new JSONObject();
            // The keyword is sent under "name". A null keyword removes the key, so the body is
            // sent empty.
            obj.put("name", keyword);
            new GsonRequest<List<String>>(CommonUtils.getApiUrl(NetConstant.project_work_order_person_list_get), obj, new VolleyResponseListener<List<String>>() {
                @Override
                public void onResponse(List<String> response) {
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (Exception e) {
            // If building the request throws, the exception is printed and neither callback runs.
            e.printStackTrace();
        }
    }

    @Override
    public void assignOrder(Context context, String person, String orderCode, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject obj = new JSONObject();
            // The order code is sent under the key "code", not "orderCode".
            obj.put("person", person);
            obj.put("code", orderCode);
            // Boolean.class is given so the reply is parsed as a Boolean. The dialog is dismissed
            // before either callback.
            new GsonRequest<Boolean>(Boolean.class, CommonUtils.getApiUrl(NetConstant.project_work_order_submit_assign_person), obj, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (Exception e) {
            // The dialog was shown before the try block, so it is dismissed here when the request
            // cannot be built or sent.
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }
}
