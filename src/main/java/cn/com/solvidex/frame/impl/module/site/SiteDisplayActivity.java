/*
 * Site detail screen with three tabs (basic properties, room list and photos) in a ViewPager
 * linked to a TabPageIndicator. onCreate first reads the DevSiteExtraModel from the intent, then
 * builds the views, then binds events. That order matters because initViews needs the extra
 * model's id for the photo layout. The info tab loads at once, while the room list and photos load
 * only the first time their tab is selected, tracked by two flags. A result with request code 100
 * carries new coordinates, which are passed to the info layout for submission.
 */
package cn.com.solvidex.frame.impl.module.site;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.DevSiteExtraModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayListLayout;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import unnamed.CommonUtils;

public class SiteDisplayActivity extends CameraDisplayActivity implements View.OnClickListener {
    /**
     * Titles are in page order and must line up with the layouts list in initViews and the
     * positions handled in onPageSelected.
     */
    public final static String[] TAB_TITLES = new String[]{"基本属性", "机房列表", "照片"};

    public final String tag = SiteDisplayActivity.class.getSimpleName();

    public ViewGroup backButton;
    public ViewGroup mapButton;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    //控件集合
    public SiteDisplayInfoLayout infoLayout;
    public RoomDisplayListLayout roomListLayout;
    public NetImageLayout imageLayout;
    //视图加载标志
    public boolean roomListLoaded = false;
    public boolean imageLoaded = false;

    //额外数据
    public DevSiteExtraModel extraModel = null;
    public CameraDisplayModel cameraModel = null;

    @Override
    public CameraDisplayModel getDisplayModel() {
        // The model is created once and reused, but its id is copied from extraModel on every
        // call.
        if (cameraModel == null) {
            cameraModel = new CameraDisplayModel();
        }
        cameraModel.id = extraModel.id;
        return cameraModel;
    }

    public void initMenuItems() {
        //初始化额外数据
        Intent intent = getIntent();
        // extraModel stays null when the extra is absent.
        if (intent.getSerializableExtra(DevSiteExtraModel.TAG) != null) {
            extraModel = (DevSiteExtraModel) intent.getSerializableExtra(DevSiteExtraModel.TAG);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag, CommonUtils.currentCodeLocation() + " requestCode " + requestCode);
        switch (requestCode) {
            case 100:
                // Cancelled results leave the stored location unchanged.
                if (resultCode != RESULT_OK) {
                    return;
                }
                MapExtraObject extraObject = (MapExtraObject) data.getSerializableExtra("MapExtraObject");
                double lon = extraObject.longitude;
                double lat = extraObject.latitude;
                // The info layout submits the new coordinates and updates its rows once the server
                // answers.
                infoLayout.updateLocation(lon, lat);
                break;
        }
    }

    @Override
    @SuppressWarnings("all")
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_button:
                finish();
                break;
            case R.id.toolbar_camera_button:
                showImageSourceDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The photo grid recomputes its column count for the new screen configuration.
        if (imageLayout != null) {
            imageLayout.updateColumnCount();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tab_template_layout);

        initMenuItems();
        initViews();
        bindEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Listeners are attached only after initViews has assigned the views. mapButton holds the
     * toolbar camera button, so its clicks reach the camera case in onClick. The info tab is
     * fetched here directly, because the lazy loads below react only to page changes.
     */
    public final void bindEvents() {
        //返回按钮
        backButton.setOnClickListener(this);
        //相机按钮
        mapButton.setOnClickListener(this);
        //viewPager事件
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    @SuppressWarnings("all")
                    public void onPageSelected(int position) {
                        Log.i(tag, CommonUtils.currentCodeLocation() + " onPageSelected " + position);
                        switch (position) {
                            case 1:
                                //机房列表
                                if (!roomListLoaded) {
                                    // The flag is set before the call, so selecting the page again
                                    // never starts a second load.
                                    roomListLoaded = true;
                                    roomListLayout.get();
                                }
                                break;
                            case 2:
                                //照片Layout
                                if (!imageLoaded) {
                                    imageLoaded = true;
                                    imageLayout.initAndRefresh();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
        );
        //默认加载infoLayout
        infoLayout.get();
    }

    public final void initViews() {
        ViewGroup vg = (ViewGroup) findViewById(R.id.toolbar_title_layout);
        TextView title = (TextView) vg.findViewById(R.id.toolbar_title);
        //设置toolbar标题
        title.setText(R.string.siteDisplay);
        backButton = (ViewGroup) vg.findViewById(R.id.toolbar_back_button);
        mapButton = (ViewGroup) vg.findViewById(R.id.toolbar_camera_button);
        //viewPager
        viewPager = (ViewPager) findViewById(R.id.tab_page_viewpager);
        //加载页面
        infoLayout = new SiteDisplayInfoLayout(this);
        roomListLayout = new RoomDisplayListLayout(this);
        // Reads extraModel.id, so initMenuItems must have run first.
        imageLayout = new NetImageLayout(this, extraModel.id);
        ArrayList<View> layouts = new ArrayList<>();
        layouts.add(infoLayout);
        layouts.add(roomListLayout);
        layouts.add(imageLayout);
        // Adapter positions follow the order the views were added: 0 info, 1 rooms, 2 photos.
        pagerAdapter = new TabPagerAdapter(layouts, TAB_TITLES);
        //设置适配器
        viewPager.setAdapter(pagerAdapter);
        //初始化指示器
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tab_page_indicator);
        //绑定viewPager
        indicator.setViewPager(viewPager);
    }
}
