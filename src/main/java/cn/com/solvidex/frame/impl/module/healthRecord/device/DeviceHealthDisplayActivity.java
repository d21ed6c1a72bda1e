/*
 * Activity that shows one device's maintenance information in four swipeable tabs: basic
 * attributes, breakdown sheets, cutting sheets and alarms. onCreate reads the device extra from
 * the launching intent and resolves the region name, builds the four page layouts, then wires the
 * listeners. The order matters: initMenuItems must run first, because initViews passes
 * deviceExtra.id and shardingName into three of the layouts. The info page loads during
 * initListeners, while each sheet page loads on its first selection, guarded by its loaded flag.
 * onNewIntent later pushes department or rack changes into the info page.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.device.cutting.CuttingSheetListLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ActionPopupWindow;

/**
 * 设备维护信息页面
 *
 */

public class DeviceHealthDisplayActivity extends CameraDisplayActivity implements View.OnClickListener {
    public ViewGroup backButton;// 返回按钮
    public ViewGroup actionButton;// 更多按钮

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Tab titles in page order; index i labels the i-th view that initViews adds, so the two must
     * stay aligned.
     */
    public static final String[] tabTitles = {
            "基本属性",
            "故障工单",
            "割接工单",
            "告警查看"};

    public DeviceHealthDisplayInfoLayout infoLayout;
    public BreakdownSheetListLayout breakdownLayout;
    public CuttingSheetListLayout cuttingLayout;
    public AlarmViewListLayout alarmLayout;

    public CameraDisplayModel cameraDisplayModel = null;
    public DevDeviceExtraModel deviceExtra;
    public ActionPopupWindow popupWindow = null;
    /**
     * Stays null when the current sharding id matches none of the known constants, and is then
     * passed as null to the sheet layouts.
     */
    public String shardingName;//当前标段名称

    /**
     * Set the first time the matching page is selected, so a page's data is fetched once per
     * activity instance.
     */
    public boolean breakdownLoaded = false;
    public boolean cuttingLoaded = false;
    public boolean alarmLoaded = false;


    /**
     * Static accessors taking the activity explicitly; the anonymous page listener in
     * initListeners uses them to read and flip the loaded flags and reach the layouts.
     */
    public static boolean isBreakdownLoaded(DeviceHealthDisplayActivity activity) {
        return activity.breakdownLoaded;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setBreakdownLoaded(DeviceHealthDisplayActivity activity, boolean breakdownLoaded) {
        activity.breakdownLoaded = breakdownLoaded;
        return breakdownLoaded;
    }

    public static BreakdownSheetListLayout getBreakdownLayout(DeviceHealthDisplayActivity activity) {
        return activity.breakdownLayout;
    }

    public static boolean isCuttingLoaded(DeviceHealthDisplayActivity activity) {
        return activity.cuttingLoaded;
    }

    public static boolean setCuttingLoaded(DeviceHealthDisplayActivity activity, boolean cuttingLoaded) {
        activity.cuttingLoaded = cuttingLoaded;
        return cuttingLoaded;
    }

    public static CuttingSheetListLayout getCuttingLayout(DeviceHealthDisplayActivity activity) {
        return activity.cuttingLayout;
    }

    public static boolean isAlarmLoaded(DeviceHealthDisplayActivity activity) {
        return activity.alarmLoaded;
    }

    public static boolean setAlarmLoaded(DeviceHealthDisplayActivity activity, boolean alarmLoaded) {
        activity.alarmLoaded = alarmLoaded;
        return alarmLoaded;
    }

    public static AlarmViewListLayout getAlarmLayout(DeviceHealthDisplayActivity activity) {
        return activity.alarmLayout;
    }

    /**
     * Reuses a single model instance and copies the current deviceExtra id into it on every call.
     */
    @Override
    public CameraDisplayModel getDisplayModel() {
        if (cameraDisplayModel == null) {
            cameraDisplayModel = new CameraDisplayModel();
        }
        cameraDisplayModel.id = deviceExtra.id;
        return cameraDisplayModel;
    }

    /**
     * Reads the device extra from the launching intent and sets shardingName by comparing the
     * context's sharding id against each region constant in turn. Returns early, leaving
     * deviceExtra unset, when the extra is absent.
     */
    public final void initMenuItems() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(DevDeviceExtraModel.TAG);
        if (serializable == null) {
            return;
        }
        deviceExtra = (DevDeviceExtraModel) intent.getSerializableExtra(DevDeviceExtraModel.TAG);

        //获取标段id和名称
        String shardingId = getContexts().getShardingId();
        if (shardingId.equals(Constant.SHARDING_ID_HZ)) {
            shardingName = "杭州";
        } else if (shardingId.equals(Constant.SHARDING_ID_HU)) {
            shardingName = "湖州";
        } else if (shardingId.equals(Constant.SHARDING_ID_JX)) {
            shardingName = "嘉兴";
        } else if (shardingId.equals(Constant.SHARDING_ID_NB)) {
            shardingName = "宁波";
        } else if (shardingId.equals(Constant.SHARDING_ID_SX)) {
            shardingName = "绍兴";
        } else if (shardingId.equals(Constant.SHARDING_ID_TZ)) {
            shardingName = "台州";
        } else if (shardingId.equals(Constant.SHARDING_ID_WZ)) {
            shardingName = "温州";
        } else if (shardingId.equals(Constant.SHARDING_ID_LS)) {
            shardingName = "丽水";
        } else if (shardingId.equals(Constant.SHARDING_ID_JH)) {
            shardingName = "金华";
        } else if (shardingId.equals(Constant.SHARDING_ID_ZS)) {
            shardingName = "舟山";
        } else if (shardingId.equals(Constant.SHARDING_ID_QZ)) {
            shardingName = "衢州";
        }
    }

    @Override
    public void onClick(View v) {
        // return_btn closes the screen; front_top_btn opens the dialog inherited from
        // CameraDisplayActivity.
        switch (v.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.front_top_btn:
                showImageSourceDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes any showing action popup when the configuration changes.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature has to be requested before the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_health_display);
        initMenuItems();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handles a new intent delivered to this running instance. Neither deviceExtra nor the
        // activity's own intent is replaced; the extra only feeds the info page.
        Serializable serializable = intent.getSerializableExtra(DevDeviceExtraModel.TAG);
        if (serializable == null) {
            return;
        }
        DevDeviceExtraModel deviceExtraModel = (DevDeviceExtraModel) serializable;
        // Both branches can run for the same intent: a default-type extra refreshes the
        // maintenance department, and the rack flag hands the whole intent to the info page.
        if (deviceExtraModel.type == DevDeviceExtraModel.DEFAULT_TYPE) {
            infoLayout.updateMaintainDept(deviceExtraModel.departmentId, deviceExtraModel.departmentName);
        }
        if (deviceExtraModel.device_change_rack_flag) {
            infoLayout.applyRackResult(intent);
        }
    }

    public final void initListeners() {
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // Example: swiping to index 2 for the first time finds cuttingLoaded false, so it is set
        // true and the cutting layout fetches. Returning to index 2 later skips the fetch. Index 0
        // is not handled here because its data loads when the listeners are wired.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // 各工单页在首次切换到时才加载数据
                if (index == 1 && !isBreakdownLoaded(DeviceHealthDisplayActivity.this)) {
                    // The flag is set before get() is called, so selecting the page again never
                    // starts a second load.
                    setBreakdownLoaded(DeviceHealthDisplayActivity.this, true);
                    getBreakdownLayout(DeviceHealthDisplayActivity.this).get();
                } else if (index == 2 && !isCuttingLoaded(DeviceHealthDisplayActivity.this)) {
                    setCuttingLoaded(DeviceHealthDisplayActivity.this, true);
                    getCuttingLayout(DeviceHealthDisplayActivity.this).get();
                } else if (index == 3 && !isAlarmLoaded(DeviceHealthDisplayActivity.this)) {
                    setAlarmLoaded(DeviceHealthDisplayActivity.this, true);
                    getAlarmLayout(DeviceHealthDisplayActivity.this).get();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Loads the basic attribute page at once, because it is page 0 and selection alone would
        // never trigger it.
        infoLayout.get();
    }

    public final void initViews() {
        ViewGroup headView = (ViewGroup) findViewById(R.id.head_view);
        TextView middleText = (TextView) headView.findViewById(R.id.middle_title);
        middleText.setText(R.string.health_head_device_info);
        backButton = (ViewGroup) headView.findViewById(R.id.return_btn);
        actionButton = (ViewGroup) headView.findViewById(R.id.front_top_btn);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // The order in which views are added fixes the page indices 0 to 3 used by tabTitles and
        // the page listener.
        ArrayList<View> views = new ArrayList<View>();
        infoLayout = new DeviceHealthDisplayInfoLayout(this);
        views.add(infoLayout);
        // The three sheet pages are scoped by device id and region name, so deviceExtra and
        // shardingName must already be set.
        breakdownLayout = new BreakdownSheetListLayout(this, deviceExtra.id, shardingName);
        views.add(breakdownLayout);
        cuttingLayout = new CuttingSheetListLayout(this, deviceExtra.id, shardingName);
        views.add(cuttingLayout);
        alarmLayout = new AlarmViewListLayout(this, deviceExtra.id, shardingName);
        views.add(alarmLayout);

        pagerAdapter = new TabPagerAdapter(views, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        // The indicator is attached after the adapter is set, so it builds its tabs from the
        // adapter's pages and titles.
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tPageIndicator);
        indicator.setViewPager(viewPager);
    }

}
