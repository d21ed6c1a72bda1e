/*
 * Shows a device's ports in three swipeable tabs (LAN, optical and electric), each a
 * LinkDzListLayout built from the same DevLinkExtraModel taken from the launching Intent. onCreate
 * reads that extra, builds the pager and indicator, and then binds listeners. The LAN tab is
 * fetched at startup, while the optical and electric tabs are fetched only the first time their
 * page is selected, tracked by two flags. The back button finishes the activity.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.module.base.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

/**
 * 端子链路更改
 */
public class LinkDzListActivity extends BaseActivity implements View.OnClickListener {
    // -----------Views----------------

    // 标题View
    ViewGroup backButton;

    // 选项卡
    private LinkDzListLayout lanLayout;
    /**
     * All three layouts share the same extra model but get different type ids, which each layout
     * sends as the ID of its list query.
     */
    private LinkDzListLayout opticalLayout;
    private LinkDzListLayout electricLayout;


    // 切换view
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Titles pair with views by index, so this order must match viewList in initViews: 0 LAN, 1
     * optical, 2 electric.
     */
    private static final String[] TAB_TITLES = new String[]{"LAN端口", "光口", "电口"};

    // ---------Data----------------
    // 日志标记
    private final String tag = LinkDzListActivity.class.getSimpleName();

    // 一览表的查询条件
    private DevLinkExtraModel extraModel;

    /**
     * Set when the optical tab's first fetch is requested, so selecting page 1 again does not
     * fetch again; the LAN tab needs no flag because bindListeners fetches it once at startup.
     */
    private boolean opticalLoaded = false;

    private boolean electricLoaded = false;

    // ---------Private Methods------
    /**
     * 获取intent中的初始数据并设置
     */
    private void initToast() {
        // When the extra is absent, extraModel stays unset, and the layouts built next read their
        // fields from it in their constructors.
        Intent intent = getIntent();
        // 获取intent的附加参数
        if (intent.getSerializableExtra(DevLinkExtraModel.TAG) != null) {
            extraModel = (DevLinkExtraModel) intent.getSerializableExtra(DevLinkExtraModel.TAG);
        }
    }

    /**
     * 为各个组件添加监听器和事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                Log.i(tag, CommonUtils.currentCodeLocation() + " onPageSelected " + i);
                // Page indexes follow the order of viewList; page 0 is not handled because it was
                // loaded at startup. Example: selecting page 2, leaving it and selecting it again
                // calls electricLayout.get() only once.
                if (i == 1) {
                    if (!opticalLoaded) {
                        opticalLoaded = true;
                        opticalLayout.get();
                    }
                } else if (i == 2) {
                    if (!electricLoaded) {
                        electricLoaded = true;
                        electricLayout.get();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts the first tab's load right away; get() itself waits 500 ms before sending the
        // request.
        lanLayout.get();
    }

    /**
     * 初始化UI组件
     */
    private void initViews() {
        // 标题
        ViewGroup title = (ViewGroup) findViewById(R.id.area_title);
        TextView titleText = (TextView) title.findViewById(R.id.text_title);
        titleText.setText("设备端口");
        // 返回按钮
        backButton = (ViewGroup) title.findViewById(R.id.button_back);

        // 底部tab
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        lanLayout = new LinkDzListLayout(this, "1041191024", extraModel);
        opticalLayout = new LinkDzListLayout(this, "1041191026", extraModel);
        electricLayout = new LinkDzListLayout(this, "1041191027", extraModel);
        List<View> viewList = new ArrayList<>();
        viewList.add(lanLayout);
        viewList.add(opticalLayout);
        viewList.add(electricLayout);
        // The adapter pairs each view with the title at the same index of TAB_TITLES.
        pagerAdapter = new TabPagerAdapter(viewList, TAB_TITLES);

        viewPager.setAdapter(pagerAdapter);

        TabPageIndicator pageIndicator = (TabPageIndicator) findViewById(R.id.viewPagerIndicator);
        // The indicator takes its tabs from the pager's adapter, so this has to come after
        // setAdapter.
        pageIndicator.setViewPager(viewPager);


    }

    // ---------Override Methods----

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_back) {
            this.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_link_dz_list);

        // Order matters: the extra model must be read before initViews builds the layouts, and
        // bindListeners uses the views and layouts that initViews creates.
        initToast();
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
