/*
 * Handles the two buttons of a dialog for one route code. The positive button asks the held
 * activity to query that code's history, and the negative button does nothing.
 */
package unnamed;

import cn.com.solvidex.frame.impl.module.portInspection.InspectionDetailActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

/**
 * “历史路由”：查询该光路删除前的路由；“取消”：关闭提示
 */
public class RouteHistoryListener implements DialogFactoryUtil.TwoButtonListener {

    /**
     * Both fields are fixed at construction, so one listener serves one code.
     */
    public final InspectionDetailActivity activity;
    public final String gluCode;

    public RouteHistoryListener(InspectionDetailActivity activity, String gluCode) {
        this.activity = activity;
        this.gluCode = gluCode;
    }

    @Override
    public void onPositiveClick() {
        activity.queryGluHistory(gluCode);
    }

    @Override
    public void onNegativeClick() {
    }
}
