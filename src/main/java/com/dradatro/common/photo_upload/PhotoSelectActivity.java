/*
 * Shows a three-column grid of photos, led by a camera tile, and tracks which photos the user has
 * checked. onCreate runs initData, initViews and initEvents in that order: the lists must exist
 * before the adapter wraps displayBeans, and the views must exist before listeners are set and the
 * camera tile is inserted. Checkbox changes in the grid adapter reach this activity as
 * PhotoSelectedEvent over EventBus and update selectedBeans and the done label. A camera tap and
 * the later camera result go through the photo uploader and MediaScanHelper. photoDir and cropDir
 * are static, so every instance shares them.
 */
package com.dradatro.common.photo_upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.module.base.BaseActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PhotoServiceFactory;
import unnamed.MediaScanHelper;
import unnamed.MediaSelectListener;
import unnamed.PhotoSelectedEvent;

public class PhotoSelectActivity extends BaseActivity implements MediaSelectListener, MediaScanHelper.UploadCallback, View.OnClickListener {
    /**
     * 照片拍摄后保存的目录
     */
    public static File photoDir;
    /**
     * 照片裁剪保存的目录
     */
    public static File cropDir;
    /**
     * views
     */
    public ViewGroup backLayout;
    public BootstrapButton doneButton;
    public RecyclerView recyclerView;

    /**
     * adapter
     */
    public PhotoSelectGridAdapter adapter;
    /**
     * entity data
     */
    public List<MediaBean> displayBeans;
    /**
     * Seeded from the mediaBeans extra and changed only by onMessageEvent; its size drives the
     * done label and the limit check in onClick.
     */
    public List<MediaBean> selectedBeans;

    /**
     * camera
     */
    public String cameraImagePath;
    /**
     * uploader
     */
    public MediaScanHelper uploader;
    /**
     * Default only: initData replaces it with the photoType extra, which gives null when that
     * extra is absent.
     */
    public PhotoType photoType = PhotoType.camera_photos;

    /**
     * Starts the activity without a request code, passing the beans as a parcelable list under
     * mediaBeans and the type as a serializable extra.
     */
    public static void start(Context context, PhotoType photoType, ArrayList<MediaBean> mediaBeans) {
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putParcelableArrayListExtra("mediaBeans", mediaBeans);
        intent.putExtra("photoType", photoType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        // Registered here and unregistered in onDestroy, so checkbox events reach onMessageEvent
        // only while this activity is alive.
        EventBus.getDefault().register(this);
        uploader = new MediaScanHelper(this);
        initData();
        initViews();
        initEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers teardown paths in which the helper was never assigned.
        if (uploader != null) {
            uploader.release();
        }
    }

    /**
     * 照片选中状态改变时的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoSelectedEvent event) {
        if (event != null && event.getBean() != null) {
            MediaBean bean = event.getBean();
            // Unchecking removes only the first entry equal to the bean; if no entry matches, the
            // list is unchanged and only the label is refreshed.
            if (!bean.isChecked()) {
                for (int i = 0; i < selectedBeans.size(); i++) {
                    if (bean.equals(selectedBeans.get(i))) {
                        selectedBeans.remove(i);
                        break;
                    }
                }
                updateDoneButton();
            } else {
                // Checking appends without looking for an equal entry already in the list.
                selectedBeans.add(bean);
                updateDoneButton();
            }
        }
    }

    public static String getPhotoDirPath() {
        return photoDir != null ? photoDir.getPath() : null;
    }

    public static File getPhotoDir() {
        return photoDir;
    }

    public static void setCropDir(File cropDir) {
        PhotoSelectActivity.cropDir = cropDir;
        // The argument must be non-null, because its absolute path is printed immediately.
        System.out.println("设置图片裁剪保存路径为：" + PhotoSelectActivity.cropDir.getAbsolutePath());
    }

    public static String getCropDirPath() {
        return cropDir != null ? cropDir.getPath() : null;
    }

    public static File getCropDir() {
        return cropDir;
    }

    /**
     * 拍照图片处理完成后的回调
     */
    @Override
    public void onPathsSelected(String[] paths) {
        // A null or empty array is ignored; otherwise only the first path is passed on, together
        // with the grid list and the adapter.
        if (paths == null || paths.length == 0) return;
        PhotoServiceFactory.createPhotoUploader().uploadPhotos(this, photoType,
                paths[0], displayBeans, adapter);
    }

    @Override
    public void onMediaSelected(MediaBean bean) {
        // The camera tile is recognised by the "camera" marker path set in initToast; the returned
        // path is kept so that onActivityResult can upload it.
        if (bean != null && "camera".equals(bean.getPath()) /**拍照**/) {
            cameraImagePath = PhotoServiceFactory.createPhotoUploader().compressPhoto(this, photoDir);
        }
    }

    /**
     * inner methods
     */
    public final void initToast() {
        // Builds the camera tile: a bean with the marker path "camera", which both this activity
        // and the grid adapter test for.
        MediaBean bean = new MediaBean();
        bean.setPath("camera");
        bean.setSelectListener(this);
        // Index 0 keeps the camera tile first; it is added before syncMedia fills in the rest.
        displayBeans.add(0, bean);
    }

    public final void initData() {
        displayBeans = new ArrayList<>();
        selectedBeans = new ArrayList<>();
        photoType = (PhotoType) getIntent().getSerializableExtra("photoType");
        ArrayList<MediaBean> list = getIntent().getParcelableArrayListExtra("mediaBeans");
        // A missing or empty extra leaves the selection empty.
        if (list != null && list.size() > 0) {
            selectedBeans.addAll(list);
        }
    }

    public final void initEvents() {
        backLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        initToast();
        // The directories are set up here so that photoDir is ready before a camera tap passes it
        // to compressPhoto.
        initDirs();
        PhotoServiceFactory.createPhotoUploader().syncMedia(this, photoType, selectedBeans, displayBeans, adapter);
    }

    public final void initViews() {
        ViewGroup titleLayout = findViewById(R.id.title_layout);
        TextView titleLabel = titleLayout.findViewById(R.id.label);
        titleLabel.setText("照片");

        backLayout = findViewById(R.id.back_layout);
        doneButton = findViewById(R.id.operation_button);
        doneButton.setText("完成");
        doneButton.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recycler_view);
        // GridLayoutManager extends LinearLayoutManager, so the vertical orientation applies to
        // the three columns.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //创建选图的适配器对象
        recyclerView.addItemDecoration(new MarginDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds displayBeans by reference, so later changes to that list appear after
        // a notify.
        adapter = new PhotoSelectGridAdapter(displayBeans);
        recyclerView.setAdapter(adapter);

        // Needs doneButton from above and selectedBeans from initData; with two preselected beans
        // the label reads 完成(2/3).
        updateDoneButton();
    }

    /**
     * 初始化SDK中用到的路径集合
     */
    public void initDirs() {
        // Only directories that are still unset are created, so a cropDir given through setCropDir
        // before launch is kept.
        if (getPhotoDir() == null && getPhotoDirPath() == null) {
            photoDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/ZSZZ/");
        }
        // Runs even when photoDir was already set, so the directory is recreated if it was
        // deleted.
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        if (getCropDir() == null && getCropDirPath() == null) {
            // Defaults to a crop subdirectory inside photoDir.
            cropDir = new File(photoDir, "crop");
            if (!cropDir.exists()) {
                cropDir.mkdirs();
            }
            setCropDir(cropDir);
        }
    }

    public final void updateDoneButton() {
        doneButton.setText("完成" + "(" + selectedBeans.size() + "/3)");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1001 uploads the saved camera file, using the
        // path kept from onMediaSelected; this activity is the upload callback.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            System.out.println(String.format("拍照成功,图片存储路径:%s", cameraImagePath));
            uploader.upload(cameraImagePath, "image/jpeg", this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(doneButton)) {
            // Checking more than three photos is not blocked in the grid; the cap applies only
            // here, so with four checked the toast shows and removeMedia is not called.
            if (selectedBeans.size() > 3) {
                Toast.makeText(this, "最多可以选择3照片", Toast.LENGTH_SHORT).show();
            } else {
                PhotoServiceFactory.createPhotoUploader().removeMedia(this, selectedBeans);
            }
        }
    }
}
