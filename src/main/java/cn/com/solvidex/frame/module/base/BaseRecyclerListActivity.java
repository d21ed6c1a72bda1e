/*
 * Paged list activity. request carries the page number and page size, and dataList holds the
 * loaded items. initData enables load-more. A reset, meaning showLoading or clear, sets
 * request.page back to 1 and empties dataList. onDataLoaded advances the page after a full page,
 * or turns load-more off after a short or null result.
 */
package cn.com.solvidex.frame.module.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.solvidex.frame.entity.common.BasePageReq;
import cn.com.solvidex.frame.entity.common.BaseResp;

import java.util.List;

/**
 * @opportunity RecyclerView 列表加载数据Activity
 */

public abstract class BaseRecyclerListActivity<reqT extends BasePageReq, respT extends BaseResp>
        extends BaseRecyclerActivity implements View.OnClickListener {
    /**
     * Runtime subclass name.
     */
    public final String className = this.getClass().getSimpleName();
    public reqT request;
    public List<respT> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        setDefaultLoadMore(true);
    }

    @Override
    public void startLoading(boolean showLoading, boolean clear, boolean refresh) {
        super.startLoading(showLoading, clear, refresh);

        // Either flag resets paging, matching the cases where the base empties the adapter.
        if (showLoading || clear) {
            if (request != null) {
                request.page = 1;
            }
            if (dataList != null) {
                dataList.clear();
            }
        }
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }


    /**
     * 数据加载完调用函数
     *
     * @param dataList 数据
     */
    public void onDataLoaded(List<respT> dataList) {
        // With no request there is no page state, so load-more is left as it is.
        if (request == null) {
            return;
        }

        // Example: with pageSize 20, a result of 20 items moves page 1 to 2. A result of 7 items,
        // or null, disables load-more until finishRefresh re-enables it.
        if (dataList != null && dataList.size() == request.pageSize) {//继续可以加载下一页
            request.page++;
        } else {//数据加载完
            setLoadMoreEnabled(false);
        }
    }
}
