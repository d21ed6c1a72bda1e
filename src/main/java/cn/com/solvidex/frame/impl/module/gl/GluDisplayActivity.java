/*
 * Hosts a two-page swipe view for one light route: a basic-attributes page and a business-list
 * page, each a layout object that fetches its own data. onCreate must set the content view before
 * initViews looks up the header, pager and tab indicator. bindListeners then wires the back
 * button, loads the attributes page at once and defers the business list until its tab is first
 * selected. The route arrives as a DevGluExtraModel that start puts into the intent, and the child
 * layouts read it from there.
 */
package cn.com.solvidex.frame.impl.module.gl;

import android.content.Context;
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
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.module.base.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import unnamed.CommonUtils;

/**
 * 光路详情
 */
public class GluDisplayActivity extends BaseActivity implements View.OnClickListener {

    public final String logTag = GluDisplayActivity.class.getSimpleName();

    public ViewGroup backButton; // 回退按钮
    public ViewPager viewPager; // 用于滑动切换的多页容器
    public TabPagerAdapter pagerAdapter; // 滑动切换页面适配器

    public GluDisplayInfoLayout infoLayout;

    /**
     * Titles must stay in the same order as the views added in initViews, and index 1 is the page
     * whose first selection triggers the list load.
     */
    public final String[] tabTitles = {"基本属性","业务信息"}; // tab名称

    // 光路下辖业务列表
    public YWDisplayListLayout listLayout;

    // 用于控制只加载一次数据
    public boolean pageLoaded = false;


    public final void initViews() {
        //panel title
        ViewGroup headLayout = findViewById(R.id.my_title_container);
        TextView titleView = headLayout.findViewById(R.id.header_title);
        titleView.setText(R.string.glu_detail);
        backButton = headLayout.findViewById(R.id.back_button);

        viewPager = findViewById(R.id.view_pager); // 多页视图

        infoLayout = new GluDisplayInfoLayout(this);
        listLayout = new YWDisplayListLayout(this);
        ArrayList<View> views = new ArrayList<>();
        views.add(infoLayout);
        views.add(listLayout);
        pagerAdapter = new TabPagerAdapter(views,tabTitles);
        viewPager.setAdapter(pagerAdapter);
        TabPageIndicator indicator = findViewById(R.id.gmm_indicator);
        indicator.setViewPager(viewPager);
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(logTag, CommonUtils.currentCodeLocation() + " onPageSelected " + position);
                // 如果业务信息列表还没有获取数据 那么只获取一次
                if (position == 1 && !pageLoaded) {
                    // The flag is set before the call, so swiping away and back to page 1 never
                    // issues a second list request.
                    pageLoaded = true;
                    listLayout.get();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The attributes page is fetched here because page 0 is shown at launch without any
        // selection change.
        infoLayout.get();
    }

    /**
     * Puts the extra under DevGluExtraModel.TAG, the key GluDisplayInfoLayout reads the route code
     * and id from.
     */
    public static void start(Context mContext, DevGluExtraModel extra) {
        Intent intent = new Intent(mContext, GluDisplayActivity.class);
        intent.putExtra(DevGluExtraModel.TAG, extra);
        mContext.startActivity(intent);
    }

    public void initToast() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which Android rejects
        // otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_glu_display);
        initToast();
        initViews();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_button) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
