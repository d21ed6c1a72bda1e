/*
 * Shows one rack's details in four swipeable tabs (basic properties, frame list, device list,
 * photos) under a title bar with back and more buttons. onCreate runs a fixed order: initMenuItems
 * reads the rack extra from the launching intent, initViews builds the pages from it, and
 * bindListeners wires up the clicks and the page listener. The first tab loads at once. Each other
 * tab loads the first time it is selected, guarded by its loaded flag.
 */
package cn.com.solvidex.frame.impl.module.rack;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.impl.module.frame.FrameDisplayListLayout;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import unnamed.ActionPopupWindow;
import unnamed.RackDisplayInfoLayout;

/**
 * 机架详情页面
 */

public class RackDisplayActivity extends CameraDisplayActivity implements View.OnClickListener {

    /**
     * Titles are in page order. TabPagerAdapter receives them alongside the views list built in
     * initViews, so the two must keep the same order and length.
     */
    public static final String[] TAB_TITLES = new String[]{"基本属性", "机框列表", "设备列表", "照片"};
    public ViewGroup titleBar;
    public ViewGroup backButton;
    public ViewGroup moreButton;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public ActionPopupWindow popupWindow;

    public RackDisplayInfoLayout basicInfoLayout;
    public FrameDisplayListLayout frameListLayout;
    public RackDisplayDevListLayout devListLayout;
    public NetImageLayout imageLayout;
    /**
     * Each flag is set once its tab has been selected and its load started, so revisiting the tab
     * does not fetch again.
     */
    public boolean frameLoaded = false;
    public boolean devLoaded = false;
    public boolean imageLoaded = false;

    public DevRackExtraModel rackExtra = null;
    public CameraDisplayModel cameraModel = null;

    @Override
    public CameraDisplayModel getDisplayModel() {
        if (cameraModel == null) {
            cameraModel = new CameraDisplayModel();
        }
        cameraModel.id = rackExtra.id;
        return cameraModel;
    }

    public void initMenuItems() {
        // 初始化参数
        Intent intent = getIntent();
        // If the extra is missing, rackExtra stays null. initViews and getDisplayModel both read
        // rackExtra.id, so the activity must be started with a DevRackExtraModel under its TAG.
        if (intent.getSerializableExtra(DevRackExtraModel.TAG) != null) {
            rackExtra = (DevRackExtraModel) intent.getSerializableExtra(DevRackExtraModel.TAG);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.more_btn) {
            showImageSourceDialog();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rack_display);
        // initMenuItems must run before initViews, because initViews passes rackExtra.id to the
        // photo page.
        initMenuItems();
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void bindListeners() {
        backButton.setOnClickListener(RackDisplayActivity.this);
        moreButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the selected page index, in the order of the views list: 1 frames, 2
                // devices, 3 photos. For example, opening the device tab first sets devLoaded and
                // calls devListLayout.get(); later visits call nothing.
                if (arg0 == 1 && !frameLoaded) {
                    frameLoaded = true;
                    frameListLayout.get();
                } else if (arg0 == 2 && !devLoaded) {
                    devLoaded = true;
                    devListLayout.get();
                } else if (arg0 == 3 && !imageLoaded) {
                    imageLoaded = true;
                    imageLayout.initAndRefresh();
                }
            }
        });
        // Page 0 is shown first and has no branch above, so its data is requested directly.
        basicInfoLayout.get();
    }

    public final void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.header_layout);
        TextView headerTitle = (TextView) titleBar.findViewById(R.id.header_title);
        headerTitle.setText(R.string.rack_details);
        backButton = (ViewGroup) titleBar.findViewById(R.id.back_btn);
        moreButton = (ViewGroup) titleBar.findViewById(R.id.more_btn);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        basicInfoLayout = new RackDisplayInfoLayout(this);
        frameListLayout = new FrameDisplayListLayout(this);
        devListLayout = new RackDisplayDevListLayout(this);
        imageLayout = new NetImageLayout(this, rackExtra.id);

        ArrayList<View> views = new ArrayList<View>();
        views.add(basicInfoLayout);
        views.add(frameListLayout);
        views.add(devListLayout);
        views.add(imageLayout);
        pagerAdapter = new TabPagerAdapter(views, TAB_TITLES);
        viewPager.setAdapter(pagerAdapter);

        TabPageIndicator titleIndicator = (TabPageIndicator) findViewById(R.id.titles);
        // The indicator reads its tabs from the pager's adapter, so setAdapter must run first.
        titleIndicator.setViewPager(viewPager);
    }
}
