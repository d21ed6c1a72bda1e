/*
 * Fetches two lists for a work order identified by its code: WorkOrderGxListResp items from
 * 10015/1 and WorkOrderOpticalCableResp items from 10015/2. Both methods send the same one-field
 * body and forward the parsed list or the VolleyError directly to the caller's callbacks. They
 * keep no state between calls. Exceptions thrown while building or sending a request are only
 * printed and reach neither callback.
 */
package unnamed;

import cn.com.solvidex.frame.entity.work_order.WorkOrderGxListResp;
import cn.com.solvidex.frame.entity.work_order.WorkOrderOpticalCableResp;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public class WorkOrderApi implements WorkOrderService {

    @Override
    public void queryGxList(String workOrderCode, final ResponseCallback<List<WorkOrderGxListResp>> callback, final VolleyErrorCallback errorCallback) {
        try {

            JSONObject requestBody = new JSONObject();
            // A null workOrderCode makes JSONObject.put remove the key, so the request body
            // becomes {}.
            requestBody.put("workOrderCode", workOrderCode);

            // The listener only relays, so callback receives the list exactly as GsonRequest
            // parsed it.
            GsonRequest<List<WorkOrderGxListResp>> jsonObjectRequest = new GsonRequest<List<WorkOrderGxListResp>>(CommonUtils.getApiUrl("10015/1"), requestBody, new VolleyResponseListener<List<WorkOrderGxListResp>>() {
                @Override
                public void onResponse(List<WorkOrderGxListResp> respList) {
                    callback.onResponse(respList);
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
     * Same request shape as queryGxList; only the endpoint and the element type of the parsed list
     * differ.
     */
    @Override
    public void queryOpticalCableList(String workOrderCode, final ResponseCallback<List<WorkOrderOpticalCableResp>> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("workOrderCode", workOrderCode);

            GsonRequest<List<WorkOrderOpticalCableResp>> jsonObjectRequest = new GsonRequest<List<WorkOrderOpticalCableResp>>(CommonUtils.getApiUrl("10015/2"), requestBody, new VolleyResponseListener<List<WorkOrderOpticalCableResp>>() {
                @Override
                public void onResponse(List<WorkOrderOpticalCableResp> respList) {
                    callback.onResponse(respList);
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
