/*
 * Subclass of the number details screen that changes only the request. When the launching intent
 * carries a query extra, it asks for ACTION 149 under METHOD 11 and sends the logged-in user name
 * and, when set, the account.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;

import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;

import unnamed.PageLoader;

/**
 * 实现功能：按账号查询详情
 */
public class AccountDetailsActivity extends NumberDetailsActivity {

    @Override
    public void bindPresenter(PageLoader loader) {
        // 接收数据
        Intent intent = getIntent();
        if (null != intent && null != intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY)) {
            IGResChangeQueryExtra queryExtra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
            loader.addFormParam("METHOD", "11");
            loader.addFormParam("ACTION", "149");
            loader.addFormParam("LOGINNAME", getContexts().getUserName());
            //账号
            String account = queryExtra.account;
            // A null account leaves the ACCOUNT parameter out rather than sending it empty.
            if (null != account)
                loader.addFormParam("ACCOUNT", account);
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_account_details);
    }
}
