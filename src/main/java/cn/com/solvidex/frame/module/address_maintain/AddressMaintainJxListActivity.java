/*
 * Lists local entries through the parent LocalListActivity and opens the cover address edit screen
 * with the tapped entry's code and name.
 */
package cn.com.solvidex.frame.module.address_maintain;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.response.LocalListResponseObject;
import cn.com.solvidex.frame.ires.impl.module.linequery.LocalListActivity;

public class AddressMaintainJxListActivity extends LocalListActivity {
	/**
	 * Called by AddressMaintainJxQueryActivity.openLocalList with the search values the user
	 * chose.
	 */
	public static void start(Context context, String code, String name, String deptName) {
		Intent intent = new Intent(context, AddressMaintainJxListActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("name", name);
		intent.putExtra("deptName", deptName);
		context.startActivity(intent);
	}


	/**
	 * 跳转到修改覆盖地址页面
	 */
	@Override
	public void onItemClick4(int position) {
		super.onItemClick4(position);
		// position indexes records directly, with no header offset, unlike the access point list.
		LocalListResponseObject object = records.get(position);
		AddressMaintainUpdateCoverAddressActivity.startForEdit(AddressMaintainJxListActivity.this, object.code, object.name);
	}

}
