/*
 * Wraps the server's special-device, room, lookup and power-list calls behind SpecialDevApi. Every
 * method except addSpecialDevInfo builds a JSONObject from its arguments, wraps it in a
 * GsonRequest typed to the expected reply for one CommonUtils.getApiUrl code, and calls send.
 * Replies and VolleyErrors are passed on unchanged to the caller's ResponseCallback and
 * VolleyErrorCallback, so this class adds no parsing or checking of its own. Among the methods
 * that build their own request, those taking a Context open a message dialog first and close it on
 * the response, the error or a thrown exception; the others show nothing. The class declares no
 * fields, so calls share no state here and need no fixed order; addSpecialDevInfo hands its body
 * to the inherited sendRequestWithDialog instead.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.dev.SfDetailsResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevAddReq;
import cn.com.solvidex.frame.entity.dev.SpecialDevAddRoomResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevDetailsResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevListReq;
import cn.com.solvidex.frame.entity.dev.SpecialDevListResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevPropertyRightResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevSpecResp;
import cn.com.solvidex.frame.entity.dev.SpecialDevTypeListResp;
import cn.com.solvidex.frame.entity.power.PowerListReq;
import cn.com.solvidex.frame.entity.power.PowerListResp;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyResponseModel;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特殊设备查询接口
 */
public class SpecialDevApiImpl extends DialogRequestHelper implements SpecialDevApi {

    /**
     * Every method here builds a JSON body, posts it through GsonRequest to
     * CommonUtils.getApiUrl(code) and passes the parsed result or the VolleyError straight to the
     * given callbacks. If building or sending throws, the stack trace is printed and neither
     * callback runs. Methods without a Context show no dialog.
     */
    @Override
    public void querySfDetails(String sfId, final ResponseCallback<SfDetailsResp> callback, final VolleyErrorCallback errorCallback) {
        // The try wraps body building, request construction and send alike, so a failure in any of
        // the three ends in the same catch.
        try {
            JSONObject requestBody = new JSONObject();
            // A null sfId leaves the body as {}, because JSONObject.put removes the key when the
            // value is null.
            requestBody.put("id", sfId);

            // The generic argument fixes the reply type to SfDetailsResp; 10012/2 is the only
            // endpoint code in this class outside the 10008 group.
            GsonRequest<SfDetailsResp> jsonObjectRequest = new GsonRequest<SfDetailsResp>(CommonUtils.getApiUrl("10012/2"), requestBody, new VolleyResponseListener<SfDetailsResp>() {
                @Override
                public void onResponse(SfDetailsResp sfDetails) {
                    // The object is forwarded exactly as delivered, null included, and callback is
                    // used without a null check.
                    callback.onResponse(sfDetails);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // errorCallback also gets no null check and receives the VolleyError itself,
                    // not a message built from it.
                    errorCallback.onErrorResponse(error);
                }
            });

            // Nothing is returned to the caller; the result arrives only through the listener
            // above.
            jsonObjectRequest.send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //查询机房内的特殊设备列表
    @Override
    public void querySpecialDevSummary(SpecialDevListReq req, final ResponseCallback<List<SpecialDevListResp>> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // This is the same body querySpecialDevList sends; only the endpoint differs (10008/4
            // here, 10008/2 there). req is read before any request exists, so a null req ends in
            // the catch and no callback runs.
            requestBody.put("roomId", req.roomId);
            requestBody.put("page", req.page);
            requestBody.put("pageSize", req.pageSize);

            // The reply is read as a list of SpecialDevListResp, the same element type
            // querySpecialDevList uses, so both can feed the same list handling.
            GsonRequest<List<SpecialDevListResp>> jsonObjectRequest = new GsonRequest<List<SpecialDevListResp>>(CommonUtils.getApiUrl("10008/4"), requestBody, new VolleyResponseListener<List<SpecialDevListResp>>() {
                @Override
                public void onResponse(List<SpecialDevListResp> specialDevListResps) {
                    callback.onResponse(specialDevListResps);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            });

            // Paging values are passed through as given; nothing here checks that page or pageSize
            // are in range.
            jsonObjectRequest.send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The Boolean reply goes to callback as is, so a false from the server reaches callback, not
     * errorCallback. Only a VolleyError takes the error path.
     */
    @Override
    public void disableSpecialDev(Context context, String specialDevId, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // The dialog is created before the try so the catch can close it as well. The response,
        // error and exception exits each dismiss it, so it never outlives the request.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));
        // context is used in context.getString before this try, so a null context throws to the
        // caller before any dialog or request exists.
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("devId", specialDevId);

            // devId carries specialDevId; deleteSpecialDev sends the same one-key body to 10008/7,
            // so only the endpoint code separates disabling from deleting.
            GsonRequest<Boolean> jsonObjectRequest = new GsonRequest<Boolean>(CommonUtils.getApiUrl("10008/5"), requestBody, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    // Dismiss first so that callback runs with the dialog already closed.
                    DialogFactoryUtil.dismissDialog(pd);
                    // A null Boolean from the reply would reach callback as null, since nothing
                    // here unboxes or checks it.
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Dismissing before errorCallback keeps the same order as the success path, so
                    // error handlers also run with the dialog already closed.
                    DialogFactoryUtil.dismissDialog(pd);
                    errorCallback.onErrorResponse(error);
                }
            });

            // Once send returns, the dialog stays open until one of the two listener methods runs.
            jsonObjectRequest.send();
        } catch (Exception ex) {
            // Reached only when building or sending throws. No callback runs, so the caller learns
            // of the failure only through the printed trace.
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }

    /**
     * As in disableSpecialDev, a null context throws before the try, and the dialog is closed on
     * each of the three exits below.
     */
    @Override
    public void queryRoomNames(Context context, String departmentId, final ResponseCallback<List<String>> callback, final VolleyErrorCallback errorCallback) {
        // The read-only lookups and disableSpecialDev show msg_submiting_hint, while the add,
        // update and delete calls show msg_waiting_hint; only the text differs.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));
        try {
            JSONObject requestBody = new JSONObject();
            // Only departmentId is sent; the reply is a plain list of strings.
            requestBody.put("departmentId", departmentId);

            // As in querySfDetails, a null departmentId leaves the body as {}, and the request is
            // still sent.
            GsonRequest<List<String>> jsonObjectRequest = new GsonRequest<List<String>>(CommonUtils.getApiUrl("10008/15"), requestBody, new VolleyResponseListener<List<String>>() {
                @Override
                public void onResponse(List<String> response) {
                    DialogFactoryUtil.dismissDialog(pd);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(pd);
                    errorCallback.onErrorResponse(error);
                }
            });

            // The list of names reaches callback as delivered, with no sorting or filtering here.
            jsonObjectRequest.send();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }

    /**
     * Only groupName is sent; nothing identifies a device, unlike updateSpecialDev, which sends
     * the same "rackId" key together with "devId".
     */
    @Override
    public void addSpecialDevRoom(Context context, String groupName, final ResponseCallback<SpecialDevAddRoomResp> callback, final VolleyErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_waiting_hint));
        try {
            JSONObject requestBody = new JSONObject();

            // groupName is sent under the key "rackId", the same key updateSpecialDev uses for it.
            requestBody.put("rackId", groupName);

            // The reply is parsed as a SpecialDevAddRoomResp object, not as the Boolean that the
            // other add and update calls return.
            GsonRequest<SpecialDevAddRoomResp> jsonObjectRequest = new GsonRequest<SpecialDevAddRoomResp>(CommonUtils.getApiUrl("10008/9"), requestBody, new VolleyResponseListener<SpecialDevAddRoomResp>() {
                @Override
                public void onResponse(SpecialDevAddRoomResp response) {
                    DialogFactoryUtil.dismissDialog(pd);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(pd);
                    errorCallback.onErrorResponse(error);
                }
            });

            jsonObjectRequest.send();

        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }

    /**
     * This method, queryPropertyRights and querySpecialDevSpecs take no input beyond the context
     * and callbacks; the three differ only in endpoint code and reply type.
     */
    @Override
    public void queryDevTypes(Context context, final ResponseCallback<List<SpecialDevTypeListResp>> callback, final VolleyErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));
        try {
            // These lookups take no input (also 10008/10 and 10008/11 below), but an empty object
            // {} is still posted as the body.
            JSONObject requestBody = new JSONObject();

            // 10008/14 answers with a list of SpecialDevTypeListResp, handed to callback
            // unchanged.
            GsonRequest<List<SpecialDevTypeListResp>> jsonObjectRequest = new GsonRequest<List<SpecialDevTypeListResp>>(CommonUtils.getApiUrl("10008/14"), requestBody, new VolleyResponseListener<List<SpecialDevTypeListResp>>() {
                @Override
                public void onResponse(List<SpecialDevTypeListResp> response) {
                    DialogFactoryUtil.dismissDialog(pd);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(pd);
                    errorCallback.onErrorResponse(error);
                }
            });

            jsonObjectRequest.send();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }

    @Override
    public void queryPropertyRights(Context context, final ResponseCallback<List<SpecialDevPropertyRightResp>> callback, final VolleyErrorCallback errorCallback) {
        // Same dialog pattern as queryDevTypes, opened before the try so that the catch can close
        // it.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));
        try {
            JSONObject requestBody = new JSONObject();

            // 10008/10 answers with a list of SpecialDevPropertyRightResp; an empty list from the
            // server reaches callback as an empty list.
            GsonRequest<List<SpecialDevPropertyRightResp>> jsonObjectRequest = new GsonRequest<List<SpecialDevPropertyRightResp>>(CommonUtils.getApiUrl("10008/10"), requestBody, new VolleyResponseListener<List<SpecialDevPropertyRightResp>>() {
                @Override
                public void onResponse(List<SpecialDevPropertyRightResp> response) {
                    DialogFactoryUtil.dismissDialog(pd);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(pd);
                    errorCallback.onErrorResponse(error);
                }
            });

            jsonObjectRequest.send();

        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }

    @Override
    public void querySpecialDevSpecs(Context context, final ResponseCallback<List<SpecialDevSpecResp>> callback, final VolleyErrorCallback errorCallback) {
        // The dialog is dismissed on the response, the error and the catch, matching the two
        // lookups above.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));
        try {
            JSONObject requestBody = new JSONObject();

            // 10008/11 answers with a list of SpecialDevSpecResp, passed through without change.
            GsonRequest<List<SpecialDevSpecResp>> jsonObjectRequest = new GsonRequest<List<SpecialDevSpecResp>>(CommonUtils.getApiUrl("10008/11"), requestBody, new VolleyResponseListener<List<SpecialDevSpecResp>>() {
                @Override
                public void onResponse(List<SpecialDevSpecResp> response) {
                    DialogFactoryUtil.dismissDialog(pd);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(pd);

                    errorCallback.onErrorResponse(error);
                }
            });

            jsonObjectRequest.send();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }

    /**
     * No dialog and no Context; a null req fails at req.roomId inside the try, so it is only
     * printed and neither callback runs.
     */
    @Override
    public void querySpecialDevList(SpecialDevListReq req, final ResponseCallback<List<SpecialDevListResp>> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // This sends the same fields as querySpecialDevSummary to a different endpoint; keep
            // the two in step when the request class changes.
            requestBody.put("roomId", req.roomId);
            requestBody.put("page", req.page);
            requestBody.put("pageSize", req.pageSize);

            // The reply goes to callback as delivered, so a caller paging through results must
            // track page numbers on its own side.
            GsonRequest<List<SpecialDevListResp>> jsonObjectRequest = new GsonRequest<List<SpecialDevListResp>>(CommonUtils.getApiUrl("10008/2"), requestBody, new VolleyResponseListener<List<SpecialDevListResp>>() {
                @Override
                public void onResponse(List<SpecialDevListResp> devListResponse) {
                    callback.onResponse(devListResponse);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            });

            jsonObjectRequest.send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateSpecialDev(Context context, String specialDevId, String groupName, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // A null context throws here, outside the try, so neither the request nor either callback
        // happens.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_waiting_hint));
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("devId", specialDevId);
            // The group name travels as "rackId"; the server reads it under that key.
            requestBody.put("rackId", groupName);

            // The Boolean reply goes to callback unchanged, so a false from the server is left for
            // the caller to handle and errorCallback is not involved.
            GsonRequest<Boolean> jsonObjectRequest = new GsonRequest<Boolean>(CommonUtils.getApiUrl("10008/6"), requestBody, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(pd);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(pd);
                    errorCallback.onErrorResponse(error);
                }
            });

            // If the body or the request fails to build, the catch below closes the dialog, since
            // no listener would ever run.
            jsonObjectRequest.send();

        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }

    /**
     * Runs without a Context and so shows no dialog, like the other id lookups.
     */
    @Override
    public void queryDevProperty(String devCode, final ResponseCallback<DevDevicePropertyResponseModel> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // devCode goes under "id", the key querySfDetails and querySpecialDevDetails also use.
            requestBody.put("id", devCode);

            // The reply is parsed as DevDevicePropertyResponseModel, a type from the response
            // package rather than the dev entity package used by the other device calls.
            GsonRequest<DevDevicePropertyResponseModel> jsonObjectRequest = new GsonRequest<DevDevicePropertyResponseModel>(CommonUtils.getApiUrl("10008/13"), requestBody, new VolleyResponseListener<DevDevicePropertyResponseModel>() {
                @Override
                public void onResponse(DevDevicePropertyResponseModel response) {

                    // The model reaches callback as delivered, null included.
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            });

            jsonObjectRequest.send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No dialog is created in this method; the message text is handed to sendRequestWithDialog, so
     * the catch here has nothing to dismiss.
     */
    @Override
    public void addSpecialDevInfo(Context context, String devId, String fieldType, String fieldId, String newValue, String oldValue, final ResponseCallback<String> callback, final VolleyErrorCallback errorCallback) {
        // Here context.getString sits inside the try, so unlike the other Context methods a null
        // context is caught and printed, and neither callback runs.
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("devId", devId);
            // fieldType is sent under "field" and fieldId under "fieldInfo"; the body keys differ
            // from the parameter names.
            requestBody.put("field", fieldType);
            requestBody.put("fieldInfo", fieldId);
            // Parameters arrive as newValue then oldValue, while the body names them "newInfo" and
            // "oldInfo". Swapping the arguments at a call site would swap the stored values
            // without any error.
            requestBody.put("oldInfo", oldValue);
            requestBody.put("newInfo", newValue);

            // Everything after building the body is left to the inherited sendRequestWithDialog,
            // which gets the bare code "10008/16" rather than a URL from CommonUtils.getApiUrl.
            // The reply type here is String.
            sendRequestWithDialog(context, context.getString(R.string.msg_waiting_hint), "10008/16", requestBody, callback, errorCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteSpecialDev(Context context, String devId, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // Opened before the try so that the catch can close it along with the two listener exits.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_waiting_hint));
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("devId", devId);

            // The body holds only "devId"; the Boolean reply is forwarded as is, with false going
            // to callback.
            GsonRequest<Boolean> jsonObjectRequest = new GsonRequest<Boolean>(CommonUtils.getApiUrl("10008/7"), requestBody, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(pd);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(pd);
                    errorCallback.onErrorResponse(error);
                }
            });

            // After send, the dialog stays open until a listener method runs.
            jsonObjectRequest.send();

        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }

    @Override
    public void addSpecialDev(Context context, SpecialDevAddReq req, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // The dialog covers the whole round trip and is closed on every exit, as in the other
        // dialog methods.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_waiting_hint));
        //新增特殊设备
        try {
            // The body has a single key, "req", whose value is text rather than a nested object.
            JSONObject requestBody = new JSONObject();

            // req is serialized to JSON text and stored as a string, so the body looks like
            // {"req":"{\"a\":1}"} with escaped quotes, not a nested object. Gson omits fields
            // whose value is null.
            Gson gson = new Gson();
            // gson is a default instance, so no custom adapters or naming policy apply. A null req
            // does not throw: toJson returns the text "null", so the body becomes {"req":"null"}
            // and the request is still sent.
            String reqJson = gson.toJson(req);
            requestBody.put("req", reqJson);

            // 10008/12 replies with a Boolean that reaches callback unchanged.
            GsonRequest<Boolean> jsonObjectRequest = new GsonRequest<Boolean>(CommonUtils.getApiUrl("10008/12"), requestBody, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(pd);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(pd);
                    errorCallback.onErrorResponse(error);
                }
            });

            jsonObjectRequest.send();

        } catch (Exception ex) {
            // The exception path closes the dialog too; with no callback run, the caller sees
            // nothing but the printed trace.
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }


    @Override
    public void querySpecialDevDetails(String devId, final ResponseCallback<SpecialDevDetailsResp> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // This method shows no dialog; callers that need progress feedback supply their own.
            requestBody.put("id", devId);

            // Same one-key "id" body as querySfDetails; here it goes to 10008/3 and is parsed as
            // SpecialDevDetailsResp.
            GsonRequest<SpecialDevDetailsResp> jsonObjectRequest = new GsonRequest<SpecialDevDetailsResp>(CommonUtils.getApiUrl("10008/3"), requestBody, new VolleyResponseListener<SpecialDevDetailsResp>() {
                @Override
                public void onResponse(SpecialDevDetailsResp specialDevDetailsResp) {
                    callback.onResponse(specialDevDetailsResp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            });

            // As in the other calls without a dialog, the caller gets no signal that the request
            // is in flight.
            jsonObjectRequest.send();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateSpecialDevFlag(Context context, String devId, String flag, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // Uses msg_waiting_hint like updateSpecialDev, which it mirrors apart from the endpoint.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_waiting_hint));

        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("devId", devId);
            // The flag is sent under "rackId", the key updateSpecialDev uses for the group name.
            // The two calls differ only by endpoint (10008/8 against 10008/6).
            requestBody.put("rackId", flag);

            // The Boolean reply is forwarded unchanged on 10008/8; the caller decides what false
            // means.
            GsonRequest<Boolean> jsonObjectRequest = new GsonRequest<Boolean>(CommonUtils.getApiUrl("10008/8"), requestBody, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(pd);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(pd);
                    errorCallback.onErrorResponse(error);
                }
            });

            jsonObjectRequest.send();

        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }

    @Override
    public void queryPowerList(PowerListReq req, final ResponseCallback<List<PowerListResp>> callback, final VolleyErrorCallback errorCallback) {
        // req is read inside the try, but because the catch is narrowed to JSONException, a null
        // req escapes to the caller.
        try {
            JSONObject requestBody = new JSONObject();
            // Only JSONException is caught here. Any other exception thrown while building or
            // sending, such as one from a null req, reaches the caller.
            requestBody.put("deviceId", req.deviceId);
            requestBody.put("page", req.page);
            requestBody.put("pageSize", req.pageSize);

            // The device key here is "deviceId", while the other device calls use "devId", "id" or
            // "orgId"; the server reads each key by its own name.
            GsonRequest<List<PowerListResp>> jsonObjectRequest = new GsonRequest<List<PowerListResp>>(CommonUtils.getApiUrl("10008/17"), requestBody, new VolleyResponseListener<List<PowerListResp>>() {
                @Override
                public void onResponse(List<PowerListResp> resp) {
                    for (PowerListResp model : resp) {
                    }
                    // The list reaches callback as the same object the listener received.
                    callback.onResponse(resp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors pass straight through; no dialog is involved in this method.
                    errorCallback.onErrorResponse(error);
                }
            });

            jsonObjectRequest.send();
        } catch (JSONException e) {
            // Only a JSONException from put lands here; it is printed and neither callback runs.
            e.printStackTrace();
        }
    }

    @Override
    public void queryDevRelations(Context context, String devId, final ResponseCallback<List<String>> callback, final VolleyErrorCallback errorCallback) {
        // A null context throws before the try, so nothing is sent and neither callback is called.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));

        try {
            JSONObject requestBody = new JSONObject();
            // The device id is sent under "orgId", not under "devId" as in the other device calls.
            requestBody.put("orgId", devId);

            // The reply is a plain list of strings, parsed the same way as in queryRoomNames.
            GsonRequest<List<String>> jsonObjectRequest = new GsonRequest<List<String>>(CommonUtils.getApiUrl("10008/18"), requestBody, new VolleyResponseListener<List<String>>() {
                @Override
                public void onResponse(List<String> resp) {
                    DialogFactoryUtil.dismissDialog(pd);
                    callback.onResponse(resp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(pd);
                    errorCallback.onErrorResponse(error);
                }
            });

            // The dialog stays open until a listener method runs.
            jsonObjectRequest.send();
        } catch (Exception e) {
            // Without this, a failure while building the request would leave the dialog on screen,
            // because neither listener would then run.
            DialogFactoryUtil.dismissDialog(pd);
            e.printStackTrace();
        }
    }
}
