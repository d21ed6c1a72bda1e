/*
 * Fragment base for a refreshable list. onCreateView inflates layout_refresh_recycler, binds views
 * and registers with the default EventBus. onViewCreated then runs onPrepare, initRecyclerView and
 * postEvent, so flags set in onPrepare reach the refresh layout and the adapter exists before the
 * event goes out. postEvent sends an IntBox carrying the constructor's eventCode. onMessageEvent,
 * empty here, receives IntBox events on the main thread while the fragment is registered. The
 * loading helpers match the activity base.
 */
package cn.com.solvidex.frame.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.ui.widgets.RecyclerViewDivider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.IntBox;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class BaseRecyclerFragment extends Fragment {
    /**
     * Host activity captured in onAttach and used to build the divider in initRecyclerView.
     */
    public Activity activity;

    @BindView(R.id.refresh)
    public RefreshLayout mRefreshLayout;

    @BindView(R.id.rv_data)
    public RecyclerView mRecyclerView;

    @BindView(R.id.pgl_data)
    public ViewGroup mLoadPg;

    /**
     * Set by createAdapter in initRecyclerView; startLoading uses it without a null check.
     */
    public BaseRecyclerAdapter adapter;

    /**
     * @opportunity 是否启用刷新
     */
    public boolean enableRefresh = false;

    /**
     * @opportunity 是否启用加载更多
     */
    public boolean enableLoadMore = false;

    /**
     * Given in the constructor and sent with every postEvent.
     */
    public int eventCode;

    /**
     * @param eventCode 接口返回事件，调用对象返回接口返回码
     */
    public BaseRecyclerFragment(int eventCode) {
        this.eventCode = eventCode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        System.out.println("onAttach(Context context)");
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root view's layout_ attributes from the XML are not applied.
        View mView = inflater.inflate(R.layout.layout_refresh_recycler, null);
        ButterKnife.bind(this, mView);
        // EventBus throws when the same subscriber registers twice, and onResume registers too,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume runs again, this fragment receives no events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers after onPause. On first display onCreateView has already registered, so
        // this is skipped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs after the binding in onCreateView, so onPrepare and initRecyclerView can use the bound
     * views.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPrepare();
        initRecyclerView();
        postEvent();
    }

    /**
     * 在本方法中正确执行初始化，如获取intent的一些信息，相关变量，适配器，数据来源等
     */
    public void onPrepare() {
    }

    /**
     * Changes the layout only; enableLoadMore is kept, so the next finishRefresh restores it.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        mRefreshLayout.setEnableLoadMore(enabled);
    }

    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore(100);
    }

    /**
     * Stored only; it reaches the layout in initRecyclerView and after each finishRefresh, so set
     * it in onPrepare to affect the first display.
     */
    public void setDefaultLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    /**
     * Example: (true, false, false) shows progress and empties the adapter; (false, true, false)
     * only empties it. The refresh flag is unused.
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

    public void setDefaultRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    /**
     * Flags act independently: hide progress, end refresh with load-more re-applied, end
     * load-more.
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
     * 100 ms delay before the refresh animation ends. Re-applying enableLoadMore undoes a
     * setLoadMoreEnabled(false) from a short page.
     */
    public void finishRefresh() {
        mRefreshLayout.finishRefresh(100);
        mRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    /**
     * @param showLoading 是否显示加载的动画
     * @param clear       是否清空原数据
     * @param refresh     是否刷新
     */
    public abstract void requestData(boolean showLoading, boolean clear, boolean refresh);

    /**
     * Empties the adapter without showing progress; the refresh flag stays false.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        requestData(false, true, false);
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        // Passes clear=false, so existing items are kept and the next page is appended; the last
        // flag ends the load-more gesture through stopLoading.
        requestData(false, false, true);
    }

    /**
     * 当adapter跟onCreateView关系不大时，可以在此处理，保证在执行postEvent前完成
     */
    public abstract BaseRecyclerAdapter createAdapter();

    /**
     * This fragment registered in onCreateView, so its own onMessageEvent also receives this
     * event.
     */
    public void postEvent() {
        EventBus.getDefault().post(new IntBox(eventCode));
    }

    /**
     * 扩展初始化
     */
    public void initRecyclerView() {
        //        上啦加载，下拉刷新
        mRefreshLayout.setEnableRefresh(enableRefresh);
        mRefreshLayout.setEnableLoadMore(enableLoadMore);
        //        上啦加载
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            onLoadMore(refreshLayout);
        });
        //下拉刷新
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            onRefresh(refreshLayout);
        });

        // The layout manager and divider are fixed here; a subclass changes them only by
        // overriding initRecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(activity, LinearLayoutManager.HORIZONTAL));

        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Called on the main thread for each IntBox posted while registered; subclasses override it to
     * react.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(IntBox messageEvent) {
    }
}
