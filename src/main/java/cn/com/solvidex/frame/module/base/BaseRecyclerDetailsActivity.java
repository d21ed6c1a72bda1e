/*
 * Base for activities that show one item's details as a list. It holds the value in detailData,
 * turns load-more off, and uses a LinearLayoutManager, which lays items out vertically by default.
 */
package cn.com.solvidex.frame.module.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * @opportunity Activity 中使用 RecyclerView 横向列表展示数据
 */

public abstract class BaseRecyclerDetailsActivity<T> extends BaseRecyclerActivity {
    /**
     * Detail object for subclasses to fill; nothing in this class reads it.
     */
    public T detailData;

    public BaseRecyclerDetailsActivity() {
        this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultLoadMore(false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }


}
