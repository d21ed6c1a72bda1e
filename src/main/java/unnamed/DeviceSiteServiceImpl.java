/*
 * Site requests: one saves a site's properties behind a submit dialog, and the other loads a
 * site's data by id. Both build a JSON body, send it with GsonRequest to a NetConstant URL, and
 * hand the reply to the callback as a String.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.constant.NetConstant;
import cn.com.solvidex.frame.entity.request.DevSitePropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 站点（10004/…）
 */
public class DeviceSiteServiceImpl implements DeviceSiteService {

    @Override
    public void submitSiteProperties(Context context, DevSitePropertyEditSubmitRequestModel req, final ResponseCallback<String> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            // The request model is serialized by Gson and re-parsed into a JSONObject, so the body
            // keys follow the model's field names.
            JSONObject obj = new JSONObject(new Gson().toJson(req));
            new GsonRequest<String>(CommonUtils.getApiUrl(NetConstant.SITE_EDIT_INFO_SAVE), obj, new VolleyResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed before the callback, so a callback that opens a new
                    // screen does not race with it.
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
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Takes no error callback and shows no dialog. If building the body throws, the exception is
     * only printed and callback is never called.
     */
    @Override
    public void loadSiteProperties(Context context, String siteId, final ResponseCallback<String> callback) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("siteId", siteId);
            // The listener overrides only onResponse. What happens on a network error depends on
            // VolleyResponseListener's own default.
            new GsonRequest<String>(CommonUtils.getApiUrl(NetConstant.SITE_SCAN_ROOM_COUNT_GET), obj, new VolleyResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    callback.onResponse(response);
                }
            }).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
