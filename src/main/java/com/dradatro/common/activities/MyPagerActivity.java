/*
 * Shows a list of images as swipeable pages, opening at a given index, and hands the list back
 * when closed. initData reads the "imageList" and "position" extras, initViews finds the pager and
 * close button, and initAdapter builds MyPagerAdapter over the list. The close button returns the
 * list under "imageList" with RESULT_OK, the key and code MyGridActivity reads.
 */
package com.dradatro.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.dradatro.common.R;
import com.dradatro.common.adapters.MyPagerAdapter;
import com.dradatro.common.entity.PhotoModel;

import java.util.ArrayList;

public class MyPagerActivity extends Activity implements View.OnClickListener{

    public ViewPager viewPager;
    public Button closeButton; // 关闭按钮

    public ArrayList<PhotoModel> photoList = null; // 图片列表
    public MyPagerAdapter pagerAdapter; // 适配器
    public int position; // 选中位置

    @Override
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pager);
        // init must come first because initAdapter needs viewPager from initViews and photoList
        // from initData.
        init();
        initAdapter();
        // The page is selected only after the adapter is set, since before that the pager has no
        // pages to select.
        viewPager.setCurrentItem(position);
    }

    // 初始化
    public final void init() {
        initData();
        initViews();
        setListeners();
    }

    /**
     * 初始化图片数据
     */
    public final void initData() {
        photoList = new ArrayList<>();
        ArrayList<String> selectPath = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        photoList = (ArrayList<PhotoModel>) extras.getSerializable("imageList");
        // With no "position" extra the pager opens on the first image.
        position = extras.getInt("position", 0);
    }
    /**
     * 设置监听器
     */
    public final void setListeners() {
        closeButton.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        viewPager = (ViewPager) findViewById(R.id.my_viewpager);
        closeButton = (Button) findViewById(R.id.btn_cancel);
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public void initAdapter() {
        pagerAdapter = new MyPagerAdapter(getApplicationContext(), photoList);
        viewPager.setAdapter(pagerAdapter);
        // The adapter has already created every page view in its constructor.
        pagerAdapter.getViews();
    }


    // 点击关闭时调用
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("imageList", photoList);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }

    }
}
