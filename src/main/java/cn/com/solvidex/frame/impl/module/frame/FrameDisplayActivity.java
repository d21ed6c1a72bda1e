/*
 * Shows one frame in three tabbed pages: basic properties, a board-card list and photos. onCreate
 * reads the DevFrameExtraModel from the launching intent, builds the three page views and the
 * pager, then wires the listeners and starts loading the properties page with infoLayout.get().
 * The board-card and photo pages load only the first time their page is selected, which two flags
 * track. A later intent that reaches onNewIntent with the rack-change flag set is passed to the
 * properties page, which updates the rack row and submits the edit.
 */
package cn.com.solvidex.frame.impl.module.frame;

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
 * 机框显示
 */
public class FrameDisplayActivity extends CameraDisplayActivity implements View.OnClickListener {
    /**
     * Titles match by index the views added in initViews, so page 1 is the board-card list and
     * page 2 the photos, the indices that onPageSelected tests.
     */
    public final String[] tabTitles = new String[]{"基本属性", "板卡列表", "照片"};

    public ViewGroup titleBar;
    public ViewGroup backButton;
    public ViewGroup actionButton;
    public ViewPager viewPager;

    public TabPagerAdapter pagerAdapter;
    public DevFrameExtraModel frameExtra = null;
    public ActionPopupWindow popupWindow;

    public FrameDisplayInfoLayout infoLayout;
    public BCardDisplayListLayout bcardLayout;
    public NetImageLayout photoLayout;

    /**
     * Set on the first selection of pages 1 and 2 so that each page's load runs once per activity
     * instance, not on every swipe back.
     */
    public boolean bcardLoaded = false;
    public boolean photoLoaded = false;


    /**
     * frameExtra stays null when the intent has no such extra; initViews later reads frameExtra.id
     * for the photo page, so this must run before it.
     */
    public void initMenuItems() {
        final Intent intent = getIntent();
        if (intent.getSerializableExtra(DevFrameExtraModel.TAG) != null) {
            this.frameExtra = (DevFrameExtraModel) intent.getSerializableExtra(DevFrameExtraModel.TAG);
        }
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.back_button:
                this.finish();
                break;
            // The menu button is handled by the inherited showImageSourceDialog, which this class
            // does not define.
            case R.id.action_button:
                showImageSourceDialog();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@SuppressWarnings("NullableProblems") final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A popup that is showing is dismissed on every configuration change instead of being kept
        // across it.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to come before setContentView on Android; the three init calls
        // then run in this order because each one reads fields that the previous one set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_display_container);
        initMenuItems();
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 重写onNewIntent，接收机架选择返回的intent
     *
     * @param intent 如果机架选择返回，intent带有选择的机架信息
     */
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // This local shadows the frameExtra field, so the field keeps the value read in
        // initMenuItems.
        final DevFrameExtraModel frameExtra = (DevFrameExtraModel) intent.getSerializableExtra(DevFrameExtraModel.TAG);
        if (frameExtra == null) {
            return;
        }

        // Only the rack-change case is handled; an extra without the flag is ignored.
        if (frameExtra.frame_change_rack_flag) {
            //换架
            this.infoLayout.updateRackFromIntent(intent);
        }
    }

    public final void bindListeners() {
        this.backButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int i, final float v, final int i1) {

            }

            @Override
            public void onPageSelected(final int i) {
                // Example: the first swipe to page 1 sets bcardLoaded and calls bcardLayout.get();
                // a later return to page 1 skips the call.
                if (i == 1 && !bcardLoaded) {
                    bcardLoaded = true;
                    bcardLayout.get();
                }
                if (i == 2 && !photoLoaded) {
                    photoLoaded = true;
                    photoLayout.initAndRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(final int i) {

            }
        });

        // Page 0 is the one shown first, so its load starts here and not in onPageSelected.
        infoLayout.get();
    }

    public final void initViews() {
        this.titleBar = (ViewGroup) this.findViewById(R.id.include_dev_base_info_title);
        //标题
        final TextView titleView = (TextView) this.titleBar.findViewById(R.id.title_view);
        titleView.setText(R.string.title_activity_device_display);
        //返回按钮
        this.backButton = (ViewGroup) this.titleBar.findViewById(R.id.back_button);
        //菜单按钮
        this.actionButton = (ViewGroup) this.titleBar.findViewById(R.id.action_button);


        this.viewPager = (ViewPager) this.findViewById(R.id.viewpager_dev_display);

        this.infoLayout = new FrameDisplayInfoLayout(this);

        this.bcardLayout = new BCardDisplayListLayout(this);

        // The photo page is keyed by the frame id, which comes from the extra read in
        // initMenuItems.
        this.photoLayout = new NetImageLayout(this, this.frameExtra.id);

        final ArrayList<View> views = new ArrayList<View>();
        views.add(this.infoLayout);
        views.add(this.bcardLayout);
        views.add(this.photoLayout);
        this.pagerAdapter = new TabPagerAdapter(views, this.tabTitles);

        this.viewPager.setAdapter(this.pagerAdapter);

        final TabPageIndicator tabPageIndicator = (TabPageIndicator) this.findViewById(R.id.indicator_dev_display);
        // Binds the indicator to the pager so that tab taps and swipes stay in step.
        tabPageIndicator.setViewPager(this.viewPager);

    }

    @Override
    public CameraDisplayModel getDisplayModel() {
        return null;
    }
}
