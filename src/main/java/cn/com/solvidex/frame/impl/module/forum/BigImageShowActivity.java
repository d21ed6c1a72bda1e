/*
 * Shows one server image in a zoomable view: onCreate turns the "path" extra into a full URL with
 * CommonUtils.buildFileDispatchUrl and hands it to the shared ImageLoader, which fills the
 * PhotoView.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bm.library.PhotoView;
import cn.com.solvidex.frame.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.CommonUtils;

/**
 * 图片全屏放大查看照片
 */
public class BigImageShowActivity extends Activity {

    public PhotoView photoView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_big_image_show);
        photoView = (PhotoView) findViewById(R.id.image);
        // PhotoView's zoom gestures stay off until enable is called.
        photoView.enable();
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        String imgUrl = CommonUtils.buildFileDispatchUrl(BigImageShowActivity.this, path);
        ImageLoader.getInstance().displayImage(imgUrl, photoView);
    }
}
