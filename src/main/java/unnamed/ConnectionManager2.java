package unnamed;

import cn.com.solvidex.frame.entity.gx.GxDetailsResp;

public interface ConnectionManager2 {
    void getGxDetails(String id, ResponseCallback<GxDetailsResp> callback, ErrorCallback2 errorCallback);
}
