/*
 * Reuses the local query form but sends its result into the maintenance variant of the local list,
 * so a tap there leads to cover address editing.
 */
package cn.com.solvidex.frame.module.address_maintain;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.ires.impl.module.linequery.LocalQueryActivity;

public class AddressMaintainJxQueryActivity extends LocalQueryActivity {


	@Override
	public void openLocalList(String code, String name, String deptName) {
		AddressMaintainJxListActivity.start(this, code, name,  deptName);
	}


	public static void start(Context context) {
		Intent intent = new Intent(context, AddressMaintainJxQueryActivity.class);
		context.startActivity(intent);
	}
}
