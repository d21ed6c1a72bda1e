/*
 * List-of-strings results come back through ResponseCallback and request failures through the
 * Volley error callback.
 */
package unnamed;

import java.util.List;

public interface ProjectMenuApi {
    /**
     * 获取当前用户可用的工程菜单
     */
    void fetchAuthorities(ResponseCallback<List<String>> callback, VolleyErrorCallback errorCallback);
}
