/*
 * Lists service records that belong to one parent port, site, room or device, with per-level
 * counts shown above the list. The constructor passes the name "service" and a title resource to
 * QueryListViewActivity. initViews inserts a statistics bar whose four TextViews onDataLoaded
 * fills. onCreate then runs loadQuery, which builds filters from the "MAP", "type" and "all"
 * intent extras and starts a delayed load. Tapping a row opens ServiceInfoActivity with that row
 * as JSON.
 */
package cn.com.solvidex.frame.impl.module.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.activity.QueryListViewActivity;

import java.util.List;
import java.util.Map;

import unnamed.JsonMapHolder;
import unnamed.ListDataAdapter;
import unnamed.RoomNameLevelAdapter;

public class ServiceQueryListActivity extends QueryListViewActivity {
    /**
     * total count
     */
    public TextView totalCountView;
    /**
     * level 1
     */
    public TextView levelOneCountView;
    /**
     * level 2
     */
    public TextView levelTwoCountView;
    /**
     * level 3
     */
    public TextView levelThreeCountView;

    public ServiceQueryListActivity() {
        super("service", R.string.service);
    }

    @Override
    public BaseAdapter createAdapter(List<Map<String, Object>> list) {
        ListDataAdapter<Map<String, Object>> adapter = new RoomNameLevelAdapter(getApplicationContext());
        adapter.setItems(list);

        return adapter;
    }

    @Override
    public void onItemClicked(Map<String, Object> itemData) {
        //start service info activity
        Intent intent = new Intent(ServiceQueryListActivity.this, ServiceInfoActivity.class);
        JsonMapHolder jsonMapHolder = new JsonMapHolder(itemData);
        intent.putExtra("EXTRAS", jsonMapHolder.toJson2());
        startActivity(intent);
    }

    @Override
    public void onDataLoaded(List<Map<String, Object>> list) {
        //加载数据成功
        int total = list.size();
        int levelOne = 0, levelTwo = 0, levelThree = 0;
        // Counts each row by its MNT_LEVEL value: "BZ001", "BZ002" and "BZ003" go to levels one,
        // two and three, while rows with no value or another value count only toward the total.
        // Example: levels [BZ001, BZ003, null, BZ001] give total 4, level one 2, level two 0,
        // level three 1.
        for (int i = 0; i < total; i++) {
            Map<String, Object> map = list.get(i);
            if (map.get("MNT_LEVEL") != null) {
                String mntLevel = map.get("MNT_LEVEL").toString();
                if (mntLevel.equals("BZ001")) {
                    levelOne++;
                } else if (mntLevel.equals("BZ002")) {
                    levelTwo++;
                } else if (mntLevel.equals("BZ003")) {
                    levelThree++;
                }
            }
        }
        // Relies on initViews having assigned all four views before any data arrives.
        totalCountView.setText("总数：" + total);
        levelOneCountView.setText("一级：" + levelOne);
        levelTwoCountView.setText("二级：" + levelTwo);
        levelThreeCountView.setText("三级：" + levelThree);
    }

    @Override
    public void initViews() {
        super.initViews();
        //custom statistics bar
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.template_list_main_layout);
        ViewGroup statistics = (ViewGroup) getLayoutInflater().inflate(R.layout.service_staticstics_bar_layout, null);
        // Index 1 places the bar directly after the main layout's first child.
        mainLayout.addView(statistics, 1);
        //cache
        totalCountView = (TextView) statistics.getChildAt(0);
        levelOneCountView = (TextView) statistics.getChildAt(1);
        levelTwoCountView = (TextView) statistics.getChildAt(2);
        levelThreeCountView = (TextView) statistics.getChildAt(3);
    }

    public void loadQuery() {
        Intent intent = getIntent();
        String jsonStr = intent.getStringExtra("MAP");
        // Without the "MAP" extra, no filters are set and no load starts.
        if (jsonStr != null) {
            Map<String, Object> parentData = JsonMapHolder.fromJson2(jsonStr).getMap();
            setFilter("METHOD", "36");
            setFilter("ACTION", "QUERY");
            String type = intent.getStringExtra("type");
            String all = intent.getStringExtra("all");
            // A load also needs a non-null parent ID; without one, METHOD and ACTION are set but
            // nothing is loaded.
            if (parentData != null && parentData.get("ID") != null) {
                if (all != null) {
                    //重新设置过滤器，加入"all"键
                    setFilter("all", "1");
                }
                // The type extra chooses which filter key carries the parent ID; a type that
                // matches none adds no ID filter, but the load still runs.
                if (type.equals("port")) {
                    setFilter("PORT_ID", parentData.get("ID").toString());
                } else if (type.equals("site")) {
                    setFilter("TML_ID", parentData.get("ID").toString());
                } else if (type.equals("room")) {
                    setFilter("FACILITY_ID", parentData.get("ID").toString());
                } else if (type.equals("device")) {
                    setFilter("DEVICE_ID", parentData.get("ID").toString());
                }
                loadDataDelayed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadQuery();
    }

}
