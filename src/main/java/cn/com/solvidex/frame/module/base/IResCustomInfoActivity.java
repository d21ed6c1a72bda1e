/*
 * Base list screen that pages results into a GetMoreListView. onCreate builds the map helper,
 * finds the views and creates handler3, wires the listeners and the adapter that initToast
 * supplies, and creates the PageLoader last for bindPresenter. A load runs loadPage, which records
 * the request and resets the views, then a 50 ms post to fetchPage. fetchPage asks the PageLoader
 * and routes the answer through onLoadComplete and onLoadResult to the onDataLoaded hook.
 * onDestroy drops pending posts and cancels the loader.
 */
package cn.com.solvidex.frame.module.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.IResListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.List;

import unnamed.DeviceRouteLocator;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;

public abstract class IResCustomInfoActivity extends BaseActivity implements View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();
    public GetMoreListView listView;
    public ViewGroup backView;
    public ViewGroup emptyView;
    public ViewGroup noDataView;
    /**
     * Holds the last non-null request given to loadPage. onLoadComplete, fetchPage and
     * onLoadResult read its refreshing flag and keyword, so it must be set before the first load
     * completes.
     */
    public PageRequestConfig pageRequest;
    public ListDataAdapter adapter;
    public BootstrapButton queryButton;
    /**
     * Created in initViews, and every delayed fetch is posted on it, so initViews must run before
     * any load is posted.
     */
    public Handler handler3 = null;
    public PageLoader presenter = null;
    public DeviceRouteLocator mapNavigator = null;
    public ViewGroup bottomBar;
    public Button iconButton;
    public BootstrapButton saveButton = null;
    public BootstrapButton cancelButton = null;

    /**
     * Removing all callbacks stops a pending fetchPage post from running after the activity is
     * gone, and the loader's outstanding requests are cancelled as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }

        if (presenter != null) {
            presenter.cancelAll();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        }
    }

    /**
     * A null request keeps the previous pageRequest, so the query button's loadPage(null) repeats
     * the last search settings.
     */
    public final void loadPage(PageRequestConfig request) {
        if (request != null) {
            pageRequest = request;
        }
        resetLoadState();
        // The fetch runs 50 ms later on handler3, after the no-data and empty views have been
        // hidden and the list reset to having more.
        postLoadPageDelayed(request, 50);
    }


    public final void resetLoadState() {
        updateNoDataView(false);
        updateEmptyView(false);
        listView.setHasMore();
    }

    /**
     * Ends the list's get-more state. When pageRequest is not refreshing, the list is also marked
     * as having no more pages, so only a refreshing request leaves paging open.
     */
    public final void onLoadComplete() {
        if (listView != null) {
            listView.getMoreComplete();
            if (!pageRequest.isRefreshing()) {
                listView.setNoMore();
            }
        }
    }

    public final void fetchPage(PageRequestConfig request) {
        // When pageRequest is refreshing but the loader reports nothing more to load, no request
        // is sent. The list is closed off and a no-more-data toast is shown.
        if (pageRequest.isRefreshing() && !presenter.getLoadMore()) {
            listView.setNoMore();
            onLoadComplete();
            showToast(getString(R.string.common_msg_no_more_data));

        } else {
            presenter.loadWithConfig(request, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object result, int resultCode) {
                    onLoadComplete();
                    onLoadResult(result, resultCode);

                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String response) {
                    // On this callback the list state is closed, and the empty view appears only
                    // if the adapter still has no rows.
                    onLoadComplete();
                    updateEmptyView(true);
                }
            });
        }

    }

    /**
     * Posts fetchPage after delay milliseconds without resetting the views. The load-more listener
     * takes this path with a null request and a 50 ms delay.
     */
    public final void postLoadPageDelayed(final PageRequestConfig request, int delay) {
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchPage(request);
            }
        }, delay);
    }

    /**
     * Each of the four static helpers forwards to the matching instance method, so anonymous
     * listeners can start or finish a load on a given activity.
     */
    public static void loadPageNow(IResCustomInfoActivity activity, PageRequestConfig request) {
        activity.loadPage(request);
    }

    public static void loadPageDelayed(IResCustomInfoActivity activity, PageRequestConfig request, int delay) {
        activity.postLoadPageDelayed(request, delay);
    }

    public static void loadPageOnUi(IResCustomInfoActivity activity, PageRequestConfig request) {
        activity.fetchPage(request);
    }

    public static void completeLoad(IResCustomInfoActivity activity) {
        activity.onLoadComplete();
    }

    /**
     * Result code 1 is the only success branch. Any other code opens a dialog that cannot be
     * dismissed by back or by touching outside it, showing pageRequest's keyword; confirming it
     * closes the screen with a fade.
     */
    public void onLoadResult(Object result, int resultCode) {
        if (resultCode != 1) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.message = pageRequest.getKeyword();

            DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

        } else {
            // A successful null result shows the no-data view, but only while the adapter is
            // empty. A non-null result goes to the onDataLoaded hook.
            if (result == null) {
                updateNoDataView(true);
            } else {

                onDataLoaded(result);
            }
        }
    }

    /**
     * Runs last in onCreate, so bindPresenter receives a loader built on this activity after the
     * views and listeners already exist.
     */
    public final void initPresenter() {
        presenter = new PageLoader(this);
        bindPresenter(presenter);
    }

    public abstract void bindPresenter(PageLoader presenter);

    public int getLayoutId() {
        return R.layout.activity_list_rescommon;
    }

    /**
     * Adds one unselected item per string, all sharing registerId and instanceId, through
     * addToAdapter. For example, three strings add three rows in list order, and a null or empty
     * list adds nothing.
     */
    public void addSelectItems(ListDataAdapter mAdapter, int registerId, int instanceId, List<String> datas) {
        if (datas != null && datas.size() > 0) {
            int max = datas.size();
            for (int i = 0; i < max; i++) {
                ResListItemObject toAdd = new ResListItemObject(false, registerId, instanceId, datas.get(i), null);
                addToAdapter(mAdapter, toAdd);
            }
        }
    }

    /**
     * With true, the empty view is shown only while the adapter has no rows; with, say, 3 rows its
     * visibility is left as it was. With false, it is always hidden.
     */
    public void updateEmptyView(boolean listLoadStatus) {
        if (listLoadStatus) {
            if (adapter.getCount() < 1) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void initMapNavigator() {
        mapNavigator = new DeviceRouteLocator();
    }

    /**
     * Must run after initViews, because it uses listView, backView and queryButton. It also
     * creates adapter, which updateEmptyView and updateNoDataView depend on.
     */
    public void initListeners() {
        if (isLoadMoreEnabled()) {
            listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadPageDelayed(IResCustomInfoActivity.this,
                            null, 50);
                }
            });
        }
        backView.setOnClickListener(this);

        // initToast is called once here, and its adapter is stored in the shared adapter field.
        adapter = initToast();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clicks that resolve to no adapter position are dropped before the onItemClick2
                // hook runs.
                if (position == AdapterView.INVALID_POSITION) {
                    return;
                }
                onItemClick2(position);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                onItemLongClick2(position);
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });

        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the empty view, then loads with a null request so the last pageRequest is
                // reused.
                updateEmptyView(false);
                loadPageNow(IResCustomInfoActivity.this, null);
            }
        });
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public abstract ListDataAdapter initToast();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismisses the wait dialog that openMap may have left open when the configuration
        // changes.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        initMapNavigator();
        initViews();
        initListeners();
        initPresenter();
    }

    @SuppressLint("InflateParams")
    @SuppressWarnings("unused")
    public void initViews() {
        handler3 = new Handler();

        ViewGroup headView = (ViewGroup) findViewById(R.id.head_res_title);
        TextView sysText = (TextView) headView.findViewById(R.id.tv_title);
        sysText.setText(getTitleText());
        backView = (ViewGroup) headView.findViewById(R.id.layout_bar_back);
        listView = (GetMoreListView) findViewById(R.id.listview_opmp_task);

        emptyView = (ViewGroup) findViewById(R.id.layout_empty);
        noDataView = (ViewGroup) findViewById(R.id.common_nodata_layout);

        queryButton = (BootstrapButton) findViewById(R.id.common_nodata_btn);

        iconButton = (Button) headView.findViewById(R.id.btn_iocn1);

        bottomBar = (LinearLayout) findViewById(R.id.layout_bar_bottom);

        // The bottom toolbar layout is inflated without a parent and then added to bottomBar, and
        // the save and cancel buttons are looked up inside it.
        ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.layout_common_bottom_toolbars, null);
        bottomBar.addView(viewGroup);

        saveButton = (BootstrapButton) viewGroup.findViewById(R.id.btn_save);
        saveButton.setText("保存");
        cancelButton = (BootstrapButton) viewGroup.findViewById(R.id.btn_cancel);
        cancelButton.setText("取消");

        bottomBar.setVisibility(View.GONE);
        // The bar starts hidden. Passing true shows the bar together with both buttons.
        setBottomBarVisible(false);
    }

    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomBar.setVisibility(View.VISIBLE);

            cancelButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);

        } else {
            bottomBar.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a wait dialog and hands it, with an Intent for MapActivity, to mapNavigator, which
     * initMapNavigator creates in onCreate.
     */
    public void openMap(Context context, IResDeviceLocationRequestObject locationRequestObject) {
        progressDialog = DialogFactoryUtil.showTextDialog(context, getString(R.string.msg_wait), true);
        Intent mIntent = new Intent(context, MapActivity.class);
        mapNavigator.requestDeviceLocationMap(context, progressDialog, mIntent, locationRequestObject);
    }

    public abstract String getTitleText();

    public void reloadPage(PageRequestConfig request) {
        loadPage(request);

    }

    public void addToAdapter(ListDataAdapter adapter, Object toAdd) {
        adapter.add(toAdd);
    }

    public void addItemToAdapter(ListDataAdapter adapter, Object toAdd) {
        adapter.add(toAdd);
    }

    /**
     * Follows the same rule as updateEmptyView, applied to the no-data view.
     */
    public void updateNoDataView(boolean listLoadStatus) {
        if (listLoadStatus) {
            if (adapter.getCount() < 1) {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    public void addStyledItem(IResListAdapterStyleEnum styleEnum, String[] values, int[] stringIds, int instanceId) {
        ResListItemObject resListItemObject = new ResListItemObject(styleEnum, values, stringIds, instanceId);
        adapter.add(resListItemObject);
    }

    public void onDataLoaded(Object result) {
    }

    @SuppressWarnings("unused")
    public void onItemClick2(int position) {
    }

    @SuppressWarnings("unused")
    public void onItemLongClick2(int position) {
    }
}
