/*
 * Sends a port-list query. Gson serializes the request object into a JSON body, and GsonRequest
 * posts it to the port-list endpoint. Parsed list results go to the caller's callback and Volley
 * errors go to the error callback.
 */
package unnamed;

import cn.com.solvidex.frame.constant.NetConstant;
import cn.com.solvidex.frame.entity.port.PortListReq;
import cn.com.solvidex.frame.entity.port.PortListResp;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class PortApiImpl implements PortApi {

    @Override
    public void queryPorts(PortListReq req, final ResponseCallback<List<PortListResp>> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject obj = new JSONObject(new Gson().toJson(req));
            new GsonRequest<List<PortListResp>>(CommonUtils.getApiUrl(NetConstant.port_list_get), obj, new VolleyResponseListener<List<PortListResp>>() {
                @Override
                public void onResponse(List<PortListResp> response) {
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
