/*
 * Lists the history records that match the QueryMetaObject passed in the "EXTRAS" extra, loading
 * them page by page from "inventory/dispatch.json?" through a PageLoader. onCreate builds the
 * views, attaches the adapter and listeners, then starts the first load. Later pages are requested
 * from onScrollStateChanged when scrolling stops past the loaded rows. Each accepted page is
 * appended to items and the adapter is notified. Tapping a row turns its map into JSON and opens
 * HistoryDisplayActivity with it.
 */
package cn.com.solvidex.frame.impl.module.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.QueryMetaObject;
import cn.com.solvidex.frame.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseListAdapter;
import unnamed.JsonMapHolder;
import unnamed.OperateLogAdapter;
import unnamed.PageLoader;
import unnamed.QueryParamBuilder;

public class HistoryListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    // 内部维护的数据
    public List<Map<String, Object>> items = new ArrayList<>();

    public ViewGroup backButton;

    /**
     * Stays null when the intent carries no query, and then loading and both scroll checks do
     * nothing.
     */
    public PageLoader request = null;
    /**
     * List position of the last visible row, with the footer counted as a position, updated on
     * each scroll callback.
     */
    public int lastVisibleIndex = 0;
    public BaseAdapter adapter;
    public ListView listView;
    public View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_list);

        initViews();
        initToast();
        loadQuery();

    }

    public final void initViews() {
        ViewGroup titleBar = (ViewGroup) findViewById(R.id.vgHeaderBar);
        ((TextView)titleBar.findViewById(R.id.tvHeaderTitle)).setText(R.string.historyListActivity);
        backButton = (ViewGroup) titleBar.findViewById(R.id.vgBack);

        listView = (ListView) findViewById(R.id.historyListView);
        // The footer is a loading hint: inflated without a parent, hidden until a page request
        // starts and hidden again when that request answers.
        footerView = getLayoutInflater().inflate(R.layout.custom_list_hint_view, null);
        footerView.setVisibility(View.GONE);
        // Passing false makes the footer unselectable, so it is not handled as a record row.
        listView.addFooterView(footerView, null, false);
    }

    public final void initToast() {
        backButton.setOnClickListener(this);

        adapter = createAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stops a click without a valid position before the cast below.
                if (position == -1) {
                    return;
                }

                @SuppressWarnings("unchecked")
                Map<String, Object> item = (Map<String, Object>) listView.getItemAtPosition(position);

                Intent toDisplay = new Intent(HistoryListActivity.this, HistoryDisplayActivity.class);
                // The whole row map travels as one JSON string, which HistoryDisplayActivity
                // decodes with fromJson2.
                JsonMapHolder mapHolder = new JsonMapHolder(item);
                toDisplay.putExtra("EXTRAS", mapHolder.toJson2());
                startActivity(toDisplay);
            }
        });
    }

    public BaseAdapter createAdapter(List<Map<String, Object>> items) {
        BaseListAdapter localAdapter = new OperateLogAdapter(this.getApplicationContext());
        localAdapter.setItems(items);

        return localAdapter;
    }

    public final void loadQuery() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> paramMaps = new HashMap<>();

        Intent intent = getIntent();

        // Without a query object no loader is created, so the list stays empty and scrolling never
        // loads anything.
        if (intent.getSerializableExtra("EXTRAS") != null) {
            QueryParamBuilder.putQueryParams(params, (QueryMetaObject) intent.getSerializableExtra("EXTRAS"),
                    "QUERY");

            // 远程加载数据
            request = new PageLoader(HistoryListActivity.this, "inventory/dispatch.json?", params, paramMaps);
            loadNextPage();
        }
    }

    public final void loadNextPage() {
        if (request != null) {
            footerView.setVisibility(View.VISIBLE);

            // The first callback receives the page result and the second a failure response; both
            // hide the footer before they report.
            request.refresh(false, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object result, int loadCount) {
                    footerView.setVisibility(View.GONE);

                    // Rows are appended only when loadCount is 1 and the result is a non-empty
                    // List. An empty page, null or any other type shows the data failure toast
                    // instead.
                    if (loadCount == 1 && result != null && result instanceof List &&
                            ((List) result).size() > 0) {

                        items.addAll((Collection)result);
                        adapter.notifyDataSetChanged();

                    } else {
                        showToast(getString(R.string.dataFailure));
                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String response) {
                    footerView.setVisibility(View.GONE);
                    showToast(getString(R.string.netIOFailure));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vgBack:
                finish();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (request != null) {
            // For example, a first visible position of 10 with 8 visible rows gives 10 + 8 - 1 =
            // 17.
            lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Asks for the next page when scrolling stops beyond the loaded rows and the loader
            // reports more to load. With a loaded count of 20 and position 20 visible, 20 + 1 > 20
            // holds. Returning here skips the end-of-list check.
            if (null != request && lastVisibleIndex + 1 > request.getLoadedCount() && request.getLoadMore()) {
                loadNextPage();
                return;
            }
        }

        if (scrollState == SCROLL_STATE_IDLE) {
            // When nothing more can be loaded and the last visible position equals the loaded
            // count, the end-of-list toast is shown instead.
            if (null != request &&lastVisibleIndex == request.getLoadedCount() && !request.getLoadMore()) {
                showToast(getString(R.string.lastItemForList));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (request != null) {
            // Cancels the loader's outstanding requests once the activity is destroyed.
            request.cancelAll();
        }
    }

}
