/*
 * Runs a paged list with load-more, a back button, a retry button and loading and no-data
 * overlays, and provides helpers that append styled rows to the adapter. onCreate runs preInit,
 * findViews, bindListeners, initPresenter and postInit in that order. Subclasses supply the
 * layout, the adapter, the title, the has-more flag and the first request. Every load is posted on
 * a Handler with a delay and ends in requestData, which returns early when the config is
 * refreshing and the loader's load-more flag is false. Results go to onLoadResult, errors go to
 * onLoadError and the no-data overlay, and row helpers send row choices to overridable hooks.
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

import unnamed.ChoiceData;
import unnamed.ColorItem;
import unnamed.CommonUtils;
import unnamed.DevBaseListAdapter;
import unnamed.DropdownItemModel;
import unnamed.ListDataAdapter;
import unnamed.NumericStrings;
import unnamed.ParamProvider;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.TextBinder;

public abstract class DevBaseListActivity extends BaseActivity implements View.OnClickListener {

    public final String tag = getClass().getSimpleName();
    public PageLoader presenter = null;
    public PageRequestConfig queryParam;

    /**
     * Created in bindListeners, and postLoad dereferences it, so loads can only be posted after
     * that step.
     */
    public Handler handler = null;

    public ViewGroup headerView;

    public ViewGroup backView;  //title back button
    public TextView titleView;
    public GetMoreListView listView;
    public ViewGroup noDataView;
    public ViewGroup loadingView;
    public BootstrapButton confirmButton;

    /**
     * Set from the subclass's initToast in bindListeners. The overlay setters and every row helper
     * use it, so none of them may run before that.
     */
    public ListDataAdapter adapter;

    public abstract void startRequest(PageLoader presenter, PageRequestConfig queryParam);

    public abstract void onDataLoaded(Object data);

    public abstract ListDataAdapter initToast();

    public abstract String getHeaderTitle();

    /**
     * Read once in bindListeners; only a true value makes reaching the list's end trigger further
     * loads.
     */
    public abstract boolean hasMore();

    public void preInit() {
    }

    public void postInit() {
    }

    /**
     * Long-press hook, empty by default; the listener still consumes the press.
     */
    public void onItemLongClick4(int position) {

    }

    public void onItemClick4(int position) {
        Log.d(tag, CommonUtils.currentCodeLocation() + " itemClick  position " + position);
    }

    public void bindListeners() {
        handler = new Handler();
        if (hasMore()) {
            listView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Load-more posts a null config, which is passed to the loader as it is;
                    // queryParam stays untouched.
                    postLoad(null, 50);
                }
            });
        }
        backView.setOnClickListener(this);

        adapter = initToast();
        listView.setAdapter(adapter);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNoDataVisible(false);
                // Retry hides the no-data overlay and reloads with a null config, which keeps
                // queryParam.
                refreshFrom(null);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position of -1 never reaches onItemClick4.
                if (position == -1) {
                    return;
                }
                onItemClick4(position);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                onItemLongClick4(position);
                // Returning true consumes the long press, so it does not also count as a click.
                return true;
            }
        });

    }

    public final void initPresenter() {
        // Each call replaces the loader and the config with new ones before the subclass starts
        // its request.
        presenter = new PageLoader(this);
        queryParam = new PageRequestConfig();
        startRequest(presenter, queryParam);
    }

    /**
     * headerView comes from the list's bottom container, not from the header.
     */
    public void findViews() {
        ViewGroup headerRoot = (ViewGroup) findViewById(R.id.header);
        backView = (ViewGroup) headerRoot.findViewById(R.id.back);
        TextView title = (TextView) headerRoot.findViewById(R.id.header_title);
        title.setText(getHeaderTitle());
        titleView = (TextView) headerRoot.findViewById(R.id.title_text);
        listView = (GetMoreListView) findViewById(R.id.list_more);
        noDataView = (ViewGroup) findViewById(R.id.no_data);
        loadingView = (ViewGroup) findViewById(R.id.loading);
        confirmButton = (BootstrapButton) findViewById(R.id.confirm_btn);
        headerView = (ViewGroup) findViewById(R.id.inner_list2_bottom_container);
    }

    public final void finishLoadMore() {
        // Returning on a null list lets a callback that arrives before findViews finish without
        // effect.
        if (listView == null) {
            return;
        }
        listView.getMoreComplete();
        // The list always leaves its get-more state, and it is also marked as having no more pages
        // whenever the config is not refreshing.
        if (!queryParam.isRefreshing()) {
            listView.setNoMore();
        }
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
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // findViews fills the fields that bindListeners uses, and bindListeners creates the
        // handler and adapter that the first request needs.
        preInit();
        findViews();
        bindListeners();
        initPresenter();
        postInit();
    }

    /**
     * An overriding layout must contain every id that findViews looks up.
     */
    public int getLayoutId() {
        return R.layout.base_listview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps a delayed requestData from running after destruction;
        // then cancelAll is called on the loader.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.cancelAll();
        }
    }

    public void refreshList() {
        // Clears both overlays and restores the list's has-more state, then reloads queryParam
        // after 50 ms.
        setHasMoreState();
        postLoad(queryParam, 50);
    }

    /**
     * request again with the current request config, keeping the view state
     */
    public void loadCurrent() {
        // Unlike refreshList, this leaves the overlay and has-more state unchanged.
        postLoad(queryParam, 50);
    }

    /**
     * reload data with request config
     *
     * @param request request config
     */
    public final void refreshFrom(PageRequestConfig request) {
        // A null request keeps queryParam, and a non-null one replaces it; postLoad gets the
        // argument as given.
        if (request != null) {
            queryParam = request;
        }

        setHasMoreState();
        postLoad(request, 50);
    }

    /**
     * recover the state of data loading view
     */
    public void resetView() {
        // Unlike setHasMoreState, this also empties the adapter, notifies it and resets the list's
        // own state.
        setLoadingVisible(false);
        setNoDataVisible(false);
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        listView.reset();
    }


    public void cancelLoad() {
        // Both null checks let this run before initPresenter. After that, the config is reset and
        // the loader's load-more flag is set, which requestData reads before loading.
        if (queryParam != null) {
            queryParam.reset();
        }
        if (presenter != null) {
            presenter.setLoadMore(true);
        }
    }

    public final void setHasMoreState() {
        setLoadingVisible(false);
        setNoDataVisible(false);
        // The adapter's rows are kept; only the overlays and the list's has-more state change.
        listView.setHasMore();
    }

    public void postLoad(final PageRequestConfig request, int dt) {
        // dt is in milliseconds, and every call shown here passes 50.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(request);
            }
        }, dt);
    }

    /**
     * common method to request data.
     *
     * @param request request config
     */
    public final void requestData(PageRequestConfig request) {
        // While the config is refreshing and the loader reports no load-more, no request is made.
        // The list is marked finished and a toast says there is no more data.
        if (queryParam.isRefreshing() && !presenter.getLoadMore()) {
            listView.setNoMore();
            finishLoadMore();
            showToast(getString(R.string.toast_no_more_data));
            return;
        }

        presenter.loadWithConfig(request, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int type) {
                finishLoadMore();
                onLoadResult(data, type);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                finishLoadMore();
                // The subclass gets the raw error string first, and the no-data overlay then
                // appears only if the adapter is empty.
                onLoadError(result);
                setNoDataVisible(true);
            }
        });

    }

    public void onLoadError(String result) {

    }

    public void onLoadResult(Object data, int type) {
        // Type 1 counts as success. Other types open a dialog that cannot be cancelled; it shows
        // the current keyword and has an empty confirm action.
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
            if (data == null) {
                setLoadingVisible(true);
            } else {
                onDataLoaded(data);
            }
        }
    }

    public void setLoadingVisible(boolean visible) {
        if (visible) {
            // Example: with 0 rows the loading overlay becomes visible, and with 2 rows nothing
            // changes; hiding always applies.
            if (adapter.getCount() < 1) {
                loadingView.setVisibility(View.VISIBLE);
            }
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setNoDataVisible(boolean visible) {
        if (visible) {
            if (adapter.getCount() < 1) {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a two-choice dropdown row. titles[0] labels it and colors[0] colors it, so both
     * arrays need at least one element, and the title argument becomes the dropdown message.
     */
    public void addDialogItem(String[] titles, int[] colors, int layoutWeight, DevBaseListAdapterStyleEnum style, String title) {
        DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(style, titles, colors, layoutWeight);

        final DropdownItemModel config = new DropdownItemModel();
        config.message = title;
        config.items = new String[]{"是", "否"};
        config.title = titles[0];
        config.checkable = true;
        config.textColor = colors[0];
        config.listener = new DevBaseListAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // The choice is matched by its label, so index 0 leads to onConfirmItem and index
                // 1 to onCancelItem, both given the row's first title.
                String txt = config.items[index];
                if (txt.equals("否")) {
                    onCancelItem(config.title);
                } else if (txt.equals("是")) {
                    onConfirmItem(config.title);
                }
            }

            @Override
            public void onItemSelectedWithValue(int index, int value) {

            }
        };

        // The dropdown config reaches the adapter through the model's dragListener field.
        model.dragListener = config;
        adapter.add(model);
    }

    public void onConfirmItem(String title) {

    }

    /**
     * Receives the row title when the second choice is picked on rows from addDialogItem or
     * addYesNoItem.
     */
    public void onCancelItem(String title) {

    }

    public void addStyledItem(String[] titles, int[] colors, int layoutWeight, DevBaseListAdapterStyleEnum style) {
        DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(style, titles, colors, layoutWeight);
        adapter.add(model);
    }

    /**
     * Builds the same row as addDialogItem, except that the first choice calls onSubItemClick,
     * which receives layoutWeight as its type.
     */
    public void addYesNoItem(String[] titles, int[] colors, final int layoutWeight, DevBaseListAdapterStyleEnum style, final String title) {
        DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(style, titles, colors, layoutWeight);

        final DropdownItemModel config = new DropdownItemModel();
        config.message = title;
        config.items = new String[]{"是", "否"};
        config.title = titles[0];
        config.checkable = true;
        config.textColor = colors[0];
        config.listener = new DevBaseListAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                String txt = config.items[index];
                if (txt.equals("否")) {
                    onCancelItem(config.title);
                } else if (txt.equals("是")) {
                    onSubItemClick(config.title, layoutWeight);
                }
            }

            @Override
            public void onItemSelectedWithValue(int index, int value) {

            }
        };

        model.dragListener = config;
        adapter.add(model);
    }

    public void onSubItemClick(String title, int type) {

    }

    /**
     * The labels and colors go into a ChoiceData in the model's deleteListener field, and a choice
     * there sends its index to onQrClick.
     */
    public void addQrCodeItem(String[] texts, int[] colors, int layoutWeight) {
        final DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
        model.setLayoutWeight(layoutWeight);
        model.setStyle(DevBaseListAdapterStyleEnum.FOUR_COL_1221_ERWEIMA_MID);
        ChoiceData data = new ChoiceData();
        data.labels = texts;
        data.values = colors;
        data.listener = new ChoiceData.ChoiceListener() {
            @Override
            public void onChoose(int index) {
                onQrClick(index);
            }
        };

        model.deleteListener = data;
        adapter.add(model);
    }

    public void onQrClick(int index) {

    }

    /**
     * showDivider can only switch the divider on; false leaves the DropdownItemModel default.
     */
    public void addDropdownItem(int layoutWeight, String title, String key, String[] items, int gravity, boolean checkable, DevBaseListAdapter.ItemSelectListener listener, boolean showDivider) {
        // The caller's listener handles selection directly, and the text is always black.
        final DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
        model.setLayoutWeight(layoutWeight);
        model.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN);

        DropdownItemModel config = new DropdownItemModel();
        config.title = title;
        config.textColor = ColorConstant.BLACK;
        config.message = key;
        config.items = items;
        config.textGravity = gravity;
        config.checkable = checkable;
        config.listener = listener;
        if (showDivider) {
            config.showDivider = true;
        }

        model.dragListener = config;
        adapter.add(model);
    }

    public void addTwoColItem(String txt, String value, int txtColor, int valueColor, int layoutWeight) {
        final DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, new String[]{txt, value}, new int[]{txtColor, valueColor});
        model.setLayoutWeight(layoutWeight);
        adapter.add(model);
    }

    /**
     * Hands this activity's adapter, the field id, the text and the filler to TextBinder for
     * binding.
     */
    public void showPicker(int id, String txt, boolean isFilter, ParamProvider.ParamFiller paramFiller) {
        TextBinder.getInstance().bindItemFieldWithListener(this.adapter, id, txt, isFilter, paramFiller);
    }

    public void addNotesItem(String txt, String txtInput, int layoutWeight) {
        final DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
        model.setLayoutWeight(layoutWeight);
        model.setStyle(DevBaseListAdapterStyleEnum.notes);

        ColorItem data = new ColorItem();
        data.text = txt;
        data.color = ColorConstant.BLACK;
        // The input text passes through NumericStrings.toStringSafe before it is stored in the
        // rightListener field.
        data.name = NumericStrings.toStringSafe(txtInput);
        model.rightListener = data;

        adapter.add(model);
    }

    /**
     * Unlike addQrCodeItem, no listener is attached, so choices on this row reach no hook here.
     */
    public void addFourColumnItem(String[] texts, int[] colors, int layoutWeight) {
        final DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
        model.setLayoutWeight(layoutWeight);
        model.setStyle(DevBaseListAdapterStyleEnum.FOUR_COL_1221_TEXT_MID);
        ChoiceData data = new ChoiceData();
        data.labels = texts;
        data.values = colors;
        model.deleteListener = data;
        adapter.add(model);
    }

    /**
     * The caller picks the style; no layout weight is set here.
     */
    public void addTwoColorRow(DevBaseListAdapterStyleEnum styleEnum, String leftValue, String rightValue, int leftColor, int rightColor) {
        String[] values = new String[]{leftValue, rightValue};
        int[] colors = new int[]{leftColor, rightColor};
        final DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(styleEnum, values, colors);
        adapter.add(model);
    }

}
