package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.dev_insp.DevInspListResp;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_CountResp;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_HasPermissionResp;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_ListReq;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_ResultIdEnum;

import java.util.List;

/**
 * 设备核查 API
 */
public interface DevInspApi {
    // 列出设备
    void listDevInsp(DevInsp_ListReq pReq, ResponseCallback<List<DevInspListResp>> pCallback, ErrorCallback2 pErrorCallback);

    // 设备数量
    void countDevInsp(String pRoomId, String pPortNo, String pDeviceType, String pKeyword, ResponseCallback<DevInsp_CountResp> pCallback, ErrorCallback2 pErrorCallback);

    // 核查单个设备
    void submitInspection(Context pContext, String pRoomId, String pPortNo, String pResult, DevInsp_ResultIdEnum pResultId, String pRemark, ResponseCallback<Boolean> pCallback, ErrorCallback2 pErrorCallback);

    /**
     * Text form of submitInspection: the result id is a plain string, not DevInsp_ResultIdEnum.
     * The parameter order also differs: here pResultId comes before pResult, while
     * submitInspection takes pResult first. Swapping the two strings still compiles but sends the
     * wrong values.
     */
    void submitInspectionText(Context pContext, String pRoomId, String pPortNo, String pResultId, String pResult, String pRemark, ResponseCallback<Boolean> pCallback, ErrorCallback2 pErrorCallback);
    // 设备图片
    void listPhotos(Context pContext, String pPortNo, ResponseCallback<List<String>> pCallback, ErrorCallback2 pErrorCallback);

    // 开始核查
    void startInspection(Context pContext, String pRoomId, ResponseCallback<Boolean> pCallback, ErrorCallback2 pErrorCallback);

    // 核查完成
    void finishInspection(Context pContext, String pRoomId, ResponseCallback<Boolean> pCallback, ErrorCallback2 pErrorCallback);

    // 取消核查
    void cancelInspection(Context pContext, String pRoomId, ResponseCallback<Boolean> pCallback, ErrorCallback2 pErrorCallback);

    // 重置核查状态
    void resetInspection(Context pContext, String pRoomId, String pPortNo, ResponseCallback<Boolean> pCallback, ErrorCallback2 pErrorCallback);

    // 核查完成包含判断权限
    void verifyInspection(Context pContext, String pRoomId, ResponseCallback<Boolean> pCallback, ErrorCallback2 pErrorCallback);

    // 核查权限
    void hasInspPermission(Context pContext, String pRoomId, ResponseCallback<DevInsp_HasPermissionResp> pCallback, ErrorCallback2 pErrorCallback);
}
