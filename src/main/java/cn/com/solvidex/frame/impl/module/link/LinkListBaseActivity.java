/*
 * Provides the base for circuit list screens that subclasses fill in. It binds the shared title
 * bar, status header, paged list and retry hint, and routes every list load through one PageLoader
 * and one PageRequestConfig. onCreate binds the views, creates the loader and config and hands
 * them to the subclass's fetchData, then sets the listeners and the subclass-supplied adapter, and
 * finally calls onViewsReady. Loads started by scheduleRequest, by reaching the end of the list,
 * or by the retry button all end in requestPage. A successful non-null result goes to the
 * onDataLoaded hook, and a request exception shows the hint layout whose button retries.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.CommonUtils;
import unnamed.DeviceRouteLocator;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 电路基础展示
 */
public abstract class LinkListBaseActivity extends BaseActivity {
    protected final String tag = this.getClass().getSimpleName();
    //  请求者
    protected PageLoader request = null;
    /**
     * onPageReady replaces this config when it receives a non-null one. requestPage and
     * updateLoadState read its refreshing flag, and the error dialog reads its keyword.
     */
    protected PageRequestConfig paging;

    // ui
    private ViewGroup titleBar;
    protected ViewGroup statusLayout;
    protected TextView labelText;
    protected TextView valueText;
    protected GetMoreListView listView;
    protected RelativeLayout hintLayout;
    protected BootstrapButton actionButton;
    protected ListDataAdapter adapter;

    //  地图
    protected DeviceRouteLocator mapNavigator = null;

    private void initListeners() {
        // 标题
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkListBaseActivity.this.finish();
            }
        });

        // 首次拉取之后，是否加载更多
        if (isLoadMoreEnabled()) {
            listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestPage(null);
                        }
                    }, 500);
                }
            });
        }

        // The adapter comes from the subclass and is only assigned here, which is after fetchData
        // has run. The 100 ms delay in scheduleRequest keeps results from arriving before this
        // line.
        adapter = initToast();
        listView.setAdapter(adapter);

        // The retry path hides the hint shown after a request exception and reloads through
        // onPageReady.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintLayout.setVisibility(View.GONE);
                onPageReady(null);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == -1) {
                    return;
                }
                onItemClicked(position);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onItemLongClicked(position);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    /**
     * Override and return false to turn off loading further pages when the list is scrolled to its
     * end.
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    private void initRequest() {
        request = new PageLoader(this);
        paging = new PageRequestConfig();
        // fetchData is where a subclass sets the paging flags and form parameters and schedules
        // its first load.
        fetchData(request, paging);
    }

    private void initViews() {
        // 标题
        titleBar = (ViewGroup) findViewById(R.id.title_bar);
        TextView titleText = (TextView) titleBar.findViewById(R.id.head_title);
        titleText.setText(getPageTitle());

        statusLayout = (ViewGroup) findViewById(R.id.status_list);
        labelText = (TextView) statusLayout.findViewById(R.id.status_label);
        valueText = (TextView) statusLayout.findViewById(R.id.status_value);
        // Subclasses may fill or hide the status header here; the default leaves it untouched.
        initHeader(statusLayout, labelText, valueText);

        // 列表
        listView = (GetMoreListView) findViewById(R.id.device_list);
        hintLayout = (RelativeLayout) findViewById(R.id.hint_layout);
        actionButton = (BootstrapButton) findViewById(R.id.yes_btn);
    }

    /**
     * Ends the loading indicator. While paging is not refreshing, it also marks the list as having
     * no more pages.
     */
    private void updateLoadState() {
        if (listView == null) {
            return;
        }
        listView.getMoreComplete();
        if (!paging.isRefreshing()) {
            listView.setNoMore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ok_list_layout);
        // initRequest runs before initListeners, so fetchData executes before the adapter and
        // listeners exist. onViewsReady runs last, once everything is wired.
        initViews();
        initRequest();
        initListeners();

        onViewsReady();
    }


    /*************************** 数据请求 ***********************************/
    private void onPageReady(PageRequestConfig configuration) {
        // A null configuration keeps the current paging config. setHasMore re-enables loading more
        // before the request that runs 500 ms later.
        if (configuration != null) {
            paging = configuration;
        }
        listView.setHasMore();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPage(configuration);
            }
        }, 500);
    }


    /*************************** UI 绘制 ***********************************/

    protected void addTwoColumnRow(String a, String b, int aColor, int bColor) {
        // Pairs values and colors by index into a TOW_COL_1 item. The click handlers in
        // LinkPortInfoActivity identify these rows by the text of the first value.
        String[] values = new String[]{a, b};
        int[] colors = new int[]{aColor, bColor};
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, values, colors);
        adapter.add(item);
    }

    protected void addThreeColumnRow(String a, String b, String c, int aColor, int bColor, int cColor) {
        String[] values = new String[]{a, b, c};
        int[] colors = new int[]{aColor, bColor, cColor};
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.THREE_COL_1, values, colors);
        adapter.add(item);
    }

    /*************************** 抽象方法 ***********************************/

    protected abstract String getPageTitle();

    /**
     * Supplies the list adapter; it is called once, from initListeners, and rows are appended to
     * the adapter through add.
     */
    protected abstract ListDataAdapter initToast();

    /**
     * 获取数据
     */
    protected abstract void fetchData(PageLoader request, PageRequestConfig paging);

    /**
     * The default only logs the tapped position.
     */
    protected void onItemClicked(int position) {
        Log.d(tag, CommonUtils.currentCodeLocation() + " itemClick  position " + position);
    }

    protected void onItemLongClicked(int position) {

    }

    protected void initHeader(ViewGroup statusLayout, TextView labelText, TextView valueText) {

    }

    protected void onViewsReady() {

    }

    /**
     * Receives only results that came back with code 1 and are not null; the default ignores them.
     */
    protected void onDataLoaded(Object data) {

    }

    /*************************** 自动加载 ***********************************/

    protected void scheduleRequest() {
        // Waits 100 ms on a new Handler, then loads with the current paging config if the list
        // view is bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    requestPage(paging);
                }
            }
        }, 100);
    }

    private void requestPage(PageRequestConfig configuration) {
        // This gate reads the paging field even when a different configuration is passed in. If
        // that config is refreshing and the loader has no further page, the list is marked
        // finished and nothing is sent.
        if (paging.isRefreshing() && !request.getLoadMore()) {
            listView.setNoMore();
            updateLoadState();
            return;
        }

        request.loadWithConfig(configuration, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int errCode) {
                updateLoadState();

                // A code other than 1 shows a non-cancelable dialog whose message is the paging
                // keyword. A null result with code 1 is dropped silently, with no toast.
                if (errCode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = paging.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(LinkListBaseActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                    return;
                }

                // 结果为null
                if (result == null) {
                    return;
                }

                onDataLoaded(result);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String errCode) {
                Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + errCode);
                updateLoadState();

                // Shows the hint layout; actionButton's listener hides it again when the user
                // retries.
                hintLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 定位
     */
    protected void openMap(Context context, IResDeviceLocationRequestObject reqObject) {
        //  弹窗
        progressDialog = DialogFactoryUtil.showTextDialog(context, getString(R.string.str_hint_location), true);
        //  跳转
        Intent intent = new Intent(context, MapActivity.class);
        // The progress dialog, stored in the inherited progressDialog field, and the MapActivity
        // intent are passed with the request object to a new DeviceRouteLocator kept in
        // mapNavigator.
        mapNavigator = new DeviceRouteLocator();
        mapNavigator.requestDeviceLocationMap(
                context,
                progressDialog,
                intent,
                reqObject
        );
    }
}
