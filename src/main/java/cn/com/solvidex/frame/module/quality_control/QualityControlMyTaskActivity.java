/*
 * Hosts four task tabs in a ViewPager, each backed by a list fragment that initFragments builds
 * once, with the tab strip and the pager kept in step both ways. onCreate builds the fragments
 * before the views because the pager adapter and the tab data read the fragments and tabEntities
 * lists. A fragment's data is requested only the first time its page is selected, tracked by one
 * flag per tab. An IntBox event with value 0 does the same for the first tab. Badge counts come
 * from a server query at creation and again on each new intent.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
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

/**
 * 我的任务
 */

public class QualityControlMyTaskActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Used only in the creation log line.
     */
    public final String tag = QualityControlMyTaskActivity.class.getSimpleName();

    public ViewGroup backLayout;

    //选项卡
    public CommonTabLayout tabLayout;
    public ViewPager pager;

    /**
     * The order must match initFragments: indices 0 to 3 are both tab and fragment positions, and
     * refreshCounts uses the same indices for badges.
     */
    public String[] tabTitles = new String[]{"技表", "二级", "三级", "隐患"};
    /**
     * loadFragment sets each flag once and nothing here resets it, so selecting a page again never
     * reloads it.
     */
    public boolean firstLoaded, secondLoaded, thirdLoaded, hiddenLoaded;

    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public ArrayList<BaseRecyclerFragment> fragments = new ArrayList<>();

    public static void startSimple(Context context) {
        context.startActivity(new Intent(context, QualityControlMyTaskActivity.class));
    }

    public static void startWithFlags(Context context) {
        Intent starter = new Intent(context, QualityControlMyTaskActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * Serves the prebuilt fragments instead of creating new ones. getCount follows tabTitles, so
     * the fragments list must hold at least that many entries.
     */
    public class TaskPagerAdapter extends FragmentPagerAdapter {
        public TaskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must come before setContentView, which is why it sits between
        // super.onCreate and this line.
        setContentView(R.layout.activity_quality_control_fragments);
        System.out.println("onCreate " + tag);
        // The order matters: initViews hands the fragments to the adapter and tabEntities to the
        // tab layout, and setListeners uses the views that initViews finds.
        initFragments();
        initViews();
        setListeners();
        // Only the counts load here. No fragment requests data until its page is selected or the
        // value-0 event arrives.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause, so events posted while the
        // activity is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When brought forward through startWithFlags, the activity refreshes badges but keeps its
        // loaded flags, so the fragment lists are not requested again.
        refreshCounts();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntBox event) {
        // Only value 0 has an effect, and only for the first tab if it has not loaded yet.
        if (event != null && event.getValue() == 0) {
            loadFragment(event.getValue());
        }
    }

    public void initViews() {
        ViewGroup topBar = findViewById(R.id.topBar);
        backLayout = topBar.findViewById(R.id.backButton);
        TextView txtTitle = topBar.findViewById(R.id.activityTitle);

        txtTitle.setText("我的任务");
        pager = findViewById(R.id.viewPager);
        pager.setAdapter(new TaskPagerAdapter(getSupportFragmentManager()));
        // A limit of 4 keeps all four pages alive instead of recreating them when the user swipes
        // away.
        pager.setOffscreenPageLimit(4);
        tabLayout = findViewById(R.id.tabLayout_1);
        tabLayout.setTabData(tabEntities);
    }

    public void setListeners() {
        backLayout.setOnClickListener(this);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Tab selection moves the pager, and the pager's selection callback moves the tab and
        // triggers the lazy load, so swipes and tab taps both end in loadFragment.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                System.out.println("addOnPageChangeListener position" + i);
                tabLayout.setCurrentTab(i);
                loadFragment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        }
    }

    public void initFragments() {
        fragments.add(QualityControlFirstFragment.newInstance(0));
        fragments.add(QualityControlSecondFragment.newInstance(1));
        fragments.add(QualityControlThirdFragment.newInstance(2));
        fragments.add(QualityControlHiddenFragment.newInstance(3));

        for (String title : tabTitles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
    }


    public final void loadData() {
        refreshCounts();
    }

    public final void refreshCounts() {
        // A badge appears only for a count above zero. A zero count does not clear a badge left
        // from an earlier refresh, and a null response changes nothing.
        QualityControlApiFactory.create().queryMyTaskCount(
                response -> {
                    if (response != null) {
                        int count1 = response.firstCount;
                        if (count1 > 0) {
                            showBadge(tabLayout, 0, count1);
                        }
                        int count2 = response.secondCount;
                        if (count2 > 0) {
                            showBadge(tabLayout, 1, count2);
                        }
                        int count3 = response.thirdCount;
                        if (count3 > 0) {
                            showBadge(tabLayout, 2, count3);
                        }
                        int count4 = response.hiddenCount;
                        if (count4 > 0) {
                            showBadge(tabLayout, 3, count4);
                        }
                    }
                });
    }

    /**
     * Example: the first time page 2 is selected, thirdLoaded is set and a loading request is
     * made; later selections of that page do nothing. Positions outside 0 to 3 are ignored.
     */
    public final void loadFragment(int position) {
        if (position == 0) {
            if (!firstLoaded) {
                firstLoaded = true;
                fragments.get(position).requestData(true, false, false);
            }
        } else if (position == 1) {
            if (!secondLoaded) {
                secondLoaded = true;
                fragments.get(position).requestData(true, false, false);
            }
        } else if (position == 2) {
            if (!thirdLoaded) {
                thirdLoaded = true;
                fragments.get(position).requestData(true, false, false);
            }
        } else if (position == 3) {
            if (!hiddenLoaded) {
                hiddenLoaded = true;
                fragments.get(position).requestData(true, false, false);
            }
        }
    }

    /**
     * Puts the count on the given tab, sets its margin to 0 and 5, and recolours the background
     * when the library returns a badge view.
     */
    public final void showBadge(CommonTabLayout tabLayout, int position, int count) {
        tabLayout.showMsg(position, count);
        tabLayout.setMsgMargin(position, 0, 5);
        MsgView msgView = tabLayout.getMsgView(position);
        TextView txt = tabLayout.getTitleView(0);
        if (msgView != null) {
            msgView.setBackgroundColor(Color.parseColor("#5cadff"));
        }
    }
}
