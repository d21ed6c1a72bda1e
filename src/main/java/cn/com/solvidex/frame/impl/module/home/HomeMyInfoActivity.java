/*
 * Shows the signed-in user's profile as a fixed list of label and value rows built on the device,
 * with no network request: startRequest and onDataLoaded do nothing, and hasMore reports no
 * paging. postInit reads the login name, user name, phone and local area code from the stored
 * contexts. It adds the device id and the version strings, then adds one two-column row per value.
 */
package cn.com.solvidex.frame.impl.module.home;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.base.config.MyContexts;

import unnamed.CityCodeMapper;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * Description: 个人信息页面
 */

public class HomeMyInfoActivity extends DevBaseListActivity {
	@Override
	public String getHeaderTitle() {
		return "个人信息";
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void onDataLoaded(Object data) {

	}

	@Override
	public void startRequest(PageLoader loader, PageRequestConfig config) {

	}

	@Override
	public ListDataAdapter initToast() {
		return new DevBaseListAdapter(this);

	}

	@Override
	public void postInit() {
		MyContexts mc = this.getContexts();


		String userName = mc.getUserName();
		String cname = mc.getCname();//用户名
		String phone = mc.getTelephone();
		String shardingId = mc.getShardingId();//本地网区号

		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = mTelephonyMgr.getDeviceId();
		String versionName = this.getVersionName();
		String productVersion = this.getProductVersion();

		// The label column is black and the value column is gray.
		int[] colors = new int[]{ColorConstant.BLACK,ColorConstant.GRAY};

		addStyledItem(new String[]{"登陆名",userName},colors,2, DevBaseListAdapterStyleEnum.TOW_COL_1);
		addStyledItem(new String[]{"用户名",cname},colors,2, DevBaseListAdapterStyleEnum.TOW_COL_1);
		addStyledItem(new String[]{"移动电话",phone},colors,2, DevBaseListAdapterStyleEnum.TOW_COL_1);
		addStyledItem(new String[]{"本地网区号",shardingId},colors,2, DevBaseListAdapterStyleEnum.TOW_COL_1);
		// The area name is looked up from the same area code shown in the row above.
		addStyledItem(new String[]{"所属本地网", CityCodeMapper.codeToName(shardingId)},colors,2, DevBaseListAdapterStyleEnum.TOW_COL_1);
		addStyledItem(new String[]{"设备信息",deviceId},colors,2, DevBaseListAdapterStyleEnum.TOW_COL_1);
		addStyledItem(new String[]{"版本号",versionName},colors,2, DevBaseListAdapterStyleEnum.TOW_COL_1);
		addStyledItem(new String[]{"版本状态",productVersion},colors,2, DevBaseListAdapterStyleEnum.TOW_COL_1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Always returns a fixed label, which postInit shows in the last row.
	 */
	public String getProductVersion() {
		return "生产版本";
	}
}
