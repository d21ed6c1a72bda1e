/*
 * Sends NFC-tag and room requests to the server, each in the same sequence. It shows a message
 * dialog with the transfer_request text, builds a JSONObject body, and posts it with GsonRequest
 * to the URL returned by CommonUtils.getApiUrl. On either outcome it dismisses the dialog, then
 * hands the parsed result to callback or the VolleyError to errorCallback. The methods share no
 * state, and each call opens its own dialog and request.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.entity.nfc.BindNfcWithRoomReq;
import cn.com.solvidex.frame.entity.nfc.NfcDistanceJudgeResp;
import cn.com.solvidex.frame.entity.nfc.RoomLocationResp;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class NfcRoomApi implements NfcRoomService {

    @Override
    public void bindNfcWithRoom(final Context context,
                                BindNfcWithRoomReq req,
                                final ResponseCallback<Boolean> callback,
                                final VolleyErrorCallback errorCallback) {
        // The dialog is final so that the anonymous listener below can dismiss it once the
        // response or the error arrives.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.transfer_request));
        try {
            // A fresh body is built per call, and the keys are sent exactly as written here, so
            // renaming one changes the request the server receives.
            JSONObject object = new JSONObject();
            // Android's JSONObject.put removes the key when the value is null, so any null field
            // of req is left out of the body rather than sent as null.
            object.put("roomId", req.roomId);
            object.put("roomSpecId", req.roomSpecId);
            object.put("roomCode", req.roomCode);
            object.put("roomName", req.roomName);
            object.put("nfcId", req.nfcId);
            object.put("content", req.content);
            object.put("userId", req.userId);
            object.put("userName", req.userName);
            object.put("userCName", req.userCName);
            object.put("userPhone", req.userPhone);
            object.put("shardingId", req.shardingId);
            String urlStr = CommonUtils.getApiUrl("10021/2");
            // GsonRequest is parameterised with Boolean, so onResponse receives the reply parsed
            // as a Boolean.
            new GsonRequest<Boolean>(urlStr, object, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean resp) {
                    // Dismissing first means the dialog is already gone before the callback code
                    // runs, even if that code throws.
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(resp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    // errorCallback is called without a null check, so callers must pass one; a
                    // null one would throw here after the dialog is closed.
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the binding state of one room by sending only roomId, and passes the reply on as a
     * String.
     */
    @Override
    public void queryBindStatus(Context context,
                               String roomId,
                               final ResponseCallback<String> callback,
                               final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.transfer_request));
        try {
            JSONObject object = new JSONObject();
            object.put("roomId", roomId);
            // Each method passes its own path to getApiUrl, so changing one path affects only that
            // method.
            String urlStr = CommonUtils.getApiUrl("10021/1");
            new GsonRequest<String>(urlStr, object, new VolleyResponseListener<String>() {
                @Override
                public void onResponse(String resp) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(resp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends userId and roomId, both supplied by the caller, and reports the server's Boolean
     * answer.
     */
    @Override
    public void queryRoomDetail(Context context,
                                 String userId,
                                 String roomId,
                                 final ResponseCallback<Boolean> callback,
                                 final VolleyErrorCallback errorCallback) {

        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.transfer_request));
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("roomId", roomId);
            String urlStr = CommonUtils.getApiUrl("10021/4");
            // The listener has the same shape as in the other methods: dismiss, then forward. Only
            // the result type differs.
            new GsonRequest<Boolean>(urlStr, object, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean resp) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(resp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a tag's nfcId and content and passes on the String reply.
     */
    @Override
    public void queryTagRoom(Context context,
                                 String nfcId,
                                 String content,
                                 final ResponseCallback<String> callback,
                                 final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.transfer_request));
        try {
            JSONObject object = new JSONObject();
            object.put("nfcId", nfcId);
            // content is sent alongside nfcId as given; a null value drops its key from the body.
            object.put("content", content);
            String urlStr = CommonUtils.getApiUrl("10021/3");
            new GsonRequest<String>(urlStr, object, new VolleyResponseListener<String>() {
                @Override
                public void onResponse(String resp) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(resp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no arguments besides the callbacks. The body is an empty JSONObject, and the reply is
     * parsed into NfcDistanceJudgeResp.
     */
    @Override
    public void judgeDistance(Context context,
                                 final ResponseCallback<NfcDistanceJudgeResp> callback,
                                 final VolleyErrorCallback errorCallback) {


        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.transfer_request));
        try {
            JSONObject object = new JSONObject();
            String urlStr = CommonUtils.getApiUrl("10021/5");
            new GsonRequest<NfcDistanceJudgeResp>(urlStr, object, new VolleyResponseListener<NfcDistanceJudgeResp>() {
                @Override
                public void onResponse(NfcDistanceJudgeResp distance) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(distance);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends roomId and passes on the reply parsed as RoomLocationResp.
     */
    @Override
    public void locateRoom(Context context,
                                String roomId,
                                final ResponseCallback<RoomLocationResp> callback,
                                final VolleyErrorCallback errorCallback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.transfer_request));
        try {
            JSONObject object = new JSONObject();
            // A null roomId is left out of the body, since put with a null value removes the key.
            object.put("roomId", roomId);
            String urlStr = CommonUtils.getApiUrl("10021/6");
            new GsonRequest<RoomLocationResp>(urlStr, object, new VolleyResponseListener<RoomLocationResp>() {
                @Override
                public void onResponse(RoomLocationResp d) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(d);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
