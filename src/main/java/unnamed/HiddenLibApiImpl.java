/*
 * Client for the hidden-lib endpoints. Each method builds a JSONObject from its arguments and
 * wraps it in a GsonRequest aimed at a path from CommonUtils.getApiUrl. It then forwards either
 * the parsed reply to the ResponseCallback or the VolleyError to the VolleyErrorCallback. The
 * methods that take a Context show a progress dialog first and dismiss it on response, on error,
 * or when building or executing the request throws. In every method, an exception inside the try
 * block is printed and swallowed, so neither callback runs in that case.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import cn.com.solvidex.frame.entity.quality_control.HiddenLibHandleCheckResp;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibHandleResp;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibHandlerListResp;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibInputCheckResp;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibNoPassCheckOperationEnum;
import cn.com.solvidex.frame.entity.quality_control.HiddenLibNoPassCheckResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlAddHiddenLibReq;
import cn.com.solvidex.frame.entity.quality_control.QualityControlBusinessUnitResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLibDetailsResp;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

public class HiddenLibApiImpl implements HiddenLibApi {
    /**
     * Sends the item id and the photo path list under "photosPath".
     */
    @Override
    public void submitHandlers(Context context, String id, List<String> imageList, final ResponseCallback<String> callback, final VolleyErrorCallback errorCallback) {

        // The dialog is created outside the try block, so a failure while showing it propagates to
        // the caller instead of being swallowed, and the catch below can still dismiss it.
        final Dialog loading = DialogFactoryUtil.showMessageDialog(context,context.getString(R.string.progress_hint));
        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("id",id);
            jsonObject.put("photosPath",imageList);
            GsonRequest<String> request=new GsonRequest(CommonUtils.getApiUrl("10009/33"),
                    jsonObject,
                    new VolleyResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Dismissing before the callback means the dialog is already gone when
                            // the callback runs, even if the callback throws or opens another
                            // dialog.
                            loading.dismiss();
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading.dismiss();
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            // Without this dismiss the dialog would stay up, because no listener fires once
            // building or executing has failed.
            loading.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * Read-only lookup by id with no dialog. The caller handles its own progress UI, and a failure
     * while building the request is not reported back.
     */
    @Override
    public void queryHandleResult(String id, final ResponseCallback<HiddenLibHandleResp> callback, final VolleyErrorCallback errorCallback) {
        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("id",id);
            GsonRequest<HiddenLibHandleResp> request=new GsonRequest(CommonUtils.getApiUrl("10009/32"),
                    jsonObject,
                    new VolleyResponseListener<HiddenLibHandleResp>() {
                        @Override
                        public void onResponse(HiddenLibHandleResp response) {
                            // The parsed reply is passed on unchanged, with no null check.
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error is forwarded as the raw VolleyError, with no retry or
                            // wrapping.
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The labels argument is sent under the key "id", so labels "42" posts {"id":"42"}. No dialog
     * is shown.
     */
    @Override
    public void queryHiddenLibDetails(String labels, final ResponseCallback<QualityControlHiddenLibDetailsResp> callback, final VolleyErrorCallback errorCallback) {
        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("id",labels);
            GsonRequest<QualityControlHiddenLibDetailsResp> request=new GsonRequest(CommonUtils.getApiUrl("10009/23"),
                    jsonObject,
                    new VolleyResponseListener<QualityControlHiddenLibDetailsResp>() {
                        @Override
                        public void onResponse(QualityControlHiddenLibDetailsResp response) {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the no-pass check result for one id. Like the other lookups, it only forwards the
     * parsed reply or the error.
     */
    @Override
    public void queryNoPassCheckResult(String id, final ResponseCallback<HiddenLibNoPassCheckResp> callback, final VolleyErrorCallback errorCallback) {
        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("id",id);
            GsonRequest<HiddenLibNoPassCheckResp> request=new GsonRequest(CommonUtils.getApiUrl("10009/35"),
                    jsonObject,
                    new VolleyResponseListener<HiddenLibNoPassCheckResp>() {
                        @Override
                        public void onResponse(HiddenLibNoPassCheckResp response) {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the same id-only body as the other lookups, posted to its own path and parsed into a
     * HiddenLibInputCheckResp.
     */
    @Override
    public void queryInputCheckResult(String id, final ResponseCallback<HiddenLibInputCheckResp> callback, final VolleyErrorCallback errorCallback) {
        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("id",id);
            GsonRequest<HiddenLibInputCheckResp> request=new GsonRequest(CommonUtils.getApiUrl("10009/27"),
                    jsonObject,
                    new VolleyResponseListener<HiddenLibInputCheckResp>() {
                        @Override
                        public void onResponse(HiddenLibInputCheckResp response) {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The operation enum is sent as its getId() value, not its name. A null operation makes
     * getId() throw inside the try, which dismisses the dialog and sends no request.
     */
    @Override
    public void submitNoPassCheck(Context context, String id, HiddenLibNoPassCheckOperationEnum operation, String closeReason, List<String> imageList, final ResponseCallback<String> callback, final VolleyErrorCallback errorCallback) {

        final Dialog loading = DialogFactoryUtil.showMessageDialog(context,context.getString(R.string.progress_hint));
        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("id",id);
            jsonObject.put("operation",operation.getId());
            // Android's JSONObject.put removes a key whose value is null, so a null closeReason is
            // left out of the body rather than sent as null.
            jsonObject.put("closeReason",closeReason);
            jsonObject.put("photosPath",imageList);

            GsonRequest<String> request=new GsonRequest(CommonUtils.getApiUrl("10009/36"),
                    jsonObject,
                    new VolleyResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Follows the same dismiss-then-callback order as submitHandlers, so
                            // the dialog never outlives the request.
                            loading.dismiss();
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading.dismiss();
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            loading.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Checks the handling status of one id without a dialog. The parsed HiddenLibHandleCheckResp
     * goes to the callback unchanged.
     */
    @Override
    public void checkHandleStatus(String id, final ResponseCallback<HiddenLibHandleCheckResp> callback, final VolleyErrorCallback errorCallback) {
        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("id",id);
            GsonRequest<HiddenLibHandleCheckResp> request=new GsonRequest(CommonUtils.getApiUrl("10009/30"),
                    jsonObject,
                    new VolleyResponseListener<HiddenLibHandleCheckResp>() {
                        @Override
                        public void onResponse(HiddenLibHandleCheckResp response) {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both filters are optional, and TextUtils.isEmpty skips null or empty values. Key "" with
     * cellId "7" sends only {"cellId":"7"}, and two empty filters send an empty object. The reply
     * is parsed as a list of handlers.
     */
    @Override
    public void queryHandlerList(String key,String cellId,final ResponseCallback<List<HiddenLibHandlerListResp>> callback, final VolleyErrorCallback errorCallback) {
        try
        {
            JSONObject jsonObject=new JSONObject();
            if (!TextUtils.isEmpty(key))
            {
                jsonObject.put("name",key);
            }
            if (!TextUtils.isEmpty(cellId))
            {
                jsonObject.put("cellId",cellId);
            }
            GsonRequest<List<HiddenLibHandlerListResp>> request=new GsonRequest(CommonUtils.getApiUrl("10009/28"),
                    jsonObject,
                    new VolleyResponseListener<List<HiddenLibHandlerListResp>>() {
                        @Override
                        public void onResponse(List<HiddenLibHandlerListResp> response) {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes no filters and always posts an empty JSON object. The reply is parsed as a list of
     * business units.
     */
    @Override
    public void queryBusinessUnits(final ResponseCallback<List<QualityControlBusinessUnitResp>> callback, final VolleyErrorCallback errorCallback) {
        try
        {
            JSONObject jsonObject=new JSONObject();
            GsonRequest<List<QualityControlBusinessUnitResp>> request=new GsonRequest(CommonUtils.getApiUrl("10009/20"),
                    jsonObject,
                    new VolleyResponseListener<List<QualityControlBusinessUnitResp>>() {
                        @Override
                        public void onResponse(List<QualityControlBusinessUnitResp> response) {
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies fifteen getters of hiddenLibReq into a flat JSON body, each under the key matching
     * its getter name. Any getter that returns null leaves its key out, per JSONObject.put. A null
     * hiddenLibReq throws at the first getter inside the try, so the dialog is dismissed and no
     * request is made.
     */
    @Override
    public void addHiddenLib(Context context, QualityControlAddHiddenLibReq hiddenLibReq, final ResponseCallback<String> callback, final VolleyErrorCallback errorCallback) {

        final Dialog loading = DialogFactoryUtil.showMessageDialog(context,context.getString(R.string.progress_hint));
        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("desc",hiddenLibReq.getDesc());
            jsonObject.put("address",hiddenLibReq.getAddress());
            jsonObject.put("category",hiddenLibReq.getCategory());
            jsonObject.put("sub",hiddenLibReq.getSub());
            jsonObject.put("priority",hiddenLibReq.getPriority());
            jsonObject.put("regionId",hiddenLibReq.getRegionId());
            jsonObject.put("regionName",hiddenLibReq.getRegionName());
            jsonObject.put("regionCode",hiddenLibReq.getRegionCode());
            jsonObject.put("resId",hiddenLibReq.getResId());
            jsonObject.put("resCode",hiddenLibReq.getResCode());
            jsonObject.put("resName",hiddenLibReq.getResName());
            jsonObject.put("resSpecId",hiddenLibReq.getResSpecId());
            jsonObject.put("longitude",hiddenLibReq.getLongitude());
            jsonObject.put("latitude",hiddenLibReq.getLatitude());
            jsonObject.put("photosPath",hiddenLibReq.getPhotosPath());

            GsonRequest<String> request=new GsonRequest(CommonUtils.getApiUrl("10009/21"),
                    jsonObject,
                    new VolleyResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            loading.dismiss();
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading.dismiss();
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            loading.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Parameter and key names differ: handlers goes under "handler" and ideas under "idea".
     * finishDate is sent as the caller's string, with no parsing or formatting.
     */
    @Override
    public void submitHandleRecord(Context context, String id, String handlers, String result, String ideas, String finishDate, final ResponseCallback<String> callback, final VolleyErrorCallback errorCallback) {

        final Dialog loading = DialogFactoryUtil.showMessageDialog(context,context.getString(R.string.progress_hint));
        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("id",id);
            jsonObject.put("handler",handlers);
            jsonObject.put("result",result);
            jsonObject.put("idea",ideas);
            jsonObject.put("finishDate",finishDate);
            GsonRequest<String> request=new GsonRequest(CommonUtils.getApiUrl("10009/29"),
                    jsonObject,
                    new VolleyResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            loading.dismiss();
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading.dismiss();
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            loading.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * A shorter variant of submitHandleRecord for its own path. It sends only id, idea and result,
     * with no handler or finish date.
     */
    @Override
    public void submitHandleInfo(Context context, String id, String result, String ideas, final ResponseCallback<String> callback, final VolleyErrorCallback errorCallback) {

        final Dialog loading = DialogFactoryUtil.showMessageDialog(context,context.getString(R.string.progress_hint));
        try
        {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("id",id);
            jsonObject.put("idea",ideas);
            jsonObject.put("result",result);

            GsonRequest<String> request=new GsonRequest(CommonUtils.getApiUrl("10009/31"),
                    jsonObject,
                    new VolleyResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            loading.dismiss();
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            loading.dismiss();
                            errorCallback.onErrorResponse(error);
                        }
                    });
            request.execute();
        }catch (Exception e){
            loading.dismiss();
            e.printStackTrace();
        }
    }

}
