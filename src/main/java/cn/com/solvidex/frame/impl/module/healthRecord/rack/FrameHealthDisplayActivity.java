/*
 * Shows one frame's health record as a three-tab pager: basic properties, card list and photos.
 * onCreate reads the DevFrameExtraModel from the launching intent, builds the title bar and the
 * three tab views, then wires the listeners and loads the first tab at once. The other two tabs
 * load only the first time they are selected, guarded by cardListLoaded and cameraLoaded. When the
 * activity receives a new intent flagged as a rack change, it passes that intent to the properties
 * tab, which shows the new rack and saves it.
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
import cn.com.solvidex.frame.entity.local.DevFrameExtraModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.impl.module.bcard.BCardDisplayListLayout;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import unnamed.ActionPopupWindow;

/**
 * 机框健康档案展示界面
 */
public class FrameHealthDisplayActivity extends CameraDisplayActivity implements View.OnClickListener {

    public ActionPopupWindow menuPopupWindow;

    public ViewGroup titleBar;
    public ViewGroup backButton;
    public ViewGroup actionButton;

    public ViewPager viewPager;

    public TabPagerAdapter pagerAdapter;
    /**
     * Titles are paired with tabViews by position, so this order must match the order the views
     * are added in initViews and the page indexes 1 and 2 tested in onPageSelected.
     */
    public final String[] tabTitles = {"基本属性", "板卡列表", "照片"};
    public FrameHealthDisplayInfoLayout frameHealthDisplayInfoLayout;
    public BCardDisplayListLayout frameHealthDisplayCardListLayout;

    @Override
    public CameraDisplayModel getDisplayModel() {
        return null;
    }

    public NetImageLayout cameraLayout;

    //机框实体
    public DevFrameExtraModel frameExtra = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acty_frame_display_base_layout3);
        // initMenuItems must run first because initViews passes frameExtra.id to the photo tab.
        // initViews must come before initListeners, which attaches to the views that initViews
        // finds.
        initMenuItems();
        initViews();
        initListeners();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DevFrameExtraModel extra = (DevFrameExtraModel) intent.getSerializableExtra(DevFrameExtraModel.TAG);
        if (extra == null)
            return;

        // Only intents whose extra carries frame_change_rack_flag are forwarded; any other new
        // intent is ignored here.
        if (extra.frame_change_rack_flag)
            frameHealthDisplayInfoLayout.onRackChanged(intent);
    }

    /**
     * Set on the first visit to the card list tab, so its data is requested only once per activity
     * instance.
     */
    public boolean cardListLoaded = false;

    public final void initListeners() {
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Page 1 is the card list and page 2 the photo tab. Page 0 needs nothing here
                // because it is loaded right after this listener is added.
                if (arg0 == 1) {
                    if (!cardListLoaded) {
                        cardListLoaded = true;
                        frameHealthDisplayCardListLayout.get();
                    }
                }
                if (arg0 == 2) {
                    if (!cameraLoaded) {
                        cameraLoaded = true;
                        cameraLayout.initAndRefresh();
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        //加载数据
        frameHealthDisplayInfoLayout.get();
    }

    public void initMenuItems() {
        Intent i = getIntent();
        if (i.getSerializableExtra(DevFrameExtraModel.TAG) != null) {
            frameExtra = (DevFrameExtraModel) i.getSerializableExtra(DevFrameExtraModel.TAG);
        }
    }

    public final void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.lyt_title_bar);
        TextView titleTextView = (TextView) titleBar.findViewById(R.id.txt_title_bar);
        titleTextView.setText(R.string.str_frame_health_records2);
        backButton = (ViewGroup) titleBar.findViewById(R.id.btn_title_bar_back);
        actionButton = (ViewGroup) titleBar.findViewById(R.id.btn_title_bar_action);

        viewPager = (ViewPager) findViewById(R.id.acty_frame_display_base_layout_viewPager);
        frameHealthDisplayInfoLayout = new FrameHealthDisplayInfoLayout(this);
        frameHealthDisplayCardListLayout = new BCardDisplayListLayout(this);
        cameraLayout = new NetImageLayout(this, frameExtra.id);
        ArrayList<View> tabViews = new ArrayList<View>();
        tabViews.add(frameHealthDisplayInfoLayout);
        tabViews.add(frameHealthDisplayCardListLayout);
        tabViews.add(cameraLayout);
        pagerAdapter = new TabPagerAdapter(tabViews, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.acty_frame_display_base_layout_tabPageIndicator);
        tabPageIndicator.setViewPager(viewPager);
    }

    /**
     * The same once-only guard as cardListLoaded, here for the photo tab's initAndRefresh.
     */
    public boolean cameraLoaded = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_bar_back://回退
                finish();
                break;
            case R.id.btn_title_bar_action:
                // The title-bar action opens the image source dialog inherited from
                // CameraDisplayActivity.
                showImageSourceDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismisses the action menu popup if it is open when the configuration changes; the null
        // check covers a popup that was never created.
        if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
            menuPopupWindow.dismiss();
        }
    }

}
