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
public class SpecialDevApi2 extends DialogRequestHelper implements SpecialDevApi {

    /**
     * Every method here builds a JSON body, posts it through JsonApiRequest to
     * CommonUtils.getApiUrl(code) and passes the parsed result or the VolleyError straight to the
     * given callbacks. If building or sending throws, the stack trace is printed and neither
     * callback runs. Methods without a Context show no dialog.
     */
    @Override
    public void querySfDetails(String sfId, final ResultCallback<SfDetailsResp> callback, final ErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // A null sfId leaves the body as {}, because JSONObject.put removes the key when the
            // value is null.
            requestBody.put("id", sfId);

            JsonApiRequest<SfDetailsResp> jsonObjectRequest = new JsonApiRequest<SfDetailsResp>(CommonUtils.getApiUrl("10012/2"), requestBody, new ApiListener<SfDetailsResp>() {
                @Override
                public void onResponse(SfDetailsResp sfDetails) {
                    callback.onResponse(sfDetails);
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

    //查询机房内的特殊设备列表
    @Override
    public void querySpecialDevSummary(SpecialDevListReq req, final ResultCallback<List<SpecialDevListResp>> callback, final ErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // This is the same body querySpecialDevList sends; only the endpoint differs (10008/4
            // here, 10008/2 there). req is read before any request exists, so a null req ends in
            // the catch and no callback runs.
            requestBody.put("roomId", req.roomId);
            requestBody.put("page", req.page);
            requestBody.put("pageSize", req.pageSize);

            JsonApiRequest<List<SpecialDevListResp>> jsonObjectRequest = new JsonApiRequest<List<SpecialDevListResp>>(CommonUtils.getApiUrl("10008/4"), requestBody, new ApiListener<List<SpecialDevListResp>>() {
                @Override
                public void onResponse(List<SpecialDevListResp> specialDevListResps) {
                    callback.onResponse(specialDevListResps);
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
     * The Boolean reply goes to callback as is, so a false from the server reaches callback, not
     * errorCallback. Only a VolleyError takes the error path.
     */
    @Override
    public void disableSpecialDev(Context context, String specialDevId, final ResultCallback<Boolean> callback, final ErrorCallback errorCallback) {
        // The dialog is created before the try so the catch can close it as well. The response,
        // error and exception exits each dismiss it, so it never outlives the request.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("devId", specialDevId);

            JsonApiRequest<Boolean> jsonObjectRequest = new JsonApiRequest<Boolean>(CommonUtils.getApiUrl("10008/5"), requestBody, new ApiListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    // Dismiss first so that callback runs with the dialog already closed.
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
    public void queryRoomNames(Context context, String departmentId, final ResultCallback<List<String>> callback, final ErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));
        try {
            JSONObject requestBody = new JSONObject();
            // Only departmentId is sent; the reply is a plain list of strings.
            requestBody.put("departmentId", departmentId);

            JsonApiRequest<List<String>> jsonObjectRequest = new JsonApiRequest<List<String>>(CommonUtils.getApiUrl("10008/15"), requestBody, new ApiListener<List<String>>() {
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

            jsonObjectRequest.send();
        } catch (Exception ex) {
            DialogFactoryUtil.dismissDialog(pd);
            ex.printStackTrace();
        }
    }

    @Override
    public void addSpecialDevRoom(Context context, String groupName, final ResultCallback<SpecialDevAddRoomResp> callback, final ErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_waiting_hint));
        try {
            JSONObject requestBody = new JSONObject();

            // groupName is sent under the key "rackId", the same key updateSpecialDev uses for it.
            requestBody.put("rackId", groupName);

            JsonApiRequest<SpecialDevAddRoomResp> jsonObjectRequest = new JsonApiRequest<SpecialDevAddRoomResp>(CommonUtils.getApiUrl("10008/9"), requestBody, new ApiListener<SpecialDevAddRoomResp>() {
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

    @Override
    public void queryDevTypes(Context context, final ResultCallback<List<SpecialDevTypeListResp>> callback, final ErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));
        try {
            // These lookups take no input (also 10008/10 and 10008/11 below), but an empty object
            // {} is still posted as the body.
            JSONObject requestBody = new JSONObject();

            JsonApiRequest<List<SpecialDevTypeListResp>> jsonObjectRequest = new JsonApiRequest<List<SpecialDevTypeListResp>>(CommonUtils.getApiUrl("10008/14"), requestBody, new ApiListener<List<SpecialDevTypeListResp>>() {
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
    public void queryPropertyRights(Context context, final ResultCallback<List<SpecialDevPropertyRightResp>> callback, final ErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));
        try {
            JSONObject requestBody = new JSONObject();

            JsonApiRequest<List<SpecialDevPropertyRightResp>> jsonObjectRequest = new JsonApiRequest<List<SpecialDevPropertyRightResp>>(CommonUtils.getApiUrl("10008/10"), requestBody, new ApiListener<List<SpecialDevPropertyRightResp>>() {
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
    public void querySpecialDevSpecs(Context context, final ResultCallback<List<SpecialDevSpecResp>> callback, final ErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));
        try {
            JSONObject requestBody = new JSONObject();

            JsonApiRequest<List<SpecialDevSpecResp>> jsonObjectRequest = new JsonApiRequest<List<SpecialDevSpecResp>>(CommonUtils.getApiUrl("10008/11"), requestBody, new ApiListener<List<SpecialDevSpecResp>>() {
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

    @Override
    public void querySpecialDevList(SpecialDevListReq req, final ResultCallback<List<SpecialDevListResp>> callback, final ErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // This sends the same fields as querySpecialDevSummary to a different endpoint; keep
            // the two in step when the request class changes.
            requestBody.put("roomId", req.roomId);
            requestBody.put("page", req.page);
            requestBody.put("pageSize", req.pageSize);

            JsonApiRequest<List<SpecialDevListResp>> jsonObjectRequest = new JsonApiRequest<List<SpecialDevListResp>>(CommonUtils.getApiUrl("10008/2"), requestBody, new ApiListener<List<SpecialDevListResp>>() {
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
    public void updateSpecialDev(Context context, String specialDevId, String groupName, final ResultCallback<Boolean> callback, final ErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_waiting_hint));
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("devId", specialDevId);
            // The group name travels as "rackId"; the server reads it under that key.
            requestBody.put("rackId", groupName);

            JsonApiRequest<Boolean> jsonObjectRequest = new JsonApiRequest<Boolean>(CommonUtils.getApiUrl("10008/6"), requestBody, new ApiListener<Boolean>() {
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
    public void queryDevProperty(String devCode, final ResultCallback<DevDevicePropertyResponseModel> callback, final ErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // devCode goes under "id", the key querySfDetails and querySpecialDevDetails also use.
            requestBody.put("id", devCode);

            JsonApiRequest<DevDevicePropertyResponseModel> jsonObjectRequest = new JsonApiRequest<DevDevicePropertyResponseModel>(CommonUtils.getApiUrl("10008/13"), requestBody, new ApiListener<DevDevicePropertyResponseModel>() {
                @Override
                public void onResponse(DevDevicePropertyResponseModel response) {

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
    public void addSpecialDevInfo(Context context, String devId, String fieldType, String fieldId, String newValue, String oldValue, final ResultCallback<String> callback, final ErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("devId", devId);
            requestBody.put("field", fieldType);
            requestBody.put("fieldInfo", fieldId);
            // Parameters arrive as newValue then oldValue, while the body names them "newInfo" and
            // "oldInfo". Swapping the arguments at a call site would swap the stored values
            // without any error.
            requestBody.put("oldInfo", oldValue);
            requestBody.put("newInfo", newValue);

            sendRequestWithDialog(context, context.getString(R.string.msg_waiting_hint), "10008/16", requestBody, callback, errorCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteSpecialDev(Context context, String devId, final ResultCallback<Boolean> callback, final ErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_waiting_hint));
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("devId", devId);

            JsonApiRequest<Boolean> jsonObjectRequest = new JsonApiRequest<Boolean>(CommonUtils.getApiUrl("10008/7"), requestBody, new ApiListener<Boolean>() {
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
    public void addSpecialDev(Context context, SpecialDevAddReq req, final ResultCallback<Boolean> callback, final ErrorCallback errorCallback) {
        // The dialog covers the whole round trip and is closed on every exit, as in the other
        // dialog methods.
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_waiting_hint));
        //新增特殊设备
        try {
            JSONObject requestBody = new JSONObject();

            // req is serialized to JSON text and stored as a string, so the body looks like
            // {"req":"{\"a\":1}"} with escaped quotes, not a nested object. Gson omits fields
            // whose value is null.
            Gson gson = new Gson();
            String reqJson = gson.toJson(req);
            requestBody.put("req", reqJson);

            JsonApiRequest<Boolean> jsonObjectRequest = new JsonApiRequest<Boolean>(CommonUtils.getApiUrl("10008/12"), requestBody, new ApiListener<Boolean>() {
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
    public void querySpecialDevDetails(String devId, final ResultCallback<SpecialDevDetailsResp> callback, final ErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // This method shows no dialog; callers that need progress feedback supply their own.
            requestBody.put("id", devId);

            JsonApiRequest<SpecialDevDetailsResp> jsonObjectRequest = new JsonApiRequest<SpecialDevDetailsResp>(CommonUtils.getApiUrl("10008/3"), requestBody, new ApiListener<SpecialDevDetailsResp>() {
                @Override
                public void onResponse(SpecialDevDetailsResp specialDevDetailsResp) {
                    callback.onResponse(specialDevDetailsResp);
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
    public void updateSpecialDevFlag(Context context, String devId, String flag, final ResultCallback<Boolean> callback, final ErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_waiting_hint));

        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("devId", devId);
            // The flag is sent under "rackId", the key updateSpecialDev uses for the group name.
            // The two calls differ only by endpoint (10008/8 against 10008/6).
            requestBody.put("rackId", flag);

            JsonApiRequest<Boolean> jsonObjectRequest = new JsonApiRequest<Boolean>(CommonUtils.getApiUrl("10008/8"), requestBody, new ApiListener<Boolean>() {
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
    public void queryPowerList(PowerListReq req, final ResultCallback<List<PowerListResp>> callback, final ErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // Only JSONException is caught here. Any other exception thrown while building or
            // sending, such as one from a null req, reaches the caller.
            requestBody.put("deviceId", req.deviceId);
            requestBody.put("page", req.page);
            requestBody.put("pageSize", req.pageSize);

            JsonApiRequest<List<PowerListResp>> jsonObjectRequest = new JsonApiRequest<List<PowerListResp>>(CommonUtils.getApiUrl("10008/17"), requestBody, new ApiListener<List<PowerListResp>>() {
                @Override
                public void onResponse(List<PowerListResp> resp) {
                    for (PowerListResp model : resp) {
                    }
                    callback.onResponse(resp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            });

            jsonObjectRequest.send();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryDevRelations(Context context, String devId, final ResultCallback<List<String>> callback, final ErrorCallback errorCallback) {
        final Dialog pd = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.msg_submiting_hint));

        try {
            JSONObject requestBody = new JSONObject();
            // The device id is sent under "orgId", not under "devId" as in the other device calls.
            requestBody.put("orgId", devId);

            JsonApiRequest<List<String>> jsonObjectRequest = new JsonApiRequest<List<String>>(CommonUtils.getApiUrl("10008/18"), requestBody, new ApiListener<List<String>>() {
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

            jsonObjectRequest.send();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(pd);
            e.printStackTrace();
        }
    }
}
