/*
 * Shows the order's basic information as fixed label/value rows, taken from a
 * `BreakDownDetailModel` that the constructor receives. The layout sends no request of its own.
 * `get` fills the list only while the adapter is empty. `onDataReceived` ignores its argument and
 * reads the model field instead. If the model is null, a dialog that cannot be cancelled is shown,
 * and confirming it finishes the host activity.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device.breakDown;

import android.content.Context;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.response.BreakDownDetailModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class BreakdownBasicInfoLayout extends DevBaseListLayout {

    public BreakDownDetailModel model;

    public BreakdownBasicInfoLayout(Context context, BreakDownDetailModel model) {
        super(context);
        this.model=model;
    }

    @Override
    public void get() {
        // After the rows have been added, later `get` calls, such as repeated tab selections, do
        // nothing. With a null model nothing is added, so each call shows the dialog again.
        if(adapter.getCount()==0)
            onDataReceived(new Object());
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Paging is off and `initRequest` is empty, because the host activity has already fetched
        // all the data.
        return false;
    }

    @Override
    public void initRequest(PageLoader helper, PageRequestConfig config) {

    }

    @Override
    public void onDataReceived(Object data) {
        try
        {
            if (model == null) {
                showDialog("温馨提示：根据您所查设备,客调接口返回信息为空");
                return;
            }
            // Clearing first means a direct second call to `onDataReceived` rebuilds the eleven
            // rows instead of adding them twice.
            adapter.clear();

            addTwoColItem("来源流水号", model.srcMainSN, ColorConstant.BLACK, ColorConstant.GRAY);

            addTwoColItem("处理状态", model.proceFlag, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("工单来源部门", model.sourceDept, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("故障发生时间", model.alarmTime, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("首次受理时间", model.firstReceptTime, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("希望完成时间", model.expectedDate, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("业务号码", model.clogCode, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("本地网", model.areaCode, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("专业名称", model.specialty, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("紧急程度", model.urgent, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("工单时限", model.billLimit, ColorConstant.BLACK, ColorConstant.GRAY);
        }
        catch (Exception e)
        {
            // Any exception while building the rows is printed and swallowed. Rows added before
            // the failure stay in the list.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick5(final int position) {
        super.onItemClick5(position);
    }

    @Override
    public void showDialog(String info) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        // With both flags false, neither a touch outside nor the back key closes the dialog, so
        // the user has to answer it. Confirming ends the activity.
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = info;
        DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                activity.finish();
            }
        });
    }
}
