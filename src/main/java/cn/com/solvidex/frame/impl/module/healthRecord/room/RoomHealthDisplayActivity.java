/*
 * Shows one machine room's health record as four swipeable tabs: basic info, racks, inspection
 * records and photos. The room model comes from the launching Intent and must be present before
 * any view is built, because the photo layout and the camera display model both use its id. The
 * info tab loads at once. Each other tab fetches its data only the first time it is selected,
 * guarded by a per-tab flag. A result for request code 101 passes new coordinates to the info
 * layout, and the header buttons either close the screen or open the image source dialog.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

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
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.rack.RackHealthDisplayListLayout;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionPopupWindow;
import unnamed.CommonUtils;

/**
 * 设备健康档案 机房
 */
public class RoomHealthDisplayActivity extends CameraDisplayActivity implements View.OnClickListener {

    public final String logTag2 = RoomHealthDisplayActivity.class.getSimpleName();

    public ViewGroup backButton;
    public ViewGroup moreButton;
    public ViewPager viewPager;
    public RoomHealthDisplayInfoLayout infoLayout;
    public RackHealthDisplayListLayout rackListLayout;
    public RoomHealthInspectionRecordListLayout inspectionRecordLayout;
    public NetImageLayout photoLayout;
    public TabPagerAdapter pagerAdapter;
    public ActionPopupWindow popupWindow;

    public static final String[] tabTitles = new String[]{"基本属性", "机架列表", "巡检记录", "照片"};

    public DevRoomExtraModel roomExtraModel = null;
    public CameraDisplayModel cameraModel = null;

    /**
     * Per-tab once-only flags for tabs 1 to 3; tab 0 needs none because bindListeners loads it
     * directly.
     */
    public boolean rackListLoaded = false;
    public boolean inspectionLoaded = false;
    public boolean photoLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView. initMenuItems must precede
        // initViews, which reads roomExtraModel.id, and bindListeners needs the views that
        // initViews creates.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_health_room_display);
        initMenuItems();
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public CameraDisplayModel getDisplayModel() {
        // Creates the CameraDisplayModel once but copies the room id into it on every call, so it
        // always matches the current roomExtraModel, which must be non-null here.
        if (cameraModel == null) {
            cameraModel = new CameraDisplayModel();

        }
        cameraModel.id = roomExtraModel.id;
        return cameraModel;
    }

    /**
     * 从 Intent 中读取机房信息
     */
    public void initMenuItems() {
        Intent intent = getIntent();
        // Without this extra, roomExtraModel stays null and initViews then dereferences it for the
        // photo layout.
        if (intent.getSerializableExtra(DevRoomExtraModel.a) != null) {
            roomExtraModel = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.a);
        }

    }

    private void initViews() {
        ViewGroup headView = (ViewGroup) findViewById(R.id.header_view);
        ((TextView) headView.findViewById(R.id.tv_header)).setText("设备健康档案-机房");
        this.backButton = (ViewGroup) headView.findViewById(R.id.back_v);
        this.moreButton = (ViewGroup) headView.findViewById(R.id.btn_setting);
        this.viewPager = (ViewPager) findViewById(R.id.pager_room_health_display);

        infoLayout = new RoomHealthDisplayInfoLayout(this);
        rackListLayout = new RackHealthDisplayListLayout(this);
        inspectionRecordLayout = new RoomHealthInspectionRecordListLayout(this);
        photoLayout = new NetImageLayout(this, roomExtraModel.id);

        // Views are added in the same order as tabTitles, so index 0 is info, 1 racks, 2
        // inspections and 3 photos.
        List<View> views = new ArrayList<>();
        views.add(infoLayout);
        views.add(rackListLayout);
        views.add(inspectionRecordLayout);
        views.add(photoLayout);

        pagerAdapter = new TabPagerAdapter(views, tabTitles);
        this.viewPager.setAdapter(pagerAdapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tabs_room_health_display);
        indicator.setViewPager(viewPager);

    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(logTag2, CommonUtils.currentCodeLocation() + " onPageSelected " + position);
                // 各页面在首次选中时才加载数据
                if (position == 1 && !rackListLoaded) {
                    rackListLoaded = true;
                    rackListLayout.get();
                } else if (position == 2 && !inspectionLoaded) {
                    inspectionLoaded = true;
                    inspectionRecordLayout.get();
                } else if (position == 3 && !photoLoaded) {
                    photoLoaded = true;
                    photoLayout.initAndRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first tab is visible as soon as the screen opens, so its data is requested now
        // instead of waiting for a page selection.
        infoLayout.get();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag2, CommonUtils.currentCodeLocation() + " requestCode " + requestCode);
        // Cancelled or failed results are ignored before any request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 101: {
                // For request code 101, the returned Intent carries a DevRoomExtraModel whose
                // longitude and latitude go to the info layout as the room's new position.
                DevRoomExtraModel data1 = (DevRoomExtraModel) data.getSerializableExtra(DevRoomExtraModel.a);
                double longitude = data1.longitude;
                double latitude = data1.latitude;
                infoLayout.submitRelocation(longitude, latitude);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the activity; the settings button opens the image source
        // dialog.
        switch (v.getId()) {
            case R.id.back_v:
                finish();
                break;
            case R.id.btn_setting:
                showImageSourceDialog();
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
            // Only a popup that exists and is currently showing is dismissed when the
            // configuration changes.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
    }
}
