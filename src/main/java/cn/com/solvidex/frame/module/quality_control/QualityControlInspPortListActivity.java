/*
 * Shows the port grid for one device inside an inspection task. It reuses the inherited ODF port
 * list, pages it with task-specific form parameters and hides the condition button. The task id is
 * read from the launching intent in initHelpers, and the paging, the detail screen and both server
 * calls use it together with queryExtra.devId. Pressing back does not leave: it asks the server
 * for port counts, then warns or opens the inspection screen. Submitting sends the selected port
 * ids, and the confirmation dialog's action ends selection mode and reloads the page.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspGjPortCountResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlInspItemTypeEnum;
import cn.com.solvidex.frame.impl.module.odf.OdmPortListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.HashSet;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.QualityControlApiFactory;

/**
 * 质检 空闲端子查询列表
 */
public class QualityControlInspPortListActivity extends OdmPortListActivity {

    public String taskId;

    /**
     * Each page request asks for 72 ports starting at currentPage; taskId is filled in initHelpers
     * from the intent extra that start puts there.
     */
    @Override
    public void bindPresenter(PageLoader pageLoader, PageRequestConfig rc) {
        rc.setRefreshing(true);
        rc.setPageSize(72);
        rc.setPage(currentPage);
        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "1331");
        pageLoader.addFormParam("devId", queryExtra.devId);
        pageLoader.addFormParam("taskId", taskId);
    }

    @Override
    public void initViews() {
        super.initViews();
        btnCdtView.setVisibility(View.GONE);
    }

    /**
     * The rule depends on device size. With 60 ports or fewer, every port must be inspected: 40
     * total with 39 inspected warns, while 40 inspected proceeds. Above 60 ports, 60 inspections
     * are enough: 100 total with 60 inspected proceeds, and with 59 it warns. A warning keeps the
     * user on this screen.
     */
    public final void checkPortInspCount(QualityControlInspGjPortCountResp resp) {
        final int pc = resp.portTotalCount;
        if (pc <= 60) {
            if (resp.portInspCount < resp.portTotalCount) {
                DialogFactoryUtil.showOneButtonDialog(this, "端子巡检未完全巡检，不会自动提交巡检结果，请继续巡检完毕后再返回！", null);
            } else {
                openExceptionList(resp);
            }
        } else {
            if (resp.portInspCount < 60) {
                DialogFactoryUtil.showOneButtonDialog(this, "端子巡检巡检总数必须高于60，请继续巡检满足条件后再提交！", null);
            } else {
                openExceptionList(resp);
            }
        }
    }

    /**
     * Passes the server's exception count and the port item type to the inspection screen.
     */
    public final void openExceptionList(QualityControlInspGjPortCountResp resp) {
        QualityControlInspActivity.start(this, resp.portInspExceptionCount, QualityControlInspItemTypeEnum.port_sxf);
    }

    @Override
    public void onBackClick() {
        // Back navigation is replaced by this count query, and the activity is not finished here;
        // a failed request shows its message in a one-button dialog.
        QualityControlApiFactory.create().queryGjPortCount(this, taskId, queryExtra.devId,
                response -> checkPortInspCount(response),
                e -> DialogFactoryUtil.showOneButtonDialog(this, e.getMessage(), null)
        );
    }

    @Override
    public void onSubmitClick() {
        QualityControlApiFactory.create().setHiddenLibItems(this, taskId, selectedIds,
                response -> {
                    DialogFactoryUtil.DialogOptions ao = new DialogFactoryUtil.DialogOptions();
                    ao.title = "温馨提示";
                    ao.message = "所选空闲端子“现场和系统一致”巡检结果提交成功";
                    // The dialog reference is kept in progressDialog. Its confirm action leaves
                    // selection mode, restores the button colour and clears the selection with a
                    // fresh set, then reloads so the submitted results appear.
                    progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, ao, () -> {
                        if (selectMode) {
                            confirmButton.setTextColor(getResources().getColor(R.color.common_blue));
                            selectMode = false;
                            selectedIds = new HashSet<>();
                        }
                        reloadPage();
                    });
                },
                e -> DialogFactoryUtil.showOneButtonDialog(this, e.getMessage(), null)
        );
    }

    @Override
    public void onItemClick3(int position) {
        // In selection mode a tap toggles selection through the parent. Otherwise it opens the
        // detail screen at this position with dzIds, and does nothing while the list is null or
        // empty.
        if (selectMode) {
            super.onItemClick3(position);
        } else {
            if (dataList != null && dataList.size() > 0) {
                QualityControlInspPortDetailsActivity.start(this,
                        queryExtra.devId, queryExtra.devCode, DevTypeEnum.GJ.getSpecId(), taskId, dzIds, position);
            }
        }
    }

    @Override
    public void initHelpers() {
        super.initHelpers();
        taskId = getIntent().getStringExtra("taskId");
    }

    @Override
    public String getTitleText() {
        return queryExtra.devCode + "-端子图";
    }

    /**
     * Packs the device into a fibre-type query extra with dzIdCount as the port total; the task id
     * travels as a separate string extra.
     */
    public static void start(Context context, String devId, String devCode, int dzIdCount, String taskId) {
        Intent starter = new Intent(context, QualityControlInspPortListActivity.class);
        DevOdfQueryExtra de = new DevOdfQueryExtra();
        de.queryType = DevOdfQueryExtra.QUERY_TYPE_FIBER;
        de.devId = devId;
        de.devCode = devCode;
        de.dzTotal = dzIdCount;
        starter.putExtra(DevOdfQueryExtra.TAG, de);
        starter.putExtra("taskId", taskId);
        context.startActivity(starter);
    }
}
