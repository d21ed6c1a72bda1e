/*
 * Hosts a single-tab pager whose only page is a ResFindDevInfoLayout, under a title bar with a
 * back button. onCreate drops the window title, sets the content, builds the views and then wires
 * the listeners. The layout's load is started from initListeners. Later intents delivered to this
 * running screen are handed to the same layout instead of rebuilding it.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;
import cn.com.solvidex.frame.module.base.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class FindInsertActivity extends BaseActivity implements View.OnClickListener {
    //====================================================================================================界面控件类
    /**
     * VIEW PAGE
     **/
    public ViewPager viewPager = null;

    /**
     * 返回按钮
     **/
    public ViewGroup backButton = null;

    /**
     * 选项卡ADAPTER
     **/
    public TabPagerAdapter pagerAdapter;

    /**
     * 标签栏
     **/
    public static final String[] TAB_TITLES = new String[]{"设备"};

    //=======================================================================================================界面数据类对象
    public ResFindDevInfoLayout devInfoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_insert);

        initViews();
        initListeners();
    }

    public final void initViews() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.find_insert_container_container);
        TextView title = (TextView) viewGroup.findViewById(R.id.pm_title_tx);
        title.setText("自动发现入库-设备");

        backButton = (ViewGroup) viewGroup.findViewById(R.id.pm_back_btn);
        viewPager = (ViewPager) findViewById(R.id.find_insert_pager);

        devInfoLayout = new ResFindDevInfoLayout(this);

        // The page list and TAB_TITLES must stay the same length and order: one view, one title,
        // "设备".
        ArrayList<View> pager = new ArrayList<View>();
        pager.add(devInfoLayout);

        pagerAdapter = new TabPagerAdapter(pager, TAB_TITLES);
        viewPager.setAdapter(pagerAdapter);

        TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.find_insert_indicator);
        tabPageIndicator.setViewPager(viewPager);
    }

    public final void initListeners() {
        backButton.setOnClickListener(this);

        // Runs only after initViews, which creates devInfoLayout, so the data load starts once the
        // page exists.
        devInfoLayout.get();
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view registered here. Any other id falls through without
        // effect.
        switch (v.getId()) {
            case R.id.pm_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reaching the existing instance is passed to the layout, which updates in
        // place.
        devInfoLayout.handleIntentData(intent);
    }
}
