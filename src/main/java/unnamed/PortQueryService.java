/*
 * Single-method contract for fetching port lists: results go to callback, and Volley errors go to
 * errorCallback.
 */
package unnamed;

import cn.com.solvidex.frame.entity.port.PortListReq;
import cn.com.solvidex.frame.entity.port.PortListResp;

import java.util.List;

/**
 * 端口列表查询接口
 */
public interface PortQueryService {

    void queryPortList(PortListReq portListReq, ResponseCallback<List<PortListResp>> callback, VolleyErrorCallback errorCallback);

}
