/*
 * Screen for assembling photos to upload: a four-column grid shows mediaBeans, whose first entry
 * is a placeholder with path "add" that opens the photo uploader's add flow when selected. Chosen
 * media come back through onNewIntent, which rebuilds the list as placeholder plus the new beans,
 * each wired to remove itself through onItemDelete. The send button hands the list to the
 * uploader's loadMedia and, once the success dialog is confirmed, returns the uploaded paths as
 * the photosPath extra with RESULT_OK.
 */
package com.dradatro.common.photo_show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.photo_upload.MarginDecoration;
import com.dradatro.common.photo_upload.MediaBean;
import com.dradatro.common.photo_upload.PhotoType;
import com.dradatro.common.photo_upload.PhotoUploadGridAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoServiceFactory;
import unnamed.MediaRemoveListener;
import unnamed.MediaSelectListener;

public class PhotoGalleryShowActivity extends BaseActivity implements MediaSelectListener, MediaRemoveListener, View.OnClickListener {


    public RecyclerView recyclerView;
    public PhotoUploadGridAdapter adapter;
    public List<MediaBean> mediaBeans;
    /**
     * Overwritten in initData by the photoType extra, which becomes null when the extra is absent.
     */
    public PhotoType photoType = PhotoType.camera_photos;
    public ViewGroup backLayout;
    public BootstrapButton sendButton;

    @Override
    public void onMediaSelected(MediaBean data) {
        // Only the placeholder reacts here; the path check tells it apart from real media.
        if (data != null && "add".equals(data.getPath())) {
            PhotoServiceFactory.createPhotoUploader().addMedia(PhotoGalleryShowActivity.this, photoType, mediaBeans);
        }
    }

    /**
     * Inserts the placeholder at index 0 and redraws, so adapter must already exist; onCreate runs
     * initViews before this.
     */
    public final void initToast() {
        MediaBean mediaBean = new MediaBean();
        mediaBean.setPath("add");
        mediaBean.setSelectListener(this);
        mediaBeans.add(0, mediaBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDelete(MediaBean data) {
        PhotoServiceFactory.createPhotoUploader().toggleMedia(data, mediaBeans);
        adapter.notifyDataSetChanged();
    }

    public final void initData() {
        // Created before initViews because the adapter is built over this same list, and every
        // later change is made to it in place.
        mediaBeans = new ArrayList<>();
        photoType = (PhotoType) PhotoGalleryShowActivity.this.getIntent().getSerializableExtra("photoType");
    }

    public final void initEvents() {
        initToast();
        backLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    public final void initViews() {
        ViewGroup titleView = findViewById(R.id.title_relativeLayout);
        TextView toolbarTitle = (TextView) titleView.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("照片");
        backLayout = findViewById(R.id.base_act_back);
        sendButton = findViewById(R.id.button_back);
        sendButton.setText("发送");
        sendButton.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.mGridViewImgs);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);  //每行4列
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new MarginDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoUploadGridAdapter(mediaBeans);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(sendButton)) {
            // The uploader calls back with the uploaded paths; the result is set only when the
            // user confirms the dialog.
            PhotoServiceFactory.createPhotoUploader().loadMedia(this, mediaBeans, photosPath ->
                    DialogFactoryUtil.showOneButtonDialog(PhotoGalleryShowActivity.this, "照片上传成功", new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            // Copied into an ArrayList because putStringArrayListExtra needs one.
                            ArrayList<String> photosPaths = new ArrayList<>(photosPath);
                            intent.putStringArrayListExtra("photosPath", photosPaths);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery_show);
        initData();
        initViews();
        initEvents();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<MediaBean> datas = intent.getParcelableArrayListExtra("mediaBeans");
        // Clearing drops the old placeholder too, so initToast adds a fresh one and the new beans
        // then go in after it at index 1.
        mediaBeans.clear();
        initToast();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                // Hooks each bean's removal back to onItemDelete.
                datas.get(i).setRemoveListener(PhotoGalleryShowActivity.this);
            }
            mediaBeans.addAll(1, datas);
            adapter.notifyDataSetChanged();
        }
    }
}
