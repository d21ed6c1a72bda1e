/*
 * Shows the details of one history record picked in HistoryListActivity, in a pager with two tabs.
 * onCreate decodes the JSON string in the "EXTRAS" intent extra into the params map. initViews
 * then builds the info page and the image page from that map. initMenuItems wires the clicks,
 * starts the info load and makes the image page load on first view. params must be filled before
 * initViews, and initViews must run before initMenuItems, because each step reads fields that the
 * step before it sets.
 */
package cn.com.solvidex.frame.impl.module.history;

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
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ActionPopupWindow;
import unnamed.JsonMapHolder;

public class HistoryDisplayActivity extends CameraDisplayActivity implements View.OnClickListener {

    public final String tag = HistoryDisplayActivity.class.getSimpleName();

    public ViewGroup backButton;
    public ViewGroup actionButton;
    public ViewPager pager;
    public TabPagerAdapter pagerAdapter;
    public final String[] tabTitles = {
            "基本属性", "照片"
    };

    public HistoryDisplayInfoLayout infoLayout;
    public ActionPopupWindow popupWindow = null;

    public NetImageLayout imageLayout;

    public Map<String, Object> params;

    // 照片页是否已加载
    public boolean imageLoaded = false;


    /**
     * Returns no model; the record shown here is taken from params.
     */
    @Override
    public CameraDisplayModel getDisplayModel() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_camera_display);

        // The extra is the string that HistoryListActivity builds with toJson2 from the tapped
        // row's map, and fromJson2 turns it back into a map.
        String extraString = getIntent().getStringExtra("EXTRAS");
        JsonMapHolder mapHolder = JsonMapHolder.fromJson2(extraString);
        params = mapHolder.getMap();

        initViews();
        initMenuItems();

    }

    public final void initViews() {
        ViewGroup titleBar = (ViewGroup) findViewById(R.id.vgHeaderBar);
        ((TextView)titleBar.findViewById(R.id.tvHeaderTitle)).setText(R.string.historyListActivity);
        backButton = (ViewGroup) titleBar.findViewById(R.id.vgBack);
        actionButton = (ViewGroup)titleBar.findViewById(R.id.vgForward);

        pager = (ViewPager) findViewById(R.id.cameraPager);

        infoLayout = new HistoryDisplayInfoLayout(this);
        // The image page is keyed by the record's "ID" entry; if that entry is missing,
        // String.valueOf turns the null into the text "null" instead of throwing.
        imageLayout = new NetImageLayout(this, String.valueOf(params.get("ID")));

        // The insertion order fixes the tab indexes: 0 is the info page and 1 is the image page,
        // matching tabTitles and the position check in onPageSelected.
        ArrayList<View> views = new ArrayList<View>();
        views.add(infoLayout);
        views.add(imageLayout);
        pagerAdapter = new TabPagerAdapter(views, tabTitles);
        pager.setAdapter(pagerAdapter);
        TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.cameraPagerIndicator);
        tabPageIndicator.setViewPager(pager);
    }

    public final void initMenuItems() {
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // The info page loads at once, with the same "20" string that HistoryMetaActivity sets as
        // the query method.
        infoLayout.loadData(params, "20");

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Log.i(tag, CommonUtils.currentCodeLocation() + " onPageSelected " + position);

                // The image page loads only the first time tab 1 is selected. The flag is set
                // before initAndRefresh, so later visits, even after swiping back and forth, never
                // load it again.
                if (position == 1 && !imageLoaded) {
                    imageLoaded = true;
                    imageLayout.initAndRefresh();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vgBack:
                finish();
                break;

            case R.id.vgForward:
                showImageSourceDialog();
                break;
        }
    }

    /**
     * A popup that is still showing when the configuration changes is dismissed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
