/*
 * Receives the server reply to a photo upload started by UploadSubscriber, and uses that
 * subscriber's dialog, callback and context. On success the reply's data list goes to the
 * callback. On failure a toast is shown instead and the callback is not called. The dialog is
 * dismissed in onNext, onError and onComplete alike.
 */
package unnamed;

import android.widget.Toast;

import cn.com.solvidex.frame.network.ResultModel;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class UploadResultObserver implements Observer<ResultModel<List<String>>> {

    public final UploadSubscriber subscriber;

    public UploadResultObserver(UploadSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResultModel<List<String>> model) {
        DialogFactoryUtil.dismissDialog(subscriber.dialog);
        LogUtils.i(new Gson().toJson(model));
        this.subscriber.callback.onResponse(model.data);
    }

    @Override
    public void onError(Throwable e) {
        DialogFactoryUtil.dismissDialog(subscriber.dialog);
        LogUtils.i("onError");
        Toast.makeText(subscriber.context,"照片上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
        DialogFactoryUtil.dismissDialog(subscriber.dialog);
        LogUtils.i("onComplete");
    }
}
