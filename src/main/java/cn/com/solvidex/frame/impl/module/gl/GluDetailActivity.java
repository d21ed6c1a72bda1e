/*
 * Adds form parameters to the light route detail request: fixed METHOD and ACTION codes, the
 * current sharding id as AREACODE, and ZX_CODE from the launching intent's extra.
 */
package cn.com.solvidex.frame.impl.module.gl;

import android.content.Intent;

import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.LightRouteDetailsActivity;

import unnamed.PageLoader;

/**
 * 光路详情
 */
public class GluDetailActivity extends LightRouteDetailsActivity {

    @Override
    public void bindPresenter(PageLoader pageLoader) {
        String areaCode = getContexts().getShardingId();

        pageLoader.addFormParam("METHOD", "11");
        pageLoader.addFormParam("ACTION", "203");
        pageLoader.addFormParam("AREACODE", areaCode);

        // Without an intent the method returns early, so ZX_CODE is never added.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // ZX_CODE is sent as an empty string when no IGResChangeQueryExtra was passed.
        String gluCode = "";
        IGResChangeQueryExtra extra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.TAG);
        if (extra != null) {
            gluCode = extra.gluCode;
        }
        pageLoader.addFormParam("ZX_CODE", gluCode);

    }



}
