/*
 * A RelativeLayout that inflates a pull-to-refresh list with empty, error and bottom areas and
 * fills it page by page through a PageLoader. The constructor runs onInit, initViews,
 * initPresenter, initListeners and onAfterInit in that order, so subclasses set up the request in
 * initRequest and supply the adapter in createAdapter. Loads are posted on the shared handler
 * after a short delay and go through PageLoader.loadWithConfig. Each of its callbacks ends in
 * onLoadComplete, which closes the refresh header and the list footer. Results pass through
 * onLoadResult to onDataReceived, and the add* helpers build row models and append them to the
 * adapter.
 */
package cn.com.solvidex.frame.module.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.CommonUtils;
import unnamed.ListDataAdapter;
import unnamed.ListenerHolder;
import unnamed.ImageClickModel;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ValueHolder;

/**
 * 可下拉刷新、分页加载的列表布局
 */
public abstract class DevBaseListLayout extends RelativeLayout {

    /**
     * The constructor casts its Context to Activity, so this layout must be created with an
     * Activity or construction throws ClassCastException.
     */
    public Activity activity;

    public Dialog dialog;

    public ViewGroup emptyHintLayout;
    public ViewGroup errorHintLayout;
    public ViewGroup bottomLayout;
    public GetMoreListView listView;
    public ListDataAdapter adapter;
    public BootstrapButton refreshButton;

    /**
     * 日志标签 取class simpleName做标签
     */
    public final String logTag = this.getClass().getSimpleName();
    /**
     * Created in initPresenter together with pageState; both are handed once to initRequest during
     * construction.
     */
    public PageLoader presenter = null;
    public PageRequestConfig pageState;


    /**
     * Created in initListeners; every delayed load and stopRefresh posts through it, so none of
     * them may run before construction reaches that step.
     */
    public Handler handler = null;
    /**
     * Set by a pull in beginRefresh and cleared in onLoadComplete, so only the load that follows a
     * pull closes the refresh header.
     */
    public boolean needRefresh = false;

    /**
     * These steps run inside a subclass's super(context) call, before that subclass's own field
     * initializers, so overridden hooks such as onInit, initRequest and createAdapter must not
     * rely on those fields.
     */
    public DevBaseListLayout(Context context) {
        super(context);
        this.activity = (Activity) context;
        onInit();


        // Views must exist before initListeners attaches the adapter and listeners to listView.
        initViews();
        initPresenter();
        initListeners();
        onAfterInit();
    }

    public PtrClassicFrameLayout refreshLayout;

    /**
     * 初始视图设置
     */
    public void initViews() {
        // Inflating with this as the root attaches the layout to this view, so the lookups below
        // search the inflated tree.
        View layout = View.inflate(getContext(), R.layout.layout_inner_list, this);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                beginRefresh(frame);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start a refresh only when the library's default check reports that
                // the content can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        listView = (GetMoreListView) layout.findViewById(R.id.listView);
        /**
         *  无数据提示的视图
         */
        emptyHintLayout = (ViewGroup) layout.findViewById(R.id.empty_hint_layout);


        /**
         *  加载失败的视图
         */
        errorHintLayout = (ViewGroup) layout.findViewById(R.id.error_hint_layout);
        ViewGroup noWifiHintLayout = (ViewGroup) layout.findViewById(R.id.ll_no_wifi_layout);
        refreshButton = (BootstrapButton) layout.findViewById(R.id.bn_refresh);

        /**
         * 底部视图
         */
        bottomLayout = (ViewGroup) layout.findViewById(R.id.ll_bottom);
    }

    public void onInit() {

    }

    public void onAfterInit() {

    }

    /**
     * The frame argument is unused; the flag is set before onRefresh so that the load a subclass
     * starts there closes the header when it completes.
     */
    public final void beginRefresh(PtrFrameLayout frame) {
        needRefresh = true;
        onRefresh();
    }

    public void onRefresh() {

    }

    public final void initPresenter() {
        presenter = new PageLoader(activity);
        pageState = new PageRequestConfig();
        initRequest(presenter, pageState);
    }

    public abstract void initRequest(PageLoader presenter, PageRequestConfig pageState);

    public void initListeners() {
        /**
         * listViewd的滑动监听回调
         */

        handler = new Handler();
        // If a subclass returns false, no load-more listener is set and the list loads only
        // through refresh, startLoad, get or reload.
        if (isLoadMoreEnabled()) {
            listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Passes a null config to load, while the no-more check in load still reads
                    // the pageState field.
                    postLoad(null, 50);
                }
            });


        }

        adapter = createAdapter();

        listView.setAdapter(adapter);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEmptyHintVisible(false);
                startLoad(null);
            }
        });

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position of -1 is dropped and never forwarded to the subclass.
                if (position == -1) {
                    return;
                }
                onItemClick5(position);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view,
                                           int position, long id) {
                onItemLongClick5(position);
                // Returning true consumes the long press, so no normal item click follows it.
                return true;
            }
        });
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public abstract ListDataAdapter createAdapter();

    public void onItemClick5(int position) {
        Log.d(logTag, CommonUtils.currentCodeLocation() + " itemClick  position " + position);
    }

    public void onItemLongClick5(int position) {

    }

    public void onDataReceived(Object o) {
    }

    /**
     * The header is completed 100 ms later on handler rather than immediately.
     */
    public final void stopRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.refreshComplete();
            }
        }, 100);
    }

    /**
     * Clears rows and hints, resets the page config and re-enables load-more on the presenter,
     * then loads with the current pageState after 50 ms; if either object is null, nothing is
     * loaded.
     */
    public void reload() {
        clearData();
        resetState();
        if (pageState != null && presenter != null) {
            postLoad(pageState, 50);
        }
    }

    public MyContexts getContexts() {
        return ((MyApplication) activity.getApplication()).getContexts();
    }


    /**
     * Called from both load callbacks and from the no-more shortcut in load. For example, after a
     * pull needRefresh is true, so it is cleared and the header closes 100 ms later; the footer is
     * then finished, and if pageState no longer reports refreshing, the list is marked as having
     * no more.
     */
    public final void onLoadComplete() {
        if (needRefresh) {
            needRefresh = false;
            stopRefresh();
        }
        if (listView == null) {
            return;
        }
        listView.getMoreComplete();
        if (!pageState.isRefreshing()) {
            listView.setNoMore();
        }
    }


    /**
     * Routes the message into the presenter's onResponse and does nothing before initPresenter has
     * run.
     */
    public void showMessage(String msg) {
        if (presenter != null) {
            presenter.onResponse(msg);
        }
    }


    public void clearData() {
        setErrorHintVisible(false);
        setEmptyHintVisible(false);
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        // listView.reset has no null check, so this needs initViews to have run first.
        listView.reset();
    }

    public void resetState() {
        if (pageState != null) {
            pageState.reset();
        }
        if (presenter != null) {
            presenter.setLoadMore(true);
        }

    }

    /**
     * The runnable captures the argument rather than the field, so the config passed here is the
     * one loadWithConfig receives.
     */
    public final void postLoad(PageRequestConfig pageState, int delay) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load(pageState);
            }
        }, delay);
    }

    /**
     * On a result, onLoadComplete runs before onLoadResult so the header and footer settle before
     * rows arrive; on a string response the empty hint appears only if the adapter has no rows.
     */
    public final void load(PageRequestConfig pageState) {
        // 已无更多数据时直接结束加载
        if (this.pageState.isRefreshing() && !presenter.getLoadMore()) {
            listView.setNoMore();
            onLoadComplete();
            return;
        }
        presenter.loadWithConfig(pageState, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object o, int statusCode) {
                onLoadComplete();
                onLoadResult(o, statusCode);
            }
        }, new PageLoader.StringCallback() {

            @Override
            public void onResponse(String msg) {
                onLoadComplete();
                setEmptyHintVisible(true);
            }
        });
    }

    /**
     * Only statusCode 1 counts as success. Any other code opens a non-cancelable two-button dialog
     * whose message is pageState.getKeyword() and whose confirm does nothing. On success a null
     * result shows the error hint, only when no rows exist, and any other object goes to
     * onDataReceived.
     */
    public void onLoadResult(Object o, int statusCode) {
        if (statusCode != 1) {
            DialogFactoryUtil.DialogOptions opts = new DialogFactoryUtil.DialogOptions();
            opts.cancelOnTouchOutside = false;
            opts.cancelable = false;
            opts.message = pageState.getKeyword();
            DialogFactoryUtil.showTwoButtonDialog(activity, opts, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });

        } else {
            if (o == null) {
                setErrorHintVisible(true);
            } else {
                onDataReceived(o);
            }
        }
    }

    /**
     * A non-null config replaces the pageState field, but the argument itself, possibly null, is
     * what gets passed on; the refresh button calls this with null and keeps the current
     * pageState.
     */
    public void startLoad(PageRequestConfig pageConfig) {
        if (pageConfig != null) {
            this.pageState = pageConfig;
        }
        setPreGetData();
        postLoad(pageConfig, 50);
    }

    public void get() {
        setPreGetData();
        postLoad(pageState, 50);
    }

    /**
     * Hides both hints, re-enables load-more on the presenter and switches the list footer back to
     * its has-more state before a fresh load.
     */
    private void setPreGetData() {
        setErrorHintVisible(false);
        setEmptyHintVisible(false);
        presenter.setLoadMore(true);
        listView.setHasMore();
    }

    /**
     * Showing is conditional: if the adapter has one or more rows, the hint is left as it is.
     * Hiding always happens.
     */
    public void setEmptyHintVisible(boolean visible) {
        if (visible) {
            if (adapter.getCount() < 1) {
                emptyHintLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyHintLayout.setVisibility(View.GONE);
        }
    }

    public void setErrorHintVisible(boolean visible) {
        if (visible) {
            if (adapter.getCount() < 1) {
                errorHintLayout.setVisibility(View.VISIBLE);
            }
        } else {
            errorHintLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Adds the pair as a form parameter on the presenter; the call is ignored when there is no
     * presenter.
     */
    public void setHeaderText(String key, String value) {
        if (presenter != null) {
            presenter.addFormParam(key, value);
        }
    }


    /**
     * Each add* helper builds a model from a style, an array of texts and a parallel int array
     * with one entry per text, then appends it to the adapter without calling
     * notifyDataSetChanged.
     */
    public void addNextItem(String left, int hasNext, int layoutWidth) {

        String[] itemSet = {left};
        int[] indexSet = {hasNext};
        DevBaseListAdapterItemModel listAdapterItem = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.one_col_1_next, itemSet, indexSet, layoutWidth);
        adapter.add(listAdapterItem);
    }


    /**
     * 增加一行 行首 两栏
     */
    public void addTwoColItem(String left, String right, int leftIsRead, int rightIsRead) {

        String[] itemSet = {left, right};
        int[] indexSet = {leftIsRead, rightIsRead};
        DevBaseListAdapterItemModel listAdapterItem = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, itemSet, indexSet);
        adapter.add(listAdapterItem);
    }

    /**
     * 增加一行 行首 两栏(带布局权重)
     */
    public void addTwoColItemWithValue(String left, String right, int leftIsRead, int rightIsRead, int layoutWidth) {

        String[] itemSet = {left, right};
        int[] indexSet = {leftIsRead, rightIsRead};
        DevBaseListAdapterItemModel listAdapterItem = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, itemSet, indexSet);
        listAdapterItem.setLayoutWeight(layoutWidth);
        adapter.add(listAdapterItem);
    }

    /**
     * 增加一行 两栏 带两个按钮
     */
    public void addTwoButtonItem(String left, String right, ListenerHolder.ConfirmListener confirmListener, ListenerHolder.CancelListener cancelListener) {

        String[] itemSet = {left, right};
        // Both columns use black, and the two listeners reach the adapter inside a ListenerHolder
        // stored in selectListener.
        int[] indexSet = {ColorConstant.BLACK, ColorConstant.BLACK};
        DevBaseListAdapterItemModel listAdapterItem = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.Two_BUTTON, itemSet, indexSet);
        ListenerHolder listener = new ListenerHolder();
        listener.confirmListener = confirmListener;
        listener.cancelListener = cancelListener;
        listAdapterItem.selectListener = listener;
        adapter.add(listAdapterItem);
    }


    /**
     * 增加一行 只有标题栏
     */
    public void addHeadItem(String value, String left, int leftIsRead, boolean hasBorderLine) {

        String[] itemSet = {left};
        int[] indexSet = {leftIsRead};
        // value goes to the model separately from the single left-column text, together with the
        // border flag.
        DevBaseListAdapterItemModel listAdapterItem = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.HEAD, value, itemSet, indexSet, hasBorderLine);
        adapter.add(listAdapterItem);
    }

    /**
     * 机房巡检项
     */
    public void addRoomInspectionItem(String title, String state, int leftIsRead, int rightIsRead, ImageClickModel.Listener listener) {

        String[] itemSet = {title, state};
        int[] indexSet = {leftIsRead, rightIsRead};
        DevBaseListAdapterItemModel listAdapterItem = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.ROOM_INSPECTION, itemSet, indexSet);
        ImageClickModel imageClickModel = new ImageClickModel();
        imageClickModel.listener = listener;
        listAdapterItem.keyListener = imageClickModel;
        adapter.add(listAdapterItem);
    }

    /**
     * 巡检任务列表
     */
    public void addTaskItem(String title, String cableLabel, String taskTime, String taskState, String staffName, ValueHolder.Listener listener) {

        String[] itemSet = {title, cableLabel, taskTime, taskState, staffName};
        // The title is black and the other four columns are gray, matched to itemSet by index.
        int[] indexSet = {ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
        DevBaseListAdapterItemModel listAdapterItem = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.JRX_TASK_LIST, itemSet, indexSet);
        ValueHolder v = new ValueHolder();
        v.listener = listener;
        listAdapterItem.hoverListener = v;
        adapter.add(listAdapterItem);
    }

    /**
     * 告警列表
     */
    public void addAlarmItem(String title, String state, String desc, int leftIsRead, int rightIsRead, int centerIsRead) {

        String[] itemSet = {title, state, desc};
        int[] indexSet = {leftIsRead, rightIsRead, centerIsRead};
        DevBaseListAdapterItemModel listAdapterItem = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.ALARM_ITEM, itemSet, indexSet);
        adapter.add(listAdapterItem);
    }

    /**
     * 一般化的增加item方法
     */
    public void addItem(String[] items, int[] indexs, int layoutWidth, DevBaseListAdapterStyleEnum devBaseListAdapterStyleEnum) {
        DevBaseListAdapterItemModel devBaseListAdapterItem = new DevBaseListAdapterItemModel(devBaseListAdapterStyleEnum, items, indexs, layoutWidth);
        adapter.add(devBaseListAdapterItem);
    }

    /**
     * Opens a two-button dialog that neither the back key nor an outside touch can close; its
     * confirm callback is empty.
     */
    public void showDialog(String message) {
        DialogFactoryUtil.DialogOptions opts = new DialogFactoryUtil.DialogOptions();
        opts.cancelOnTouchOutside = false;
        opts.cancelable = false;
        opts.message = message;
        DialogFactoryUtil.showTwoButtonDialog(activity, opts, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    public void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
