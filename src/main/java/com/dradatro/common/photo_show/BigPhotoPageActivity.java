/*
 * Full-screen photo viewer: start packs a list of photo paths and a starting index into the
 * intent, and onCreate reads them, builds a BigPhotoPagerAdapter over the paths and pages to that
 * index. The confirm button closes the screen with RESULT_OK and an empty result intent.
 */
package com.dradatro.common.photo_show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.com.solvidex.frame.module.base.BaseActivity;

import java.util.ArrayList;

public class BigPhotoPageActivity extends BaseActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public BigPhotoPagerAdapter adapter;

    public ArrayList<String> photos = null;
    public int position;
    public Button confirmButton;

    public static void start(Context context , ArrayList<String> photos , int position){
        Intent intent = new Intent(context, BigPhotoPageActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("photos", photos);
        context.startActivity(intent);
    }

    /**
     * Must run before initViews, which hands photos to the adapter; position defaults to 0 when
     * the extra is absent.
     */
    public final void initToast() {
        photos = this.getIntent().getStringArrayListExtra("photos");
        position = this.getIntent().getIntExtra("position", 0);
    }

    public final void setListeners() {
        confirmButton.setOnClickListener(this);
    }

    public final void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        adapter = new BigPhotoPagerAdapter(this, photos);
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the pager has pages to move to.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(confirmButton)) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        // Order matters: extras first, then views and adapter, then the listener that needs
        // confirmButton to exist.
        initToast();
        initViews();
        setListeners();
    }
}
