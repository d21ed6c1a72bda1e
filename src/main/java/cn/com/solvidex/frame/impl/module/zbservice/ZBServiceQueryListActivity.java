/*
 * Result list for the service query. The base activity is configured with the "zbservice" key and
 * a title, and rows are shown through ZBServiceQueryListAdapter. Tapping a row opens
 * ZBServiceDisplayActivity for that row.
 */
package cn.com.solvidex.frame.impl.module.zbservice;

import android.content.Intent;
import android.widget.BaseAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.activity.QueryListViewActivity;

import java.util.List;
import java.util.Map;

import unnamed.BaseListAdapter;
import unnamed.JsonMapHolder;
import unnamed.ZBServiceQueryListAdapter;

public class ZBServiceQueryListActivity extends QueryListViewActivity {

    public ZBServiceQueryListActivity() {
        super("zbservice", R.string.title_zbservice_querylist);
    }

    @Override
    public void onItemClicked(Map<String, Object> currentItem) {

        // The row map is passed as JSON under "MAP", the format ZBServiceDisplayActivity decodes
        // with JsonMapHolder.fromJson2.
        Intent intent = new Intent(this, ZBServiceDisplayActivity.class);
        JsonMapHolder map = new JsonMapHolder(currentItem);
        intent.putExtra("MAP", map.toJson2());
        startActivity(intent);
    }

    @Override
    public BaseAdapter createAdapter(List<Map<String, Object>> dataSource) {
        BaseListAdapter<Map<String, Object>> mAdapter = new ZBServiceQueryListAdapter(this);
        mAdapter.setItems(dataSource);
        return mAdapter;
    }
}
