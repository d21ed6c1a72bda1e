/*
 * Lists the service sub-optical-path rows for one main optical path whose code arrives in the
 * intent extra, and lets the user re-query, compare and jump to related screens. preInit reads the
 * extra model, findViews builds the header and controls from it, and postInit calls refreshList.
 * startRequest fills the base-class request form (ACTION 643) and sets the static queryMode to 2,
 * so onDataLoaded keeps that response in firstQueryResult and sends a log request. The re-query
 * button posts firstQueryResult as JSON (ACTION 658) through queryWithLoadingDialog, which sets
 * queryMode to 1 first, so the stored result is kept and nothing is logged. Every screen this
 * activity opens gets a new OptNetCheckExtraModel built from gluCode.
 */
package cn.com.solvidex.frame.module.ftth;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.FirstMenuEnum;
import cn.com.solvidex.frame.constant.SecondMenuEnum;
import cn.com.solvidex.frame.entity.local.OptNetCheckExtraModel;
import cn.com.solvidex.frame.entity.response.OptNetCheckMulitEqiupResponseObject;
import cn.com.solvidex.frame.entity.response.OptNetCheckMulitResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.CommonUtils;

/**
 * 获取业务主光路对应的各业务子光路信息
 * <p>
 * 包括一次请求和二次请求
 * <p>
 * 方法[62-643]
 */
public class GetServiceSubOpticalPahtInfoActivity extends DevBaseListActivity {

    /**
     * Used by the loading-dialog callback to switch queryMode before onDataLoaded runs.
     */
    public static int getModeFirstQuery() {
        return MODE_FIRST_QUERY;
    }

    /**
     * Gives static access to the activity's inherited queryParam.
     */
    public static PageRequestConfig getPresenter(GetServiceSubOpticalPahtInfoActivity activity) {
        return activity.queryParam;
    }

    /**
     * Lets the anonymous dialog listener start the compare screen through a static call.
     */
    public static void callOpenBdNetManage(GetServiceSubOpticalPahtInfoActivity activity) {
        activity.openBdNetManage();
    }

    /**
     * Writes the static field, so the mode is shared by every instance of this activity and
     * outlives any one of them.
     */
    public static int setQueryMode(int queryMode) {
        GetServiceSubOpticalPahtInfoActivity.queryMode = queryMode;
        return queryMode;
    }

    /**
     * Only forwards to setLoadingVisible; it is called when a successful query returns a null
     * result.
     */
    public static void showNoData(GetServiceSubOpticalPahtInfoActivity activity, boolean show) {
        activity.setLoadingVisible(show);
    }

    /**
     * Only the value of queryMode decides two things in onDataLoaded: whether the response
     * replaces firstQueryResult, and whether a log request is sent. Both happen for any value
     * other than 1.
     */
    public static int MODE_FIRST_QUERY = 1;
    public static int MODE_SECOND_QUERY = 2;
    /**
     * Starts at 2. startRequest sets it back to 2, and queryWithLoadingDialog sets it to 1 before
     * each successful result.
     */
    public static int queryMode = MODE_SECOND_QUERY;
    /**
     * 查询按钮
     */
    public BootstrapButton queryButton = null;
    /**
     * 查询olt按钮
     */
    public BootstrapButton oltInfoButton = null;
    /**
     * Holds the OLT button's params after findViews casts them. The cast needs the inflated row
     * layout to give the button LinearLayout params.
     */
    public LinearLayout.LayoutParams buttonLayoutParams;
    /**
     * 比对按钮
     */
    public BootstrapButton compareButton = null;
    /**
     * Clicking this view finishes the activity. Its titleText child shows getHeaderTitle.
     */
    public ViewGroup headerView2;
    /**
     * 第一次查询结果
     */
    public OptNetCheckMulitResponseObject firstQueryResult = null;
    /**
     * 设备列表
     */
    public List<OptNetCheckMulitEqiupResponseObject> equipmentList = null;
    /**
     * 查询结果
     */
    public ViewGroup resultContainer = null;
    public ViewGroup oltInfoContainer = null;
    /**
     * Read from the intent in preInit. Most methods use its gluCode, so it must be set before
     * findViews calls getHeaderTitle.
     */
    public OptNetCheckExtraModel extraModel = null;

    /**
     * These three fields are filled in findViews from the inflated operation layout. They show a
     * response's zxCount, zcCount and zxRate and are emptied before each re-query.
     */
    public EditText zxCountEdit = null;
    public EditText zcCountEdit = null;
    public EditText zxRateEdit = null;

    /**
     * 点击列表行（第 0 行为表头）时打开对应业务的网管信息
     */
    @Override
    public void onItemClick4(int position) {
        // The base handler runs first. Position 0 is the header row, so only positions from 1 open
        // a screen.
        super.onItemClick4(position);
        if (position < 1) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, QueryBdNetManageInfoActivity.class);

        OptNetCheckExtraModel extraModel_ = new OptNetCheckExtraModel();
        extraModel_.gluCode = extraModel.gluCode;
        extraModel_.gluId = "";
        // The service number of the clicked row goes in as sn. For example, position 3 reads
        // equipmentList index 2.
        extraModel_.sn = equipmentList.get(position - 1).authinfo;
        intent.putExtra(OptNetCheckExtraModel.TAG, extraModel_);
        startActivity(intent);
    }

    @Override
    public String getHeaderTitle() {
        return "主光路：" + extraModel.gluCode + "业务子光路信息";
    }

    @Override
    public void preInit() {
        super.preInit();
        // Must run before findViews, because getHeaderTitle dereferences extraModel.
        extraModel = (OptNetCheckExtraModel) getIntent().getSerializableExtra(OptNetCheckExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the initial load once the views exist.
        refreshList();
    }

    @Override
    public void bindListeners() {
        // The four buttons are null until findViews assigns them, so findViews must run before
        // this method.
        super.bindListeners();

        queryButton.setOnClickListener(this);
        compareButton.setOnClickListener(this);
        headerView2.setOnClickListener(this);
        oltInfoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Compares against the stored views, so a button that is re-inflated elsewhere would no
        // longer match.
        if (v.equals(queryButton)) {
            queryAndCompare();
        } else if (v.equals(compareButton)) {
            showCompareWaitDialog();
        } else if (v.equals(headerView2)) {
            finish();
        } else if (v.equals(oltInfoButton)) {
            openOltInfo();
        }
    }

    @Override
    public void findViews() {
        super.findViews();

        headerView2 = findViewById(R.id.headerView2);
        TextView title = headerView2.findViewById(R.id.titleText);
        title.setText(getHeaderTitle());

        resultContainer = findViewById(R.id.ll_online_result);
        oltInfoContainer = findViewById(R.id.ll_olt_info_container);

        // The operation row (three count fields plus the compare and re-query buttons) is inflated
        // without a parent and then appended to resultContainer below.
        final LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.activity_get_service_sub_optical_path_info_operation, null);
        zxCountEdit = layout.findViewById(R.id.et_zx_count);
        zcCountEdit = layout.findViewById(R.id.et_zc_count);
        zxRateEdit = layout.findViewById(R.id.et_zx_rate);
        compareButton = layout.findViewById(R.id.bt_compare);
        queryButton = layout.findViewById(R.id.bt_re_query);

        LinearLayout oltInfoLayout = (LinearLayout) View.inflate(this, R.layout.activity_get_optical_net_row_container, null);
        oltInfoButton = oltInfoLayout.findViewById(R.id.bt_info);
        oltInfoButton.setText("查询业务对应预制标签信息");

        buttonLayoutParams = (LinearLayout.LayoutParams) oltInfoButton.getLayoutParams();
        // setMargins takes pixel values, so the gap does not scale with screen density.
        buttonLayoutParams.setMargins(10, 10, 10, 10);
        oltInfoButton.setLayoutParams(buttonLayoutParams);

        resultContainer.addView(layout);
        resultContainer.setVisibility(View.VISIBLE);

        oltInfoContainer.addView(oltInfoLayout);
        oltInfoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 启动二次查询
     */
    public final void queryAndCompare() {
        // Both checks must pass before any UI is cleared. If a check fails, the current list and
        // counts stay visible.
        final String code = extraModel.gluCode;
        if (TextUtils.isEmpty(code)) {
            showToast("光路编码为空!");
            return;
        }

        if (firstQueryResult == null) {
            showToast("第一次查询结果为空，不能进行第二次查询后比对！");
            return;
        }

        PageLoader pageLoader = new PageLoader(this);
        // A fresh config is used here, so the inherited queryParam that onLoadResult reads for its
        // error text is not touched.
        PageRequestConfig queryParam_ = new PageRequestConfig();
        queryParam_.setRefreshState(false, true);
        queryParam_.setTimeout(60000);

        String area_code = getContexts().getAreaCode();

        pageLoader.addFormParam("METHOD", "62");
        pageLoader.addFormParam("ACTION", "658");
        pageLoader.addFormParam("CODE", code);
        pageLoader.addFormParam("AREACODE", area_code);

        Gson gson = new Gson();
        // The whole earlier response is sent back as JSON so the server can compare it with the
        // new data.
        String lastQueryStr = gson.toJson(firstQueryResult);
        pageLoader.addFormParam("LASTQUERY", lastQueryStr);
        pageLoader.addFormParam("SECONDQUERY", "SECONDQUERY");

        // The adapter and count fields are emptied before sending, so a failed re-query leaves the
        // list blank rather than stale.
        adapter.clear();
        adapter.notifyDataSetChanged();

        zxCountEdit.setText("");
        zcCountEdit.setText("");
        zxRateEdit.setText("");

        queryWithLoadingDialog(pageLoader, queryParam_);
    }


    /**
     * 查询业务对应预制标签信息
     */
    public final void openOltInfo() {
        // The OLT screen gets a model with no last_query. This activity then finishes, so going
        // back does not return here.
        Intent intent = new Intent(this, GetNetManageOLTInfoActivity.class);

        OptNetCheckExtraModel extraModel_ = new OptNetCheckExtraModel();
        extraModel_.gluCode = extraModel.gluCode;
        extraModel_.gluId = "";
        extraModel_.last_query = null;
        intent.putExtra(OptNetCheckExtraModel.TAG, extraModel_);
        startActivity(intent);

        finish();
    }

    /**
     * Filled only when a load fails while queryMode is 2. sendOptNetCheckLog then sends it as
     * data.
     */
    public String errorMessage = "";

    /**
     * 显示比对前信息
     */
    public final void showCompareWaitDialog() {
        // Comparing needs a stored first result. Without one, only a toast appears and no dialog
        // opens.
        if (firstQueryResult == null) {
            showToast("第一次查询结果为空，不能进行第二次查询后比对！");
            return;
        }

        final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.message = "温馨提示：正在努力获取查询比对结果，由于网管接口返回信息较慢，请您耐心等待！";

        // The dialog is kept in progressDialog. Only the positive button acts; it opens the
        // compare screen carrying firstQueryResult.
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                callOpenBdNetManage(GetServiceSubOpticalPahtInfoActivity.this);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * 记录光路信息查询日志
     */
    public final void sendOptNetCheckLog() {

        // 地市
        String areaCode = getContexts().getAreaCode();
        // 获取用户ID
        String userId = getContexts().getUserId();
        // 获取用户名
        String userName = getContexts().getUserName();
        // 获取用户真实名
        String realName = getContexts().getRealName();
        // 获取用户手机号
        String handset = getContexts().getPhone();

        // Runs on its own loader and config, separate from the list request. The response is only
        // logged, and the loader is cancelled inside its own callback.
        final PageLoader loader = new PageLoader(this);
        PageRequestConfig queryParam = new PageRequestConfig();
        queryParam.setRefreshState(false, true);

        String status = "";
        // logStatus picks the payload. For 0, errorMessage is sent with status ERROR. For 1,
        // firstQueryResult is sent as JSON with status SUCCESS. Any other value sends no data and
        // an empty status.
        if (logStatus == 0) {
            loader.addFormParam("data", errorMessage);
            status = "ERROR";
        } else if (logStatus == 1) {
            Gson gson = new Gson();
            String data = gson.toJson(firstQueryResult);

            loader.addFormParam("data", data);
            status = "SUCCESS";
        }

        loader.addFormParam("METHOD", "62");
        loader.addFormParam("ACTION", "668");
        loader.addFormParam("AREACODE", areaCode);
        loader.addFormParam("USER_ID", userId);
        loader.addFormParam("CODE", extraModel.gluCode);
        loader.addFormParam("USERNAME", userName);
        loader.addFormParam("NAME", realName);
        loader.addFormParam("PHONE", handset);
        loader.addFormParam("status", status);
        loader.addFormParam("REQUEST_TYPE", "ZHUGL");

        loader.loadWithConfig(queryParam, null, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("OptNetCheckLogRequest", CommonUtils.currentCodeLocation() + " Exception " + response);
                loader.cancelAll();
            }
        });
    }

    /**
     * 启动比对
     */
    public final void openBdNetManage() {
        // Records menu usage before the compare screen opens, once per positive click in the wait
        // dialog.
        logMenuUsage(FirstMenuEnum.OPTNET_CHECK, SecondMenuEnum.QUERY_BD);

        Intent intent = new Intent(this, QueryBdNetManageInfoActivity.class);

        OptNetCheckExtraModel extraModel_ = new OptNetCheckExtraModel();
        extraModel_.gluCode = extraModel.gluCode;
        extraModel_.gluId = "";
        // Carries the stored first result to the compare screen. It is null only if no mode-2
        // response has been kept.
        extraModel_.last_query = firstQueryResult;
        intent.putExtra(OptNetCheckExtraModel.TAG, extraModel_);
        startActivity(intent);
    }

    @Override
    public boolean hasMore() {
        // Always false, so the list loads all rows in one response and never pages.
        return false;
    }

    /**
     * 日志状态：0 失败，1 成功
     */
    public int logStatus = 1;


    /**
     * 请求数据成功的回调
     */
    @Override
    public void onDataLoaded(Object result) {
        // Every failure in parsing or binding, including a NullPointerException from a null
        // result, is caught and only printed. Any rows added up to that point stay in the list.
        try {
            // result不能为空，否则崩溃
            OptNetCheckMulitResponseObject response = new Gson().fromJson(result.toString(), new TypeToken<OptNetCheckMulitResponseObject>() {
            }.getType());

            // Gson returns null for an empty body. The user is then told the response was empty,
            // and confirming closes the activity.
            if (response == null) {
                progressDialog = DialogFactoryUtil.showOneButtonDialog(GetServiceSubOpticalPahtInfoActivity.this, "温馨提示：服务端返回信息为空！", new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                return;
            }

            // A value of 1 marks the result of a re-query, which must not overwrite the baseline
            // it was compared against.
            if (queryMode != MODE_FIRST_QUERY) {
                firstQueryResult = response;
            }

            String zxCount, zcCount, zxRate;

            zxCount = response.zxCount;
            zcCount = response.zcCount;
            zxRate = response.zxRate;

            zxCountEdit.setText(zxCount);
            zcCountEdit.setText(zcCount);
            zxRateEdit.setText(zxRate);

            // 添加表头
            String[] entities = {"业务号", "子光路信息", "在网状态"};
            int[] colors = {ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
            // The header row uses style argument 1, and data rows below use 2. The header is added
            // even when the response has no rows.
            addStyledItem(entities, colors, 1, DevBaseListAdapterStyleEnum.THREE_COL_3_1);

            List<OptNetCheckMulitEqiupResponseObject> optEquips = response.optEqiup;
            // An empty or missing list still counts as success for logging in mode 2, and
            // equipmentList keeps its previous value.
            if (optEquips == null || optEquips.size() < 1) {
                if (queryMode == MODE_SECOND_QUERY) {
                    logStatus = 1;
                    // 单独异步写点日志
                    sendOptNetCheckLog();
                }
                return;
            }

            equipmentList = new ArrayList<>();
            equipmentList.addAll(optEquips);

            for (int i = 0; i < optEquips.size(); i++) {
                OptNetCheckMulitEqiupResponseObject optEqiup = optEquips.get(i);

                String authinfo = optEqiup.authinfo;
                String subPathMessage = optEqiup.subPathMessage;
                String operState = optEqiup.operstate;

                boolean isChanged = optEqiup.is_change;

                // Rows flagged is_change are drawn in red across all three columns; all others are
                // gray.
                if (isChanged) {
                    int[] valueArr = {ColorConstant.RED, ColorConstant.RED, ColorConstant.RED};
                    addStyledItem(new String[]{authinfo, subPathMessage, operState}, valueArr, 2, DevBaseListAdapterStyleEnum.THREE_COL_3_1);
                } else {
                    int[] valueArr = {ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                    addStyledItem(new String[]{authinfo, subPathMessage, operState}, valueArr, 2, DevBaseListAdapterStyleEnum.THREE_COL_3_1);
                }
            }

            // Logs success with the stored result after all rows are added. This runs only in mode
            // 2, that is, for a load started through startRequest.
            if (queryMode == MODE_SECOND_QUERY) {
                logStatus = 1;
                // 单独异步写点日志
                sendOptNetCheckLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        // Supplies a new DevBaseListAdapter for this activity to the base class.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onLoadResult(Object result, int resultStatus) {
        // Status 1 is success. A null result only shows the loading view and does not parse.
        if (resultStatus == 1) {
            if (result == null) {
                setLoadingVisible(true);
            } else {
                onDataLoaded(result);
            }
        } else {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            // The error dialog's text comes from the inherited queryParam keyword. Confirming
            // finishes the activity.
            options.message = queryParam.getKeyword();
            DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });

            // Failures are logged only in mode 2. The keyword doubles as the logged error text,
            // with logStatus 0.
            if (queryMode == MODE_SECOND_QUERY) {
                errorMessage = queryParam.getKeyword();

                logStatus = 0;
                // 单独异步写点日志
                sendOptNetCheckLog();
            }
        }
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig queryConfig) {
        // Uses the same refresh state and timeout as queryAndCompare, but with ACTION 643 and an
        // empty LASTQUERY.
        queryConfig.setRefreshState(false, true);
        queryConfig.setTimeout(60000);

        String areaCode = getContexts().getAreaCode();

        loader.addFormParam("METHOD", "62");
        loader.addFormParam("ACTION", "643");
        loader.addFormParam("CODE", extraModel.gluCode);
        loader.addFormParam("AREACODE", areaCode);
        loader.addFormParam("LASTQUERY", "");

        // Resets the shared mode, so the response to this request is stored as firstQueryResult
        // and triggers a log.
        queryMode = MODE_SECOND_QUERY;
    }

    // 带数据加载对话框的查询
    public final void queryWithLoadingDialog(PageLoader pageLoader, PageRequestConfig pageConfig) {
        // A blocking message dialog stays up until the callback runs. It is dismissed first in
        // every branch of onResult.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(GetServiceSubOpticalPahtInfoActivity.this, "正在加载数据...");
        pageLoader.loadWithConfig(pageConfig,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object result, int state) {
                        dialog.dismiss();

                        if (state == 1) {
                            if (result == null) {
                                showNoData(GetServiceSubOpticalPahtInfoActivity.this, true);
                            } else {
                                // Forces mode 1 before parsing, so this result is shown but
                                // neither stored as firstQueryResult nor logged. The mode stays 1
                                // until startRequest runs again.
                                setQueryMode(getModeFirstQuery());
                                onDataLoaded(result);
                            }
                        } else {
                            // A failed re-query only shows the dialog. Unlike onLoadResult, it
                            // sends no log.
                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.cancelOnTouchOutside = false;
                            options.cancelable = false;
                            // The message comes from the config passed in.
                            options.message = pageConfig.getKeyword();
                            DialogFactoryUtil.showTwoButtonDialog(GetServiceSubOpticalPahtInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            });
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The string callback only shows the almostError text as a toast.
                        showToast(getString(R.string.almostError));
                    }
                });
    }
}
