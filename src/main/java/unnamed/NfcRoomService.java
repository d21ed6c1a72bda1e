package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.nfc.BindNfcWithRoomReq;
import cn.com.solvidex.frame.entity.nfc.NfcDistanceJudgeResp;
import cn.com.solvidex.frame.entity.nfc.RoomLocationResp;

/**
 * 机房NFC电子标签接口（10021/…）
 */
public interface NfcRoomService {
    void bindNfcWithRoom(Context context, BindNfcWithRoomReq req, ResponseCallback<Boolean> callback, ErrorCallback2 errorCallback);

    void queryBindStatus(Context context, String roomId, ResponseCallback<String> callback, ErrorCallback2 errorCallback);

    void queryRoomDetail(Context context, String userId, String roomId, ResponseCallback<Boolean> callback, ErrorCallback2 errorCallback);

    void queryTagRoom(Context context, String nfcId, String content, ResponseCallback<String> callback, ErrorCallback2 errorCallback);

    void judgeDistance(Context context, ResponseCallback<NfcDistanceJudgeResp> callback, ErrorCallback2 errorCallback);

    void locateRoom(Context context, String roomId, ResponseCallback<RoomLocationResp> callback, ErrorCallback2 errorCallback);
}
