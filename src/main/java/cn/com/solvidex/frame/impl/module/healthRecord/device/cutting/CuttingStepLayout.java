/*
 * Shows the steps of a cutover work order from the list CuttingSheetDetailActivity already
 * fetched, without a request of its own. get fills the list only while the adapter is empty, so
 * reselecting the tab does not repeat rows, and onDataReceived renders actions without reading its
 * argument. Tapping a row opens CuttingDetailItemActivity with the matching action. A null actions
 * list instead shows a blocking dialog whose confirm closes the host activity.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device.cutting;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.response.CuttingActionObject;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class CuttingStepLayout extends DevBaseListLayout{

    public List<CuttingActionObject> actions;

    public CuttingStepLayout(Context activity, List<CuttingActionObject> actions) {
        super(activity);
        this.actions = actions;
    }

    @Override
    public void get() {
        // The object passed in is never read by onDataReceived, which works only from actions.
        if (adapter.getCount() == 0)
            onDataReceived(new Object());
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Load-more is off because every step is supplied at construction.
        return false;
    }

    @Override
    public void initRequest(PageLoader extra, PageRequestConfig config) {
    }

    @Override
    public void onDataReceived(Object data) {
        try {
            if (actions == null) {
                showDialog("温馨提示：根据您所查设备,客调接口返回信息为空");
                return;
            }

            // Clearing first means a repeated call rebuilds the rows rather than appending to
            // them.
            adapter.clear();
            int len = actions.size();
            for (int i = 0; i < len; i++) {
                // Each row shows the action name and time, and the third column is left blank.
                addAlarmItem(actions.get(i).ACTIONNAME, actions.get(i).ACTIONTIME, "",
                        ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDialog(String content) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = content;

        DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                activity.finish();
            }
        });
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        Intent intent;
        try {
            intent = new Intent(activity, CuttingDetailItemActivity.class);
            // Rows were added in the same order as actions, so position indexes the matching step,
            // which is passed under the key CuttingActionObject.extra.
            intent.putExtra(CuttingActionObject.extra, actions.get(position));
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
