/*
 * Shows one room in four swipeable tabs: basic info, racks, devices and photos, built for the room
 * whose id arrives in the starting intent. onCreate reads that extra first, then builds the pages
 * and title bar, then attaches listeners. The info tab loads at once. The other three tabs load
 * the first time their page is selected, and the three loaded flags record which have already been
 * fetched. A successful result for request code 101 passes the returned coordinates to the info
 * tab as a relocation.
 */
package cn.com.solvidex.frame.impl.module.room;

import android.app.Activity;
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
import cn.com.solvidex.frame.impl.module.rack.RackDisplayListLayout;
import cn.com.solvidex.frame.module.device.DeviceDisplayCategoryLayout;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import unnamed.CommonUtils;
import unnamed.ActionPopupWindow;

/**
 * 机房显示
 */
public class RoomDisplayActivity extends CameraDisplayActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * The index of each title must match the index of its view in initViews and the positions
     * tested in onPageSelected, so reordering one means reordering all three.
     */
    public static final String tabTitles[] = { "基本属性", "机架列表","设备列表","照片"};
    // 右上角浮动窗口
    public ActionPopupWindow popupWindow;

    public RoomDisplayInfoLayout infoLayout; // tab1
    public ViewGroup backButton, rightButton; // back,right
    public RackDisplayListLayout rackListLayout;//机架列表
    public DeviceDisplayCategoryLayout deviceLayout;//设备列表
    public NetImageLayout photoLayout;
    public CameraDisplayModel cameraModel;
    public final String tag = RoomDisplayActivity.class.getSimpleName();
    //Model
    public DevRoomExtraModel roomExtra = null;//入口参数

    /**
     * Each flag turns true just before its tab's first load, so that tab is fetched only once per
     * activity instance.
     */
    public boolean rackLoaded = false;
    public boolean deviceLoaded = false;
    public boolean photoLoaded = false;

    /**
     * Reuses a single model across calls and copies the current room id into it each time, so
     * roomExtra must already be set.
     */
    @Override
    public CameraDisplayModel getDisplayModel() {
        if (cameraModel == null)
            cameraModel = new CameraDisplayModel();
        cameraModel.id = roomExtra.id;
        return cameraModel;
    }

    /**
     * roomExtra stays null when the intent carries no extra under EXTRA_KEY.
     */
    public void initMenuItems() {
        // init intent passed data
        Intent intent = getIntent();
        if (intent.getSerializableExtra(DevRoomExtraModel.EXTRA_KEY) != null){
            roomExtra = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.EXTRA_KEY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag,CommonUtils.currentCodeLocation()+ " requestCode "+requestCode);
        // Results that are not RESULT_OK, and request codes other than 101, are logged by the line
        // above and then ignored.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode != 101){
            return;
        }

        // 机房重定位成功
        DevRoomExtraModel roomModel = (DevRoomExtraModel)data.getSerializableExtra(DevRoomExtraModel.EXTRA_KEY);
        // This assumes the returned intent carries a DevRoomExtraModel under EXTRA_KEY; only its
        // longitude and latitude are used here.
        double longitude = roomModel.longitude;
        double latitude = roomModel.latitude;

        infoLayout.submitCoordinateRelocation(longitude,latitude);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.top_camera_id:
                showImageSourceDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any popup that is showing is dismissed on a configuration change; when no popup exists,
        // nothing is done.
        if (popupWindow==null) return;
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested after content is set.
        setContentView(R.layout.activity_photo_tab_generic);

        // The order matters: initViews needs roomExtra.id for the photo page, and bindListeners
        // uses the buttons and pager that initViews assigns.
        initMenuItems();
        initViews();
        bindListeners();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(tag,CommonUtils.currentCodeLocation() + " onPageSelected "+position);
                //第一个加载机架列表,第二个加载设备列表
                if ((position == 1) && !rackLoaded){
                    // For example, opening tab 2, going back to tab 1 and then to tab 2 again
                    // calls deviceLayout.get() only once.
                    rackLoaded = true;
                    rackListLayout.get();
                }else if ((position == 2) &&!deviceLoaded){
                    deviceLoaded = true;
                    deviceLayout.get();
                }else if ((position == 3) &&!photoLoaded){
                    photoLoaded = true;
                    photoLayout.initAndRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The info tab is fetched directly here, because onPageSelected is not raised for the page
        // shown first.
        infoLayout.get();
    }

    public final void initViews() {
        //标题控件
        ViewGroup topLayout = (ViewGroup) findViewById(R.id.top_layout);
        TextView topText = (TextView)topLayout.findViewById(R.id.top_text_id);
        topText.setText(R.string.cd_room_display);

        //left top corner
        backButton = (ViewGroup) topLayout.findViewById(R.id.back);
        //right top corner
        rightButton = (ViewGroup) topLayout.findViewById(R.id.top_camera_id);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        infoLayout = new RoomDisplayInfoLayout(this);
        rackListLayout = new RackDisplayListLayout(this);
        deviceLayout = new DeviceDisplayCategoryLayout(this);
        photoLayout = new NetImageLayout(this,roomExtra.id);
        // The add order fixes the page positions: info 0, racks 1, devices 2, photos 3.
        ArrayList<View> views = new ArrayList<>();
        views.add(infoLayout);
        views.add(rackListLayout);
        views.add(deviceLayout);
        views.add(photoLayout);

        pagerAdapter = new TabPagerAdapter(views, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        TabPageIndicator tabIndicator = (TabPageIndicator)findViewById(R.id.tabs);
        tabIndicator.setViewPager(viewPager);
    }
}
