/*
 * Declares the asynchronous calls that link NFC tags to equipment rooms: binding, bind-status and
 * detail lookups, finding a tag's room, a distance check and room location. Each call reports its
 * parsed result through a ResponseCallback and network failures through a separate
 * VolleyErrorCallback.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.nfc.BindNfcWithRoomReq;
import cn.com.solvidex.frame.entity.nfc.NfcDistanceJudgeResp;
import cn.com.solvidex.frame.entity.nfc.RoomLocationResp;

/**
 * 机房NFC电子标签接口（10021/…）
 */
public interface NfcRoomService {
    void bindNfcWithRoom(Context context, BindNfcWithRoomReq req, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);

    void queryBindStatus(Context context, String roomId, ResponseCallback<String> callback, VolleyErrorCallback errorCallback);

    void queryRoomDetail(Context context, String userId, String roomId, ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);

    void queryTagRoom(Context context, String nfcId, String content, ResponseCallback<String> callback, VolleyErrorCallback errorCallback);

    void judgeDistance(Context context, ResponseCallback<NfcDistanceJudgeResp> callback, VolleyErrorCallback errorCallback);

    void locateRoom(Context context, String roomId, ResponseCallback<RoomLocationResp> callback, VolleyErrorCallback errorCallback);
}
