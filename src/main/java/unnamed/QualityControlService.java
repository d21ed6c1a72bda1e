/*
 * Fetches quality-control room details by sending a JSON object that carries roomId to the 10009/6
 * endpoint in a Gson-based request, then relays the parsed response or Volley error to the
 * caller's callbacks.
 */
package unnamed;

import cn.com.solvidex.frame.entity.quality_control.QualityControlRoomDetailsResp;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 质检服务
 */
public class QualityControlService implements QualityControlRoomApi {
    @Override
    public void fetchQualityControlRoom(String roomId, final ResponseCallback<QualityControlRoomDetailsResp> callback, final VolleyErrorCallback errorCallback) {

        // If building the params or the request throws, the exception is only printed and neither
        // callback fires.
        try {
            final JSONObject params = new JSONObject();
            params.put("roomId", roomId);
            new GsonRequest<QualityControlRoomDetailsResp>(
                    CommonUtils.getApiUrl("10009/6"),
                    params, new VolleyResponseListener<QualityControlRoomDetailsResp>() {
                @Override
                public void onResponse(QualityControlRoomDetailsResp response) {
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
}
