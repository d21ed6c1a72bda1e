/*
 * Lists the ports of one panel and, for a port whose state is 100721, opens SpeedInfoActivity with
 * that port's details. bindPresenter forwards the panel extras set by HenglieActivity or
 * HlmbActivity into a METHOD 35 / ACTION 401 query. initViews adds a header that shows jx and the
 * panel code, and onItemClick3 reads the data map of the tapped row.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.PortListActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.SpeedInfoActivity;

import java.util.HashMap;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResPortListItem;

public class MbdkActivity extends PortListActivity {


    @Override
    public void bindPresenter(PageLoader pageLoader, PageRequestConfig pageConfig) {
        // Each extra is added exactly as read, with no empty check, so the request reflects
        // whatever the opening screen put in the intent.
        pageLoader.addFormParam("METHOD", "35");
        pageLoader.addFormParam("ACTION", "401");
        pageLoader.addFormParam("mbCode", getIntent().getStringExtra("mbCode"));
        pageLoader.addFormParam("deviceId", getIntent().getStringExtra("deviceId"));
        pageLoader.addFormParam("startNum", getIntent().getStringExtra("startNum"));
        pageLoader.addFormParam("endNum", getIntent().getStringExtra("endNum"));
        pageLoader.addFormParam("loginName", getContexts().getLoginName());
        pageLoader.addFormParam("jrfs", getIntent().getStringExtra("jrfs"));
        pageLoader.addFormParam("cplx", getIntent().getStringExtra("cplx"));
        pageLoader.addFormParam("area",getContexts().getArea());
    }

    @Override
    public void onItemClick3(int position) {
        ResPortListItem item = (ResPortListItem) adapter.getItem(position);
        // Rows that have no data map are ignored.
        HashMap<String,Object> data = item.getData();
        if (data == null) {
            return;
        }
        // only idle ports can be opened
        if (!data.get("USING_STATE_ID").toString().equals("100721")) {
            return;
        }

        // A missing DATADZ or SBBM becomes an empty string, while a missing PORTID leaves dzId
        // null.
        String mdfhl = data.get("DATADZ") != null ? data.get("DATADZ").toString() : "";
        String devPort = data.get("SBBM") != null ? data.get("SBBM").toString() : "";
        Intent intent = new Intent(this, SpeedInfoActivity.class);

        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.mdfhl = mdfhl;
        extra.devPort = devPort;
        extra.dzId = data.get("PORTID") != null ? data.get("PORTID").toString() : null;
        extra.jx = getIntent().getStringExtra("jx");

        intent.putExtra(IGResChangeQueryExtra.TAG, extra);
        // With SINGLE_TOP and CLEAR_TOP together, an existing SpeedInfoActivity in the task is
        // reused and the activities above it are closed, instead of a new copy being stacked on
        // top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        startActivity(intent);
    }

    public TextView jxText;
    public TextView mbCodeText;

    @Override
    public void initViews() {
        super.initViews();
        // The sub header is inflated without a parent and then appended to the inherited
        // container, below whatever the superclass has already placed there.
        ViewGroup subContainer = (ViewGroup) View.inflate(this, R.layout.mbdk_sub_container, null);
        jxText = (TextView) subContainer.findViewById(R.id.tv_jx);
        mbCodeText = (TextView) subContainer.findViewById(R.id.tv_hl);
        container.addView(subContainer);

        jxText.setText(getIntent().getStringExtra("jx"));
        mbCodeText.setText(getIntent().getStringExtra("mbCode"));

        initToast();
    }

    @Override
    public String getTitleText() {
        return "面板使用详情";
    }
}
