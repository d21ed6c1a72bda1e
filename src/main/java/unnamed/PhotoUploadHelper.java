/*
 * Handles photo picking, album syncing, camera capture and upload for a screen whose display list
 * keeps a fixed first entry. The methods that read or insert skip index 0 and work from index 1.
 * MediaStore queries and image compression run on RxJava's io scheduler, and the results are
 * applied to the list and adapter on the main thread. For uploads, compressed multipart parts go
 * to UploadSubscriber, which calls the upload service and reports through UploadResultObserver.
 * Album beans carry only an id, path and name, plus a checked flag set when they match an earlier
 * selection.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.blankj.utilcode.util.ImageUtils;
import com.dradatro.common.photo_upload.MediaBean;
import com.dradatro.common.photo_upload.PhotoSelectActivity;
import com.dradatro.common.photo_upload.PhotoType;
import com.dradatro.common.photo_upload.PhotoUploadActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PhotoUploadHelper implements PhotoUploader {

    /**
     * Copies the id, path and name of every entry except index 0 into fresh beans, so the
     * selection screen gets new objects carrying only those three fields. A list of size 0 or 1
     * opens it with an empty list.
     */
    @Override
    public void addMedia(Context context, PhotoType type, List<MediaBean> mselectedList) {
        ArrayList<MediaBean> param = new ArrayList<>();

        int size = mselectedList.size();
        MediaBean origin;
//        跳过第一项
        for(int i=1; i<size; ++i) {
            origin = mselectedList.get(i);

            MediaBean target = new MediaBean();
            target.setId(origin.getId());
            target.setPath(origin.getPath());
            target.setName(origin.getName());
            param.add(target);
        }

        PhotoSelectActivity.start(context, type, param);
    }

    /**
     * Needs at least two entries, the fixed first one plus one photo; otherwise only a toast is
     * shown. The progress dialog opened here is closed later by UploadSubscriber or
     * UploadResultObserver.
     */
    @Override
    public void loadMedia(final Context context, final List<MediaBean> selected, final ResponseCallback<List<String>> callback) {
        int size = selected.size();
        if(size > 1) {
            final Dialog messageDialog = DialogFactoryUtil.showMessageDialog(context,
                    context.getString(R.string.submitting_port_change));

            Observable.create(new ObservableOnSubscribe<List<MultipartBody.Part>>() {
                @Override
                public void subscribe(ObservableEmitter<List<MultipartBody.Part>> e) throws Exception {
                    List list = new ArrayList<MultipartBody.Part>();
//                    跳过第一项
                    for (int i=1;i<selected.size(); i++) {
                        // Each photo is loaded, scaled to the upload width and height from
                        // Constant, encoded as JPEG, and then the scaled bitmap is recycled once
                        // its bytes are taken. A file whose bitmap comes back null is left out
                        // without error, so the emitted list can be shorter than the selection.
                        Bitmap bitmap = ImageUtils.compressByScale(ImageUtils.getBitmap(selected.get(i).getPath()),
                                Constant.UPLOAD_IMAGE_WIDTH, Constant.UPLOAD_IMAGE_HEIGHT, true);
                        if(bitmap != null) {
                            byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
                            // Every part uses the form field "file" with a random UUID file name,
                            // so parts in one batch get distinct names.
                            list.add(MultipartBody.Part.createFormData("file", UUID.randomUUID() + ".jpg", fileBody));
                        }
                    }
                    // This is a single onNext with no onComplete. UploadSubscriber starts the
                    // upload from this emission, and the dialog is closed by the upload's result
                    // observer.
                    e.onNext(list);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadSubscriber(this, messageDialog, callback, context));
        } else {
            Toast.makeText(context, "请添加照片上传", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes only the first entry equal to origin by MediaBean.equals. The break also matters
     * because removal shifts later items while size still holds the old count, so continuing the
     * loop would index past the end.
     */
    @Override
    public void toggleMedia(MediaBean origin, List<MediaBean> displayList) {
        int size = displayList.size();
        MediaBean current;
//        删除列表中第一个相同的条目
        for (int i = 0; i < size; i++) {
            current = displayList.get(i);
            if(origin.equals(current)){
                displayList.remove(i);
                break;
            }
        }
    }

    /**
     * Scans the whole album in the background, then inserts results after index 0 of displayList.
     * displayList must therefore already hold at least one entry, or addAll throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void syncMedia(final Context context, final PhotoType type, final List<MediaBean> selectedList,
                          final List<MediaBean> displayList, final RecyclerView.Adapter adapter) {
        final Dialog messageDialog = DialogFactoryUtil.showMessageDialog(context,
                "扫描相册");
        Observable.create(new ObservableOnSubscribe<LinkedList<MediaBean>>() {
            @Override
            public void subscribe(ObservableEmitter<LinkedList<MediaBean>> e) throws Exception {
                // The source emits one list and completes, so the dialog is dismissed in onNext
                // and again in onComplete.
                e.onNext(queryAlbumBeans(context));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<MediaBean>>() {

                    @Override
                    public void onNext(List<MediaBean> beans) {
                        DialogFactoryUtil.dismissDialog(messageDialog);
                        // Camera mode inserts only scanned photos that match an earlier selection,
                        // in selectedList order. With selected [A, B] and scan [C, B, A], the list
                        // gains A then B, both checked.
                        if (type == PhotoType.camera) {
                            if (beans != null && beans.size() > 0) {
                                List<MediaBean> separator = new ArrayList<>();
//                                当前已选中的集合与最新扫描到的照片集合，判断已选中的照片是否在最新扫描到的照片中，若存在则提升至最前并选中
                                if (selectedList.size() > 0) {
                                    //遍历已选中的照片集合
                                    for (int i = 0; i < selectedList.size(); i++) {
                                        MediaBean selected = selectedList.get(i);
//                                      遍历最新扫描到的照片集合
                                        for (int j = 0; j < beans.size(); j++) {
//                                       若已选中的照片出现在最新扫描到的照片集合则添加至separator
                                            if (selected.equals(beans.get(j))) {
                                                // Each selected item contributes at most one bean,
                                                // the first equal one, and that bean is also marked
                                                // checked.
                                                separator.add(beans.get(j));
//                                              不需要再判断其他照片
                                                beans.get(j).setChecked(true);
                                                break;
                                            }
                                        }
                                    }
                                }
//                                插入到第一项之后
                                displayList.addAll(1, separator);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (beans != null && beans.size() > 0) {
//                                遍历已选中的照片集合
                                if (selectedList.size() > 0) {
                                    for (int i = 0; i < selectedList.size(); i++) {
                                        MediaBean selected = selectedList.get(i);
//                                        遍历最新扫描到的照片集合
                                        for (int j = 0; j < beans.size(); j++) {
//                                                        若已选中的照片出现在最新扫描到的照片集合则该照片被选中
                                            if (selected.equals(beans.get(j))) {
                                                beans.get(j).setChecked(true);
//                                                      不需要再判断其他照片
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Other modes insert the whole scan, newest first as
                                // queryAlbumBeans orders it, with the matched beans checked.
                                displayList.addAll(1, beans);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        DialogFactoryUtil.dismissDialog(messageDialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only dismisses the dialog and prints the trace; the list and
                        // adapter stay unchanged.
                        DialogFactoryUtil.dismissDialog(messageDialog);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Starts a camera app for a full-size photo and returns the absolute path it will write to, or
     * "" when no app handles ACTION_IMAGE_CAPTURE. The path is returned before the picture exists.
     * The result arrives in the calling Activity's onActivityResult with request code 1001, and
     * content must be an Activity or the cast throws.
     */
    @Override
    public String compressPhoto(Context content, File dir) {
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (mIntent.resolveActivity(content.getPackageManager()) != null) {
//            创建文件名称
            String fileName = String.format("IMG_%s.jpg", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
            System.out.println("openCamera：" + dir.getAbsolutePath());
            File outputImage = new File(dir, fileName);
            String filePath = outputImage.getAbsolutePath();
//            android：7.0以前的处理方式
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
//                    Intent传递一个Uri对象
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImage));
            } else {
//                android：7.0以后的处理方式
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, filePath);
                Uri uri = content.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            ((Activity)content).startActivityForResult(mIntent, 1001);
            return filePath;
        } else {
            Toast.makeText(content, R.string.camera_unavailable, Toast.LENGTH_SHORT).show();
        }
        return "";
    }

    /**
     * Looks up the photo at path in MediaStore off the main thread and inserts it after index 0,
     * so displayList must not be empty. In camera mode the bean is marked checked and a
     * PhotoSelectedEvent is posted on EventBus from the io thread before the list changes.
     */
    @Override
    public void uploadPhotos(final Context context, final PhotoType type, String path, final List<MediaBean> displayList,
                             final RecyclerView.Adapter adapter) {
        Observable.create(new ObservableOnSubscribe<MediaBean>() {

            @Override
            public void subscribe(ObservableEmitter<MediaBean> e) throws Exception {
                MediaBean bean = queryMediaBean(context, path);
                if (bean == null) {
                    // No matching row, or a file of 10 KB or less, ends the stream without an
                    // item, leaving the list untouched.
                    e.onComplete();
                    return;
                }
                if (type == PhotoType.camera) {
                    bean.setChecked(true);
                    EventBus.getDefault().post(new PhotoSelectedEvent(bean));
                }
                e.onNext(bean);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MediaBean>() {

                    @Override
                    public void onNext(MediaBean bean) {
                        if(bean != null) {
//                            插入到第一项之后
                            displayList.add(1, bean);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only printed, and the list stays as it was.
                        System.out.println("获取MediaBean异常" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike addMedia, this copies every entry including index 0 into fresh beans with id, name
     * and path. CLEAR_TOP together with SINGLE_TOP brings an existing PhotoUploadActivity forward
     * and delivers the Intent to its onNewIntent rather than creating a new instance.
     */
    @Override
    public void removeMedia(Context context, List<MediaBean> passed) {
        Intent intent = new Intent(context, PhotoUploadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ArrayList<MediaBean> param = new ArrayList<>();

        MediaBean origin;
        for(int i=0; i<passed.size(); ++i) {
            origin = passed.get(i);

            MediaBean target = new MediaBean();
            target.setId(origin.getId());
            target.setName(origin.getName());
            target.setPath(origin.getPath());
            param.add(target);
        }
        intent.putParcelableArrayListExtra("mediaBeans", param);
        context.startActivity(intent);
    }

    /**
     * Returns the MediaStore image row whose DATA column equals path, or null when no row matches
     * or its SIZE is 10240 bytes or less; an 8 KB image gives null. The cursor is closed on each
     * path where the query returned one.
     */
    public final MediaBean queryMediaBean(Context context, String path) {
//        相册列的集合
        List<String> cols = albumColumns();
        Cursor mCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                cols.toArray(new String[cols.size()]), MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);

        MediaBean bean = null;
        if (mCursor != null && mCursor.getCount() > 0) {
            // Only the first matching row is read.
            mCursor.moveToFirst();
//            只取大于 10KB 的图片
            long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
            if (size > 10*1024) {
                bean = new MediaBean();
                long id = mCursor.getLong(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                String file = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                bean.setId(id);
                bean.setPath(file);
                bean.setName(name);
            }
        }
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return bean;
    }

    /**
     * Returns every album image larger than 10 KB, newest first. It gives an empty list, never
     * null, when the query fails or finds no rows.
     */
    public final LinkedList<MediaBean> queryAlbumBeans(Context context) {
//        相册列的集合
        List<String> cols = albumColumns();

//        按添加日期升序查询
        Cursor mCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                cols.toArray(new String[cols.size()]), null, null, MediaStore.Images.Media.DATE_ADDED);
        // moveToNext on a fresh cursor succeeds only if at least one row exists, so the moveToLast
        // below lands on a real row.
        if (mCursor != null && mCursor.moveToNext()) {
            LinkedList<MediaBean> all = new LinkedList<>();
//            从最后一条开始倒序遍历，最新的在前面
            mCursor.moveToLast();
            do {
//                只取大于 10KB 的图片
                long size = mCursor.getLong(mCursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
                if (size > 10*1024) {
                    MediaBean bean = new MediaBean();
                    long id = mCursor.getLong(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    String file = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                    String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    bean.setId(id);
                    bean.setPath(file);
                    bean.setName(name);
                    all.add(bean);
                }
            } while (mCursor.moveToPrevious());
            if (!mCursor.isClosed()) {
                mCursor.close();
            }
            return all;
        }
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        return new LinkedList<>();
    }

    /**
     * These are the five columns read by both queries. Lookups go through getColumnIndex by name,
     * so the order here does not affect them.
     */
    public final List<String> albumColumns() {
        List<String> cols = new ArrayList<>();
        cols.add(MediaStore.Images.Media._ID);
        cols.add(MediaStore.Images.Media.DATA);
        cols.add(MediaStore.Images.Media.DATE_ADDED);
        cols.add(MediaStore.Images.Media.SIZE);
        cols.add(MediaStore.Images.Media.DISPLAY_NAME);
        return cols;
    }
}
