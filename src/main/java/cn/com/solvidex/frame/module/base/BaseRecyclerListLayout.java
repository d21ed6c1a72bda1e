/*
 * Linear-list variant of the view base. It keeps dataList and empties it whenever startLoading
 * empties the adapter.
 */
package cn.com.solvidex.frame.module.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * @opportunity 列表数据布局
 */
public abstract class BaseRecyclerListLayout<T> extends BaseRecyclerLayout {
    public List<T> dataList;

    public BaseRecyclerListLayout(Context context) {
        super(context);
        this.getClass().getSimpleName();
    }

    /**
     * 获取布局管理器，默认线性布局【下拉与加载多重写此方法】
     */
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Called from the base constructor; activity is already set by then.
        return new LinearLayoutManager(activity);
    }

    @Override
    public void startLoading(boolean showLoading, boolean clear, boolean refresh) {
        super.startLoading(showLoading, clear, refresh);
        // Either flag empties dataList, in step with the base clearing the adapter.
        if (showLoading && dataList != null) {
            dataList.clear();
        }

        if (clear && dataList != null) {
            dataList.clear();
        }
    }
}
