/*
 * Port list page built on QueryListLayout: it supplies how rows are shown and what a tap does,
 * while the filters and loading come from PortDisplayActivity through setFilter and loadData.
 */
package cn.com.solvidex.frame.impl.module.port;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import cn.com.solvidex.frame.impl.module.activity.QueryListLayout;
import cn.com.solvidex.frame.impl.module.service.ServiceQueryListActivity;

import java.util.List;
import java.util.Map;

import unnamed.JsonMapHolder;
import unnamed.ResourceListAdapter;

/**
 * 端口表页面
 */
public class PortDisplayListLayout extends QueryListLayout {
    public PortDisplayListLayout(Context context) {
        super(context);
    }

    @Override
    public void bindItemView(Map<String, Object> dataMap, Context context) {
        // Runs when a row is chosen: it opens ServiceQueryListActivity with the row map as JSON in
        // "MAP" and "type" set to "port", the same as a tap on the grid.
        Intent intent = new Intent(context, ServiceQueryListActivity.class);
        intent.putExtra("MAP", new JsonMapHolder(dataMap).toJson2());
        intent.putExtra("type", "port");
        context.startActivity(intent);
    }

    @Override
    public BaseAdapter createAdapter(List<Map<String, Object>> result, Context context) {
        // Rows use ResourceListAdapter over the result list handed in by the base layout.
        ResourceListAdapter adapter = new ResourceListAdapter(context);
        adapter.setItems(result);
        return adapter;
    }
}
