/*
 * Self-contained list view. The constructor inflates layout_base_recycler into itself, then runs
 * onPrepare, initView, initRecyclerView and onInitialized. All of this happens inside the
 * constructor, so subclass field initializers have not run yet when these hooks are called.
 * Changes to the enable flags only take effect from onPrepare. Subclasses supply the adapter and
 * layout manager. Gestures reach onRefresh and onLoadMore, which are empty here, and startLoading
 * and stopLoading manage the loading view, adapter and gesture end.
 */
package cn.com.solvidex.frame.module.base;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.ui.widgets.RecyclerViewDivider;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * @opportunity 列表数据布局
 * @attention 本控件，用户只需要处理创建适配器与解析数据部分，其他交给本控件即可
 */
public abstract class BaseRecyclerLayout<T> extends RelativeLayout {

    /**
     * These three are null until initView runs, so onPrepare must not touch them.
     */
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ViewGroup loadingView;

    public BaseRecyclerAdapter adapter;

    public boolean enableRefresh = false;
    public boolean enableLoadMore = false;
    /**
     * Read once in initRecyclerView to decide whether to add the divider.
     */
    public boolean enableItemDecoration = true;

    public Activity activity;

    public BaseRecyclerLayout(Context context) {
        super(context);
        this.getClass().getSimpleName();
        // The cast throws ClassCastException unless the view is built with an Activity context.
        this.activity = (Activity) context;

        // initView must precede initRecyclerView, which uses the views it finds.
        onPrepare();
        initView();
        initRecyclerView();
        onInitialized();
    }

    public void onPrepare() {
    }

    /**
     * Runs last, after the adapter has been installed.
     */
    public void onInitialized() {
    }

    /**
     * 初始化是否启用 ItemDecoration
     */
    public void setInitEnableItemDecoration(boolean enableItemDecoration) {
        // Like the other setInit methods, this only matters when called from onPrepare, before
        // initRecyclerView reads the flag.
        this.enableItemDecoration = enableItemDecoration;
    }

    /**
     * 初始化 是否启用 刷新功能
     */
    public void setInitEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    /**
     * 初始化 是否启用 自动加载功能
     */
    public void setInitEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    /**
     * Changes the layout only; the stored flag is kept, so finishRefresh restores the initial
     * setting.
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    public void initView() {
        // With this as root, the layout is attached to this view and the returned view is this, so
        // the lookups search the new children.
        View view = View.inflate(this.getContext(), R.layout.layout_base_recycler, this);
        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.rv_data);
        loadingView = view.findViewById(R.id.pgl_data);
        ViewGroup topContainer = view.findViewById(R.id.container_top);
        ViewGroup bottomConainer = view.findViewById(R.id.container_bottom);
    }

    /**
     * Example: (true, false, false) shows the loading view and empties the adapter; (false, true,
     * false) only empties it.
     */
    public void startLoading(boolean showLoading, boolean clear, boolean refresh) {
        if (showLoading && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (showLoading) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }

        if (clear) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化 RecyclerView 相关
     */
    public void initRecyclerView() {
        //        上啦加载，下拉刷新
        refreshLayout.setEnableRefresh(enableRefresh);
        refreshLayout.setEnableLoadMore(enableLoadMore);
        //        上啦加载
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            onLoadMore(layout);
        });
        //下拉刷新
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            onRefresh(layout);
        });

        //设置 RecyclerView 布局
        getLayoutManager();
        recyclerView.setLayoutManager(getLayoutManager());
        // The divider is added only when enableItemDecoration is still true at this point.
        if (enableItemDecoration) {
            recyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL));
        }
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 创建 RecyclerView 适配器
     */
    public abstract BaseRecyclerAdapter createAdapter();

    /**
     * 获取布局管理器
     */
    public abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * 下拉刷新,加载数据【需要重写时可覆盖】
     */
    public void onRefresh(RefreshLayout refreshlayout) {
    }

    /**
     * 上拉加载更多数据
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    /**
     * 停止刷新
     */
    public void finishRefresh() {
        // 100 ms delay; re-applying the initial enableLoadMore turns load-more back on after a
        // refresh.
        refreshLayout.finishRefresh(100);
        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    /**
     * 停止加载更多
     */
    public void finishLoadMore() {
        refreshLayout.finishLoadMore(100);
    }

    /**
     * 停止加载效果
     */
    public void stopLoading(boolean stopLoading, boolean refresh, boolean loadMore) {
        // The first flag hides the loading view, the second ends the refresh, and the third ends
        // load-more.
        if (stopLoading && loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (refresh) {
            finishRefresh();
        }
        if (loadMore) {
            finishLoadMore();
        }
    }
}
