/*
 * Reuses the cover address quick query screen, but hands the chosen address to the maintenance
 * edit screen and then closes itself.
 */
package cn.com.solvidex.frame.module.address_maintain;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.cover_address.CoverAddressQuickQueryStyleEnum;
import cn.com.solvidex.frame.module.cover_address.CoverAddressQuickQueryActivity;

/**
 * 地址查询类
 */
public class AddressMaintainCoverAddressQuickQueryActivity extends CoverAddressQuickQueryActivity {

	@Override
	public void openAddFgdz(String addressTypes, String addressName, String addressId) {
		// startForAddress uses SINGLE_TOP and CLEAR_TOP, so an edit screen already in the task
		// receives the address; finish then takes this query screen off the stack.
		AddressMaintainUpdateCoverAddressActivity.startForAddress(this, addressTypes, addressName, addressId);
		this.finish();
	}

	/**
	 * Enums are Serializable, so styleEnum travels as a serializable extra next to the two string
	 * ids.
	 */
	public static void start(Context context, String addressTypeId, String addressParentId, CoverAddressQuickQueryStyleEnum styleEnum) {
		Intent intent = new Intent(context, AddressMaintainCoverAddressQuickQueryActivity.class);
		intent.putExtra("addressTypeId", addressTypeId);
		intent.putExtra("addressParentId", addressParentId);
		intent.putExtra("styleEnum", styleEnum);
		context.startActivity(intent);
	}
}
