/*
 * Posts a JSON body holding the given id to the 10010/1 endpoint and passes the parsed
 * GxDetailsResp to callback, or the VolleyError to errorCallback. Exceptions raised while building
 * or sending the request are only printed and reach neither callback.
 */
package unnamed;

import cn.com.solvidex.frame.entity.gx.GxDetailsResp;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class GxDetailsApi implements GxDetailsService {

    @Override
    public void getGxDetails(String id, final ResponseCallback<GxDetailsResp> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            // A null id makes JSONObject.put drop the key, so the body goes out as {}.
            requestBody.put("id", id);

            GsonRequest<GxDetailsResp> jsonObjectRequest = new GsonRequest<GxDetailsResp>(CommonUtils.getApiUrl("10010/1"), requestBody, new VolleyResponseListener<GxDetailsResp>() {
                @Override
                public void onResponse(GxDetailsResp gxDetailsResp) {
                    callback.onResponse(gxDetailsResp);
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
}
