package cn.com.solvidex.frame.module.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.TabPagerAdapter;

import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

import unnamed.DialogButtons;
import unnamed.TextBinder;

/**
 * Tab screen. onCreate inflates base_display_activity and binds the views. It then runs preInit,
 * setupTabs, bindListeners and postInit in that order. Subclasses supply the titles, the page
 * views, the header text and the selection handling.
 */
public abstract class BaseTabDisplayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.tabPageIndicator)
    public TabPageIndicator tabPageIndicator;

    //顶部title
    public DialogButtons titleBar;

    /**
     * pre init method .
     * init event 、init data
     */
    public void preInit() {
    }

    /**
     * post init.
     *
     * usually optional use , to  animation or hidden message .
     */
    public void postInit() {
    }

    /**
     * init view
     * set data .
     */
    public final void setupTabs() {
        // titleBar is created here, and bindListeners and onClick both read titleBar.container, so
        // setupTabs must run before either of them.
        titleBar = new DialogButtons();
        titleBar.message = initToast();
        TextBinder.getInstance().withStyle(this, R.id.header, titleBar);

        final String[] titles = getTabTitles();
        final List<View> views = createTabViews();
        TabPagerAdapter adapter = new TabPagerAdapter(views, titles);
        viewPager.setAdapter(adapter);
        // setViewPager must come after setAdapter, because TabPageIndicator throws
        // IllegalStateException on a ViewPager without an adapter.
        tabPageIndicator.setViewPager(viewPager);
    }

    /**
     * bind event .
     */
    public final void bindListeners() {
        titleBar.container.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection reaches subclasses; scroll offsets and scroll state changes
                // are dropped.
                onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * overwrite method .reduce code whit other event .
     *
     * @param v the view
     */
    @Override
    public void onClick(View v) {
        // Only the header container finishes the activity; any other view that routes its clicks
        // here is ignored unless a subclass overrides this.
        if (v.equals(titleBar.container)) {
            // click the back of title button back
            finish();
        }
    }

    /**
     * overwrite Activity Life Cycle callback.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remove the title window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content is set.
        setContentView(R.layout.base_display_activity);
        // Fills viewPager and tabPageIndicator, so it must run before setupTabs, which uses both.
        ButterKnife.bind(this);

        preInit();      // pre to init event. and data
        setupTabs(); // init view
        bindListeners(); // bind the event to view
        postInit();     // like some sepcial animation and hidden message
    }

    /**
     * tab page indicator
     *
     *  override  it
     * @return string arrs.
     */
    public abstract String[] getTabTitles();

    /**
     *
     * list the views of fragment
     * @return list of viwes
     */
    public abstract List<View> createTabViews();


    /**
     *  the window header tips .
     * @return  string
     */
    public abstract String initToast();

    /**
     * tab event callback.
     *
     * @param position the array index of tab titles could call viewpage .setCurrentItem.
     */
    public abstract void onTabSelected(int position);
}
