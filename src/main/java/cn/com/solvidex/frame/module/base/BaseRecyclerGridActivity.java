package cn.com.solvidex.frame.module.base;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.solvidex.frame.entity.common.BasePageReq;
import cn.com.solvidex.frame.entity.common.BaseResp;

import java.util.List;

/**
 * @opportunity RecyclerView 列表加载数据Activity
 */

public abstract class BaseRecyclerGridActivity<reqT extends BasePageReq, respT extends BaseResp>
        extends BaseRecyclerActivity implements View.OnClickListener {
    public reqT request;
    public List<respT> dataList;
    public GridLayoutManager gridLayoutManager;

    public BaseRecyclerGridActivity() {
        this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs inside initData, before initListener reads the flag, so load more starts enabled.
        setDefaultLoadMore(true);
    }

    @Override
    public void startLoading(boolean showLoading, boolean clear, boolean refresh) {
        super.startLoading(showLoading, clear, refresh);

        // request is used without a null check, so it must be set before the first startLoading.
        // dataList is emptied whenever the page resets, as the base empties the adapter then.
        if (showLoading || clear) {
            request.page = 1;
        }

        if ((showLoading || clear) && dataList != null) {
            dataList.clear();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Four columns per row.
        gridLayoutManager = new GridLayoutManager(this, 4);
        return gridLayoutManager;
    }

    /**
     * 数据加载完调用函数
     *
     * @param dataList 数据
     */
    public void onDataLoaded(List<respT> dataList) {
        // A full page means more may follow. With pageSize 20, 20 items move page 1 to 2, while 7
        // items, an empty list or null turn load more off.
        if (dataList != null && dataList.size() == request.pageSize) {//继续可以加载下一页
            request.page++;
        } else {//数据加载完
            setLoadMoreEnabled(false);
        }
    }

    @Override
    public boolean enableItemDecoration() {
        return false;
    }
}
