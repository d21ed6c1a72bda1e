/*
 * Uploads local images as multipart JPEG parts and submits an avatar path, showing a loading
 * dialog while each request runs. uploadImages first scales and encodes every image on an IO
 * thread and emits the whole part list once. Then, from the main thread, it starts the upload call
 * and hands the returned string list to the callback. uploadUserHeaderPath sends the path as a
 * JSON body and passes the Boolean result back. Both close the dialog on data, error and
 * completion, and show a toast when the request fails.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.image.PhotoUserHeaderSubmitReq;
import cn.com.solvidex.frame.network.ResultModel;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dradatro.common.photo_upload.MediaBean;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploader {
	public static void uploadImages(final Context context, List<MediaBean> mediaList, final ResponseCallback<List<String>> callback, final ErrorCallback errorCallback) {
		// Null or empty input only logs and returns, so no dialog appears and no callback runs.
		if (context == null ||mediaList == null || mediaList.size() < 1 || callback == null) {
			LogUtils.e("uploadImages parameter is empty!");
			return;
		}
		final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.loading_try_message));
		Observable.create((ObservableOnSubscribe<List<MultipartBody.Part>>) emitter -> {
			List<MultipartBody.Part> partList = new ArrayList<>();
			for (MediaBean bean : mediaList) {

				// The default target size of 480x800 is used unless the bean carries both a
				// positive width and a positive height.
				int width = 480;
				int height = 800;
				if (bean.getWidth() > 0 && bean.getHeight() > 0) {
					width = bean.getWidth();
					height = bean.getHeight();
				}

				LogUtils.e("uploadImages getPath " + bean.getPath());
				// Decodes the file and scales it to the target size. When bitmap comes back null,
				// the image is skipped, so the part list can be shorter than mediaList.
				Bitmap bitmap = ImageUtils.compressByScale(ImageUtils.getBitmap(bean.getPath()), width, height, true);
				if (bitmap != null) {
					byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
					// The scaled bitmap is recycled right after encoding, because only the JPEG
					// bytes are needed from here on.
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}
					RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
					// Every part uses the form field "file" and a random UUID file name, so names
					// don't repeat across parts of one request.
					MultipartBody.Part part = MultipartBody.Part.createFormData("file", UUID.randomUUID() + ".jpg", requestFile);
					partList.add(part);
				}
			}
			// Only onNext is emitted here; the dialog is closed by the inner upload observer, or
			// by the outer onError if reading or scaling throws.
			emitter.onNext(partList);
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<List<MultipartBody.Part>>() {
			@Override
			public void onNext(List<MultipartBody.Part> partList) {
				// The upload call starts from the main thread inside onNext and runs its request
				// on an IO thread again.
				ApiFactory.createImageUploadService().uploadImages(partList)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer<ResultModel<List<String>>>() {
							@Override
							public void onSubscribe(Disposable d) {

							}

							@Override
							public void onNext(ResultModel<List<String>> model) {
								DialogFactoryUtil.dismissDialog(dialog);
								LogUtils.i(new Gson().toJson(model));
								callback.onResponse(model.data);
							}

							@Override
							public void onError(Throwable e) {
								DialogFactoryUtil.dismissDialog(dialog);
								e.printStackTrace();
								// An upload failure only closes the dialog and shows a toast;
								// callback is not invoked.
								Toast.makeText(context, "照片上传失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onComplete() {
								DialogFactoryUtil.dismissDialog(dialog);
								LogUtils.i("uploadImages onComplete");
							}
						});
			}

			@Override
			public void onError(Throwable e) {
				// Reached if the encoding block throws; it closes the dialog without a toast.
				DialogFactoryUtil.dismissDialog(dialog);
				e.printStackTrace();
			}

			@Override
			public void onComplete() {
				DialogFactoryUtil.dismissDialog(dialog);
			}
		});
	}

	public static void uploadUserHeaderPath(final Context context, String path, final ResponseCallback<Boolean> callback) {
		// An empty string path also returns early, with no dialog and no callback.
		if (context == null ||TextUtils.isEmpty(path) || callback == null) {
			LogUtils.e("uploadUserHeaderImagePath parameter is empty!");
			return;
		}
		final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.loading_try_message));
		PhotoUserHeaderSubmitReq photoUserHeaderSubmitReq = new PhotoUserHeaderSubmitReq();
		photoUserHeaderSubmitReq.setPath(path);
		// The path is wrapped in a request object, serialized to a JSON body by
		// RetrofitFactory.toJsonBody, and sent through the room service's submitData.
		ApiFactory.createRoomService().submitData(RetrofitFactory.toJsonBody(photoUserHeaderSubmitReq))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResultModel<Boolean>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(ResultModel<Boolean> model) {
						DialogFactoryUtil.dismissDialog(dialog);
						LogUtils.i(new Gson().toJson(model));
						callback.onResponse(model.data);
					}

					@Override
					public void onError(Throwable e) {
						DialogFactoryUtil.dismissDialog(dialog);
						e.printStackTrace();
						Toast.makeText(context, "头像地址上传失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete() {
						DialogFactoryUtil.dismissDialog(dialog);
						LogUtils.i("uploadImagesPath onComplete");
					}
				});
	}
}
