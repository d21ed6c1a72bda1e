/*
 * Calls two photo endpoints with JSON bodies: one pages through photos for a resource, the other
 * uploads a list of photo paths for it. Each builds a GsonRequest to an API path. Success goes to
 * the caller's response callback and failure to the error callback. Uploading also shows an
 * uploading dialog, which is dismissed on success, on error, or when building the request throws.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.dradatro.common.photo_show.PhotoGridShowReq;
import com.dradatro.common.photo_show.PhotoGridShowResp;

import java.util.List;

import org.json.JSONObject;

/**
 * 图片显示服务 实现类
 */

public class PhotoShowServiceImpl implements PhotoService {

    @Override
    public void queryPhotoGrid(PhotoGridShowReq request, final ResponseCallback<List<PhotoGridShowResp>> callback, final VolleyErrorCallback errorCallback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body carries the resource id, page number and page size exactly as given in the
            // request.
            jsonObject.put("resId", request.resId);
            jsonObject.put("page", request.page);
            jsonObject.put("pageSize", request.pageSize);


            // The response body is parsed into a list of PhotoGridShowResp.
            GsonRequest<List<PhotoGridShowResp>> jsonArrayRequest = new GsonRequest<>(
                    CommonUtils.getApiUrl("10017/1"),
                    jsonObject,
                    new VolleyResponseListener<List<PhotoGridShowResp>>() {

                        @Override
                        public void onResponse(List<PhotoGridShowResp> resps) {
                            callback.onResponse(resps);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonArrayRequest.execute();
        } catch (Exception e) {
            // An exception while building or sending is only printed. Neither callback runs, so
            // the caller gets no reply.
            e.printStackTrace();
        }
    }

    @Override
    public void uploadPhotos(final Context activity, String resId, List<String> photosPath, final ResponseCallback<Boolean> callback, final VolleyErrorCallback errorCallback) {
        // The dialog is made before the try, so every exit path, including the catch, can dismiss
        // it.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(activity, activity.getString(cn.com.solvidex.frame.R.string.uploading));
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resId", resId);
            jsonObject.put("photosPath", photosPath);


            GsonRequest<Boolean> jsonApiRequest = new GsonRequest<>(
                    CommonUtils.getApiUrl("10017/2"),
                    jsonObject,
                    new VolleyResponseListener<Boolean>() {

                        @Override
                        public void onResponse(Boolean resp) {
                            // The dialog is dismissed before the callback, so the caller's code
                            // runs with it already gone.
                            DialogFactoryUtil.dismissDialog(dialog);
                            callback.onResponse(resp);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            DialogFactoryUtil.dismissDialog(dialog);
                            errorCallback.onErrorResponse(error);
                        }
                    });
            jsonApiRequest.execute();
        } catch (Exception e) {
            // Dismissing here keeps the dialog from staying up when no callback will ever come.
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }
}
