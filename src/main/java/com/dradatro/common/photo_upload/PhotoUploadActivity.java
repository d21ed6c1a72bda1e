/*
 * Holds the photos to send in a four-column grid; selectedBeans is also the adapter's list.
 * Launched for result with request code 1001. onNewIntent rebuilds the list: it clears it,
 * reinserts the add tile and places the incoming beans from index 1, each with this activity as
 * its remove listener. The send button passes the list to loadMedia. When loadMedia calls back, a
 * one-button dialog confirms, and closing it returns the paths under photosPath with RESULT_OK.
 */
package com.dradatro.common.photo_upload;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoServiceFactory;
import unnamed.MediaRemoveListener;
import unnamed.MediaSelectListener;

/**
 * Shows the photos to send, led by an "add" tile at index 0 whose tap calls addMedia.
 */
public class PhotoUploadActivity extends BaseActivity implements MediaSelectListener, MediaRemoveListener, View.OnClickListener {
    /**
     * views
     */
    public RecyclerView recyclerView;

    /**
     * adapter
     */
    public PhotoUploadGridAdapter adapter;
    /**
     * entity data
     */
    public List<MediaBean> selectedBeans;

    public BootstrapButton doneButton;
    public ViewGroup backLayout;

    /**
     * Default only: initData replaces it with the intent extra, which is null if the extra is
     * missing.
     */
    public PhotoType photoType = PhotoType.camera_photos;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public static void start(Context context, PhotoType photoType) {
        Intent intent = new Intent(context, PhotoUploadActivity.class);
        intent.putExtra("photoType", photoType);
        ((Activity) context).startActivityForResult(intent, 1001);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the select screen's layout, so the same title, back, button and list ids resolve.
        setContentView(R.layout.activity_photo_select);
        // The order matters: initToast, inside initEvents, calls adapter.notifyDataSetChanged, so
        // initViews must build the adapter first.
        initData();
        initViews();
        initEvents();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ArrayList<MediaBean> list = intent.getParcelableArrayListExtra("mediaBeans");
        // The add tile is put back at index 0 before addAll(1, ...), which needs a size of at
        // least 1; for incoming a and b the list becomes [add, a, b].
        selectedBeans.clear();
        initToast();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setRemoveListener(this);
            }
            selectedBeans.addAll(1, list);
            // When no beans arrive, the notify inside initToast already refreshes the grid.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemDelete(MediaBean bean) {
        // The list is changed in place and then fully redrawn, because the adapter shares this
        // list.
        PhotoServiceFactory.createPhotoUploader().toggleMedia(bean, selectedBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMediaSelected(MediaBean bean) {
        if (bean == null) return;
        // Only the add tile's marker path leads to addMedia; other beans do nothing here.
        if ("add".equals(bean.getPath())/**加号按钮**/) {
            PhotoServiceFactory.createPhotoUploader().addMedia(this, photoType, selectedBeans);
        }
    }

    /**
     * inner methods
     */
    public final void initToast() {
        MediaBean bean = new MediaBean();
        bean.setPath("add");
        bean.setSelectListener(this);
        selectedBeans.add(0, bean);
        adapter.notifyDataSetChanged();
    }

    public final void initData() {
        selectedBeans = new ArrayList<>();
        photoType = (PhotoType) getIntent().getSerializableExtra("photoType");
    }

    public final void initEvents() {
        initToast();
        backLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    public final void initViews() {
        ViewGroup titleLayout = findViewById(R.id.title_layout);
        TextView titleLabel = titleLayout.findViewById(R.id.label);
        titleLabel.setText("照片");

        backLayout = findViewById(R.id.back_layout);
        doneButton = findViewById(R.id.operation_button);
        doneButton.setText("发送");
        doneButton.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //创建选图的适配器对象
        recyclerView.addItemDecoration(new MarginDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoUploadGridAdapter(selectedBeans);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        } else if (v.equals(doneButton)) {
            // The list passed includes the add tile at index 0.
            PhotoServiceFactory.createPhotoUploader().loadMedia(this,
                    selectedBeans, paths -> {
                        DialogFactoryUtil.showOneButtonDialog(
                                PhotoUploadActivity.this,
                                "照片上传成功",
                                () -> {
                                    Intent intent = new Intent();
                                    // The callback's paths are copied into an ArrayList, which
                                    // putStringArrayListExtra requires.
                                    intent.putStringArrayListExtra("photosPath", new ArrayList<>(paths));
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                });
                    });
        }
    }
}
