/*
 * Shows the business details of a single port, requested with the dgflag and port ID that
 * PortListActivity placed in the Intent extra. bindPresenter builds a METHOD 11 / ACTION 134 form
 * whose PORT_YW_DETAILS JSON also carries the current login name. bindItems then either lets
 * NumberDetailsActivity render the response or, when the port carries no business, hands over to
 * the light-route details screen.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.request.IResPortYWDetailsRequestObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;

import com.google.gson.Gson;

import unnamed.PageLoader;

public class PortYWDetailsActivity extends NumberDetailsActivity {

    @Override
    public void bindPresenter(PageLoader loader) {
        Intent intent = getIntent();
        // If the Intent or its extra is missing, no form parameters are added.
        if (intent != null) {
            if (intent.getSerializableExtra(IGResChangeQueryExtra.a) != null) {
                IGResChangeQueryExtra queryExtra =
                        (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.a);
                IResPortYWDetailsRequestObject paramsObject = new IResPortYWDetailsRequestObject();

                loader.addFormParam("METHOD", "11");
                loader.addFormParam("ACTION", "134");
                if (queryExtra.dgflag != null) {
                    paramsObject.setDgflag(queryExtra.dgflag);
                }
                if (queryExtra.dzId != null) {
                    paramsObject.setDzid(queryExtra.dzId);
                }
                paramsObject.setLoginname(getContexts().getLoginName());
                Gson gson = new Gson();
                String portYWDetailsJson = gson.toJson(paramsObject);
                loader.addFormParam("PORT_YW_DETAILS", portYWDetailsJson);
            }
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.idle_detail_query_title_res);
    }

    @Override
    public void bindItems() {
        // 无业务时直接跳转光路详情
        if (response.isNoYw()) {
            String sngrbm = response.getSngrbm();
            if (!TextUtils.isEmpty(sngrbm)) {
                // 截取光路编码
                String gluCode = sngrbm.substring(4);

                Intent intent = new Intent(this, LightRouteDetailsActivity.class);
                IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                extra.gluCode = gluCode;
                intent.putExtra(IGResChangeQueryExtra.a, extra);
                startActivity(intent);

                // finish removes this screen, so going back from the route details skips it. When
                // sngrbm is empty in the no-business case, nothing is bound and nothing is opened.
                finish();
            }
        } else {
            super.bindItems();
        }
    }
}
