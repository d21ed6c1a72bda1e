/*
 * Shows one optical network check result for a serial number and lets the user compare it. The
 * serial number arrives in an intent extra read in preInit. startRequest fills the query form
 * (action 690), and onLoadResult sends a successful load to onDataLoaded, which parses the JSON
 * into lastResult and lists its fields as two-column rows. findViews builds the back, compare and
 * request buttons. Compare passes lastResult to SingleQueryBdInfoActivity, and request posts
 * action 691 built from lastResult, so both need a successful load first.
 */
package cn.com.solvidex.frame.module.ftth;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.SingleOptNetCheckExtraModel;
import cn.com.solvidex.frame.entity.response.OptNetCheckSingleResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class GetSingleWgInfoActivity extends DevBaseListActivity {

    /**
     * Filled in preInit from the intent; getHeaderTitle and startRequest both read its sn, so it
     * must be set before the views are found and before the request is built.
     */
    public SingleOptNetCheckExtraModel queryModel;
    public ViewGroup headerView3;
    public BootstrapButton backButton, compareButton, requestButton;
    public ViewGroup buttonContainer;

    /**
     * Result of the latest successful parse in onDataLoaded; it stays null until then, and both
     * compare actions check it before using it.
     */
    public OptNetCheckSingleResponseObject lastResult = null;

    /**
     * Supplies the adapter that the inherited list machinery adds the styled rows into.
     */
    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    /**
     * Shows a dialog that cannot be cancelled by touch or back; its confirm listener is empty, so
     * confirming adds no further action.
     */
    public void showMessage(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;

        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

    @Override
    public String getHeaderTitle() {
        // Pieces are joined without spaces, so sn "ABC" gives "SN号：ABC查询结果"; a null queryModel
        // here would throw.
        return "SN号：" + queryModel.sn + "查询结果";
    }

    @Override
    public void preInit() {
        super.preInit();
        // The extra is read under SingleOptNetCheckExtraModel.TAG, the same key startCompare uses
        // when passing data onward.
        queryModel = (SingleOptNetCheckExtraModel) getIntent().getSerializableExtra(SingleOptNetCheckExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the first load only after the base initialisation has run.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        backButton.setOnClickListener(this);
        compareButton.setOnClickListener(this);
        requestButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched against the three buttons created in findViews; any other click only
        // reaches the base handler.
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(compareButton)) {
            startCompare();
        } else if (v.equals(requestButton)) {
            // Without a previous result there is no loid, port or IP to send, so the click is
            // ignored silently, unlike compare, which shows a toast.
            if (lastResult == null) {
                return;
            }

            requestCompare();
        }
    }

    @Override
    public void findViews() {
        super.findViews();

        headerView3 = (ViewGroup) findViewById(R.id.header_view_3);
        ((TextView) headerView3.findViewById(R.id.header_view_title_text)).setText(getHeaderTitle());

        buttonContainer = (ViewGroup) findViewById(R.id.buttonContainer);
        // The inflated layout must hold a group with the back and compare buttons at child indices
        // 0 and 1, followed by the request button as child 1; any other structure makes these
        // casts fail at runtime.
        ViewGroup bottomButtonLayout = (ViewGroup) View.inflate(this, R.layout.bottom_button_layout, null);

        ViewGroup layout1 = (ViewGroup) bottomButtonLayout.getChildAt(0);
        backButton = (BootstrapButton) layout1.getChildAt(0);
        backButton.setText("返回");

        compareButton = (BootstrapButton) layout1.getChildAt(1);
        compareButton.setText("查询比对");

        // The request button's text is not set here, so it keeps whatever the layout defines.
        requestButton = (BootstrapButton) bottomButtonLayout.getChildAt(1);

        buttonContainer.addView(bottomButtonLayout);

        buttonContainer.setVisibility(View.VISIBLE);
    }

    public final void startCompare() {
        if (lastResult == null) {
            showToast("上次查询结果为空，不允许进行查询比对！");
            return;
        }

        // The next screen receives the same serial number plus the whole previous result, packed
        // into one extra under the shared TAG key.
        Intent intent = new Intent(GetSingleWgInfoActivity.this, SingleQueryBdInfoActivity.class);
        SingleOptNetCheckExtraModel extra = new SingleOptNetCheckExtraModel();
        extra.sn = queryModel.sn;
        extra.last_query = lastResult;
        intent.putExtra(SingleOptNetCheckExtraModel.TAG, extra);
        startActivity(intent);
    }

    public final void requestCompare() {
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshState(false, true);
        config.setTimeout(Constant.TIMEOUT_MS_DEFAULT);

        //请求体添加字段
        pageLoader.addFormParam("METHOD", "62");
        pageLoader.addFormParam("ACTION", "691");
        // These three fields come from lastResult, which onClick has already checked is non-null
        // before calling this method.
        pageLoader.addFormParam("CODE",lastResult.loid);
        pageLoader.addFormParam("DOWNPORT",lastResult.downport);
        pageLoader.addFormParam("IP",lastResult.ip);

        // The progress dialog stays up until onResult dismisses it, which happens before the
        // result code is checked.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object loadedData, int resultCode) {
                dialog.dismiss();
                // A result code of 1 means success; any other code shows this request config's
                // keyword text as the error message.
                if (resultCode != 1) {
                    //设置对话框显示的文本
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = config.getKeyword();

                    DialogFactoryUtil.showTwoButtonDialog(GetSingleWgInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                } else {
                    //请求成功
                    if (loadedData == null) {
                        // Success without data only turns the loading indicator on, reached
                        // through the static helper because this runs inside an anonymous
                        // callback.
                        setLoading(GetSingleWgInfoActivity.this,true);
                    } else {
                        // The message takes the loid from lastResult through the static accessor,
                        // not from loadedData.
                        showMessage("业务号" + getLastResult(GetSingleWgInfoActivity.this).loid + "在资源和网管系统下设备IP和端口信息一致！");
                    }
                }
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                // This string callback only shows the generic loading error toast; the response
                // text s is not used.
                showToast(getString(R.string.loading_error_tip));
            }
        });
    }

    @Override
    public void onDataLoaded(Object loadedData) {
        Gson gson = new Gson();

        // Gson returns null for empty JSON input, so the check below stops before any row is
        // added; a null loadedData would instead throw on toString.
        lastResult = gson.fromJson(loadedData.toString(),new TypeToken<OptNetCheckSingleResponseObject>(){}.getType());
        if (lastResult == null) {
            return;
        }

        // Each of the twelve rows uses black for the label and gray for the value, and a null
        // field becomes an empty string so its row still appears; for example, a null rxpower
        // gives the row "ONU设备PON口接收光功率" with an empty value.
        int[] colorArray = new int[]{ColorConstant.BLACK, ColorConstant.GRAY};
        addStyledItem(new String[]{"SN号", lastResult.loid != null ? lastResult.loid : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        addStyledItem(new String[]{"在网状态", lastResult.operstate != null ? lastResult.operstate : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);

        addStyledItem(new String[]{"设备IP", lastResult.ip != null ? lastResult.ip : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        addStyledItem(new String[]{"设备名称", lastResult.name != null ? lastResult.name : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        addStyledItem(new String[]{"设备下联端口", lastResult.downport != null ? lastResult.downport : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);

        addStyledItem(new String[]{"ONU管理状态", lastResult.adminstate != null ? lastResult.adminstate : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        addStyledItem(new String[]{"ONU设备PON口接收光功率", lastResult.rxpower != null ? lastResult.rxpower : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        addStyledItem(new String[]{"ONU设备PON口发送光功率", lastResult.txpower != null ? lastResult.txpower : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);

        addStyledItem(new String[]{"OLT设备PON口接收光功率", lastResult.prxpower != null ? lastResult.prxpower : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        addStyledItem(new String[]{"OLT设备PON口发送光功率", lastResult.ptxpower != null ? lastResult.ptxpower : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);

        addStyledItem(new String[]{"ONU最后一次掉线时间", lastResult.lastofftime != null ? lastResult.lastofftime : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        addStyledItem(new String[]{"ONU最后一次在线时间", lastResult.lastonlinetime != null ? lastResult.lastonlinetime : ""},
                colorArray, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
    }

    @Override
    public void onLoadResult(Object loadedData, int resultCode) {
        // Uses the same success convention as requestCompare, where only code 1 means success.
        if (resultCode != 1) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.message = queryParam.getKeyword();

            //确定后关闭本页面
            DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming the error closes this screen, since there is no result to show.
                    finish();
                }
            });

            queryParam.getKeyword();
        } else {
            //请求成功
            if (loadedData == null) {
                // Success without data leaves the loading indicator visible instead of adding
                // rows.
                setLoadingVisible(true);
            } else {
                onDataLoaded(loadedData);
            }
        }
    }

    /**
     * 设置请求参数
     */
    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        requestConfig.setRefreshState(false, true);
        // The same timeout as requestCompare uses.
        requestConfig.setTimeout(Constant.TIMEOUT_MS_DEFAULT);

        // The area code and the user identity fields below come from the shared context object and
        // are sent with every query.
        String AREA_CODE = getContexts().getAreaCode();

        //请求体添加字段
        pageLoader.addFormParam("METHOD", "62");
        // Action 690 asks for the single-SN result; requestCompare uses action 691 under the same
        // method 62.
        pageLoader.addFormParam("ACTION", "690");
        pageLoader.addFormParam("CODE", queryModel.sn);
        pageLoader.addFormParam("AREACODE", AREA_CODE);
        // LASTQUERY is sent with a null value on this first query.
        pageLoader.addFormParam("LASTQUERY",null);
        pageLoader.addFormParam("REQUEST_TYPE", "SINGLESN");

        final String USER_ID = getContexts().getUserId();
        final String USERNAME = getContexts().getUserName();
        final String NAME = getContexts().getName();
        final String PHONE = getContexts().getPhone();

        pageLoader.addFormParam("USER_ID", USER_ID);
        pageLoader.addFormParam("USERNAME", USERNAME);
        pageLoader.addFormParam("NAME", NAME);
        pageLoader.addFormParam("PHONE", PHONE);
    }

    /**
     * 该页面只显示单条查询结果
     * 所以固定返回为false
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * These static wrappers let the anonymous callbacks in requestCompare reach instance members
     * through an explicit activity reference.
     */
    public static void setLoading(GetSingleWgInfoActivity view, boolean visible) {
        view.setLoadingVisible(visible);
    }

    public static PageRequestConfig getPresenter(GetSingleWgInfoActivity v) {
        // Returns the inherited query config, whose keyword onLoadResult shows on failure.
        return v.queryParam;
    }

    public static OptNetCheckSingleResponseObject getLastResult(GetSingleWgInfoActivity v) {
        return v.lastResult;
    }
}
