/*
 * An abstract list screen that puts the inherited list inside a classic pull-to-refresh layout.
 * Pulling down while the content is at its top calls refresh, which resets the view, cancels the
 * current load, then calls the subclass's loadData and refreshList. Both load outcomes, error or
 * result, schedule the refresh header to close after 100 ms and then hand off to the parent.
 * Subclasses supply loadData.
 */
package cn.com.solvidex.frame.module.base;

import android.os.Bundle;
import android.view.View;

import cn.com.solvidex.frame.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 1.增加下拉刷新组件，提供通用方法 {@link PullDownBaseListActivity#refresh(PtrFrameLayout)}；<br/>
 * 2.重写了 onLoadError，onLoadResult；<br/>
 */
public abstract class PullDownBaseListActivity extends DevBaseListActivity
{
    public final String TAG = this.getClass().getSimpleName();

    public PtrClassicFrameLayout refreshLayout;

    @Override
    public int getLayoutId() {
        // This layout must contain a PtrClassicFrameLayout with id refresh_layout, because
        // findViews casts it directly.
        return R.layout.layout_pull_down_base_list_activity;
    }

    @Override
    public void onLoadError(String msg) {
        completeRefreshDelayed();
        super.onLoadError(msg);
    }

    @Override
    public void onLoadResult(Object result, int extra) {
        completeRefreshDelayed();
        super.onLoadResult(result, extra);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void findViews() {
        super.findViews();

        // init refreshLayout
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setLastUpdateTimeRelateObject(PullDownBaseListActivity.this);
        // 添加下拉刷新组件
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull only starts when the content cannot scroll further up, so dragging in the
                // middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refresh(ptrFrameLayout);
            }
        });
    }

    /**
     * 延迟100毫秒结束下拉刷新状态
     */
    public final void completeRefreshDelayed() {
        // Posting through the inherited handler means refreshLayout must already be assigned by
        // findViews when any load finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
    }

    /**
     * Called for every pull from onRefreshBegin; the ptrFrameLayout argument is not read.
     */
    public final void refresh(PtrFrameLayout ptrFrameLayout) {
        resetView();

        cancelLoad();

        // 重新载入数据
        loadData();
        refreshList();
    }

    /**
     * 下拉刷新时载入数据
     */
    public abstract void loadData();
}
