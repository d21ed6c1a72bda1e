/*
 * Base grid screen that pages data into a GetMoreGridView. onCreate creates handler4 and the map
 * helper, finds the views, and builds a PageLoader and a fresh PageRequestConfig for
 * bindPresenter. It then wires the listeners and the adapter and calls onAfterInit. initListeners
 * ends by scheduling the first load of page 1 after 500 ms, and later pages load one second after
 * the grid asks for more. Results reach onDataLoaded, while failures show a dialog or a toast.
 */
package cn.com.solvidex.frame.module.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ui.widgets.GetMoreGridView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.io.Serializable;

import unnamed.DeviceRouteLocator;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public abstract class IResCustomPortListActivity extends BaseActivity implements View.OnClickListener {

    public ViewGroup container;
    public TextView devCodeText;
    public GetMoreGridView gridView;
    public ViewGroup backView;
    public ListDataAdapter<?> adapter;



    public BootstrapButton confirmButton;
    public BootstrapButton cancelButton;

    public Handler handler4 = null;
    public PageLoader presenter = null;
    public PageRequestConfig requestParam = null;

    public DeviceRouteLocator mapNavigator = null;

    /**
     * When false, initListeners does not register the grid's get-more listener, so only the first
     * page is loaded.
     */
    public boolean loadEnabled = true;

    /**
     * Lets outside code post onto this activity's handler, which stays null until initHelpers
     * runs.
     */
    public static Handler getHandler(IResCustomPortListActivity activity) {
        return activity.handler4;
    }

    /**
     * Clears loadEnabled. This has an effect only if called before initListeners, for example from
     * an overridden initViews or from bindPresenter.
     */
    public void initToast() {
        loadEnabled = false;
    }

    /**
     * Always restarts at page 1 with the shared requestParam, 500 ms after the call.
     */
    public void loadPageDelayed() {
        handler4.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestParam.setPage(1);
                loadPage(requestParam);
            }
        }, 500);
    }

    public void initHelpers() {
        mapNavigator = new DeviceRouteLocator();
        handler4 = new Handler();
    }

    @SuppressWarnings("unchecked")
    public void initListeners() {
        backView.setOnClickListener(this);

        if (loadEnabled) {
            gridView.setGetMoreListener(new GetMoreGridView.GetMoreListener() {
                @Override
                public void onGetMore() {
                    // Get-more reuses requestParam as it stands, one second later, without
                    // changing its page here.
                    handler4.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPage(requestParam);
                        }
                    }, 1000);
                }

            });
        }

        adapter = createAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == AdapterView.INVALID_POSITION) {
                    return;
                }
                onItemClick3(position);
            }

        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                onItemLongClick3(position);
                return true;
            }
        });
        // The first load is scheduled here, so initPresenter must already have set presenter and
        // requestParam.
        loadPageDelayed();
    }

    public abstract void bindPresenter(PageLoader presenter,
                                       PageRequestConfig requestParam);

    public abstract ListDataAdapter<?> createAdapter();

    public void addToAdapter(ListDataAdapter adapter, Object object) {
        adapter.add(object);
    }

    public void hideFooter() {
        gridView.setFooterGone();
    }

    /**
     * Both callbacks hide the grid footer first. Code 1 is the only success branch: it disables
     * requestParam and passes a non-null result to onDataLoaded. Any other code shows a one-button
     * dialog with the keyword, and confirming it finishes the screen only while requestParam is
     * still enabled, then disables it. So after one success, a later failure dialog just closes
     * and the screen stays open.
     */
    public void loadPage(PageRequestConfig requestParam) {
        presenter.loadWithConfig(requestParam, (result, resultCode) -> {
            hideFooter();
            if (resultCode != 1) {

                // The dialog is kept in progressDialog so that onConfigurationChanged can dismiss
                // it.
                progressDialog = DialogFactoryUtil.showOneButtonDialog(this
                        , this.requestParam.getKeyword(), () -> {
                            if (this.requestParam.isEnabled()) {
                                finish();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                            this.requestParam.setEnabled(false);

                        });
            } else {
                this.requestParam.setEnabled(false);
                if (result != null) {
                    onDataLoaded(result);
                }
            }
        }, message -> {
            hideFooter();
            showToast(getString(R.string.common_msg_get_more_failed));
        });
    }

    @SuppressWarnings("unused")
    public void onDataLoaded(Object result) {
    }

    @SuppressWarnings("unused")
    public void onAfterInit() {
    }

    @SuppressWarnings("unused")
    public void onItemClick3(int position) {
    }

    @SuppressWarnings("unused")
    public void onItemLongClick3(int position) {
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backView)) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: handler4 must exist before initListeners posts the first load, and
        // requestParam must be set before that load runs.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());

        initHelpers();
        initViews();
        initPresenter();
        initListeners();
        onAfterInit();
    }

    public void initViews() {
        ViewGroup headView = (ViewGroup) findViewById(R.id.head_res_title);
        backView = (ViewGroup) headView.findViewById(R.id.layout_bar_back);
        TextView sysText = (TextView) headView.findViewById(R.id.tv_title);
        sysText.setText(getTitleText());

        container = (LinearLayout) findViewById(R.id.container);

        // add port tree menu
        devCodeText = (TextView) findViewById(R.id.tv_dev_name);
        // The port tree menu is shown only when the launching intent carries the query extra with
        // a non-null devCode, which is also displayed as the device name.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Serializable serializableData = mIntent.getSerializableExtra(IGResChangeQueryExtra.KEY);
            if (serializableData != null) {
                String devCode = ((IGResChangeQueryExtra) serializableData).devCode;
                if (devCode != null) {
                    devCodeText.setText(devCode);
                    ViewGroup portTreeMenu = (ViewGroup) findViewById(R.id.portTreeMenu);
                    portTreeMenu.setVisibility(View.VISIBLE);
                }
            }
        }

        gridView = (GetMoreGridView) findViewById(R.id.gridview_table);
    }

    @Override
    public void onDestroy() {
        // Clearing handler4 drops a pending first-load or get-more post, and outstanding loader
        // requests are cancelled.
        super.onDestroy();

        if (handler4 != null) {
            handler4.removeCallbacksAndMessages(null);
        }

        if (presenter != null) {
            presenter.cancelAll();
        }
    }

    @SuppressWarnings("unused")
    public void initPresenter() {
        presenter = new PageLoader(this);
        requestParam = new PageRequestConfig();
        bindPresenter(presenter, requestParam);
    }

    public int getLayoutId() {
        return R.layout.activity_custom_port_grid;
    }

    public abstract String getTitleText();

}
