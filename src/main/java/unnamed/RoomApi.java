/*
 * Retrofit interface with two POST endpoints relative to the base URL. One returns a ResultModel
 * of String, the other sends a request body and returns a ResultModel of Boolean, both as RxJava
 * Observables.
 */
package unnamed;

import cn.com.solvidex.frame.network.ResultModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RoomApi {

    @POST("10017/4")
    Observable<ResultModel<String>> queryData();

    @POST("10017/5")
    Observable<ResultModel<Boolean>> submitData(@Body RequestBody body);
}
