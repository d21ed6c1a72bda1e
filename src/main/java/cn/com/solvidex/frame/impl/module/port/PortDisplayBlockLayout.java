/*
 * Port grid page: it inflates a grid with a card type and slot header, then fills the grid from a
 * PageLoader request to "inventory/dispatch.json?" with METHOD "23" and ACTION "QUERY". The
 * constructor runs initViews, setupAdapter and then initQuery. After that, the owner adds extra
 * form parameters such as CARD_ID and calls loadData. Tapping a cell opens
 * ServiceQueryListActivity with that cell's map as JSON in "MAP" and "type" set to "port".
 */
package cn.com.solvidex.frame.impl.module.port;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.impl.module.service.ServiceQueryListActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.JsonMapHolder;
import unnamed.PageLoader;
import unnamed.StatusListAdapter;

/**
 * 端口图页面
 */
public class PortDisplayBlockLayout extends RelativeLayout {

    //所有端口数据列表
    public List<HashMap<String, Object>> dataList = new ArrayList<>();

    /**
     * The adapter is given the same dataList instance, so adding to dataList and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    public StatusListAdapter adapter;

    //网格列表
    public GridView gridView;
    public ProgressBar progressBar;

    /**
     * Stays null until initQuery runs, and both loadData and addQueryParam do nothing while it is
     * null.
     */
    public PageLoader query = null;

    //盘类型字段
    public TextView typeText;
    //盘槽位字段
    public TextView slotText;

    /**
     * One Toast is created in initViews and reused, and setToastText changes its text for each
     * message.
     */
    public Toast toast = null;

    public Activity activity;

    public PortDisplayBlockLayout(Context context) {
        super(context);
        new HashMap<>();
        // The cast needs the context to be an Activity, otherwise it throws ClassCastException.
        // PortDisplayActivity passes itself.
        activity = (Activity) getContext();
        // initViews must come first, because setupAdapter needs gridView and initQuery needs
        // activity.
        initViews();
        setupAdapter();
        initQuery();
    }

    public final void setupAdapter() {
        adapter = new StatusListAdapter(activity);
        adapter.setItems(dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(i == AdapterView.INVALID_POSITION) {
                    //没有有效数据项
                    return;
                }
                // The cast relies on the adapter's items being maps, since dataList holds only
                // HashMaps from the query.
                Map<String, Object> map = (Map<String, Object>) gridView.getItemAtPosition(i);
                Intent intent = new Intent(activity, ServiceQueryListActivity.class);
                // Uses the same "MAP" key and JSON form that PortDisplayActivity parses its own
                // input from.
                intent.putExtra("MAP", new JsonMapHolder(map).toJson2());
                intent.putExtra("type", "port");
                activity.startActivity(intent);
            }
        });
    }

    public final void initQuery() {
        HashMap<String, String> formParams = new HashMap<>();
        HashMap<String, String> returnParams = new HashMap<>();
        formParams.put("METHOD", "23");
        formParams.put("ACTION", "QUERY");
        // returnParams stays empty. Form parameters given through addQueryParam are added to this
        // loader later.
        query = new PageLoader(activity, "inventory/dispatch.json?", formParams,
                returnParams, 100);
    }

    public final void initViews() {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search this page.
        View view = View.inflate(activity, R.layout.port_display_block_layout, this);
        gridView = view.findViewById(R.id.port_grid_list);
        progressBar = view.findViewById(R.id.query_progress_bar);
        typeText = view.findViewById(R.id.text_title_type);
        slotText = view.findViewById(R.id.text_title_slot);
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
    }

    public void loadData() {
        if(query != null) {
            // The bar stays visible until either the result callback or the failure callback hides
            // it.
            progressBar.setVisibility(View.VISIBLE);
            query.loadPage(new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object o, int page) {
                    progressBar.setVisibility(View.GONE);
                    // Only page 1 results are used. They are appended without clearing dataList,
                    // so each loadData call adds to what is already shown.
                    if (page == 1) {
                        if (o != null && o instanceof List) {
                            dataList.addAll((Collection) o);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A null or non-List result shows the empty-result message and leaves
                            // the grid unchanged.
                            CommonUtils.setToastText(toast, activity.getString(R.string.empty_result));
                        }
                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String response) {
                    // On a failed request the bar is hidden and the request-failed message is
                    // shown.
                    progressBar.setVisibility(View.GONE);
                    CommonUtils.setToastText(toast, activity.getString(R.string.request_failed));
                }
            });
        }
    }

    public void addQueryParam(String name, String value) {
        // A null name or value, or a missing loader, is dropped without any notice.
        if(name != null && value != null && query != null) {
            query.addFormParam(name, value);
        }
    }

    /**
     * 显示上一页面传递过来的数据内容
     */
    public void showInfo(Map<String, Object> map) {
        // A missing TYPE or SLOT leaves that header text as the layout set it.
        if(map.get("TYPE") != null) {
            typeText.setText(map.get("TYPE").toString());
        }
        if(map.get("SLOT") != null) {
            slotText.setText(map.get("SLOT").toString());
        }
    }
}
