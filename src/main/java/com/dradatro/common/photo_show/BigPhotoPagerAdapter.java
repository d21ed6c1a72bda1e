/*
 * Pager adapter that shows one zoomable PhotoView per photo path, loading each image from a server
 * URL built from that path. Each page view is created once per position and then cached by
 * BasePagerAdapter.
 */
package com.dradatro.common.photo_show;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.com.solvidex.frame.module.base.MyApplication;

import com.bm.library.PhotoView;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.dradatro.common.base.BasePagerAdapter;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.ImageLoadHelper;

public class BigPhotoPagerAdapter extends BasePagerAdapter<String> {

    public Context context;

    public BigPhotoPagerAdapter(Context context, ArrayList<String> photos) {
        super(photos);
        this.context = context;
    }

    @Override
    public View createView(int postion) {
        // Inflated with no parent; BasePagerAdapter adds it to the pager container afterwards.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_photoview, null);
        PhotoView photoView = (PhotoView) rootView.findViewById(R.id.pv_photoview);
        photoView.enable();
        photoView.setAdjustViewBounds(true);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        String accessToken = MyApplication.getInstance().getContexts().getToken();
        // The path is appended as is, without encoding, after the path= query key.
        String photoUrl = CommonUtils.getApiUrl("10017/3?path=") + getItem(postion);
        // 请求图片时携带登录令牌
        GlideUrl glideUrl = new GlideUrl(photoUrl, new LazyHeaders.Builder().addHeader("X-Token", accessToken).build());
        ImageLoadHelper.loadImage(MyApplication.getInstance(),glideUrl,photoView);
        return rootView;
    }



}
