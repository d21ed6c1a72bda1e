/*
 * Retrofit interface whose methods each POST a caller-built RequestBody to a fixed service path
 * and return an RxJava Observable of the wrapped ResultModel. Paths take a service/method number
 * form. The count query uses service 10008 and the other five methods use methods 1 to 5 of
 * service 10011.
 */
package unnamed;

import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelDetailsResp;
import cn.com.solvidex.frame.entity.dev_insp.LogPreLabelListResp;
import cn.com.solvidex.frame.entity.disassemble.DisassembleOpticalPathDetailsResp;
import cn.com.solvidex.frame.entity.disassemble.ModifyFiberForUninstallResp;
import cn.com.solvidex.frame.entity.response.IResNumDetailsResponseObject;
import cn.com.solvidex.frame.network.ResultModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * JSON 接口，请求体为 JSON，应答为 {status, total, data, error}
 */
public interface PresenterApi {
    @POST("10008/19")
    Observable<ResultModel<Integer>> queryCount(@Body RequestBody body);

    @POST("10011/1")
    Observable<ResultModel<List<LogPreLabelListResp>>> getLogPreLabelList(@Body RequestBody body);

    @POST("10011/2")
    Observable<ResultModel<LogPreLabelDetailsResp>> getLogPreLabelDetails(@Body RequestBody body);

    @POST("10011/3")
    Observable<ResultModel<DisassembleOpticalPathDetailsResp>> queryOpticalPathDetails(@Body RequestBody body);

    @POST("10011/4")
    Observable<ResultModel<IResNumDetailsResponseObject>> querySnDetails(@Body RequestBody body);

    @POST("10011/5")
    Observable<ResultModel<ModifyFiberForUninstallResp>> modifyFiberForUninstall(@Body RequestBody body);
}
