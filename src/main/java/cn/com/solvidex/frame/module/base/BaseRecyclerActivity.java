/*
 * Base activity for a titled, scrollable list. onCreate sets the activity_recycler layout and
 * binds views, then runs initData, initView, initListener and loadData in that order. Subclasses
 * can therefore change the enable flags in initData before initListener copies them onto the
 * refresh layout. Subclasses supply the adapter, layout manager, title text and requestData.
 * Refresh and load-more gestures reach onRefresh and onLoadMore, which become requestData calls.
 * startLoading and stopLoading show or hide the progress view, empty the adapter and end the
 * gesture animations, driven by boolean flags.
 */
package cn.com.solvidex.frame.module.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.ui.widgets.RecyclerViewDivider;

import com.beardedhen.androidbootstrap.BootstrapButton;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * @opportunity 列表数据Activity
 */
public abstract class BaseRecyclerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag taken from the runtime subclass name, so each concrete screen logs under its own
     * name.
     */
    public final String tag = getClass().getSimpleName();

    @BindView(R.id.view_root)
    public ViewGroup rootView;
    /**
     * Back area in the title bar, set in initView; onClick finishes the activity when it is
     * tapped.
     */
    public ViewGroup backLayout;
    public TextView titleView;

    /**
     * Progress container that startLoading shows and stopLoading hides when their first flag is
     * true; both null-check it.
     */
    @BindView(R.id.pgl_data)
    public ViewGroup mLoadPg;

    /**
     * @opportunity 是否启用刷新
     */
    public boolean enableRefresh = false;

    /**
     * @opportunity 是否启用加载更多
     */
    public boolean enableLoadMore = false;

    /**
     * The top and bottom slots are bound here for subclasses to fill; nothing in this class adds
     * views to them.
     */
    @BindView(R.id.container_top)
    public ViewGroup mContainerTop;

    @BindView(R.id.container_bottom)
    public ViewGroup mContainerBottom;

    /**
     * Looked up in initView; setLeftButton and setRightButton give them an icon and make them
     * visible.
     */
    public Button leftButton, rightButton;
    public BootstrapButton bottomButton;

    @BindView(R.id.refresh)
    public RefreshLayout mRefreshLayout;

    @BindView(R.id.rv_data)
    public RecyclerView mRecyclerView;

    /**
     * Set once by createAdapter in initView; startLoading uses it without a null check, so it must
     * not run before initView.
     */
    public BaseRecyclerAdapter adapter;

    /**
     * The order matters: views must be bound before initView looks them up, and initData must run
     * before initListener reads the flags. loadData comes last, so the adapter and listeners exist
     * when the first request starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        ButterKnife.bind(this);

        initData();
        initView();
        initListener();
        loadData();
    }

    /**
     * Only stores the flag. It reaches the refresh layout when initListener runs and again on each
     * finishRefresh.
     */
    public void setDefaultLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    /**
     * Stored only; initListener reads it once, so it must be set before then, for example in
     * initData.
     */
    public void setDefaultRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void initData() {
        Log.i(tag, " initData");
    }

    /**
     * Initial load: showLoading=true shows the progress view and empties the adapter, while clear
     * and refresh stay false.
     */
    public void loadData() {
        requestData(true, false, false);
    }

    /**
     * @param showLoading 是否显示加载的动画
     * @param clear       是否清空原数据
     * @param refresh     是否刷新
     */
    public abstract void requestData(boolean showLoading, boolean clear,
                                     boolean refresh);

    /**
     * Title bar views are searched inside view_top, so those ids must live under that view.
     */
    public void initView() {
        Log.i(tag, " initView");
        // 标题布局
        ViewGroup topView = findViewById(R.id.view_top);
        backLayout = topView.findViewById(R.id.layou_back);
        titleView = topView.findViewById(R.id.text_title);
        titleView.setText(getTitleText());
        leftButton = topView.findViewById(R.id.btn_left);
        rightButton = topView.findViewById(R.id.btn_right);
        Button titleButton = topView.findViewById(R.id.btn_title);

        // btn_center is looked up inside the title bar view, not the list layout.
        bottomButton = topView.findViewById(R.id.btn_center);

        createLayoutManager();
        mRecyclerView.setLayoutManager(createLayoutManager());
        // Defaults to true; a subclass returns false to drop the divider.
        if (enableItemDecoration()) {
            mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL));
        }
        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    public void initListener() {
        backLayout.setOnClickListener(this);

        mRefreshLayout.setEnableRefresh(enableRefresh);
        mRefreshLayout.setEnableLoadMore(enableLoadMore);

        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            onLoadMore(refreshLayout);
        });

        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            onRefresh(refreshLayout);
        });
    }

    /**
     * Pull-to-refresh clears the items and leaves the loading view hidden. The second flag also
     * lets requestData end the gesture through stopLoading.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        requestData(false, true, false);
    }

    public abstract BaseRecyclerAdapter createAdapter();

    public boolean enableItemDecoration() {
        return true;
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract String getTitleText();

    /**
     * Empty by default, so load-more gestures do nothing unless a subclass overrides this.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
    }


    /**
     * Only the back area is handled; other views that use this listener are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            finish();
        }
    }

    /**
     * Null or empty text leaves the current title unchanged.
     */
    public void setTitleText(String s) {
        if (!TextUtils.isEmpty(s)) {
            titleView.setText(s);
        }
    }


    /**
     * Example: (true, false, false) shows the progress view and empties the adapter. (false, true,
     * false) empties the adapter without showing progress. The refresh flag is not read here.
     */
    public void startLoading(boolean showLoading, boolean clearData, boolean refresh) {
        if (showLoading && mLoadPg != null) {
            mLoadPg.setVisibility(View.VISIBLE);
        }

        if (showLoading) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }

        if (clearData) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each flag acts on its own. The first hides the progress view, the second ends the refresh
     * animation, and the third ends the load-more animation.
     */
    public void stopLoading(boolean stopLoading, boolean refresh, boolean loadMore) {
        if (stopLoading && mLoadPg != null) {
            mLoadPg.setVisibility(View.GONE);
        }

        if (refresh) {
            finishRefresh();
        }
        if (loadMore) {
            finishLoadMore();
        }
    }


    /**
     * Ends the refresh after a 100 ms delay. It then re-applies the stored enableLoadMore, which
     * turns load-more back on if a subclass disabled it after a short last page.
     */
    public void finishRefresh() {
        mRefreshLayout.finishRefresh(100);
        mRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore(100);
    }

    /**
     * Changes the layout only, not enableLoadMore, so the next finishRefresh restores the stored
     * value.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        mRefreshLayout.setEnableLoadMore(enabled);
    }


    /**
     * With a null listener, any listener already on the button stays in place.
     */
    public final void setButtonIcon(Button btn, @DrawableRes int resId, final View.OnClickListener onClickListener) {
        btn.setBackgroundResource(resId);
        btn.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            btn.setOnClickListener(onClickListener::onClick);
        }
    }

    public void setRightButton(@DrawableRes int resId, final View.OnClickListener onClickListener) {
        setButtonIcon(rightButton, resId, onClickListener);
    }

    public void setLeftButton(@DrawableRes int resId, final View.OnClickListener onClickListener) {
        setButtonIcon(leftButton, resId, onClickListener);
    }

    /**
     * Null or empty text makes the call do nothing, so the button keeps its current visibility and
     * listener.
     */
    public final void setButton(BootstrapButton button, String text, final View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
            if (onClickListener != null) {
                button.setOnClickListener(onClickListener::onClick);
            }
        }
    }

    public void setBottomButton(String text, final View.OnClickListener onClickListener) {
        setButton(bottomButton, text, onClickListener);
    }
}
