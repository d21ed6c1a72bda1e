/*
 * Callback-style data source for room lists and room owner names. Each method takes a success
 * callback carrying a typed list and a separate error callback, so results come back through
 * callbacks rather than return values.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.dev_insp.DevInsp_RoomListReq;
import cn.com.solvidex.frame.entity.room.RoomListResp;
import cn.com.solvidex.frame.entity.room.RoomOwnerNameListResp;

import java.util.List;

public interface RoomRepository {
    /**
     * 查询机房列表
     */
    void loadRooms(DevInsp_RoomListReq reqSubmit, ResponseCallback<List<RoomListResp>> callback, VolleyErrorCallback errorCallback);

    /**
     * Unlike loadRooms, this call also takes a Context, plus key and type strings.
     */
    void loadRoomOwners(Context context, String key, String type, ResponseCallback<List<RoomOwnerNameListResp>> callback, VolleyErrorCallback errorCallback);
}
