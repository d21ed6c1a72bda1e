/*
 * Hosts the forum screen: a ViewPager of tabs from TabAdapter, a TabPageIndicator bound to it, and
 * a title bar whose back and cancel taps come to onClick. onCreate builds the pager before the
 * title bar.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import cn.com.solvidex.frame.module.base.BaseFragmentActivity;

import com.viewpagerindicator.TabPageIndicator;

import unnamed.TitleBarHelper;

public class ExchangeForumActivity extends BaseFragmentActivity implements View.OnClickListener {

    public FragmentPagerAdapter pagerAdapter;
    public TabPageIndicator tabIndicator;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_exchange_forum);
        initPager();
        initTitleBar();
    }

    public final void initTitleBar() {
        TitleBarHelper builder = new TitleBarHelper(this);

        builder.setLeftIcon(R.drawable.titlebar_back_icon);
        builder.setTitle("论坛");
        builder.setOnBackClickListener(this);
        builder.setOnCancelClickListener(this);
    }


    public final void initPager() {
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabPageIndicator);
        viewPager = (ViewPager) findViewById(R.id.exchange_forum_view_pager);

        // Tab titles come from a string array resource looked up by its raw id, and TabAdapter
        // gets the support fragment manager to hold the tab fragments.
        pagerAdapter =
                new TabAdapter(getSupportFragmentManager(),
                        getResources().getStringArray(2130903086));
        viewPager.setAdapter(pagerAdapter);
        // The pager needs its adapter before the indicator is bound, because the indicator builds
        // its tabs from it; tab 0 starts selected.
        tabIndicator.setViewPager(viewPager, 0);

    }

    @Override
    public void onClick(View v) {
        // Both the left icon and the left text close the screen; any other id does nothing.
        switch (v.getId()) {
            case R.id.titlebar_iv_left:
            case R.id.titlebar_tv_left:
                finish();
                break;
        }
    }
}
