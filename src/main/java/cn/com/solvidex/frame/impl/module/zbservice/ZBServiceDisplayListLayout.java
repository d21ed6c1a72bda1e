/*
 * List page used by the display screen's tabs: it inherits its querying from QueryListLayout and
 * supplies a ZBServiceDisplayAdapter over the loaded rows. ZBServiceDisplayActivity casts that
 * adapter back to set each page's spec code.
 */
package cn.com.solvidex.frame.impl.module.zbservice;

import android.content.Context;
import android.widget.BaseAdapter;

import cn.com.solvidex.frame.impl.module.activity.QueryListLayout;

import java.util.List;
import java.util.Map;

import unnamed.BaseListAdapter;
import unnamed.ZBServiceDisplayAdapter;

public class ZBServiceDisplayListLayout extends QueryListLayout {

    public ZBServiceDisplayListLayout(Context context) {
        super(context);
    }

    /**
     * Left empty; rows are drawn by the adapter returned from createAdapter.
     */
    @Override
    public void bindItemView(Map<String, Object> item, Context context) {
    }

    @Override
    public BaseAdapter createAdapter(List<Map<String, Object>> items, Context context) {
        BaseListAdapter<Map<String, Object>> mAdapter = new ZBServiceDisplayAdapter(context);
        mAdapter.setItems(items);
        return mAdapter;
    }
}
