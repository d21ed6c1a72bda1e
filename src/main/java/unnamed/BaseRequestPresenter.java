/*
 * Builds the Retrofit API proxy and JSON request bodies, and runs a request observable on the io
 * scheduler with results delivered on the Android main thread. subscribe splits each ResultModel
 * by status: 1 hands data to accept, any other status goes to process with that status and the
 * error text, and a transport error goes to process with -1 and the exception message.
 */
package unnamed;

import cn.com.solvidex.frame.network.ResultModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Retrofit 请求的公共部分：接口、JSON 请求体，以及按 status 分发应答
 */
public class BaseRequestPresenter {

    public PresenterApi getApi() {
        // A new Retrofit instance and API proxy are built on every call; nothing is cached between
        // requests.
        return RetrofitFactory.retrofitBuilder(null).build().create(PresenterApi.class);
    }

    public RequestBody buildRequestBody(Object obj) {
        return RetrofitFactory.toJsonBody(obj);
    }

    public <T> void subscribe(Observable<ResultModel<T>> observable, final ResultModelCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultModel<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultModel<T> model) {
                        if (model.status == 1) {
                            callback.accept(model.data);
                        } else {
                            callback.process(model.status, model.error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // -1 stands for a failure with no server status; getMessage() can be null
                        // here, so process may receive a null text.
                        callback.process(-1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
