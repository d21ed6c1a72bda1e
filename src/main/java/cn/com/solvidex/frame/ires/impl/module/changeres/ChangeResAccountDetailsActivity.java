/*
 * Account-detail screen built on ChangeResNumberDetailsActivity: it replaces the title and, when
 * the start intent carries an IGResChangeQueryExtra, adds form parameters for an account query to
 * the page loader.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.content.Intent;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;

import unnamed.PageLoader;

/**
 * @describe 账号的详情界面
 */
public class ChangeResAccountDetailsActivity  extends ChangeResNumberDetailsActivity {



	@Override
	public String getTitleText() {
		return getString(R.string.changeres_account_detail_text);
	}

	@Override
	public void bindPresenter(PageLoader loader) {

		Intent startIntent = getIntent();

		// Nothing is added unless the start intent carries an IGResChangeQueryExtra under its key.
		if (startIntent != null && null != startIntent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY)) {
			IGResChangeQueryExtra extra = (IGResChangeQueryExtra)startIntent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
			loader.addFormParam("METHOD", "11");
			loader.addFormParam("ACTION", "149");
			// LOGINNAME is always sent, with an empty value.
			loader.addFormParam("LOGINNAME", "");
			// ACCOUNT is added only when the extra holds an account.
			if (null != extra.account) {
				loader.addFormParam("ACCOUNT", extra.account);
			}
		}
	}
}
