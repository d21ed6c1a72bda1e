/*
 * Shows a two-column result list for a single SN lookup. preInit reads the serialized extra model
 * from the intent, postInit calls refreshList, and startRequest sends the SN, area code and
 * previous query as form parameters. onLoadResult passes a non-null result for request 1 to
 * onDataLoaded, which parses the JSON with Gson and adds one label/value row per field. The header
 * title and the request both read extraModel.sn, so extraModel has to be set before findViews and
 * startRequest run.
 */
package cn.com.solvidex.frame.module.ftth;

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

/**
 * 单个查询网管配置数据
 *
 */
public class SingleQueryBdInfoActivity extends DevBaseListActivity {
    /**
     * Set in preInit; getHeaderTitle and startRequest both dereference it without a check.
     */
    public SingleOptNetCheckExtraModel extraModel;
    // 查询结果
    public OptNetCheckSingleResponseObject queryResult = null;


    public ViewGroup backLayout;
    public ViewGroup buttonContainer;

    public BootstrapButton confirmButton7;

    //// 重写方法
    @Override
    public void onLoadResult(Object result, int requestId) {
        // Request ids other than 1 show a non-cancelable dialog with the query keyword, and
        // confirming it finishes the activity.
        if (requestId != 1) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.message = this.queryParam.getKeyword();
            DialogFactoryUtil.showTwoButtonDialog(SingleQueryBdInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    SingleQueryBdInfoActivity.this.finish();
                }
            });
            return;
        }

        // A null result on request 1 keeps the loading indicator shown and leaves the list
        // unchanged.
        if (result == null) {
            this.setLoadingVisible(true);
            return;
        }

        onDataLoaded(result);
    }

    @Override
    public void onDataLoaded(Object result) {
        Gson gson = new Gson();
        queryResult = gson.fromJson(result.toString(), new TypeToken<OptNetCheckSingleResponseObject>() {
        }.getType());
        // If the parse yields null, no rows are added at all.
        if (queryResult == null) {
            return;
        }

        int[] colorsResource = new int[]{ColorConstant.BLACK, ColorConstant.GRAY};
        String value;
        value = queryResult.loid;
        this.addStyledItem(new String[]{"SN号", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        // 在网状态需要特殊颜色
        value = queryResult.operstate;
        // The state value is set to empty here once because both branches below use it.
        if (value == null) {
            value = "";
        }
        // When is_change is true, both the label and the value of the state row are red; otherwise
        // the usual black label and gray value are used.
        if (queryResult.is_change) {
            // 如果需要高亮处理
            this.addStyledItem(new String[]{"在网状态", value}, new int[]{ColorConstant.RED, ColorConstant.RED}, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        } else {

            this.addStyledItem(new String[]{"在网状态", value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        }

        value = queryResult.ip;
        this.addStyledItem(new String[]{"设备IP", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        value = queryResult.name;
        this.addStyledItem(new String[]{"设备名称", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        value = queryResult.downport;
        this.addStyledItem(new String[]{"设备下联端口", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        value = queryResult.adminstate;
        this.addStyledItem(new String[]{"ONU管理状态", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        value = queryResult.lastofftime;
        this.addStyledItem(new String[]{"ONU最后一次掉线时间", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        value = queryResult.lastonlinetime;
        this.addStyledItem(new String[]{"ONU最后一次在线时间", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        // Built by string concatenation, so a null sn appears as the text null; extraModel itself
        // must already be set by preInit.
        return "SN号：" + extraModel.sn + "比对结果";
    }

    @Override
    public void preInit() {
        super.preInit();
        extraModel = (SingleOptNetCheckExtraModel) getIntent().getSerializableExtra(SingleOptNetCheckExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        this.refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Only the confirm button is bound here, so onClick checks only confirmButton7.
        this.confirmButton7.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.equals(this.confirmButton7)) {
            this.finish();
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        backLayout = (ViewGroup) findViewById(R.id.header_bar);
        TextView headerTitleText = (TextView) backLayout.findViewById(R.id.header_text);
        headerTitleText.setText(this.getHeaderTitle());

        buttonContainer = (ViewGroup) findViewById(R.id.ll_bottom_root_container);
        // Inflates the one-button bar layout and uses its first child as the confirm button before
        // adding the bar to the bottom container.
        ViewGroup buttonBar7 = (ViewGroup) View.inflate(SingleQueryBdInfoActivity.this, R.layout.f_button_bar_1, null);
        confirmButton7 = (BootstrapButton) buttonBar7.getChildAt(0);
        confirmButton7.setText("确定");
        buttonContainer.addView(buttonBar7);
        buttonContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hasMore() {
        // The result fits on one page, so no more pages are requested.
        return false;
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        Gson gson = new Gson();
        config.setRefreshState(false, true);
        config.setTimeout(Constant.TIMEOUT_MS_DEFAULT);
        String areacode = this.getContexts().getAreaCode();
        loader.addFormParam("METHOD", "62");
        loader.addFormParam("ACTION", "690");
        // CODE is always the SN from the extra model, and ACTION is fixed at 690 for this lookup.
        loader.addFormParam("CODE", extraModel.sn);
        loader.addFormParam("AREACODE", areacode);
        // Gson turns a null last_query into the text null, so LASTQUERY is never an empty string
        // here.
        loader.addFormParam("LASTQUERY", gson.toJson(extraModel.last_query));
    }
}
