/*
 * Retrofit interface that posts a list of multipart image parts to upload/images and emits a
 * ResultModel holding a list of strings.
 */
package unnamed;

import cn.com.solvidex.frame.network.ResultModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface  ImageUploadApi{

    @Multipart
    @POST("upload/images")
    Observable<ResultModel<List<String>>> uploadImages(@Part List<MultipartBody.Part> pictures);
}
