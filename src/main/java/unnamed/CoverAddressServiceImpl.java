/*
 * Sends cover-address queries and submissions to the backend. Each request method builds a
 * JSONObject body, sends it with a GsonRequest to a path resolved by CommonUtils.getApiUrl, and
 * passes the decoded result to the ResponseCallback or the VolleyError to the VolleyErrorCallback.
 * Four of the five request methods show a message dialog first and dismiss it on success, on
 * error, or when building the request throws; queryCoverAddressList shows none.
 * saveQuickQueryStyle sends nothing and only opens the quick-query screen.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.entity.cover_address.CoverAddressListResp;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressNeedLevelListResp;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressQuickQueryStyleEnum;
import cn.com.solvidex.frame.entity.request.AddResourceFGDZRequestObject;
import cn.com.solvidex.frame.module.cover_address.CoverAddressQuickQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CoverAddressServiceImpl implements CoverAddressService {

    @Override
    public void saveQuickQueryStyle(Context context, String style, String indexStyle, CoverAddressQuickQueryStyleEnum quiteQueryStyle) {
        // Passes the context and the three selection values straight to the activity's static
        // start; no request is made here.
        CoverAddressQuickQueryActivity.start(context, style, indexStyle, quiteQueryStyle);
    }

    @Override
    public void checkAddFgdzResource(Context context, AddResourceFGDZRequestObject request, Map<Integer, String> addressTypeNameMap, Map<Integer, String> addressTypeIdMap, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {

        // The dialog is created before the try block so the catch block can dismiss it as well; a
        // failure while building the body would otherwise leave it on screen.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.submitting_port_change));
        try {
            JSONObject map = new JSONObject();
            Gson gson = new Gson();
            // The request object and both maps are serialized to JSON text and stored as string
            // values, so the body carries nested JSON strings rather than nested objects; a map
            // {1="Street"} becomes the string {"1":"Street"}.
            map.put("coverAddress", gson.toJson(request));
            map.put("addressNames", gson.toJson(addressTypeNameMap));
            map.put("addressIds", gson.toJson(addressTypeIdMap));


            // The response is decoded as a Boolean and handed over unchanged. The dialog is
            // dismissed before either callback runs, so the caller can show its own UI at once.
            GsonRequest<Boolean> gsonRequest = new GsonRequest<Boolean>(CommonUtils.getApiUrl("10014/4"), map,
                    new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean aBoolean) {
                            DialogFactoryUtil.dismissDialog(pd);
                            callback.onResponse(aBoolean);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(pd);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            // Timeout of 20000 ms, that is 20 s; queryCoverAddressList and queryNeedLevelList set
            // none and keep the GsonRequest default.
            gsonRequest.setTimeoutMs(20000);
            gsonRequest.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(pd);
            e.printStackTrace();
        }
    }

    @Override
    public void submitFgdzAddress(Context context, String oldAreaOdfId, String oldFetID, String oldNodeID, String routeId, boolean isNeedChange, AddResourceFGDZRequestObject request, Map<Integer, String> addressTypeNameMap, Map<Integer, String> addressTypeIdMap, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {

        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.submitting_port_change));
        try {
            JSONObject map = new JSONObject();
            // Each old-relation argument is sent under the key written beside it, not under a key
            // named after the parameter, so renaming either side changes what the server receives.
            map.put("oldFullName", oldAreaOdfId);
            map.put("oldSiteDirection", oldFetID);
            map.put("oldAccessType", oldNodeID);
            map.put("oldIsFrontDisplayId", routeId);
            // isNeedChange goes in as a JSON boolean, not a string, unlike the four identifiers
            // above.
            map.put("needSaveOldRelation", isNeedChange);
            Gson gson = new Gson();
            // These are the same three serialized fields that checkAddFgdzResource sends, so both
            // endpoints receive the address in the same shape.
            map.put("coverAddress", gson.toJson(request));
            map.put("addressNames", gson.toJson(addressTypeNameMap));
            map.put("addressIds", gson.toJson(addressTypeIdMap));
            GsonRequest<Boolean> gsonRequest = new GsonRequest<Boolean>(CommonUtils.getApiUrl("10014/3"), map,
                    new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean aBoolean) {
                            DialogFactoryUtil.dismissDialog(pd);
                            callback.onResponse(aBoolean);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(pd);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            gsonRequest.setTimeoutMs(20000);
            gsonRequest.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(pd);
            e.printStackTrace();
        }
    }

    @Override
    public void queryCoverAddressList(String style, String indexStyle, String content, final ResponseCallback<List<CoverAddressListResp>> callback, final VolleyErrorCallback errorCallback) {
        // No dialog and no custom timeout here; the caller learns the outcome only through the two
        // callbacks.
        try {
            JSONObject map = new JSONObject();
            // style is sent as addressLevelId, indexStyle as addressParentId and content as
            // addressName.
            map.put("addressLevelId", style);
            map.put("addressParentId", indexStyle);
            map.put("addressName", content);
            GsonRequest<List<CoverAddressListResp>> gsonRequest = new GsonRequest<>(CommonUtils.getApiUrl("10014/1"), map,
                    new VolleyResponseListener<List<CoverAddressListResp>>() {
                        @Override
                        public void onResponse(List<CoverAddressListResp> coverAddressListResps) {
                            callback.onResponse(coverAddressListResps);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);

                        }
                    });

            gsonRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryNeedLevelList(Context context, String style, final ResponseCallback<List<CoverAddressNeedLevelListResp>> callback, final VolleyErrorCallback errorCallback) {
        // Uses the querying_wait text rather than the submitting text used by the other dialogs.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.querying_wait));
        try {
            JSONObject map = new JSONObject();
            // The body holds only the style, under the key addressStyle.
            map.put("addressStyle", style);
            GsonRequest<List<CoverAddressNeedLevelListResp>> gsonRequest = new GsonRequest<List<CoverAddressNeedLevelListResp>>(CommonUtils.getApiUrl("10014/2"), map,
                    new VolleyResponseListener<List<CoverAddressNeedLevelListResp>>() {
                        @Override
                        public void onResponse(List<CoverAddressNeedLevelListResp> coverAddressNeedLevelListResps) {
                            DialogFactoryUtil.dismissDialog(pd);
                            callback.onResponse(coverAddressNeedLevelListResps);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(pd);
                            errorCallback.onErrorResponse(error);

                        }
                    });

            // No setTimeoutMs call, so this request runs with the GsonRequest default timeout.
            gsonRequest.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(pd);
            e.printStackTrace();
        }

    }

    @Override
    public void submitAddFgdzResource(Context context, AddResourceFGDZRequestObject requestObject, Map<Integer, String> addressNameMap, Map<Integer, String> addressIdMap, String areaId, final ResponseCallback<String> callback, final VolleyErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.submitting_port_change));
        try {
            // Same serialized address fields as the other submit methods, plus the areaId
            // argument, which is sent under the userId key.
            JSONObject obj = new JSONObject();
            Gson gson = new Gson();
            obj.put("coverAddress", gson.toJson(requestObject));
            obj.put("addressNames", gson.toJson(addressNameMap));
            obj.put("addressIds", gson.toJson(addressIdMap));
            obj.put("userId", areaId);
            // This submission expects a String result rather than a Boolean and goes to a
            // different endpoint family from the other calls.
            GsonRequest<String> gsonRequest = new GsonRequest<String>(CommonUtils.getApiUrl("ipran/4"), obj,
                    new VolleyResponseListener<String>() {
                        @Override
                        public void onResponse(String s) {
                            DialogFactoryUtil.dismissDialog(pd);
                            callback.onResponse(s);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(pd);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            // Same 20 s timeout as the other submissions.
            gsonRequest.setTimeoutMs(20000);
            gsonRequest.execute();
        } catch (Exception e) {
            // As in the other methods, an exception here dismisses the dialog and calls neither
            // callback.
            DialogFactoryUtil.dismissDialog(pd);
            e.printStackTrace();
        }
    }
}
