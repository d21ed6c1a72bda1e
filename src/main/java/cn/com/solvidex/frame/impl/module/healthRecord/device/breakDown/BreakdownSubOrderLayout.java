/*
 * Shows the order's sub-order handling as eleven label/value rows, taken from the shared
 * `BreakDownDetailModel`. These include the dispatch number, handling unit, post and operator,
 * time limit, duration, timeout flag and description, finish time and handling notes. The layout
 * sends no request. The host calls `get` when tab 2 is selected, and rows are built only while the
 * adapter is empty. A null model leads to a dialog that finishes the activity.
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

public class BreakdownSubOrderLayout extends DevBaseListLayout {

    public BreakDownDetailModel model;

    public BreakdownSubOrderLayout(Context context, BreakDownDetailModel model) {
        super(context);
        this.model=model;
    }

    @Override
    public void get() {
        // Selecting the tab again once rows exist does nothing. With a null model no rows are ever
        // added, so the dialog appears on every selection.
        if(adapter.getCount()==0)
            onDataReceived(new Object());
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Paging is off and the request hook is empty, because everything comes from the model
        // already fetched by the host.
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
            // Clearing first keeps the list at eleven rows if `onDataReceived` is called again.
            adapter.clear();
            addTwoColItem("派单流水号", model.dispatchSN, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("子单障碍状态", model.dispProcessFlag, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("处理部门", model.repareUnit, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("处理岗位", model.reparePost, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("处理人员", model.repareOper, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("维修时限", model.repairLimit, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("历时", model.duration, ColorConstant.BLACK, ColorConstant.GRAY);
            // The raw timeout flag and its description are shown as separate rows. The label
            // itself states the flag's meaning: 0 is not timed out and 1 is timed out.
            addTwoColItem("超时标志(0-未超时;1-超时)", model.isTimeout, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("超时标志描述", model.isTimeoutName, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("完成时间", model.finishTime, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("处理描述", model.advise, ColorConstant.BLACK, ColorConstant.GRAY);
        }
        catch (Exception e)
        {
            // Exceptions are printed and swallowed, and rows added before the failure remain
            // visible.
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
        // The dialog cannot be cancelled by touch or the back key. Its confirm callback finishes
        // the host activity.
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
