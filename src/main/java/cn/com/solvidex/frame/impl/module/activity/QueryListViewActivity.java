/*
 * Base activity for a paged query result list. onCreate sets the layout, fills the menu entries,
 * finds the views, builds the adapter and listeners, and finally creates a loader from the intent.
 * The META, NEARBY_SEARCH_MODEL and ZB_SERVICE_META extras are checked in that order, and the
 * first one present becomes request parameters, with the first page fetched 100 ms later; with
 * none of them, no fetch is started. Each page is appended to items, which the subclass adapter
 * wraps, and the title shows the server total. Reaching the end of the list asks for the next page
 * after one second, and onDestroy calls cancelAll on the loader.
 */
package cn.com.solvidex.frame.impl.module.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.local.QueryMetaObject;
import cn.com.solvidex.frame.entity.local.ZBServiceMetaObject;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseListAdapter;
import unnamed.CommonUtils;
import unnamed.PageLoader;
import unnamed.QueryParamBuilder;

public abstract class QueryListViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tag
     */
    public final String tag = this.getClass().getSimpleName();

    /**
     * The list the adapter wraps; pages are only ever appended to it.
     */
    public List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    /**
     * 0 keeps the title text from the layout.
     */
    public int titleResId = 0;

    public PageLoader dataLoader = null;

    /**
     * handler
     */
    public Handler handler = null;

    public List<String> menuItems = new ArrayList<String>();
    /**
     * listView
     */
    public BaseAdapter adapter;
    public GetMoreListView listView;
    public ViewGroup titleBar;
    public TextView countView;

    public QueryListViewActivity() {
    }

    /**
     * 子类super调用
     *
     * @param tag
     * @param titleResId
     */
    public QueryListViewActivity(String tag, int titleResId) {
        // Stores the title resource that initViews shows.
        this.titleResId = titleResId;
    }

    /**
     * 查询数据
     */
    public void getData() {
        Log.i(tag, CommonUtils.currentCodeLocation() + " getData ");
        if (dataLoader != null) {
            // Once the loader reports no more pages, the list is marked finished, its loading
            // state ends and a toast is shown without sending a request.
            if (!dataLoader.getLoadMore()) {
                listView.setNoMore();
                completeLoadMore();
                showToast(getString(R.string.no_data));
                return;
            }
            dataLoader.refresh(false, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object data, int reportCode) {
                    // Called first so the list leaves its loading state on every result, whatever
                    // happens below.
                    completeLoadMore();
                    try {
                        if (reportCode == 1) {
                            // The count is updated only for a positive total, so a total of 0
                            // leaves the previous text.
                            if (dataLoader.getTotal() > 0) {
                                countView.setText("(" + dataLoader.getTotal() + ")");
                            }
                            // The return after onDataLoaded skips the error toast; a code other
                            // than 1, null data, a non-list or an empty list all fall through to
                            // it.
                            if (data != null && data instanceof List && ((List) data).size() > 0) {
                                List<Map<String, Object>> itemList = (List<Map<String, Object>>) data;
                                items.addAll(itemList);
                                adapter.notifyDataSetChanged();

                                onDataLoaded(itemList);
                                return;
                            }
                        }
                        showToast(getString(R.string.sys_data_err));
                    } catch (Exception e) {

                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String response) {
                    completeLoadMore();
                    showToast(getString(R.string.sys_err));
                }
            });

        } else {
            // Without a loader, the call only ends the list's loading state.
            completeLoadMore();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the dialog held by the base activity when the configuration changes.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        handler = new Handler();
        // The menu list is filled before the views, and only once per creation.
        addMenuItems(menuItems);
        initViews();
        // initList needs listView and titleBar from initViews; the loader is set up afterwards
        // because the nearby branch casts the adapter that initList creates.
        initList();
        initDataLoaderFromIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataLoader != null) {
            dataLoader.cancelAll();
        }
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        // 标题栏
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        // 标题文字
        TextView titleView = (TextView) titleBar.findViewById(R.id.title_text);
        if (titleResId != 0) {
            titleView.setText(getString(titleResId));
        }
        // 数量
        countView = (TextView) titleBar.findViewById(R.id.title_nums);
        listView = (GetMoreListView) findViewById(R.id.get_more_list_view);
    }

    /**
     * 初始化数据加载器
     */
    public void initDataLoaderFromIntent() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        HashMap<String, String> files = new HashMap<String, String>();

        Intent intent = getIntent();
        if (intent.getSerializableExtra("META") != null) {
            QueryParamBuilder.putQueryParams(parameters,
                    (QueryMetaObject) intent.getSerializableExtra("META"), "QUERY");
            dataLoader = new PageLoader(this, "inventory/dispatch.json?", parameters, files);
            loadDataDelayed();
        } else if (intent.getSerializableExtra("NEARBY_SEARCH_MODEL") != null) {
            // Nearby results set the adapter to mode 2 when it is a BaseListAdapter; any other
            // adapter makes the cast throw, and the exception is only logged.
            try {
                ((BaseListAdapter) adapter).setMode(2);
            } catch (Exception e) {
                Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + e);
            }
            NearbySearchModel searchModel = (NearbySearchModel) intent.getSerializableExtra("NEARBY_SEARCH_MODEL");

            putNearbyParams(parameters, searchModel);
            dataLoader = new PageLoader(this, "inventory/dispatch.json?", parameters, files);
            loadDataDelayed();
        } else if (intent.getSerializableExtra("ZB_SERVICE_META") != null) {
            QueryParamBuilder.putZbServiceParams(parameters,
                    (ZBServiceMetaObject) intent.getSerializableExtra("ZB_SERVICE_META"), "QUERY");
            dataLoader = new PageLoader(this, "inventory/dispatch.json?", parameters, files);
            loadDataDelayed();
        } else {
            // No query extra was passed, so nothing is fetched until the list asks for more.
            dataLoader = new PageLoader(this, "inventory/dispatch.json?", parameters, files);
        }
    }

    public void loadDataDelayed() {
        // The first fetch runs 100 ms after setup, on a new Handler for the calling thread; the
        // null check stops getData from running without a list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    getData();
                }
            }
        }, 100);
    }

    /**
     * 初始化列表和UI监听器
     */
    public final void initList() {

        listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested one second after the list reaches its end.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 1000);
            }
        });

        titleBar.setOnClickListener(this);

        adapter = createAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                if (postion == -1) {
                    return;
                }
                // The cast assumes the subclass adapter returns Map rows from getItem.
                Map<String, Object> info = (Map<String, Object>) listView.getItemAtPosition(postion);
                onItemClicked(info);
            }
        });
    }

    /**
     * Unlike the layout version, the key and value are passed on unchecked, including null.
     */
    public void setFilter(String key, String value) {
        if (dataLoader != null) {
            dataLoader.addFormParam(key, value);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the title bar closes the screen.
        if (view.getId() == R.id.title_bar) {
            finish();
        }
    }

    /**
     * 子类创建adapter
     */
    public abstract BaseAdapter createAdapter(List<Map<String, Object>> items);

    /**
     * 点击数据项的回调
     */
    public abstract void onItemClicked(Map<String, Object> info);

    /**
     * 添加数据触发方法
     */
    public void onDataLoaded(List<Map<String, Object>> items) {

    }

    /**
     * 添加查询附加参数
     */
    public final void putNearbyParams(HashMap<String, String> params, NearbySearchModel model) {
        // - 附近搜索所用
        params.put("METHOD", "30");
        // model must not be null; its coordinates and distance are converted with String.valueOf,
        // and the spec id is put as returned.
        params.put("ACTION", "167");
        // - 规格标识
        params.put("SPEC_ID", model.getSpecId());
        // - 经度
        params.put("LONGITUDE", String.valueOf(model.getLongitude()));
        // - 纬度
        params.put("LATITUDE", String.valueOf(model.getLatitude()));
        // - 距离
        params.put("DISTANCE", String.valueOf(model.getDistance()));
    }

    /**
     * 滚到底部，异步加载完成
     */
    public final void completeLoadMore() {
        // Guarded because the callbacks can run before initViews or after listView is gone.
        if (listView != null) {
            listView.getMoreComplete();
        }
    }

    /**
     * 子类设置menuOptions
     */
    public void addMenuItems(List<String> menuOptions) {
        // Default menu entries; subclasses override this to replace them, and onCreate calls it
        // once.
        menuOptions.add("收藏");
        menuOptions.add("取消");
    }

    public int getLayoutId() {
        return R.layout.list_activity_layout;
    }

}
