/*
 * Shows one record from the query list as nine tabbed list pages, each querying a different
 * resource kind for the record's ID. onCreate reads the JSON map from the "MAP" extra, and
 * initToast sets the tab titles and spec codes as two parallel arrays. initViews builds one
 * ZBServiceDisplayListLayout per spec code, each paired with a DisplayListState holder, and
 * initListeners loads page 0 at once. Every other page is filled the first time it is selected,
 * and the holder's visible flag then marks it as loaded so it is queried only once.
 */
package cn.com.solvidex.frame.impl.module.zbservice;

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
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.impl.module.activity.QueryListLayout;
import cn.com.solvidex.frame.module.base.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.DisplayListState;
import unnamed.JsonMapHolder;
import unnamed.ZBServiceDisplayAdapter;

public class ZBServiceDisplayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag, taken from the simple class name.
     */
    private final String tag = ZBServiceDisplayActivity.class.getSimpleName();

    /**
     * Row map decoded from the "MAP" extra; loadPage needs its "ID" entry.
     */
    private Map<String, Object> params;

    /**
     * Tab labels, index-aligned with specCodes and with the pages in pageHolders.
     */
    private String[] titles = null;
    private String[] specCodes = null;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ViewGroup closeView;
    /**
     * One holder per page; its visible flag records whether loadPage has already run for that
     * page.
     */
    private ArrayList<DisplayListState> pageHolders = null;

    /**
     * Must run before initViews, which sizes the pages from specCodes.
     */
    private void initToast() {
        titles = new String[] { "传输链路", "路由段", " 通道 ", " 段 ", "传输系统", " 设备 ", " 光路 ", "光缆段", "支撑段" };
        specCodes = new String[] { "TRANSMISSIONLINK", "SDHTRAIL", "CHANNEL", "HMS", "TRANSYSTEM", "DEVICE",
                "OPTICAL", "OCABLESECTION", "PIPESECTION" };

        Intent intent = getIntent();
        String argument = intent.getStringExtra("MAP");
        JsonMapHolder params2 = JsonMapHolder.fromJson2(argument);
        params = params2.getMap();
    }

    private void initViews() {
        ViewGroup container = (ViewGroup) findViewById(R.id.app_title_container);
        TextView title = (TextView) container.findViewById(R.id.app_title_name_txt);
        title.setText(R.string.title_zbservice_display);
        closeView = (ViewGroup) container.findViewById(R.id.app_title_close_view);

        viewPager = (ViewPager) findViewById(R.id.detail_vp);

        // Example: nine spec codes give nine pages, and page 3 gets "HMS" with the label at
        // titles[3].
        int pages = specCodes.length;
        pageHolders = new ArrayList<DisplayListState>(pages);
        ArrayList<View> list = new ArrayList<View>(pages);
        for (int i = 0; i < pages; i++) {
            ZBServiceDisplayListLayout list_view = new ZBServiceDisplayListLayout(this);
            // The cast holds because ZBServiceDisplayListLayout.createAdapter builds a
            // ZBServiceDisplayAdapter; the null check covers a layout whose adapter has not been
            // created yet.
            ZBServiceDisplayAdapter adapter = (ZBServiceDisplayAdapter) list_view.getAdapter();
            if (adapter != null && specCodes != null) {
                adapter.setSpecCode(specCodes[i]);
            }
            list.add(list_view);
            DisplayListState holder = new DisplayListState();
            holder.setLayout(list_view);
            pageHolders.add(holder);
        }

        // TabPagerAdapter takes the page views and titles, and TabPageIndicator then draws one tab
        // per title, bound to the pager.
        pagerAdapter = new TabPagerAdapter(list, titles);
        viewPager.setAdapter(pagerAdapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.detail_indicator);
        indicator.setViewPager(viewPager);
    }

    private void initListeners() {
        // Page 0 is shown first, so it is loaded here rather than when it is selected.
        loadPage(0);
        QueryListLayout listLayout = pageHolders.get(0).getLayout();
        listLayout.loadData();

        closeView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int index) {
                Log.d(tag, CommonUtils.currentCodeLocation() + " Page " + index + " " + specCodes[index]);
                // Index 0 is skipped because it was loaded at start; for other pages the visible
                // flag stops a second query when the user comes back to a tab.
                if (index != 0 && pageHolders.get(index) != null) {
                    if (!pageHolders.get(index).isVisible()) {
                        loadPage(index);
                        QueryListLayout listLayout = pageHolders.get(index).getLayout();
                        listLayout.loadData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(final int arg0) {
            }

            @Override
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
            }
        });
    }

    /**
     * Marks the page as loaded and sets its query filters; callers then call loadData on the same
     * layout. Example: page 4 sends ZBS_SPEC_CODE "TRANSYSTEM" with the record's ID.
     */
    private void loadPage(final int page) {
        DisplayListState holder = pageHolders.get(page);
        holder.setVisible(true);
        QueryListLayout listLayout = holder.getLayout();
        listLayout.setFilter("METHOD", "37");
        listLayout.setFilter("ACTION", "QUERY");
        listLayout.setFilter("QUERY_TYPE", "170");
        // Throws if the record map has no "ID" entry.
        listLayout.setFilter("ID", params.get("ID").toString());
        listLayout.setFilter("ZBS_SPEC_CODE", specCodes[page]);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's close view is wired to this listener.
        switch (v.getId()) {
        case R.id.app_title_close_view:
            finish();
            break;
        default:
            break;
        }
    }

    // override 生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView for the no-title window feature to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zb_service_display);
        String argument = getIntent().getStringExtra("MAP");
        JsonMapHolder params2 = JsonMapHolder.fromJson2(argument);
        params = params2.getMap();
        // Order matters: the arrays come first, then the views that read them, then the listeners
        // that load page 0.
        initToast();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(tag, CommonUtils.currentCodeLocation() + " onConfigurationChanged ");
    }
}
