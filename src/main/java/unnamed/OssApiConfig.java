/*
 * Supplies the API base URL from CommonUtils and a fresh header map on each call. The map carries
 * the application's token as X-Token only when that token is non-empty, and is otherwise empty.
 */
package unnamed;

import cn.com.solvidex.frame.module.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class OssApiConfig extends ApiConfig {

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = MyApplication.getInstance().getContexts().getToken();
        if (CommonUtils.isNotEmpty(token)) {
            headers.put("X-Token", token);
        }
        return headers;
    }

    @Override
    public String getBaseUrl() {
        return CommonUtils.getBaseUrl();
    }

}
