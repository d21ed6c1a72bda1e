/*
 * Sends label-scan requests to the server for screens that pass a Context. recordScan posts a form
 * through PageLoader and handles no result. The other three methods build a JSON body, show a
 * message dialog, send a GsonRequest to a path resolved by CommonUtils.getApiUrl, and close the
 * dialog before reporting the Boolean result to the caller's callback. Where coordinates are sent,
 * they are read from the application's shared app manager at call time and sent as text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

/**
 * 标签——网络获取数据接口
 */
public class LabelNetworkApi implements ILabelApi {
    @Override
    public void recordScan(Context context, String scanLabel,
                            ILabelApi.FistMenuEnum firstMenuEnum,
                            ILabelApi.SecondMenuEnum secMenuEnum,
                            ILabelApi.ThirdMenuEnum thirdMenuEnum,
                            ILabelApi.ScanTypeEnum scanTypeEnum) {
        // The label, the names of the three menu levels, the scan type and the current coordinates
        // go as form fields. Each enum argument must be non-null, since getName is called on it.
        PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("label", scanLabel);

        pageLoader.addFormParam("first_menu", firstMenuEnum.getName());
        pageLoader.addFormParam("second_menu", secMenuEnum.getName());
        pageLoader.addFormParam("third_menu", thirdMenuEnum.getName());
        pageLoader.addFormParam("scan_type", scanTypeEnum.getName());

        String long1 = "" + MyApplication.getInstance().getAppManager().getLongitude();
        String lat1 = "" + MyApplication.getInstance().getAppManager().getLatitude();
        pageLoader.addFormParam("longitude", long1);
        pageLoader.addFormParam("latitude", lat1);

        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, true);
        config.setPath("10002/1");

        // This method takes no callback and passes null for the last two arguments, so its caller
        // never learns the outcome of the request.
        pageLoader.loadWithConfig(config, null, null);
    }

    @Override
    public void checkMounted(final Context context, String specId, final ResponseCallback<Boolean> callback) {
        try {
            // The dialog is shown before the body is built and stays open until one of the two
            // listener methods closes it.
            final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, "是否上架");
            JSONObject paramsJson;

            paramsJson = new JSONObject();
            paramsJson.put("id", specId);
            GsonRequest<Boolean> mRequest = new GsonRequest<Boolean>(
                    Boolean.class,
                    CommonUtils.getApiUrl("10002/4"),
                    paramsJson,
                    new VolleyResponseListener<Boolean>() {

                        @Override
                        public void onResponse(Boolean response) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(response);

                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            // A failed request is reported to the callback as true, so the caller
                            // cannot tell a network error from a positive answer.
                            callback.onResponse(true);


                        }
                    });
            mRequest.execute();
        } catch (Exception e) {
            // An exception from building the body or the request is only printed, and the callback
            // is never called.
            e.printStackTrace();
        }
    }

    @Override
    public void submitScanError(final Context context,
                                 String specId,
                                 String locationCode,
                                 String specCode,
                                 String typeId,
                                 String xunchaTotal,
                                 String errorTotal,
                                 String reason,
                                 List<String> imgPaths,
                                 final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // The dialog is created outside the try, so the catch block can close it if building the
        // body or the request throws.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.submitting_label));

        JSONObject paramsJson;
        try {
            paramsJson = new JSONObject();
            // The field names sent differ from the parameter names: locationCode is sent as code,
            // specCode as name, typeId as specId, xunchaTotal as distance, errorTotal as error and
            // reason as notes.
            paramsJson.put("id", specId);
            paramsJson.put("code", locationCode);
            paramsJson.put("name", specCode);
            paramsJson.put("specId", typeId);
            paramsJson.put("distance", xunchaTotal);
            paramsJson.put("error", errorTotal);
            paramsJson.put("notes", reason);

            LocationTracker mGpsLocation = MyApplication.getInstance().getAppManager();
            double longitude = mGpsLocation.getLongitude();
            double latitude = mGpsLocation.getLatitude();

            paramsJson.put("longitude", "" + longitude);
            paramsJson.put("latitude", "" + latitude);

            paramsJson.put("photosPath", imgPaths);

            GsonRequest<Boolean> mRequest = new GsonRequest<Boolean>(
                    CommonUtils.getApiUrl("10002/2"),
                    paramsJson,
                    new VolleyResponseListener<Boolean>() {

                        @Override
                        public void onResponse(Boolean response) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(response);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            DialogFactoryUtil.dismissDialog(dialog);

                            // Errors go to the separate errorCallback instead of being turned into
                            // a true result, so both callbacks must be non-null.
                            errorCallback.onErrorResponse(error);
                        }
                    });
            mRequest.execute();


        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);

            e.printStackTrace();
        }
    }

    @Override
    public void checkCanMark(final Context context, String specId, final ResponseCallback<Boolean> callback) {
        try {
            // Follows the same flow as checkMounted against a different API path, and an error
            // response is likewise reported as true.
            final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, "资源是否上传照片");
            JSONObject paramsJson;

            paramsJson = new JSONObject();
            paramsJson.put("id", specId);

            GsonRequest<Boolean> mRequest = new GsonRequest<Boolean>(
                    Boolean.class,
                    CommonUtils.getApiUrl("10002/5"),
                    paramsJson,
                    new VolleyResponseListener<Boolean>() {

                        @Override
                        public void onResponse(Boolean response) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(response);

                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(true);

                        }
                    });
            mRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
