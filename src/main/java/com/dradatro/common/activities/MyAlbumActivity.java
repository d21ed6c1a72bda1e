/*
 * Shows the device's images in a grid, with a camera entry first, and returns the path of a
 * cropped image. initPhotoList puts an empty placeholder at index 0 and appends one content URI
 * per MediaStore image; the adapter renders that list. Tapping index 0 starts the camera through
 * PhotoUtils and keeps the photo path in selectedPath, and tapping any other index starts a crop
 * of that URI. onActivityResult then crops the camera photo, or forwards the crop's "imagePath" to
 * this activity's caller and closes.
 */
package com.dradatro.common.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.dradatro.common.R;
import com.dradatro.common.entity.PhotoModel;

import java.util.ArrayList;

import unnamed.PhotoGridAdapter;
import unnamed.PhotoUtils;

public class MyAlbumActivity extends Activity {

    public GridView gridView; // 照片显示列表
    public Button cancelButton; // 取消返回

    public PhotoGridAdapter albumAdapter;
    public ArrayList<PhotoModel> photoList = null;

    public String selectedPath; // 选中照片的路径


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_album);
        init();
    }

    // 初始化
    public final void init() {
        initPhotoList();
        initViews();
        setListeners();
    }

    // 初始化照片列表
    public final void initPhotoList() {
        photoList = new ArrayList<>();
        // Index 0 holds no image; the click listener treats it as the camera entry, so gallery
        // images start at index 1.
        PhotoModel photoModel = new PhotoModel("", false);
        photoList.add(photoModel);
        ArrayList<PhotoModel> images = loadImages(this);
        // 没有本地图片时只保留拍照项
        if (images != null) {
            photoList.addAll(images);
        }
    }

    // 初始化视图
    public final void initViews() {
        // 照片列表
        gridView = (GridView) findViewById(R.id.grid_album);
        // The adapter gets the same list object, so it must be filled before this point.
        albumAdapter = new PhotoGridAdapter(getApplicationContext(), photoList);
        gridView.setAdapter(albumAdapter);

        // 取消按钮
        cancelButton = (Button) findViewById(R.id.cut_cancel);
    }

    public final void setListeners() {
        // 照片列表的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match photoList indices one to one because the adapter was built
                // on that list.
                if (position == 0) { // 拍照
                    // The returned path is kept because the camera result carries no path of its
                    // own; case 1 of onActivityResult reads it.
                    selectedPath = PhotoUtils.takePhoto(MyAlbumActivity.this);
                } else{ // 选择图片
                    PhotoUtils.cropImageByUri(MyAlbumActivity.this, photoList.get(position).getOriginalPath());
                }
            }
        });

        // 取消按钮点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载本地图片到列表里
     * @param context 上下文
     * @return photoModelList，没有图片时返回null
     */

    public ArrayList<PhotoModel> loadImages(Context context) {
        ArrayList<PhotoModel> photoModelList = new ArrayList<>();

        // Queries every column of the external image store with no filter or sort order.
        Uri thumbUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = getContentResolver().query(thumbUri, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int image_id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                String query_id = "" + image_id;
                Uri uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), query_id);
                PhotoModel photoModel = new PhotoModel(uri.toString(), false);
                photoModelList.add(photoModel);
                Log.i("MyGridActivity", uri.toString());
            }
            cursor.close();
        } else {
            // A cursor with zero rows is still open and is closed before the null return.
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        return photoModelList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results are ignored, so the album stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // After a camera shot, the saved file is handed on for cropping.
                    PhotoUtils.cropImageByPath(this, selectedPath);
                    break;
                case 2:
                    // The cropped file path is passed straight through to this activity's caller
                    // under the same "imagePath" key.
                    selectedPath = data.getStringExtra("imagePath");
                    Intent intent2 = new Intent();
                    intent2.putExtra("imagePath", data.getStringExtra("imagePath"));
                    setResult(MyPagerActivity.RESULT_OK, intent2);
                    finish();
                    break;
            }
        }
    }
}
