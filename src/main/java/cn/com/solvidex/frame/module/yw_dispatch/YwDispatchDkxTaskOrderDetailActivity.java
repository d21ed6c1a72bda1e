/*
 * Shows the detail of one dispatch order and, depending on the task step passed in, adds action
 * buttons that open follow-up screens. preInit reads the YwDispatchExtraModel from the launching
 * intent. findViews, bindListeners, updateButtonStates and onClick all branch on its
 * ywDispatchType, and startRequest sends its order code and access code. onDataLoaded parses the
 * single response, adds one label-value row per field and then reveals detailContainer. The
 * design, glu and port buttons and the waikan button come from the same inflated layout, so which
 * fields are assigned depends on the type.
 */
package cn.com.solvidex.frame.module.yw_dispatch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.YwDispatchTypeEnum;
import cn.com.solvidex.frame.entity.local.YwDispatchExtraModel;
import cn.com.solvidex.frame.entity.response.YwDispatchDkxTaskOrderDetailResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;
import com.google.gson.Gson;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class YwDispatchDkxTaskOrderDetailActivity extends DevBaseListActivity {


    /**
     * Assigned in preInit; the methods that read it assume that call already ran, since a null
     * model would throw on the first field access.
     */
    public YwDispatchExtraModel extraModel = null;
    /**
     * Holds the last parsed response; null until onDataLoaded parses one.
     */
    public YwDispatchDkxTaskOrderDetailResponseModel orderDetail = null;

    /**
     * Assigned in findViews only for the design, glu, port and waikan types; for GET_ORDER_DETAIL
     * it stays null.
     */
    public ViewGroup detailContainer = null;


    /**
     * Only the buttons matching the type are assigned: waikanButton for GET_WAIKAN_ORDER_DETAIL,
     * the other three for the design, glu and port types; the rest stay null.
     */
    public BootstrapButton waikanButton = null;
    public BootstrapButton designButton = null;
    public BootstrapButton portButton = null;
    public BootstrapButton gluButton = null;


    @Override
    public String getHeaderTitle() {
        return "订单详情";
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        requestConfig.setRefreshState(false, true);
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "491");
        // Both values come from the row tapped in YwDispatchDkxTaskListLayout.
        pageLoader.addFormParam("CRM_ORDER_CODE", extraModel.crmOrderCode);
        pageLoader.addFormParam("ACCESS_CODE", extraModel.accessCode);
    }

    @Override
    public boolean hasMore() {
        // The detail arrives in one response, so no further pages are requested.
        return false;
    }

    @Override
    public void onDataLoaded(Object response) {

        try {
            // A null parse result shows the loading view instead of rows and leaves
            // detailContainer hidden; parse errors go to the catch.
            orderDetail = new Gson().fromJson(response.toString(), YwDispatchDkxTaskOrderDetailResponseModel.class);
            if (orderDetail == null) {
                setLoadingVisible(true);
                return;
            }
            // 封装数据（注意顺序）
            addDetailRow(new String[]{"订单编码", orderDetail.crm_order_code});
            addDetailRow(new String[]{"定单编码", orderDetail.order_code});
            addDetailRow(new String[]{"业务号码", orderDetail.access_code});
            addDetailRow(new String[]{"客户名称", orderDetail.customer_name});
            addDetailRow(new String[]{"环节名称", orderDetail.hj_name});
            addDetailRow(new String[]{"定单动作", orderDetail.order_action});
            addDetailRow(new String[]{"A端装机地址", orderDetail.a_installaddress_name});
            addDetailRow(new String[]{"Z端装机地址", orderDetail.z_installaddress_name});
            addDetailRow(new String[]{"A端覆盖地址", orderDetail.a_cover_address});
            addDetailRow(new String[]{"Z端覆盖地址", orderDetail.z_cover_address});
            addDetailRow(new String[]{"回退原因", orderDetail.error_desc});
            addDetailRow(new String[]{"电路速率", orderDetail.actrate});
            addDetailRow(new String[]{"到单时间", orderDetail.dd_time});
            addDetailRow(new String[]{"需求描述", orderDetail.a_description});
            addDetailRow(new String[]{"任务区域", orderDetail.task_area});
            addDetailRow(new String[]{"通信区域", orderDetail.tx_area});

            // Revealed only after all sixteen rows above have been added.
            detailContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
    }


    @Override
    public void preInit() {
        super.preInit();
        // Returns the model the list screen put under YwDispatchExtraModel.TAG; it is cast without
        // a type check.
        extraModel = (YwDispatchExtraModel) getIntent().getSerializableExtra(YwDispatchExtraModel.TAG);
    }


    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        YwDispatchTypeEnum ywDispatchType = extraModel.ywDispatchType;
        // The design, glu and port types get listeners on all three buttons, the waikan type only
        // on its own, and GET_ORDER_DETAIL on none, matching the buttons findViews assigns.
        if (YwDispatchTypeEnum.GET_FANGAN_DESIGN_ORDER_DETAIL.equals(ywDispatchType) || YwDispatchTypeEnum.GET_CONFIG_GLU_ORDER_DETAIL.equals(ywDispatchType)
                || YwDispatchTypeEnum.GET_CONFIG_PORT_ORDER_DETAIL.equals(ywDispatchType)
        ) {
            designButton.setOnClickListener(this);
            portButton.setOnClickListener(this);
            gluButton.setOnClickListener(this);

        } else if (YwDispatchTypeEnum.GET_WAIKAN_ORDER_DETAIL.equals(ywDispatchType)) {
            waikanButton.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        YwDispatchTypeEnum ywDispatchType = extraModel.ywDispatchType;
        // Branches mirror bindListeners: for the three step types designButton leads to
        // openFanAnDesign and gluButton to openConfigGlu.
        if (YwDispatchTypeEnum.GET_FANGAN_DESIGN_ORDER_DETAIL.equals(ywDispatchType) || YwDispatchTypeEnum.GET_CONFIG_GLU_ORDER_DETAIL.equals(ywDispatchType)
                || YwDispatchTypeEnum.GET_CONFIG_PORT_ORDER_DETAIL.equals(ywDispatchType)
        ) {
            if (v.equals(designButton)) {
                openFanAnDesign();
            } else if (v.equals(portButton)) {
            } else if (v.equals(gluButton)) {
                openConfigGlu();
            }

        } else if (YwDispatchTypeEnum.GET_WAIKAN_ORDER_DETAIL.equals(ywDispatchType)) {
            if (v.equals(waikanButton)) {
            }

        }
    }


    @Override
    public void findViews() {
        super.findViews();

        YwDispatchTypeEnum ywDispatchType = extraModel.ywDispatchType;
        if (YwDispatchTypeEnum.GET_FANGAN_DESIGN_ORDER_DETAIL.equals(ywDispatchType) || YwDispatchTypeEnum.GET_CONFIG_GLU_ORDER_DETAIL.equals(ywDispatchType)
                || YwDispatchTypeEnum.GET_CONFIG_PORT_ORDER_DETAIL.equals(ywDispatchType)
                || YwDispatchTypeEnum.GET_WAIKAN_ORDER_DETAIL.equals(ywDispatchType)
        ) {
            detailContainer = (ViewGroup) findViewById(R.id.container_detail);
            // Inflated without a parent; it becomes part of the screen only through
            // detailContainer.addView at the end of this block.
            ViewGroup buttonContainer = (ViewGroup) View.inflate(this, R.layout.toolbar_task_order_detail_buttons, null);

            if (YwDispatchTypeEnum.GET_FANGAN_DESIGN_ORDER_DETAIL.equals(ywDispatchType) || YwDispatchTypeEnum.GET_CONFIG_GLU_ORDER_DETAIL.equals(ywDispatchType)
                    || YwDispatchTypeEnum.GET_CONFIG_PORT_ORDER_DETAIL.equals(ywDispatchType)
            ) {
                // The layout's right, left and container buttons become design, glu and port, and
                // their labels are set here in code.
                designButton = buttonContainer.findViewById(R.id.rightButton);
                gluButton = buttonContainer.findViewById(R.id.leftButton);
                portButton = buttonContainer.findViewById(R.id.containerButton);
                designButton.setText("方案设计");
                gluButton.setText("配光路");
                portButton.setText("配端口");
                // Must run after the three fields are assigned, since it calls methods on all
                // three.
                updateButtonStates();
            } else if (YwDispatchTypeEnum.GET_WAIKAN_ORDER_DETAIL.equals(ywDispatchType)) {
                // For the waikan type only the right button is used; the other two are made
                // INVISIBLE, which keeps their space in the bar, unlike GONE.
                waikanButton = buttonContainer.findViewById(R.id.rightButton);
                ((BootstrapButton) buttonContainer.findViewById(R.id.leftButton)).setVisibility(View.INVISIBLE);
                ((BootstrapButton) buttonContainer.findViewById(R.id.containerButton)).setVisibility(View.INVISIBLE);
                waikanButton.setText("外勘");
            }
            detailContainer.addView(buttonContainer);
        }


    }

    /**
     * Reached from onClick via designButton, which updateButtonStates enables only for
     * GET_FANGAN_DESIGN_ORDER_DETAIL.
     */
    public final void openFanAnDesign() {
        Intent i = null;

        i = new Intent(this, YwDispatchDkxTaskFangAnDesignActivity.class);
        // The started screen receives this screen's intent data.
        i.putExtra(YwDispatchExtraModel.TAG, extraModel);

        startActivity(i);

    }

    /**
     * Reached from onClick via gluButton, which updateButtonStates enables only for
     * GET_CONFIG_GLU_ORDER_DETAIL.
     */
    public final void openConfigGlu() {
        Intent i = null;

        i = new Intent(this, YwDispatchDkxTaskConfigGluActivity.class);
        // Same as openFanAnDesign: the model from this screen's intent.
        i.putExtra(YwDispatchExtraModel.TAG, extraModel);

        startActivity(i);

    }


    /**
     * Called from findViews only for the three step types; each branch leaves exactly one button
     * enabled and branded SUCCESS, so for GET_CONFIG_PORT_ORDER_DETAIL only portButton can be
     * tapped, while any other type changes nothing.
     */
    public final void updateButtonStates() {
        // 获取当前环节类型
        YwDispatchTypeEnum ywDispatchType = extraModel.ywDispatchType;

        if (YwDispatchTypeEnum.GET_FANGAN_DESIGN_ORDER_DETAIL.equals(ywDispatchType)) {
            // 开启方案设计按钮并设置为 SUCCESS 样式
            designButton.setEnabled(true);
            gluButton.setEnabled(false);
            portButton.setEnabled(false);
            designButton.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
            gluButton.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);
            portButton.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);
        } else if (YwDispatchTypeEnum.GET_CONFIG_GLU_ORDER_DETAIL.equals(ywDispatchType)) {
            // 开启配光路按钮并设置为 SUCCESS 样式
            designButton.setEnabled(false);
            gluButton.setEnabled(true);
            portButton.setEnabled(false);
            designButton.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);
            gluButton.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
            portButton.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);
        } else if (YwDispatchTypeEnum.GET_CONFIG_PORT_ORDER_DETAIL.equals(ywDispatchType)) {
            // 开启配端口按钮并设置为 SUCCESS 样式
            designButton.setEnabled(false);
            gluButton.setEnabled(false);
            portButton.setEnabled(true);
            designButton.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);
            gluButton.setBootstrapBrand(DefaultBootstrapBrand.REGULAR);
            portButton.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);
        }
    }


    public final void addDetailRow(String[] contents) {
        // The label is drawn in black and the value in gray; the 2 is the column count matching
        // the two strings, and a null field value is passed on as is.
        int[] colors = {ColorConstant.BLACK, ColorConstant.GRAY};
        addStyledItem(contents, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_1);
    }


}
