/*
 * Standalone port search list on QueryListViewActivity: a selected row opens
 * ServiceQueryListActivity with the row map as JSON in "MAP" and "type" set to "port".
 */
package cn.com.solvidex.frame.impl.module.port;

import android.content.Intent;
import android.widget.BaseAdapter;

import cn.com.solvidex.frame.impl.module.activity.QueryListViewActivity;
import cn.com.solvidex.frame.impl.module.service.ServiceQueryListActivity;

import java.util.List;
import java.util.Map;

import unnamed.JsonMapHolder;
import unnamed.ResourceListAdapter;

public class PortQueryListActivity extends QueryListViewActivity {

    @Override
    public void onItemClicked(Map<String, Object> dataMap) {
        Intent intent = new Intent(this, ServiceQueryListActivity.class);
        intent.putExtra("MAP", new JsonMapHolder(dataMap).toJson2());
        intent.putExtra("type", "port");
        startActivity(intent);
    }

    @Override
    public BaseAdapter createAdapter(List<Map<String, Object>> items) {
        // The adapter is built with the application context, not this activity, and shows the
        // items the base class passes in.
        ResourceListAdapter adapter = new ResourceListAdapter(getApplicationContext());
        adapter.setItems(items);
        return adapter;
    }
}
