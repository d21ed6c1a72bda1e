/*
 * Declares two asynchronous site-property operations: submitting an edited property request and
 * loading properties for a site id, each reporting through callbacks.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.request.DevSitePropertyEditSubmitRequestModel;

public interface DeviceSiteService {


    void submitSiteProperties(Context context, DevSitePropertyEditSubmitRequestModel req, ResponseCallback<String> callback, VolleyErrorCallback callback1);

    void loadSiteProperties(Context context, String siteId, ResponseCallback<String> callback);
}
