/*
 * Shows one device in four swiped tabs (basic info, frame list, board cards and photos) under a
 * title bar with a back button and an image-source button. onCreate fixes the call order.
 * initMenuItems reads the device extra from the launching intent. initViews builds the four page
 * views and needs that extra's id for the photo page. bindListeners wires the buttons and the
 * pager and then fetches the info page. The other three pages load lazily, once each, the first
 * time their tab is selected, tracked by three boolean flags. Later intents and activity results
 * are routed back into the info page.
 */
package cn.com.solvidex.frame.module.device;

import android.app.Activity;
import android.content.Context;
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
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import unnamed.ActionPopupWindow;

/**
 * 设备显示Activity
 */
public class DeviceDisplayActivity extends CameraDisplayActivity implements View.OnClickListener {

    /**
     * The order must match the page list built in initViews and the positions tested in
     * onPageSelected: index 0 is info, 1 frames, 2 board cards and 3 photos.
     */
    public static final String[] tabTitles = new String[]{"基本属性", "机框列表", "板卡", "照片"}; // tab名字
    public ViewGroup leftButton;
    public ViewGroup rightButton;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public DeviceDisplayInfoLayout infoLayout;
    public DevFrameListLayout frameListLayout = null;
    public DeviceBCardDisplayListLayout boardCardLayout = null;
    public NetImageLayout photoLayout = null;
    public DevDeviceExtraModel deviceExtra; // 传递进来的设备实体
    public CameraDisplayModel cameraModel = null;
    public ActionPopupWindow popupWindow = null;

    /**
     * Each flag is set the first time page 1, 2 or 3 is selected, so that page's fetch runs once
     * per activity instance. Page 0 needs no flag because bindListeners fetches it directly.
     */
    public boolean frameListLoaded = false;
    public boolean boardCardLoaded = false;
    public boolean photoLoaded = false;

    @Override
    public void onClick(View v) {
        // Only the two title-bar buttons register this listener in bindListeners; any other id
        // falls through to the empty default.
        int id = v.getId();
        switch (id) {
            case R.id.actionbar_do: {
                finish();
                break;
            }
            case R.id.actionbar_right: {
                showImageSourceDialog();
                break;
            }
            default: {
                //no-op
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) { // 屏幕状态变化回调
        super.onConfigurationChanged(newConfig);
        if (popupWindow != null && popupWindow.isShowing()) { // 关闭弹出框
            popupWindow.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ac_device_display);
        initMenuItems(); // 赋值设备实体
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is read from the new intent only; the deviceExtra field set in onCreate is not
        // replaced, so the shown device does not change.
        DevDeviceExtraModel deviceExtraModel = (DevDeviceExtraModel) intent.getSerializableExtra(DevDeviceExtraModel.TAG);
        if (deviceExtraModel == null) {
            return;
        }
        // 判断是不是从箱体设备选取
        if (deviceExtraModel.device_change_rack_flag) {
            // The whole intent is passed on. An intent without the extra, or with the flag false,
            // is ignored here.
            infoLayout.onRackSelected(intent);
        }
    }

    @Override
    public CameraDisplayModel getDisplayModel() {
        // One model is created lazily and reused. Its id is rewritten from deviceExtra on every
        // call, so it always follows the current field value.
        if (cameraModel == null) {
            cameraModel = new CameraDisplayModel();
        }
        cameraModel.id = deviceExtra.id;
        return cameraModel;
    }

    public final void initMenuItems() {
        Intent intent = getIntent();
        // Without the extra the field keeps its null default. initViews reads deviceExtra.id right
        // after this, so the extra is a precondition for building the page.
        if (intent.getSerializableExtra(DevDeviceExtraModel.TAG) == null) {
            return;
        }
        deviceExtra = (DevDeviceExtraModel) intent.getSerializableExtra(DevDeviceExtraModel.TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 10 with RESULT_OK is consumed, passing the returned id and name extras to the
        // info page. Code 10 with any other result stops here without reaching super, and every
        // other code goes to the parent.
        if (requestCode == 10) { // 维护单位更新
            if (resultCode == Activity.RESULT_OK) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                infoLayout.onDepartmentSelected(id, name);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void bindListeners() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Selecting a position for the first time triggers that page's fetch, and later visits
        // skip it because the flag is already set. Example: selecting tabs 1, 0, 1 calls
        // frameListLayout.get() once.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() { // viewpager切换监听回调

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1 && !frameListLoaded) { // 机框列表
                    frameListLoaded = true;
                    frameListLayout.get();
                } else if (position == 2 && !boardCardLoaded) {
                    boardCardLoaded = true;
                    boardCardLayout.get();
                } else if (position == 3 && !photoLoaded) {
                    photoLoaded = true;
                    photoLayout.initAndRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Page 0 has no load flag and is fetched here directly, since it is the page shown first.
        infoLayout.get();
    }

    public final void initViews() {

        // title
        ViewGroup barContainer = (ViewGroup) this.findViewById(R.id.actionbar);
        TextView title = (TextView) barContainer.findViewById(R.id.actionbar_title);
        title.setText(R.string.path_device);

        leftButton = (ViewGroup) barContainer.findViewById(R.id.actionbar_do);
        rightButton = (ViewGroup) barContainer.findViewById(R.id.actionbar_right);

        // viewpager
        viewPager = (ViewPager) this.findViewById(R.id.act_device_view_pager);

        // Insertion order defines pager positions and must stay aligned with tabTitles and the
        // position checks in onPageSelected.
        ArrayList<View> pages = new ArrayList<>();
        infoLayout = new DeviceDisplayInfoLayout(this);
        pages.add(infoLayout);

        frameListLayout = new DevFrameListLayout(this);
        pages.add(frameListLayout);

        boardCardLayout = new DeviceBCardDisplayListLayout(this);
        pages.add(boardCardLayout);

        // This relies on deviceExtra having been set by initMenuItems before initViews runs.
        photoLayout = new NetImageLayout(this, deviceExtra.id);
        pages.add(photoLayout);
        pagerAdapter = new TabPagerAdapter(pages, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        TabPageIndicator indicator = (TabPageIndicator) this.findViewById(R.id.act_device_indicator);
        indicator.setViewPager(viewPager);
    }

    /**
     * Only id is filled in. That is the one field of the extra this activity reads, in initViews
     * and getDisplayModel.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, DeviceDisplayActivity.class);
        DevDeviceExtraModel deviceExtraModel = new DevDeviceExtraModel();
        deviceExtraModel.id = deviceId;
        intent.putExtra(DevDeviceExtraModel.TAG, deviceExtraModel);
        context.startActivity(intent);
    }

}
