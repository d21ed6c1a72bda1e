/*
 * Reuses the resource confirmation query screen for cover address lookups, with its own page title
 * and a list style made for this query. In cover address mode, a tapped row opens the update
 * screen with the row's id, site, access code and address text. A row without an id only shows a
 * toast. In other modes the parent's click handling runs.
 */
package cn.com.solvidex.frame.module.address_maintain;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.com.solvidex.frame.entity.cover_address.CoverAddressQueryListStyleEnum;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressQueryTypeEnum;
import cn.com.solvidex.frame.ires.impl.module.resconfirm.ResAddressObject;
import cn.com.solvidex.frame.ires.impl.module.resconfirm.ResConfirmActivity;

/**
 * 地址查询类
 */
public class AddressMaintainQueryActivity extends ResConfirmActivity {


	public static void launch(Context context) {
		Intent intent = new Intent(context, AddressMaintainQueryActivity.class);
		context.startActivity(intent);
	}


	/**
	 * 跳转页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 覆盖地址查询时跳转到修改页面
		if (CoverAddressQueryTypeEnum.cover_address == queryMode) {
			if (addressItems != null && addressItems.size() >= position) {
				ResAddressObject item = addressItems.get(position);
				if (TextUtils.isEmpty(item.getId())) {
					toastObject("当前覆盖地址没有关联资源");
					return;
				}
				AddressMaintainUpdateCoverAddressActivity.launchWithExtra(this, item.getId(), item.getSite(), item.accessCode, item.getAddrStr());
			}
			// In cover address mode the parent handler never runs, even when no screen is opened.
			return;
		}
		super.onItemClick(parent, view, position, id);
	}

	@Override
	public void initAdapters() {
		super.initAdapters();
		// Runs after the parent has created addressAdapter, so the style is applied to that
		// adapter.
		addressAdapter.setStyle(CoverAddressQueryListStyleEnum.cover_address_query);
	}

	@Override
	public String getPageTitle() {
		return "覆盖地址查询";
	}
}
