/*
 * Declares photo operations: uploading local file paths tagged with a purpose, which reports
 * Boolean success, and querying a photo grid; each reports results and errors through separate
 * callbacks.
 */
package unnamed;

import android.content.Context;

import com.dradatro.common.photo_show.PhotoGridShowReq;
import com.dradatro.common.photo_show.PhotoGridShowResp;

import java.util.List;

/**
 * 现场照片上传和查询服务api
 */
public interface PhotoService {


    void uploadPhotos(Context context, String photoPurpose, List<String> photoPathList, final ResponseCallback<Boolean> callback, VolleyErrorCallback errorCallback);

    void queryPhotoGrid(PhotoGridShowReq queryParams, ResponseCallback<List<PhotoGridShowResp>> callback, VolleyErrorCallback errorCallback);

}
