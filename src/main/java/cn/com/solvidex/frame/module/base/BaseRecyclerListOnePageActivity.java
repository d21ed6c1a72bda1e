/*
 * Single-page list activity. initData turns load-more off, the layout is linear, and startLoading
 * empties dataList whenever the adapter is emptied. No paging request is kept, so each fetch
 * replaces the shown items.
 */
package cn.com.solvidex.frame.module.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * @opportunity RecyclerView 单页展示列表Activity，不含分页功能，上下拉无效
 */

public abstract class BaseRecyclerListOnePageActivity<T>
        extends BaseRecyclerActivity implements View.OnClickListener {
    /**
     * Null until a subclass assigns it; startLoading checks for that.
     */
    public List<T> dataList;

    public BaseRecyclerListOnePageActivity() {
        this.getClass().getSimpleName();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // With load-more off, finishRefresh keeps it off when a refresh ends.
        setDefaultLoadMore(false);
    }

    @Override
    public void startLoading(boolean showLoading, boolean clear, boolean refresh) {
        super.startLoading(showLoading, clear, refresh);

        // Same reset condition as the base's adapter clearing, so list and adapter stay in step.
        if (showLoading || clear) {
            if (dataList != null) {
                dataList.clear();
            }
        }
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

}
