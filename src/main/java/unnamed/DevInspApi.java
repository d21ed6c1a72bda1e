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
    void queryDeviceList(DevInsp_ListReq pReq, ResponseCallback<List<DevInspListResp>> pCallback, VolleyErrorCallback pErrorCallback);

    // 设备数量
    void queryInspCount(String pRoomId, String pPortNo, String pDeviceType, String pKeyword, ResponseCallback<DevInsp_CountResp> pCallback, VolleyErrorCallback pErrorCallback);

    // 核查单个设备
    void submitDeviceResult(Context pContext, String pRoomId, String pPortNo, String pResult, DevInsp_ResultIdEnum pResultId, String pRemark, ResponseCallback<Boolean> pCallback, VolleyErrorCallback pErrorCallback);

    // 提交任务状态
    void submitTaskState(Context pContext, String pRoomId, String pUserId, String pTaskId, String pOwnerName, String pOwnerId, ResponseCallback<Boolean> pCallback, VolleyErrorCallback pErrorCallback);

    // 是否特殊设备
    void checkSpecialDevice(Context pContext, String pDevId, ResponseCallback<Boolean> pCallback, VolleyErrorCallback pErrorCallback);

    // 设备是否已拍照
    void checkDevicePhotos(Context pContext, String pDevId, ResponseCallback<Boolean> pCallback, VolleyErrorCallback pErrorCallback);

    // 重置核查状态
    void resetInspection(Context pContext, String pRoomId, String pPortNo, ResponseCallback<Boolean> pCallback, VolleyErrorCallback pErrorCallback);

    // 核查完成包含判断权限
    void verifyInspection(Context pContext, String pRoomId, ResponseCallback<Boolean> pCallback, VolleyErrorCallback pErrorCallback);

    // 核查权限
    void hasInspPermission(Context pContext, String pRoomId, ResponseCallback<DevInsp_HasPermissionResp> pCallback, VolleyErrorCallback pErrorCallback);
}
