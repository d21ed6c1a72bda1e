/*
 * Fetches one room's quality-control details by id, delivering them through a success or error
 * callback.
 */
package unnamed;

import cn.com.solvidex.frame.entity.quality_control.QualityControlRoomDetailsResp;

public interface QualityControlRoomApi {
    void fetchQualityControlRoom(String roomId, ResponseCallback<QualityControlRoomDetailsResp> callback, VolleyErrorCallback errorCallback);
}
