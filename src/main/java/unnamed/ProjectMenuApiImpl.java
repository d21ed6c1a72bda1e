/*
 * Fetches the menu authorities by posting the logged-in user's id, read from the application
 * instance's contexts, to the project-menu endpoint through GsonRequest. The resulting string list
 * goes to the callback and Volley failures go to the error callback.
 */
package unnamed;

import cn.com.solvidex.frame.constant.NetConstant;
import cn.com.solvidex.frame.module.base.MyApplication;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public class ProjectMenuApiImpl implements ProjectMenuApi {

    @Override
    public void fetchAuthorities(final ResponseCallback<List<String>> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("userId", MyApplication.getInstance().getContexts().getUserId());
            new GsonRequest<List<String>>(CommonUtils.getApiUrl(NetConstant.login_project_menu_get), requestBody, new VolleyResponseListener<List<String>>() {
                @Override
                public void onResponse(List<String> authorities) {
                    callback.onResponse(authorities);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    errorCallback.onErrorResponse(error);
                }
            }).execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
