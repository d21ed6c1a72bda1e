/*
 * Shows a two-column detail list for one network-management query. preInit reads the serialized
 * extra model from the intent, postInit calls refreshList, and startRequest fills in the form
 * parameters for the load. A successful result goes from onLoadResult to onDataLoaded, which
 * parses the JSON with Gson, adds fixed label/value rows and then the optical route rows built by
 * showGlLyRows. The sn field picks both the header title and the ACTION/CODE pair that is sent,
 * and lastQuery is sent back serialized.
 */
package cn.com.solvidex.frame.module.ftth;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.OptNetCheckExtraModel;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.entity.response.OptNetCheckMulitResponseObject;
import cn.com.solvidex.frame.entity.response.OptNetCheckQueryBdResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.RouteUtil;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 查询网管配置数据
 */
public class QueryBdNetManageInfoActivity extends DevBaseListActivity {
    /**
     * Read from the intent in preInit; startRequest uses its gluCode when sn is empty, so it must
     * be non-null by then.
     */
    public OptNetCheckExtraModel extraModel = null;
    // 查询结果
    public OptNetCheckQueryBdResponseObject queryResult = null;
    /**
     * Copied from extraModel in preInit; null or empty selects the by-code branch in both
     * getHeaderTitle and startRequest.
     */
    public String sn;

    /**
     * Earlier query carried in from the intent and sent back as JSON in the LASTQUERY field; when
     * null, an empty string is sent instead.
     */
    public OptNetCheckMulitResponseObject lastQuery;

    public ViewGroup backLayout;
    public ViewGroup buttonContainer;

    public BootstrapButton confirmButton6;

    //// 重写方法
    @Override
    public void onLoadResult(Object result, int requestId) {
        // Any request id other than 1 is treated as a failure: a non-cancelable dialog shows the
        // query keyword, and confirming it closes the screen.
        if (requestId != 1) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.message = this.queryParam.getKeyword();
            DialogFactoryUtil.showTwoButtonDialog(QueryBdNetManageInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    QueryBdNetManageInfoActivity.this.finish();
                }
            });
            return;
        }

        // A null result on request 1 only keeps the loading indicator visible and adds no rows.
        if (result == null) {
            this.setLoadingVisible(true);
            return;
        }

        onDataLoaded(result);
    }

    @Override
    public void onDataLoaded(Object result) {
        Gson gson = new Gson();
        // Parses the result's string form, so result must be non-null here; onLoadResult filters
        // out that case before calling.
        queryResult = gson.fromJson(result.toString(), new TypeToken<OptNetCheckQueryBdResponseObject>() {
        }.getType());

        // Each fixed row has its label in black and its value in gray; a null field is shown as an
        // empty string rather than the text null.
        int[] colorsResource = new int[]{ColorConstant.BLACK, ColorConstant.GRAY};
        String value;
        value = queryResult.sn;
        this.addStyledItem(new String[]{"SN号", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        value = queryResult.khAddrss;
        this.addStyledItem(new String[]{"客户地址", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        value = queryResult.wgCode;
        this.addStyledItem(new String[]{"网格编码", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        value = queryResult.wgFenZiJ;
        this.addStyledItem(new String[]{"网格分支局", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        value = queryResult.ziGl;
        this.addStyledItem(new String[]{"子光路", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        value = queryResult.pon;
        this.addStyledItem(new String[]{"PON口", value == null ? "" : value}, colorsResource, 0, DevBaseListAdapterStyleEnum.TOW_COL_1);
        // Header row for the route table, with both columns black and style argument 1, added
        // before showGlLyRows appends the route entries.
        this.addStyledItem(new String[]{"序号", "路由详情"}, new int[]{ColorConstant.BLACK, ColorConstant.BLACK}, 1, DevBaseListAdapterStyleEnum.TOW_COL_1);
        showGlLyRows(queryResult);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        // findViews calls this, so the title reflects sn only if preInit has already filled it.
        if (sn == null || "".equals(sn)) {
            return "比对结果";
        } else {
            return "号码详情";
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        // getSerializableExtra returns null when the extra is absent, and the next line then
        // dereferences extraModel, so the intent must carry it.
        extraModel = (OptNetCheckExtraModel) getIntent().getSerializableExtra(OptNetCheckExtraModel.TAG);

        lastQuery = extraModel.last_query;
        sn = extraModel.sn;
    }

    @Override
    public void postInit() {
        super.postInit();
        this.refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Both views are created in findViews, which must run before this.
        this.confirmButton6.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The confirm button and the header bar both close the screen.
        if (view.equals(this.confirmButton6)) {
            this.finish();
        } else if (view.equals(this.backLayout)) {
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
        ViewGroup buttonBar6 = (ViewGroup) View.inflate(QueryBdNetManageInfoActivity.this, R.layout.f_button_bar_1, null);
        confirmButton6 = (BootstrapButton) buttonBar6.getChildAt(0);
        confirmButton6.setText("确定");
        buttonContainer.addView(buttonBar6);
        buttonContainer.setVisibility(View.VISIBLE);
    }

    // 展示光路路由分组
    public void showGlLyRows(OptNetCheckQueryBdResponseObject glLyDatas) {
        if (glLyDatas == null) {
            return;
        }

        List<IResGLLYObject> datas = glLyDatas.listglly;

        if (datas == null) {
            return;
        }
        int count = datas.size();

        // When RouteUtil.needCombine returns true, entries are taken two at a time and shown as
        // one row.
        boolean isPaired = RouteUtil.needCombine(datas);

        int[] colorsResource = new int[]{ColorConstant.BLACK, ColorConstant.BLACK};
        // Example with four paired entries: at i=0, entries 0 and 1 form one row, then i++ plus
        // the loop step move to 2, where entries 2 and 3 form the next row; unpaired, each entry
        // gets its own row.
        for (int i = 0; i < count; i++) {

            IResGLLYObject item = datas.get(i);
            IResGLLYObject secondItem = null;
            if (isPaired) {
                if ((i + 1) < count) {
                    secondItem = glLyDatas.listglly.get(i + 1);
                }
            }

            // An entry with an empty sequence number adds no row, and when entries are paired its
            // partner is skipped as well.
            if (TextUtils.isEmpty(item.getXh())) {
                if (isPaired) {
                    // 如果有两条，要跳两条
                    i++;
                }
            } else {
                if (isPaired) {
                    // 如果有两条，要跳两条
                    i++;
                    // The paired row takes getXh, getAdsb and getZdsb from the first entry and
                    // puts both entries' getAddz and getZddz values in the parentheses, e.g.
                    // X(a1,a2); secondItem comes from i+1, so the pair must be complete.
                    this.addStyledItem(new String[]{
                            item.getXh(),
                            item.getAdsb() + "(" + item.getAddz() + "," + secondItem.getAddz() + ")",
                            item.getZdsb() + "(" + item.getZddz() + "," + secondItem.getZddz() + ")"
                    }, colorsResource, 2, DevBaseListAdapterStyleEnum.OPT_NET_CHECK_GL_LY);
                } else {
                    // The unpaired row uses only this entry's values, e.g. X(a1).
                    this.addStyledItem(new String[]{
                            item.getXh(),
                            item.getAdsb() + "(" + item.getAddz() + ")",
                            item.getZdsb() + "(" + item.getZddz() + ")"
                    }, colorsResource, 2, DevBaseListAdapterStyleEnum.OPT_NET_CHECK_GL_LY);
                }
            }

        }
    }

    @Override
    public boolean hasMore() {
        // The whole result is one page, so no further pages are requested.
        return false;
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        Gson gson = new Gson();
        String lastQueryData = "";
        if (this.lastQuery != null) {
            lastQueryData = gson.toJson(this.lastQuery);
        }
        config.setRefreshState(false, true);
        // The timeout is 60000 ms, i.e. 60 seconds.
        config.setTimeout(60000);
        String areacode = this.getContexts().getAreaCode();
        loader.addFormParam("METHOD", "62");
        // A non-empty sn sends ACTION 662 with the sn as CODE; otherwise ACTION 659 is sent with
        // extraModel.gluCode as CODE.
        if (!(this.sn == null || "".equals(this.sn))) {
            loader.addFormParam("ACTION", "662");
            loader.addFormParam("CODE", this.sn);
        } else {
            loader.addFormParam("ACTION", "659");
            loader.addFormParam("CODE", this.extraModel.gluCode);
        }
        loader.addFormParam("AREACODE", areacode);
        loader.addFormParam("LASTQUERY", lastQueryData);
    }
}
