/*
 * Hosts two quality-control list fragments in a ViewPager paired with a CommonTabLayout, keeps tab
 * and page selection in step, and asks each fragment for data only the first time its page is
 * shown. onCreate builds the fragment and tab lists, wires the adapter and tab data, binds
 * listeners, then fetches task counts for tab badges. While started, the activity is registered on
 * EventBus, so an IntBox event with value 0 can trigger the first page's load.
 */
package cn.com.solvidex.frame.module.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.BaseFragmentActivity;
import cn.com.solvidex.frame.module.base.BaseRecyclerFragment;
import cn.com.solvidex.frame.module.quality_control.QualityControlFirstFragment;
import cn.com.solvidex.frame.module.quality_control.QualityControlSecondFragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.IntBox;
import unnamed.QualityControlApiFactory;
import unnamed.TabEntity;

public class HomeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private final String logTag = HomeActivity.class.getSimpleName();
    private ViewGroup backButton;
    private CommonTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Its length sets both the page count and the tab count, while getItem indexes fragmentList by
     * the same position, so both lists have to stay two entries long.
     */
    private String[] tabTitles = {"首页", "我的"};
    /**
     * Once-only guards used by loadFragment: the first is set when page 0 has been asked for data,
     * the second when page 1 has, so later selections of a page do not reload it.
     */
    boolean bSecondFragmentFirstDone = false;
    boolean bSecondFragmentSecondDone = false;

    ArrayList<CustomTabEntity> mTabEntityList = new ArrayList<>();
    private ArrayList<BaseRecyclerFragment> fragmentList = new ArrayList<BaseRecyclerFragment>();

    /**
     * Runs on the main thread; only a value of 0 does anything, and because loadFragment checks
     * its flag, a repeat event after page 0 has loaded does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntBox wrapper) {
        if (wrapper != null && wrapper.getValue() == 0) {
            loadFragment(wrapper.getValue());
        }
    }

    @Override
    protected void onStop() {
        // Unregistering here and registering in onStart means events posted while the activity is
        // stopped are not delivered to it.
        super.onStop();
        //注销
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //注册
        EventBus.getDefault().register(this);
    }

    class TabPagerAdapter2 extends FragmentPagerAdapter {

        public TabPagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            fragmentList.set(position, (BaseRecyclerFragment) item);
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede setContentView, since window features cannot be requested once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);

        System.out.println("onCreate " + logTag);


        // Order matters: initViews reads the lists filled by initData, bindListeners uses the
        // views found by initViews, and loadMsgCounts draws on tabLayout.
        initData();
        initViews();

        bindListeners();

        loadMsgCounts();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        fragmentList.add(QualityControlFirstFragment.newInstance(0));
        fragmentList.add(QualityControlSecondFragment.newInstance(1));

        for (String tabStr : tabTitles) {
            TabEntity tabEntity = new TabEntity(tabStr, 0, 0);
            mTabEntityList.add(tabEntity);
        }
    }

    private void initViews() {
        ViewGroup titleBar = findViewById(R.id.layoutTitle);
        backButton = titleBar.findViewById(R.id.layoutBack);
        TextView titleTextView = titleBar.findViewById(R.id.textViewTile);
        titleTextView.setText("我的任务");

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter2(getSupportFragmentManager()));
        // A limit of 4 is above the two pages, so once both fragments exist neither is destroyed
        // when its page scrolls off screen.
        viewPager.setOffscreenPageLimit(4);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabData(mTabEntityList);

    }

    private void loadMsgCounts() {
        // A null response is ignored and only counts above zero get a badge; firstCount 3 with
        // secondCount 0 shows 3 on tab 0 and leaves tab 1 bare.
        QualityControlApiFactory.create().queryMyTaskCount(resp -> {
            if (resp != null) {
                int firstCount = resp.firstCount;
                if (firstCount > 0) {
                    showBadge(tabLayout, 0, firstCount);
                }
                int secondCount = resp.secondCount;
                if (secondCount > 0) {
                    showBadge(tabLayout, 1, secondCount);
                }
            }
        });
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires for swipes and for tab taps, since onTabSelect moves the pager; setCurrentTab
            // keeps the strip matched after a swipe.
            @Override
            public void onPageSelected(int position) {
                System.out.println("addOnPageChangeListener position" + position);
                tabLayout.setCurrentTab(position);
                loadFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Calls requestData(true, false, false) on page 0 or 1 the first time each is requested and
     * sets its flag; any other position, or a page already loaded, does nothing.
     */
    private void loadFragment(int position) {
        if (position == 0 && !bSecondFragmentFirstDone) {
            bSecondFragmentFirstDone = true;
            fragmentList.get(position).requestData(true, false, false);
        } else if (position == 1 && !bSecondFragmentSecondDone) {
            bSecondFragmentSecondDone = true;
            fragmentList.get(position).requestData(true, false, false);
        }
    }

    private void showBadge(CommonTabLayout tabLayout, int position, int count) {
        tabLayout.showMsg(position, count);
        tabLayout.setMsgMargin(position, 0, 5);
        MsgView msgView = tabLayout.getMsgView(position);
        tabLayout.getTitleView(0);

        if (msgView != null) {
            msgView.setBackgroundColor(Color.parseColor("#5cadff"));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        }
    }
}
