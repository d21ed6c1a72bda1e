/*
 * Sends an id with the current longitude, latitude and altitude as a JSON request to the API
 * address built from "10018/1". A Boolean reply goes to the callback and a Volley failure goes to
 * the error callback.
 */
package unnamed;

import cn.com.solvidex.frame.module.base.MyApplication;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class LocationReporter implements LocationReportService {
    @Override
    public void dispatch(String id, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", id);
            // Each coordinate is appended to an empty string, so it is sent as a JSON string
            // rather than a number.
            jSONObject.put("longitude", "" + MyApplication.getInstance().getAppManager().getLongitude());
            jSONObject.put("latitude", "" + MyApplication.getInstance().getAppManager().getLatitude());
            jSONObject.put("altitude", "" + MyApplication.getInstance().getAppManager().getAltitude());
            new GsonRequest<>(CommonUtils.getApiUrl("10018/1"), jSONObject, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    errorCallback.onErrorResponse(volleyError);
                }
            }).execute();
        } catch (Exception e) {
            // A failure while building or starting the request is printed and swallowed, and then
            // neither callback is called.
            e.printStackTrace();
        }
    }
}
