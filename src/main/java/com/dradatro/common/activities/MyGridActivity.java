/*
 * Displays a serialized list of PhotoModel items in a grid and opens MyPagerActivity on the tapped
 * one. initPhotoList takes the list from the "imageList" extra, initViews binds it to the adapter,
 * and setListeners sends the list and tapped position with request code 1. When the pager returns
 * RESULT_OK, its "imageList" extra replaces photoList.
 */
package com.dradatro.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dradatro.common.R;
import com.dradatro.common.entity.PhotoModel;

import java.util.ArrayList;

import unnamed.PhotoGridAdapter;

public class MyGridActivity extends AppCompatActivity {

    public GridView gridView; // 照片显示列表
    public ArrayList<PhotoModel> photoList = null;

    public PhotoGridAdapter gridAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support action bar is hidden before the layout is set.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_my_gridview);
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
        // The empty list is only kept when the intent carries no extras; a present bundle replaces
        // it.
        photoList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            photoList = (ArrayList<PhotoModel>) extras.getSerializable("imageList");
        }
    }

    // 初始化视图
    public final void initViews() {
        gridView = (GridView) findViewById(R.id.gridView);
        gridAdapter = new PhotoGridAdapter(getApplicationContext(), photoList);
        gridView.setAdapter(gridAdapter);
    }

    // 设置点击事件监听
    public final void setListeners() {
        // 点击事件监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 does nothing when tapped; every other cell opens the pager at its own
                // index.
                if (position != 0) {
                    Intent intent = new Intent(MyGridActivity.this, MyPagerActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole list is sent, so the pager can show every image and open at the
                    // tapped one.
                    bundle.putSerializable("imageList", photoList);
                    bundle.putInt("position", position);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 pairs with the startActivityForResult call above, and the
                    // pager returns its list under the same key.
                    photoList = (ArrayList<PhotoModel>) data.getExtras().getSerializable("imageList");
                    break;
            }
        }
    }
}
