/*
 * Shows the maintenance history of one optical route reached from an ODF device. bindPresenter
 * reads the DevOdfQueryExtra from the launching intent and sends its devCode and devId as form
 * parameters next to fixed METHOD and ACTION values. onDataLoaded parses the JSON reply into the
 * inherited routeInfo, adds eight labelled rows for route code, route name and the operation
 * details, and then hands routeInfo to the inherited loadRouteRows. onItemClick2 matches rows by
 * their label, so tapping the contact phone row opens the dialer.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.response.IResLightRouteResponseObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.LightRouteDetailsActivity;

import com.google.gson.Gson;

import java.io.Serializable;

import unnamed.BusinessNumberItem;
import unnamed.PageLoader;

/**
 * ODF维护历史光路信息
 */
public class OdfHistoryGlDetails extends LightRouteDetailsActivity {

    @Override
    public void bindPresenter(PageLoader loader) {
        Intent intent = getIntent();
        // Without an intent no form parameters are added at all.
        if (intent != null) {
            // Code and id stay empty strings when the extra is absent, so the request still
            // carries GLBM and ID, just blank.
            String code = "";
            String id = "";
            Serializable temp = intent.getSerializableExtra(DevOdfQueryExtra.TAG);
            if (temp != null) {
                DevOdfQueryExtra odf = (DevOdfQueryExtra) getIntent().getSerializableExtra(DevOdfQueryExtra
                        .TAG);
                code = odf.devCode;
                id = odf.devId;
            }
            loader.addFormParam("METHOD", "18");
            loader.addFormParam("ACTION", "485");
            loader.addFormParam("GLBM", code);
            loader.addFormParam("ID", id);
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        // A reply that is not valid JSON for IResLightRouteResponseObject throws here, because
        // nothing in this method catches it.
        routeInfo = new Gson().fromJson(data.toString(), IResLightRouteResponseObject.class);
        getColumnTitles();
        // All eight rows get the same color argument.
        int LINE_COLOR = 6;
        // Each pass builds a fresh item and the index picks its label, so rows appear in order 0
        // to 7; to reorder them, change the branch bodies.
        for (int i = 0; i < 8; i++) {
            final BusinessNumberItem iItem = new BusinessNumberItem();
            if (i == 0) {
                addRouteRow(iItem, LINE_COLOR, "光路编码", null, routeInfo.getGrbm());
            } else if (i == 1) {
                addRouteRow(iItem, LINE_COLOR, "光路名称", null, routeInfo.getGrmc());
            } else if (i == 2) {
                addRouteRow(iItem, LINE_COLOR, "操作类型", null, routeInfo.operationType);
            } else if (i == 3) {
                addRouteRow(iItem, LINE_COLOR, "操作原因", null, routeInfo.operationReason);
            } else if (i == 4) {
                addRouteRow(iItem, LINE_COLOR, "操作人账号", null, routeInfo.operationUsername);
            } else if (i == 5) {
                addRouteRow(iItem, LINE_COLOR, "操作人姓名", null, routeInfo.operationName);
            } else if (i == 6) {
                addRouteRow(iItem, LINE_COLOR, "操作人联系电话", null, routeInfo.operationPhone);
            } else if (i == 7) {
                addRouteRow(iItem, LINE_COLOR, "操作时间", null, routeInfo.operationTime);
            }
        }
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        // The extra is passed with nothing set on it, and DeviceDetailsActivity is passed as the
        // class argument.
        loadRouteRows(routeInfo, extra, DeviceDetailsActivity.class, false, false);
    }

    @Override
    public void onItemClick2(final int position) {
        final BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(position);
        String title = item.getTitle();
        String content = item.getContent();
        // Matching is by the displayed label, so this text must stay identical to the one added in
        // onDataLoaded; clicks on every other row do nothing.
        if (title.equals("操作人联系电话")) {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public String getTitleText() {
        return "历史路由信息";
    }
}
