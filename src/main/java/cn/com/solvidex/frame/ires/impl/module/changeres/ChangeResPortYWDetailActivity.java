/*
 * Loads a port's business details. bindPresenter adds METHOD 11 and ACTION 134 plus a
 * PORT_YW_DETAILS form field, which holds a JSON request built from the IGResChangeQueryExtra in
 * the intent. The title comes from a string resource; loading and display are inherited from
 * ChangeResNumberDetailsActivity.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.content.Intent;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.request.IResPortYWDetailsRequestObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;

import com.google.gson.Gson;

import unnamed.PageLoader;

/**
 * 端口业务详情界面
 */
public class ChangeResPortYWDetailActivity extends ChangeResNumberDetailsActivity {

    @Override
    public void bindPresenter(PageLoader presenter) {
        Intent intent = getIntent();
        // Without an intent or the extra, no form parameters are added at all.
        if (intent == null || intent.getSerializableExtra(IGResChangeQueryExtra.TAG) == null) {
            return;
        }
        IGResChangeQueryExtra extra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.TAG);

        IResPortYWDetailsRequestObject request = new IResPortYWDetailsRequestObject();

        presenter.addFormParam("METHOD", "11");
        presenter.addFormParam("ACTION", "134");

        if (extra.dgflag != null) {
            request.setDgflag(extra.dgflag);
        }

        if (extra.dzId != null) {
            request.setDzid(extra.dzId);
        }

        Gson gson = new Gson();
        presenter.addFormParam("PORT_YW_DETAILS", gson.toJson(request));
    }

    @Override
    public String getTitleText() {
        return getString(R.string.res_change_port_yw_detail_title);
    }


}
