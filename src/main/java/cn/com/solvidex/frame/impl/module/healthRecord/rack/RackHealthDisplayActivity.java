/*
 * Shows one rack's health record as four swipeable tabs: basic properties, frame list, device list
 * and photos. A header above them has back and action buttons. onCreate must run initMenuItems,
 * initViews and setupListeners in that order. initMenuItems reads the rack model from the
 * launching Intent, and initViews needs it to build the photo page. setupListeners attaches to
 * views that initViews creates. The property page loads at once, but the other three pages load
 * only the first time their tab is selected, guarded by the three loaded flags.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.rack;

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
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import unnamed.ActionPopupWindow;
import unnamed.RackPropertyEditLayout;

/**
 * Also supplies the rack id to the parent activity through getDisplayModel, and handles header
 * clicks itself.
 */
public class RackHealthDisplayActivity extends CameraDisplayActivity implements View.OnClickListener{
    // 机架model
    public DevRackExtraModel rackExtra = null;
    // headerLayout相关
    public ViewGroup headerLayout, backButton, actionButton;
    public ActionPopupWindow popupWindow;
    // viewPager相关属性
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public RackPropertyEditLayout rackPropertyLayout;
    public FrameHealthDisplayListLayout frameListLayout;
    public RackHealthDisplayDevListLayout devListLayout;

    public NetImageLayout imageLayout;

    // 加载标志位
    public boolean frameLoaded = false;// 框列表
    public boolean devLoaded = false;  // 设备列表
    public boolean imageLoaded = false;    // 照片列表
    public CameraDisplayModel cameraModel = null;

    /**
     * Title order must match the page list built in initViews and the positions checked in
     * onPageSelected: position 1 is frames, 2 is devices, 3 is photos.
     */
    public static final String[] tabTitles = new String[] {
            "基本属性",
            "机框列表",
            "设备列表",
            "照片"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dev_preview_activity);
        initMenuItems();
        initViews();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public CameraDisplayModel getDisplayModel() {
        // Created once and reused, but the id is copied from rackExtra on every call.
        if (cameraModel == null) {
            cameraModel = new CameraDisplayModel();
        }
        cameraModel.id = rackExtra.id;
        return cameraModel;
    }

    public void initMenuItems() {
        Intent i = this.getIntent();
        // Only an Intent carrying a DevRackExtraModel under its TAG sets rackExtra.
        if (i.getSerializableExtra(DevRackExtraModel.TAG) != null) {
            rackExtra = (DevRackExtraModel) i.getSerializableExtra(DevRackExtraModel.TAG);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_back_icon:   // 返回
                this.finish();
                break;
            case R.id.item_action_icon: // 操作按钮
                showImageSourceDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any popup still open is closed when the configuration changes.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void setupListeners() {
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // For example, selecting the device tab the first time sets devLoaded and calls
        // devListLayout.get(). Selecting it again does nothing. Position 0 has no case because its
        // page is loaded eagerly below.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                if (position == 1 && !frameLoaded){
                    frameLoaded = true;
                    frameListLayout.get();
                } else if (position == 2 && !devLoaded) {
                    devLoaded = true;
                    devListLayout.get();
                } else if (position == 3 && !imageLoaded) {
                    imageLoaded = true;
                    imageLayout.initAndRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not fire onPageSelected for the page shown first, so the property tab is
        // loaded here directly.
        rackPropertyLayout.get();
    }

    public final void initViews() {
        headerLayout = (ViewGroup)findViewById(R.id.item_view_group_header);
        ((TextView)headerLayout.findViewById(R.id.item_title)).setText("设备健康档案-机架");
        backButton = (ViewGroup)headerLayout.findViewById(R.id.item_back_icon);
        actionButton = (ViewGroup)headerLayout.findViewById(R.id.item_action_icon);

        viewPager = (ViewPager)findViewById(R.id.item_view_pager);
        rackPropertyLayout = new RackPropertyEditLayout(this);
        frameListLayout = new FrameHealthDisplayListLayout(this);
        devListLayout = new RackHealthDisplayDevListLayout(this);
        // Reads rackExtra.id, so initMenuItems must already have run.
        imageLayout = new NetImageLayout(this, rackExtra.id);


        // The order pages are added in fixes each tab's position.
        ArrayList<View> pages = new ArrayList<>();
        pages.add(rackPropertyLayout);
        pages.add(frameListLayout);
        pages.add(devListLayout);
        pages.add(imageLayout);
        pagerAdapter = new TabPagerAdapter(pages, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        // Binds the tab strip to the pager so tapping a tab and swiping stay in step.
        TabPageIndicator tabIndicator = (TabPageIndicator)findViewById(R.id.item_indicator);
        tabIndicator.setViewPager(viewPager);
    }
}
