/*
 * Client for three wired-port backend calls: port details, port modification and device-port
 * modification. Each call packs its arguments into a JSONObject and sends it with GsonRequest to a
 * path resolved by CommonUtils.getApiUrl. It then passes the parsed result or the VolleyError on
 * to the caller's callbacks. The two modify calls show a message dialog while the request is in
 * progress and dismiss it on success, on error, or when an exception is caught.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortDetailsResp;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPort_DevPortModifySubmitReq;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPort_PortModifySubmitReq;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 有线端口
 *
 */
public class WiredPortService implements WiredPortApi{

    //端口详情查询
    @Override
    public void getPortDetails(String accessCode, final ResponseCallback<WiredPortDetailsResp> resultCallback, final VolleyErrorCallback errorCallback){
        // Only accessCode is sent, and no dialog is shown. If building or starting the request
        // throws, the exception is printed and neither callback runs.
        try {
            JSONObject params = new JSONObject();
            params.put("accessCode",accessCode);
                // The type argument is the class that the reply is mapped to before it reaches
                // onResponse.
                new GsonRequest<WiredPortDetailsResp>(CommonUtils.getApiUrl("10006/4"), params, new VolleyResponseListener<WiredPortDetailsResp>() {
                    @Override
                    public void onResponse(WiredPortDetailsResp wiredPortDetailsResp) {
                        resultCallback.onResponse(wiredPortDetailsResp);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorCallback.onErrorResponse(error);
                    }
                }).execute();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    //端口修改
    @Override
    public void modifyPort(Context context,WiredPort_PortModifySubmitReq req, final ResponseCallback<Boolean> resultCallback, final VolleyErrorCallback errorCallback){

        // The dialog is created before the try block so that the catch block can dismiss it as
        // well.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.submitting_port_change));
        try {
            JSONObject params = new JSONObject();
            // These key names are what the endpoint receives, so they must match the field names
            // it expects.
            params.put("serviceId",req.serviceId);
            params.put("serviceCode",req.serviceCode);
            params.put("portId",req.portId);
            params.put("portSpecId",req.portSpecId);
            params.put("modifyState",req.modifyState);
            params.put("orgPortId",req.orgPortId);
            new GsonRequest<Boolean>(CommonUtils.getApiUrl("10006/5"), params, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean wiredPortDetailsResp) {
                    // The dialog is dismissed first, so it is already closed when the caller's
                    // callback runs.
                    DialogFactoryUtil.dismissDialog(dialog);
                    resultCallback.onResponse(wiredPortDetailsResp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            }).execute();

        }catch (Exception e){
            // Dismissed here as well, so the dialog does not stay open when the request could not
            // be built or started.
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }



    //设备端口修改
    @Override
    public void modifyDevPort(Context context,WiredPort_DevPortModifySubmitReq req, final ResponseCallback<Boolean> resultCallback, final VolleyErrorCallback errorCallback){

        // Follows the same flow as modifyPort, but uses its own endpoint path and sends one extra
        // field.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.submitting_port_change));
        try {
            JSONObject params = new JSONObject();
            params.put("serviceId",req.serviceId);
            params.put("serviceCode",req.serviceCode);
            params.put("portId",req.portId);
            params.put("portSpecId",req.portSpecId);
            // devId is the only field that the port modification request does not send.
            params.put("devId",req.devId);
            params.put("modifyState",req.modifyState);
            params.put("orgPortId",req.orgPortId);
            new GsonRequest<Boolean>(CommonUtils.getApiUrl("10006/6"), params, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean wiredPortDetailsResp) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    resultCallback.onResponse(wiredPortDetailsResp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    errorCallback.onErrorResponse(error);
                }
            }).execute();

        }catch (Exception e){
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }
}
