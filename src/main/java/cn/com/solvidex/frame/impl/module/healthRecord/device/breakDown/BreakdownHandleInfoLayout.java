/*
 * Shows the order's handling details as five label/value rows, taken from the shared
 * `BreakDownDetailModel`: source, symptom, cause detail, handling detail and clearing cause. The
 * layout sends no request. `get` fills the rows only while the adapter is empty, and a null model
 * leads to a dialog that finishes the host activity.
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

public class BreakdownHandleInfoLayout extends DevBaseListLayout {

    public BreakDownDetailModel model;

    public BreakdownHandleInfoLayout(Context context, BreakDownDetailModel model) {
        super(context);
        this.model=model;
    }

    @Override
    public void get() {
        // The host calls this when tab 1 is selected. Once rows exist, selecting the tab again
        // does not rebuild them.
        if(adapter.getCount()==0)
            onDataReceived(new Object());
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Paging is off and the request hook is empty, because the rows come only from the model
        // passed in.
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
            // Clearing before adding keeps exactly five rows if `onDataReceived` is called again
            // directly.
            adapter.clear();

            addTwoColItem("障碍来源", model.complaintSrc, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("障碍现象", model.complaintCause, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("障碍原因详细描述", model.complaintCauseDesc, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("障碍处理详情", model.preDetailInfo, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("销障原因", model.faultCause, ColorConstant.BLACK, ColorConstant.GRAY);
        }
        catch (Exception e)
        {
            // A failure partway through is printed and swallowed, which leaves any rows already
            // added.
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
        // The dialog cannot be dismissed by touch or the back key. Its confirm action finishes the
        // activity that hosts this layout.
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
