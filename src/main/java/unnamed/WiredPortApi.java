/*
 * Declares the calls that read a wired broadband port by access code and that submit port or
 * device-port changes. Each call reports through two callbacks: a ResponseCallback for the result
 * and a VolleyErrorCallback for a failed request. Only the change calls take a Context.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortDetailsResp;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPort_DevPortModifySubmitReq;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPort_PortModifySubmitReq;

/**
 * 有线宽带端口查询与修改
 */
public interface WiredPortApi {
    void getPortDetails(String accessCode, ResponseCallback<WiredPortDetailsResp> resultCallback, VolleyErrorCallback errorCallback);

    void modifyPort(Context context, WiredPort_PortModifySubmitReq req, ResponseCallback<Boolean> resultCallback, VolleyErrorCallback errorCallback);

    void modifyDevPort(Context context, WiredPort_DevPortModifySubmitReq req, ResponseCallback<Boolean> resultCallback, VolleyErrorCallback errorCallback);
}
