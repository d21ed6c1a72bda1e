/*
 * Sends room inspection calls to the server. Each method puts its arguments into a JSONObject,
 * sends it as a GsonRequest to an endpoint under 10005, and passes the parsed reply to the
 * caller's callback. There is no error callback: most methods show the VolleyError message as a
 * long toast, while queryRoomStatsInfo and queryResInfo drop errors silently. Only
 * submitInspResult shows a wait dialog. It and queryAreaResList choose their endpoint from an enum
 * argument.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.RoomInspFieldTypeEnum;
import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.entity.request.UpdateInspLogReq;
import cn.com.solvidex.frame.entity.response.RoomStatsInfoResp;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspResCountResp;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspResEditQueryListResp;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspResInfoResp;
import cn.com.solvidex.frame.network.api.abs.IRoomInspectionApi;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomInspectionApiImpl implements IRoomInspectionApi {

    @Override
    public void queryRoomStatsInfo(String roomId, final ResponseCallback<RoomStatsInfoResp> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", roomId);
            GsonRequest<RoomStatsInfoResp> request = new GsonRequest<>(RoomStatsInfoResp.class,
                    CommonUtils.getApiUrl("10005/3"),
                    jsonObject,
                    new VolleyResponseListener<RoomStatsInfoResp>() {
                        @Override
                        public void onResponse(RoomStatsInfoResp resp) {
                            callback.onResponse(resp);
                        }

                        // Errors are ignored here, so on failure the callback is never called and
                        // the caller gets no signal.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });

            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindRouteRes(final Context context, String entityId, String taskId, final ResponseCallback<Boolean> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entityId", entityId);
            jsonObject.put("taskId", taskId);
            String url = CommonUtils.getApiUrl("10005/18");
            GsonRequest<Boolean> request = new GsonRequest<>(url,
                    jsonObject,
                    new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean resp) {
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A failure only shows a toast with the error message; callback is not
                            // called, so the caller cannot tell failure from no reply.
                            Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

            request.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryResInfo(final Context context, String roomId, String taskId, final ResponseCallback<RoomInspResInfoResp> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", roomId);
            jsonObject.put("taskId", taskId);
            GsonRequest<RoomInspResInfoResp> request = new GsonRequest<>(RoomInspResInfoResp.class,
                    CommonUtils.getApiUrl("10005/1"),
                    jsonObject,
                    new VolleyResponseListener<RoomInspResInfoResp>() {
                        @Override
                        public void onResponse(RoomInspResInfoResp resp) {
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });

            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitInspResult(final Context context, final RoomInspResTypeEnum resType, String id, String taskId,
                                 String preValue, String afterValue, InspStateEnum state, FieldNameEnum fieldName, final ResponseCallback<Boolean> callback) {
        try {
            // The dialog is created inside the try, before the body is built. Both listener paths
            // close it before doing anything else.
            final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.network_request_message));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("taskId", taskId);
            jsonObject.put("orgText", preValue);
            jsonObject.put("destText", afterValue);
            // state and fieldName are sent by their getName() values. A null enum throws here,
            // which ends in the catch without sending any request.
            jsonObject.put("state", state.getName());
            jsonObject.put("fieldName", fieldName.getName());
            // The rack endpoint 10005/5 is the default, so rack, a null resType and any other type
            // all go there. odf_ddf maps to 10005/15 and dev maps to 10005/16.
            String url = CommonUtils.getApiUrl("10005/5");
            if (resType == RoomInspResTypeEnum.rack) {
                url = CommonUtils.getApiUrl("10005/5");
            }else if(resType == RoomInspResTypeEnum.odf_ddf){
                url = CommonUtils.getApiUrl("10005/15");
            } else if(resType == RoomInspResTypeEnum.dev) {
                url = CommonUtils.getApiUrl("10005/16");
            }
            GsonRequest<Boolean> request = new GsonRequest<>(Boolean.class,
                    url,
                    jsonObject,
                    new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean resp) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            // On success the callback runs first, then a short confirmation toast
                            // appears, whatever Boolean value came back.
                            callback.onResponse(resp);
                            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            // On failure the dialog closes and the error message is shown in a
                            // long toast; callback is not called.
                            Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryAreaResList(final Context context, RoomInspFieldTypeEnum inspFieldTypeEnum, String specId, String key, final ResponseCallback<List<RoomInspResEditQueryListResp>> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("specId", specId);
            jsonObject.put("name", key);
            String defaultUrl = CommonUtils.getApiUrl("10005/6");
            String url = defaultUrl;
            if (inspFieldTypeEnum == RoomInspFieldTypeEnum.factory) {
                url = CommonUtils.getApiUrl("10005/7");
            }
            GsonRequest<List<RoomInspResEditQueryListResp>> request = new GsonRequest<>(
                    url,
                    jsonObject,
                    new VolleyResponseListener<List<RoomInspResEditQueryListResp>>() {
                        @Override
                        public void onResponse(List<RoomInspResEditQueryListResp> infoResps) {
                            // The list is forwarded as it is. An empty result is passed on like
                            // any other value.
                            callback.onResponse(infoResps);
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryResCount(final Context context, String roomId, String taskId, final ResponseCallback<RoomInspResCountResp> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", roomId);
            jsonObject.put("taskId", taskId);
            String url = CommonUtils.getApiUrl("10005/17");
            GsonRequest<RoomInspResCountResp> request = new GsonRequest<>(
                    url,
                    jsonObject,
                    new VolleyResponseListener<RoomInspResCountResp>() {
                        @Override
                        public void onResponse(RoomInspResCountResp resp) {
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
            request.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkPhoto(final Context context, String entityId, final ResponseCallback<Boolean> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entityId", entityId);
            String url = CommonUtils.getApiUrl("10005/19");
            GsonRequest<Boolean> request = new GsonRequest<>(
                    url,
                    jsonObject,
                    new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean resp) {
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
            request.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateInspLog(final Context context, UpdateInspLogReq req, final ResponseCallback<Boolean> callback) {
        try {
            // Each UpdateInspLogReq field is copied by name into the body. JSONObject.put with a
            // null value removes the key, so null fields are left out of the body rather than sent
            // as null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", req.type);
            jsonObject.put("taskId", req.taskId);
            jsonObject.put("entityId", req.entityId);
            jsonObject.put("entityCode", req.entityCode);
            jsonObject.put("entityName", req.entityName);
            jsonObject.put("entitySpecId", req.entitySpecId);
            jsonObject.put("entitySpecName", req.entitySpecName);
            jsonObject.put("roomId", req.roomId);
            jsonObject.put("roomName", req.roomName);
            jsonObject.put("roomCode", req.roomCode);
            jsonObject.put("userId", req.userId);
            jsonObject.put("userName", req.userName);
            jsonObject.put("userCName", req.userCName);
            jsonObject.put("userPhone", req.userPhone);
            jsonObject.put("longitude", req.longitude);
            jsonObject.put("latitude", req.latitude);
            jsonObject.put("resultId", req.resultId);
            jsonObject.put("reason", req.reason);
            jsonObject.put("notes", req.notes);
            jsonObject.put("shardingId", req.shardingId);
            String url = CommonUtils.getApiUrl("10005/20");
            GsonRequest<Boolean> request = new GsonRequest<>(
                    url,
                    jsonObject,
                    new VolleyResponseListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean resp) {
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(context, volleyError.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
            request.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
