/*
 * Fetches details by id, reporting success and Volley errors through separate callbacks.
 */
package unnamed;

import cn.com.solvidex.frame.entity.gx.GxDetailsResp;

public interface GxDetailsService {
    void getGxDetails(String id, ResponseCallback<GxDetailsResp> callback, VolleyErrorCallback errorCallback);
}
