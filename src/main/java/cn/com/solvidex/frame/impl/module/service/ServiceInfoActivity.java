/*
 * Shows one service record's details. onCreate reads a JSON string from the "EXTRAS" intent extra
 * and turns it into a map. It then builds the toolbar and a ServiceInfoLayout inside the
 * container, and hands the map to that layout. initViews must run before loadData, because
 * loadData uses the back button and info layout that initViews assigns. Tapping the back button
 * finishes the activity.
 */
package cn.com.solvidex.frame.impl.module.service;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.R;

import java.util.Map;

import unnamed.JsonMapHolder;

public class ServiceInfoActivity extends Activity implements View.OnClickListener {
    public ViewGroup backButton;
    public ViewGroup layoutContainer;
    public ServiceInfoLayout infoLayout;

    public Map<String, Object> data;

    public final void loadData() {
        //back
        backButton.setOnClickListener(this);
        //info
        infoLayout.loadData(data, "36");
    }

    public final void initViews() {
        ViewGroup vg = (ViewGroup) findViewById(R.id.toolbar_title_layout);
        TextView title = (TextView) vg.findViewById(R.id.toolbar_title);
        //设置toolbar标题
        title.setText(R.string.serviceInfo);
        backButton = (ViewGroup) vg.findViewById(R.id.toolbar_back_button);
        layoutContainer = (ViewGroup) findViewById(R.id.service_info_layout_container);
        infoLayout = new ServiceInfoLayout(ServiceInfoActivity.this);
        layoutContainer.addView(infoLayout);
    }

    @Override
    @SuppressWarnings("all")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_button:
                finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because Android only accepts window features before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_service_display_layout);
        //get param(s) from intent ext
        String jsonStr = getIntent().getStringExtra("EXTRAS");
        // Stored in a field so that loadData, called two lines later, can pass it on to the info
        // layout.
        data = JsonMapHolder.fromJson2(jsonStr).getMap();
        initViews();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
