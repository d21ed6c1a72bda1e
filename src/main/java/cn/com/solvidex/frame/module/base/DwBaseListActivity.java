/*
 * An activity that shows a load-more list of editable and dropdown rows, with a title bar, empty
 * and error hints, and bottom buttons, fed by a PageLoader. onCreate sets the layout and then
 * calls preInit, findViews, bindListeners, initPresenter2 and postInit in order. That order means
 * views exist before listeners bind, and startRequest receives the new loader and page config.
 * Loads are posted on handler8 and go through loadWithConfig; each callback runs onLoadComplete
 * and then either onLoadResult or the empty hint. The add* methods build row models and append
 * them to adapter2, and onDestroy drops pending posts and cancels the loader.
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
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import unnamed.CommonUtils;
import unnamed.DevBaseListAdapter;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 带输入框的ListView
 */
public abstract class DwBaseListActivity extends EditBaseListActivity implements View.OnClickListener {

    /**
     * Created in bindListeners and cleared of pending runnables in onDestroy, so no delayed load
     * fires after the activity is destroyed.
     */
    public Handler handler8 = null;

    public GetMoreListView listView2;

    /**
     * 无数据提示视图
     */
    public ViewGroup emptyHintLayout;

    /**
     * 数据加载失败提示视图
     */
    public ViewGroup errorHintLayout;


    public ViewGroup bottomLayout;

    public ListDataAdapter adapter2;
    public ViewGroup backLayout;
    public BootstrapButton refreshButton;

    public BootstrapButton saveButton2 = null;
    public BootstrapButton endInspectButton = null;
    public BootstrapButton finishInspectButton = null;

    /**
     * 日志标签 取class simpleName做标签
     */
    public final String logTag = this.getClass().getSimpleName();
    public PageLoader presenter2 = null;
    public PageRequestConfig pageState;

    /**
     * Bound to endInspectButton, which findViews always creates, so clicks on that button from
     * every subclass land here.
     */
    public abstract void onEndInspectClick();

    @Override
    public void preInit() {

    }

    @Override
    public void postInit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inner_list2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView add
        // content, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        preInit();
        findViews();
        bindListeners();
        initPresenter2();
        postInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler.
        if (handler8 != null) {
            handler8.removeCallbacksAndMessages(null);
        }
        if (presenter2 != null) {
            presenter2.cancelAll();
        }
    }

    private void initPresenter2() {
        presenter2 = new PageLoader(this);
        pageState = new PageRequestConfig();
        startRequest(presenter2, pageState);
    }

    @Override
    public void bindListeners() {
        /**
         * listViewd的滑动监听回调
         */

        setBottomEvent();
        // setBottomEvent ran just before this, so only buttons that already exist get listeners:
        // endInspectButton is made in findViews, while saveButton2 and finishInspectButton exist
        // only if getBottomView was already called.
        handler8 = new Handler();
        if (hasMore()) {
            listView2.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Passes a null config, while the no-more check in load still reads the
                    // pageState field.
                    postLoad(null, 50);
                }
            });
        }
        backLayout.setOnClickListener(this);
        // Whatever initToast returns becomes the list adapter, and it must be a DevBaseListAdapter
        // because getTextEditContent casts it.
        adapter2 = initToast();

        listView2.setAdapter(adapter2);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the empty hint before the list reloads with the current pageState.
                setNoDataVisible(false);
                startLoad(null);
            }
        });

        listView2.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == -1) {
                    return;
                }
                onItemClick4(position);
            }
        });

        listView2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view,
                                           int position, long id) {
                onItemLongClick4(position);
                return true;
            }
        });
    }

    @Override
    public void onItemClick4(int position) {
        Log.d(logTag, CommonUtils.currentCodeLocation() + " itemClick  position " + position);
    }

    @Override
    public void onItemLongClick4(int position) {

    }

    /**
     * A non-null config replaces pageState, yet the argument, possibly null, is what goes to the
     * load; only the hints and footer are reset here, not the loader's load-more flag.
     */
    private void startLoad(PageRequestConfig pageConfig) {
        if (pageConfig != null) {
            this.pageState = pageConfig;
        }
        resetPageState();
        postLoad(pageConfig, 50);
    }

    @Override
    public void onClick(View v) {
        // Only the back area in the title bar finishes the activity; other views routed here are
        // ignored.
        if (v.equals(backLayout)) {
            finish();
        }
    }

    /**
     * No refresh header is involved here: the footer is finished, and when pageState no longer
     * reports refreshing, the list is marked as having no more.
     */
    public final void onLoadComplete() {
        if (listView2 == null) {
            return;
        }
        listView2.getMoreComplete();
        if (!pageState.isRefreshing()) {
            listView2.setNoMore();
        }
    }

    /**
     * Resets the hints and footer, then reloads with the current pageState after 50 ms.
     */
    @Override
    public void refreshList() {
        resetPageState();
        postLoad(pageState, 50);
    }

    @Override
    public void findViews() {

        /**
         * 顶部视图
         */
        ViewGroup titleBarLayout = (ViewGroup) findViewById(R.id.title_bar_layout);
        // The back area and the title text are looked up inside the title bar, so it must be found
        // first; the title comes from getHeaderTitle.
        backLayout = (ViewGroup) titleBarLayout.findViewById(R.id.guide_content_layout);
        TextView titleTextView = (TextView) titleBarLayout.findViewById(R.id.title_text_view);
        titleTextView.setText(getHeaderTitle());

        TextView titleDescTextView = (TextView) titleBarLayout.findViewById(R.id.tv_desc_title);

        listView2 = (GetMoreListView) findViewById(R.id.listView);
        /**
         *  无数据提示的视图
         */
        emptyHintLayout = (ViewGroup) findViewById(R.id.empty_hint_layout);


        /**
         *  加载失败的视图
         */
        errorHintLayout = (ViewGroup) findViewById(R.id.error_hint_layout);
        refreshButton = (BootstrapButton) findViewById(R.id.bn_refresh);

        /**
         * 底部视图
         */
        bottomLayout = (ViewGroup) findViewById(R.id.bottom_layout);
        // The end-inspect button is built and added here, which is why it already exists when
        // bindListeners wires it.
        bottomLayout.addView(createEndInspectView());
    }

    /**
     * The key is ignored: the row is looked up by position in adapter2 and the hint stored in its
     * edit settings is returned.
     */
    @Override
    public String getTextEditContent(String key, int position) {
        return ((DevBaseListAdapter) adapter2)
                .findItemById(position).editListener.hint;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open dialog is dismissed when the configuration changes.
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * The inflated layout must hold the save button at child 0 and the finish button at child 1;
     * setBottomEvent sends the finish button's click to onCancelClicked.
     */
    @Override
    public View getBottomView() {
        ViewGroup layout = (ViewGroup) View.inflate(this, R.layout.del_save_bottom_layout, null);
        saveButton2 = (BootstrapButton) layout.getChildAt(0);
        saveButton2.setText("保存");

        finishInspectButton = (BootstrapButton) layout.getChildAt(1);
        finishInspectButton.setText("结束巡检");
        return layout;
    }

    @Override
    public void setBottomEvent() {
        if (saveButton2 != null) {
            saveButton2.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSaveClicked();
                        }
                    }
            );
        }
        if (finishInspectButton != null) {
            finishInspectButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCancelClicked();
                        }
                    }
            );
        }
        if (endInspectButton != null) {
            endInspectButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onEndInspectClick();
                        }
                    }
            );
        }
    }

    public View createEndInspectView() {
        ViewGroup layout = (ViewGroup) View.inflate(this, R.layout.single_save_bottom_layout, null);
        endInspectButton = (BootstrapButton) layout.getChildAt(0);
        endInspectButton.setText("结束巡检");
        return layout;
    }


    /**
     * Posts on handler8, so calls made before bindListeners creates it fail; the captured config
     * is passed to load unchanged.
     */
    public void postLoad(PageRequestConfig pageConfig, int delay) {
        handler8.postDelayed(new Runnable() {
            @Override
            public void run() {
                load(pageConfig);
            }
        }, delay);
    }

    /**
     * Both callbacks close the footer first; a string response then shows the empty hint only when
     * adapter2 has no rows.
     */
    private void load(PageRequestConfig pageState) {
        // 已无更多数据时直接结束加载并提示
        if (this.pageState.isRefreshing() && !presenter2.getLoadMore()) {
            listView2.setNoMore();
            onLoadComplete();
            showToast(getString(R.string.no_more_data));
            return;
        }

        presenter2.loadWithConfig(pageState, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object o, int statusCode) {
                onLoadComplete();
                onLoadResult(o, statusCode);
            }
        }, new PageLoader.StringCallback() {

            @Override
            public void onResponse(String msg) {
                onLoadComplete();
                setNoDataVisible(true);
            }
        });
    }

    /**
     * Only statusCode 1 counts as success; any other code opens a non-cancelable two-button dialog
     * showing pageState.getKeyword() with an empty confirm. On success a null result calls
     * setLoadingVisible(true), which shows errorHintLayout when no rows exist, and any other
     * object goes to onDataLoaded.
     */
    @Override
    public void onLoadResult(Object o, int statusCode) {
        if (statusCode != 1) {
            DialogFactoryUtil.DialogOptions opts = new DialogFactoryUtil.DialogOptions();
            opts.cancelOnTouchOutside = false;
            opts.cancelable = false;
            opts.message = pageState.getKeyword();
            DialogFactoryUtil.showTwoButtonDialog(this, opts, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }
            });

        } else {
            if (o == null) {
                setLoadingVisible(true);
            } else {
                onDataLoaded(o);
            }
        }
    }

    private void resetPageState() {
        setLoadingVisible(false);
        setNoDataVisible(false);
        listView2.setHasMore();
    }


    /**
     * Shows emptyHintLayout only while adapter2 is empty; hiding always happens.
     */
    @Override
    public void setNoDataVisible(boolean visible) {
        if (visible) {
            if (adapter2.getCount() < 1) {
                emptyHintLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyHintLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Toggles errorHintLayout, showing it only while adapter2 has no rows; hiding always happens.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            if (adapter2.getCount() < 1) {
                errorHintLayout.setVisibility(View.VISIBLE);
            }
        } else {
            errorHintLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void setBottomVisibility(boolean visible) {
        if (visible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Differs from addTextEditButtonItem only in using the TEXT_EDIT_BUTTON_DW style; both keep
     * the editor open on confirm and give it an empty confirm callback.
     */
    public void addTextEditItem(String text, String hint, int layoutWeight) {
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel();
        item.setLayoutWeight(layoutWeight);
        item.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON_DW);
        EditItemModel cnfg = new EditItemModel();
        cnfg.title = text;
        cnfg.textColor = ColorConstant.BLACK;
        cnfg.hint = hint;
        cnfg.dismissOnConfirm = false;
        cnfg.confirmListener = new EditItemModel.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }
        };
        item.editListener = cnfg;
        adapter2.add(item);
    }

    @Override
    public void addTextEditButtonItem(String text, String hint, int layoutWeight) {
        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel();
        item.setLayoutWeight(layoutWeight);
        item.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
        EditItemModel cnfg = new EditItemModel();
        cnfg.title = text;
        cnfg.textColor = ColorConstant.BLACK;
        cnfg.hint = hint;
        cnfg.dismissOnConfirm = false;
        cnfg.confirmListener = new EditItemModel.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }
        };
        item.editListener = cnfg;
        adapter2.add(item);
    }

    /**
     * id becomes the row's layout weight, clickDismiss sets checkable, and hasAll can only switch
     * showDivider on, otherwise leaving it at its default.
     */
    @Override
    public void addDropdownItem(int id, final String title, final String message, final String[] items2, final int textGravity, final boolean clickDismiss, DevBaseListAdapter.ItemSelectListener selectListener, boolean hasAll) {
        DevBaseListAdapterItemModel listAdapterItem = new DevBaseListAdapterItemModel();
        listAdapterItem.setLayoutWeight(id);
        listAdapterItem.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_DW);

        DropdownItemModel cnfg = new DropdownItemModel();
        cnfg.title = title;
        cnfg.textColor = ColorConstant.BLACK;
        cnfg.message = message;
        cnfg.items = items2;
        cnfg.textGravity = textGravity;
        cnfg.checkable = clickDismiss;
        cnfg.listener = selectListener;
        if (hasAll) {
            cnfg.showDivider = true;
        }
        listAdapterItem.dragListener = cnfg;
        adapter2.add(listAdapterItem);
    }


    /**
     * id is used as the layout weight here too, and the row text is always black.
     */
    public void addTextEditDwItem(int id, final String title, final String message, boolean hasInnerMargin, boolean hasOuterMargin, boolean hasLineBreak, boolean disableSrc, boolean hasSecondTitle, int maxLength, DevBaseListAdapter.ViewClickListener viewClickListener) {
        // The flags land in EditItemModel fields by position: hasInnerMargin → outsideCancelable,
        // hasOuterMargin → showCancel, hasLineBreak → showTitle, disableSrc → cancelable,
        // hasSecondTitle → showProgress. The click listener is stored as iconStyle.
        EditItemModel params = new EditItemModel();
        params.title = title;
        params.hint = message;
        params.outsideCancelable = hasInnerMargin;
        params.showCancel = hasOuterMargin;
        params.showTitle = hasLineBreak;
        params.cancelable = disableSrc;
        params.showProgress = hasSecondTitle;
        params.maxLength = maxLength;
        params.iconStyle = viewClickListener;
        DevBaseListAdapterItemModel listAdapterItem = new DevBaseListAdapterItemModel();
        listAdapterItem.setLayoutWeight(id);
        listAdapterItem.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_DW);

        params.textColor = ColorConstant.BLACK;
        listAdapterItem.editListener = params;
        adapter2.add(listAdapterItem);
    }

    @Override
    public void onQrClick(int position) {

    }

    @Override
    public void onCancelItem(String title) {

    }

    @Override
    public void onConfirmItem(String selected) {
    }

    @Override
    public void onSubItemClick(String title, int id) {

    }

}
