/*
 * Shows paged data in a checkbox grid, with a back button, a retry button and loading and no-data
 * overlays. onCreate runs preInit, findViews, initListeners, initPresenter and postInit in that
 * order, and subclasses supply the adapter, the header title and the first request through the
 * abstract hooks. Every load goes through a delayed Handler post into requestData. Its callbacks
 * hide the grid footer, then send success to onLoadResult and errors to the no-data overlay. The
 * adapter, the handler, the loader and queryParam are state that all these steps share.
 */
package cn.com.solvidex.frame.module.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.ui.widgets.CheckBoxGridView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.CommonUtils;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public abstract class CheckBoxGridActivity extends BaseActivity implements View.OnClickListener {

    public final String tag = getClass().getSimpleName();
    /**
     * Stays null until initPresenter runs, and onDestroy checks for that before cancelling.
     */
    public PageLoader presenter = null;
    public PageRequestConfig queryParam;

    /**
     * Created in initListeners, and postLoad dereferences it, so no load may be posted before that
     * step.
     */
    public Handler handler = null;

    public ViewGroup headerView;

    public ViewGroup backView;  //title back button
    public CheckBoxGridView gridView;

    public ViewGroup footerView;

    //再无数据/加载提示
    public ViewGroup noDataView;
    public ViewGroup loadingView;
    /**
     * Retry button: it hides the no-data overlay and refreshes with a null config, which keeps the
     * current queryParam.
     */
    public BootstrapButton confirmButton;

    //接口提供的 list adapter
    public ListDataAdapter adapter;
    public BootstrapButton cancelButton;

    // request data
    public abstract void startRequest(PageLoader presenter, PageRequestConfig queryParam);

    /**
     * load data result conllback
     *
     * @param data loaded data view the API
     */
    public abstract void onDataLoaded(Object data);

    /**
     * subclass init the list Adapter
     */
    public abstract ListDataAdapter initToast();

    /**
     * 标题部分文本提供
     */
    public abstract String getHeaderTitle();

    /**
     * 初始化前执行内容
     */
    public void preInit() {

    }

    /**
     * onCreate method end
     */
    public void postInit() {

    }

    /**
     * Long-press hook, empty by default; the listener still consumes the press.
     */
    public void onGridItemLongClick(int position) {

    }

    public void onGridItemClick(int position) {
        Log.d(tag, CommonUtils.currentCodeLocation() + " itemClick  position " + position);
    }

    /**
     * init listener adapter
     */
    public void initListeners() {
        handler = new Handler();
        backView.setOnClickListener(this);

        // The adapter has to exist before any result arrives, because both overlay setters call
        // adapter.getCount().
        adapter = initToast();
        gridView.setAdapter(adapter);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNoDataVisible(false);
                refreshData(null);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position of -1 never reaches onGridItemClick.
                if (position == -1) {
                    return;
                }
                onGridItemClick(position);
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onGridItemLongClick(position);
                // Returning true consumes the long press, so it does not also count as a click.
                return true;
            }
        });

    }

    /**
     * initialize presenter
     * subclass call it
     */
    public final void initPresenter() {
        // Each call builds a new loader and an empty config and hands both to the subclass to
        // start the first request.
        presenter = new PageLoader(this);
        queryParam = new PageRequestConfig();
        startRequest(presenter, queryParam);
    }

    /**
     * 初始化界面属性
     */
    public void findViews() {
        // Lookups start in the header and then search the content set in onCreate. This must run
        // before initListeners, which attaches listeners to these views.
        ViewGroup headerRoot = (ViewGroup) findViewById(R.id.header);
        backView = (ViewGroup) headerRoot.findViewById(R.id.back);
        TextView title = (TextView) headerRoot.findViewById(R.id.header_title);
        title.setText(getHeaderTitle());
        TextView titleView = (TextView) headerRoot.findViewById(R.id.title_text);
        gridView = (CheckBoxGridView) findViewById(R.id.get_more_grid_view);
        noDataView = (ViewGroup) findViewById(R.id.no_data);
        loadingView = (ViewGroup) findViewById(R.id.loading);
        confirmButton = (BootstrapButton) findViewById(R.id.confirm_btn);

    }

    /**
     * hide the footer view of the grid.
     */
    public final void finishLoadMore() {
        // Returning on a null grid lets a load callback that arrives before findViews finish
        // without effect.
        CheckBoxGridView gridView = this.gridView;
        if (gridView == null) {
            return;
        }
        gridView.setFootView(false);
    }

    /**
     * 恢复数据加载
     */
    public final void resetState() {
        // Hides both overlays before every refresh, so a state left by an earlier load is cleared.
        setLoadingVisible(false);
        setNoDataVisible(false);
    }

    // view listeners
    @Override
    public void onClick(View v) {
        if (v.equals(backView)) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // progressDialog is inherited from BaseActivity and is dismissed on any configuration
        // change that this activity handles.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.luzj_layout_checkbox);
        // findViews fills the view fields that initListeners uses, and initListeners creates the
        // handler and adapter that the first request in initPresenter relies on.
        preInit();
        findViews();
        initListeners();
        initPresenter();
        postInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending callbacks stops a delayed requestData from running after the activity
        // is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.cancelAll();
        }
    }

    /**
     *
     * refresh data
     *
     * @param request request config
     */
    public final void refreshData(PageRequestConfig request) {
        // A null request keeps queryParam, and a non-null one replaces it. postLoad still receives
        // the argument as given, possibly null.
        if (request != null) {
            queryParam = request;
        }

        resetState();
        postLoad(request, 50);
    }

    public final void requestData(PageRequestConfig request) {
        // The footer stays visible while the request runs, and finishLoadMore hides it again in
        // either callback.
        gridView.setFootView(true);
        presenter.loadWithConfig(request, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int type) {
                finishLoadMore();
                CheckBoxGridActivity.this.onLoadResult(data, type);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                finishLoadMore();
                setNoDataVisible(true);
            }
        });
    }

    public final void postLoad(final PageRequestConfig request, int dt) {
        // dt is the delay in milliseconds; the captured request reaches requestData unchanged.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(request);
            }
        }, dt);
    }

    /**
     * on load result
     *
     * @param data obj of result maybe data
     * @param type operation state .
     */
    public void onLoadResult(Object data, int type) {
        // Type 1 counts as success. Any other type opens a dialog that neither back nor an outside
        // touch can cancel; it shows the current keyword, and its confirm action does nothing.
        if (type != 1) {
            DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
            dialogOptions.cancelOnTouchOutside = false;
            dialogOptions.cancelable = false;
            dialogOptions.message = queryParam.getKeyword();

            DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            });
        } else {
            // On success, null data shows the loading overlay and non-null data goes to
            // onDataLoaded.
            if (data == null) {
                setLoadingVisible(true);
            } else {
                onDataLoaded(data);
            }
        }
    }

    /**
     * load state
     *
     * @param visible true:visible false :gone
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            // Only showing is gated. With 3 rows in the adapter the overlay is left as it is, with
            // 0 rows it becomes visible, and hiding always applies.
            if (adapter.getCount() < 1) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * no data state
     *
     * @param visible true :visible  false: gone
     */
    public void setNoDataVisible(boolean visible) {
        if (visible) {
            // The no-data overlay follows the same rule: it is shown only when the adapter is
            // empty and is always hidden on false.
            if (adapter.getCount() < 1) {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
}
