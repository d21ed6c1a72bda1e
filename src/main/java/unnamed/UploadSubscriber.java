/*
 * Receives the compressed multipart parts from PhotoUploadHelper.loadMedia and starts the upload
 * call with them. It holds the progress dialog, callback and context that UploadResultObserver
 * reads later.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

public class UploadSubscriber extends DisposableObserver<List<MultipartBody.Part>> {

    public final Dialog dialog;

    public final ResponseCallback<List<String>> callback;

    public final Context context;

    public UploadSubscriber(PhotoUploadHelper helper, Dialog messageDialog,
                            ResponseCallback<List<String>> callback, Context context) {
        super();
        this.dialog = messageDialog;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onNext(List<MultipartBody.Part> parts) {
        // The upload runs on the io scheduler and its result is handled on the main thread by
        // UploadResultObserver, which dismisses the dialog. The loadMedia source does not
        // complete, so onComplete here is not reached from that path.
        ApiFactory.createImageUploadService().uploadImages(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadResultObserver(this));
    }

    @Override
    public void onError(Throwable e) {
        // An error while compressing closes the dialog without calling the callback.
        DialogFactoryUtil.dismissDialog(this.dialog);
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        DialogFactoryUtil.dismissDialog(this.dialog);
    }
}
