/*
 * Sends the device-inspection requests, each to a "10020/n" path turned into a full URL by
 * CommonUtils.getApiUrl, with a JSON body. Results go to the ResponseCallback and Volley errors to
 * the VolleyErrorCallback. Every method taking a Context first shows a modal message dialog, then
 * dismisses it on response, on error, or when building the request throws. Calls that expect a
 * Boolean reply go through the shared postBoolean helper.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.entity.dev_insp.DevInspListResp;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_CountResp;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_HasPermissionResp;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_ListReq;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_ResultIdEnum;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 设备巡检（10020/…）
 */
public class DevInspApiImpl implements DevInspApi {

    /**
     * Takes no Context and shows no dialog. The list reply goes straight to callback.
     */
    @Override
    public void queryDeviceList(DevInsp_ListReq req, final ResponseCallback<List<DevInspListResp>> callback, final VolleyErrorCallback errorCallback) {
        try {
            // The request object is turned into a JSON string by Gson and then parsed into a
            // JSONObject. The body's keys are therefore the field names as Gson writes them, and
            // null fields are left out under Gson's default settings.
            JSONObject reqObj = new JSONObject(new Gson().toJson(req));
            new GsonRequest<List<DevInspListResp>>(CommonUtils.getApiUrl("10020/1"), reqObj, new VolleyResponseListener<List<DevInspListResp>>() {
                @Override
                public void onResponse(List<DevInspListResp> response) {
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (Exception e) {
            // If building the body throws, the exception is only printed, and neither callback is
            // called.
            e.printStackTrace();
        }
    }

    @Override
    public void queryInspCount(String roomId, String taskId, String ownerName, String ownerId, final ResponseCallback<DevInsp_CountResp> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("roomId", roomId);
            reqObj.put("taskId", taskId);
            reqObj.put("ownerName", ownerName);
            reqObj.put("ownerId", ownerId);
            new GsonRequest<DevInsp_CountResp>(CommonUtils.getApiUrl("10020/7"), reqObj, new VolleyResponseListener<DevInsp_CountResp>() {
                @Override
                public void onResponse(DevInsp_CountResp response) {
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitDeviceResult(Context context, String taskId, String devId, String specDevId, DevInsp_ResultIdEnum resultId, String remark, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // The dialog is shown before the try block, so every failure path below must dismiss it.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("taskId", taskId);
            reqObj.put("devId", devId);
            reqObj.put("specDevId", specDevId);
            // The enum constant's name is sent as the value, such as the literal constant name. A
            // null resultId throws a NullPointerException here, which the catch turns into a
            // dismissed dialog with no callback.
            reqObj.put("resultId", resultId.name());
            reqObj.put("remark", remark);
            // postBoolean dismisses the dialog on both the success and the error path.
            postBoolean(dialog, "10020/5", reqObj, callback, errorCallback);
        } catch (Exception e) {
            // Dismissing here keeps the dialog from staying on screen when the request never
            // starts.
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Posts the room, user, task and owner fields and reports the server's Boolean reply.
     */
    @Override
    public void submitTaskState(Context context, String roomId, String userId, String taskId, String ownerName, String ownerId, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("roomId", roomId);
            reqObj.put("userId", userId);
            reqObj.put("taskId", taskId);
            reqObj.put("ownerName", ownerName);
            reqObj.put("ownerId", ownerId);
            postBoolean(dialog, "10020/16", reqObj, callback, errorCallback);
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    @Override
    public void checkSpecialDevice(Context context, String devId, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_get_data));
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("id", devId);
            postBoolean(dialog, "10020/8", reqObj, callback, errorCallback);
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    @Override
    public void checkDevicePhotos(Context context, String devId, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_get_data));
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("devId", devId);
            postBoolean(dialog, "10020/6", reqObj, callback, errorCallback);
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Posts roomId and portNo under a submit dialog and reports the Boolean reply.
     */
    @Override
    public void resetInspection(Context context, String roomId, String portNo, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_submit));
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("roomId", roomId);
            reqObj.put("portNo", portNo);
            postBoolean(dialog, "10020/16", reqObj, callback, errorCallback);
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    @Override
    public void verifyInspection(Context context, String roomId, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_get_data));
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("roomId", roomId);
            postBoolean(dialog, "10020/13", reqObj, callback, errorCallback);
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }

    /**
     * Same dialog handling as postBoolean, but the reply is parsed into a
     * DevInsp_HasPermissionResp object, not a Boolean.
     */
    @Override
    public void hasInspPermission(Context context, String roomId, final ResponseCallback<DevInsp_HasPermissionResp> callback, final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.operate_msg_get_data));
        try {
            JSONObject reqObj = new JSONObject();
            reqObj.put("roomId", roomId);
            new GsonRequest<DevInsp_HasPermissionResp>(CommonUtils.getApiUrl("10020/14"), reqObj, new VolleyResponseListener<DevInsp_HasPermissionResp>() {
                @Override
                public void onResponse(DevInsp_HasPermissionResp response) {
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
     * Shared by the Boolean-reply methods. Boolean.class is given as the target type, and the
     * dialog passed in is dismissed before either callback runs. This helper has no try block, so
     * the caller must catch exceptions and dismiss the dialog itself.
     */
    public static void postBoolean(final Dialog dialog, String uri, JSONObject reqObj, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        new GsonRequest<Boolean>(Boolean.class, CommonUtils.getApiUrl(uri), reqObj, new VolleyResponseListener<Boolean>() {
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
    }
}
