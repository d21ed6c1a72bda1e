/*
 * RoomRepository backed by HTTP: each method builds a JSON body, sends it as a GsonRequest to an
 * API path and passes the parsed list or the Volley error to the caller's callbacks. Room lists
 * are queried either by code and name for a user or by the device's current coordinates, which
 * come from the application's app manager; a separate path loads a room's owner names. Exceptions
 * during request building are only printed, and in that case neither callback runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.com.solvidex.frame.entity.dev_insp.DevInsp_RoomListReq;
import cn.com.solvidex.frame.entity.room.RoomListResp;
import cn.com.solvidex.frame.entity.room.RoomListTypeEnum;
import cn.com.solvidex.frame.entity.room.RoomOwnerNameListResp;
import cn.com.solvidex.frame.module.base.MyApplication;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomListRemote implements RoomRepository {

    /**
     * 请求房间列表
     */
    @Override
    public void loadRooms(DevInsp_RoomListReq reqParam, final ResponseCallback<List<RoomListResp>> responseCallback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // 根据查询条件区分请求参数
            if (reqParam.typeEnum == RoomListTypeEnum.code_name) {
                if (!TextUtils.isEmpty(reqParam.code)){
                    jsonObject.put("code", reqParam.code);
                }
                if (!TextUtils.isEmpty(reqParam.name)) {
                    jsonObject.put("name",reqParam.name);
                }
                jsonObject.put("userId", reqParam.userId);
                jsonObject.put("page", reqParam.page);
                jsonObject.put("pageSize", reqParam.pageSize);
            } else if (reqParam.typeEnum == RoomListTypeEnum.position) {
                jsonObject.put("latitude", MyApplication.getInstance().getAppManager().getLatitude());
                jsonObject.put("longitude", MyApplication.getInstance().getAppManager().getLongitude());
                jsonObject.put("page", reqParam.page);
                jsonObject.put("pageSize", reqParam.pageSize);
            }

            // 地址
            String roomListUrl = CommonUtils.getApiUrl("10019/1");
            // 如果是根据位置查询就改下地址
            String url = reqParam.typeEnum == RoomListTypeEnum.position ? CommonUtils.getApiUrl("10019/2") : roomListUrl;

            // The URL goes to path 10019/2 for position queries and 10019/1 otherwise. The
            // listener only forwards success to responseCallback and failure to errorCallback.
            GsonRequest<List<RoomListResp>> request = new GsonRequest<List<RoomListResp>>(
                    url, jsonObject, new VolleyResponseListener<List<RoomListResp>>() {
                @Override
                public void onResponse(List<RoomListResp> response) {
                    responseCallback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            });

            request.execute();
        } catch (Exception e) {
            // Any exception thrown while building the body or request, including a null reqParam,
            // is printed here, and neither callback is invoked.
            e.printStackTrace();
        }
    }

    @Override
    public void loadRoomOwners(Context context, String roomId, String userId, final ResponseCallback<List<RoomOwnerNameListResp>> responseCallback, final VolleyErrorCallback errorCallback) {
        // Only JSONException is caught here, unlike loadRooms, so other runtime exceptions
        // propagate to the caller.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", roomId);
            jsonObject.put("userId", userId);

            String url = CommonUtils.getApiUrl("10019/3");
            GsonRequest<List<RoomOwnerNameListResp>> request = new GsonRequest<List<RoomOwnerNameListResp>>(
                    url, jsonObject, new VolleyResponseListener<List<RoomOwnerNameListResp>>() {
                @Override
                public void onResponse(List<RoomOwnerNameListResp> response) {
                    responseCallback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            }); // end of request

            request.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
