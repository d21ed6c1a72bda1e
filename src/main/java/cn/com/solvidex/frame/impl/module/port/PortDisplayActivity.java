/*
 * Shows one card's ports on three swipeable pages: a port grid, a port list and a service list.
 * The card's data arrives as JSON in the "MAP" extra, is parsed into dataMap, and its "ID" value
 * is the CARD_ID filter for every query. initViews builds the pages and the pager, then
 * setupListeners wires the back button and starts the loads. The grid loads at once, the list
 * loads the first time its page is selected, and the service list reloads on every visit to its
 * page.
 */
package cn.com.solvidex.frame.impl.module.port;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.impl.module.service.ServiceListLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.JsonMapHolder;

/**
 * Implements the click listener itself, but only the title back button is registered with it.
 */
public class PortDisplayActivity extends Activity implements View.OnClickListener{
    public final String TAG = PortDisplayActivity.class.getSimpleName();

    public ViewGroup backButton;

    public Map<String, Object> dataMap;

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    /**
     * Titles are matched by index to the pages added in initViews, so this order must follow that
     * one.
     */
    public final static String[] TAB_TITLES = new String[]{"端口图", "端口表", "业务清单"};

    public PortDisplayBlockLayout blockLayout;
    public PortDisplayListLayout listLayout;
    public ServiceListLayout serviceLayout;

    //是否已经查询过端口表
    public boolean queried = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android only accepts requestWindowFeature before content is set, so that call has to
        // stay ahead of this one.
        setContentView(R.layout.activity_port_display);
        // dataMap is shared by setupListeners and the page listener, which read only its "ID"
        // value and, through showInfo, TYPE and SLOT.
        dataMap = JsonMapHolder.fromJson2(getIntent().getStringExtra("MAP")).getMap();
        initViews();
        // Must run after initViews, because it uses backButton, blockLayout, listLayout,
        // serviceLayout and viewPager, which initViews assigns.
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化界面元素
     */
    public final void initViews() {
        // The title views are looked up inside the header layout, not the whole window.
        ViewGroup headLayout = findViewById(R.id.activity_title_layout);
        TextView title = headLayout.findViewById(R.id.title_info);
        title.setText(R.string.port_display_title);
        backButton = headLayout.findViewById(R.id.title_back);

        viewPager = findViewById(R.id.activity_pager_view);
        blockLayout = new PortDisplayBlockLayout(this);
        listLayout = new PortDisplayListLayout(this);
        serviceLayout = new ServiceListLayout(this);

        // List order sets the pager positions 0, 1 and 2 that onPageSelected checks.
        ArrayList<View> pages = new ArrayList<>();
        pages.add(blockLayout);
        pages.add(listLayout);
        pages.add(serviceLayout);
        pagerAdapter = new TabPagerAdapter(pages, TAB_TITLES);
        viewPager.setAdapter(pagerAdapter);

        TabPageIndicator indicator = findViewById(R.id.activity_pager_tab);
        indicator.setViewPager(viewPager);
    }

    /**
     * 设置事件监听
     */
    public final void setupListeners() {
        backButton.setOnClickListener(this);

        // Without an "ID" value nothing is queried on any page, and showInfo is skipped, so the
        // grid header keeps its layout text.
        if(dataMap.get("ID") != null) {
            // The card id has to be added before loadData so that it is part of the request form.
            blockLayout.addQueryParam("CARD_ID", dataMap.get("ID").toString());
            blockLayout.showInfo(dataMap);
            blockLayout.loadData();
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.i(TAG, CommonUtils.currentCodeLocation()
                        + " onPageSelected " + i);
                // Position 1 is the port list. queried is set before the ID check, so the list is
                // tried at most once per activity, even when there is no ID.
                if(i == 1 && !queried) {
                    queried = true;
                    if(dataMap.get("ID") != null) {
                        listLayout.setFilter("METHOD", "23");
                        listLayout.setFilter("ACTION", "QUERY");
                        listLayout.setFilter("CARD_ID", dataMap.get("ID").toString());
                        listLayout.loadData();
                    }
                } else if(i == 2) {
                    if(dataMap.get("ID") != null) {
                        serviceLayout.setFilter("METHOD", "36");
                        serviceLayout.setFilter("ACTION", "QUERY");
                        serviceLayout.setFilter("CARD_ID", dataMap.get("ID").toString());
                        serviceLayout.loadData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Checks the id, so the handler ignores any other view that might be given this listener.
        if(view.getId() == R.id.title_back) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
