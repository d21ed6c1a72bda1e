/*
 * A single asynchronous port query: the list of results arrives through the callback and failures
 * through the Volley error callback.
 */
package unnamed;

import cn.com.solvidex.frame.entity.port.PortListReq;
import cn.com.solvidex.frame.entity.port.PortListResp;

import java.util.List;

/**
 * 端子列表（10013/…）
 */
public interface PortApi {
    void queryPorts(PortListReq req, ResponseCallback<List<PortListResp>> callback, VolleyErrorCallback errorCallback);
}
