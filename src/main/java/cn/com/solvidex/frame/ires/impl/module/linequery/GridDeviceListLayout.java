/*
 * Implements one tab of the grid-unit device list. It pages through the devices of one spec for
 * the grid unit whose id is the hosting activity's "id" extra. The constructor adds SPEC_ID once
 * to the presenter, and initRequest adds METHOD, ACTION and ID. onAfterInit adds a header row, and
 * onDataReceived parses each JSON page, appending objects to items and numbered rows to the list.
 * Because of the header, list row n corresponds to items.get(n - 1), which onItemClick5 uses to
 * open the device details.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.response.GridDeviceListResponseObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 描述：网格单元-关联设备-设备列表
 */
public class GridDeviceListLayout extends DevBaseListLayout{

	/**
	 * Accumulates every parsed page in display order and is never cleared here; it is the lookup
	 * table for clicks.
	 */
	public List<GridDeviceListResponseObject> items = new ArrayList<>();

	public GridDeviceListLayout(Context context, String specId) {
		super(context);

		// 追加参数
		presenter.addFormParam("SPEC_ID", specId);
	}

	@Override
	public ListDataAdapter createAdapter() {
		return new DevBaseListAdapter(activity);
	}

	@Override
	public void onAfterInit() {
		super.onAfterInit();

		// This header sits at list position 0, which is why data rows are numbered from 1 and
		// clicks subtract 1.
		String[] headers = {"序号","编码","安装地址"};
		addItem(headers,
				new int[]{ColorConstant.BLACK,ColorConstant.BLACK,ColorConstant.BLACK},
				1, DevBaseListAdapterStyleEnum.THREE_COL_1);
	}

	@Override
	public void initRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
		pageConfig.setShowing(true);
		pageConfig.setRefreshing(true);

		pageLoader.addFormParam("METHOD", "19");
		pageLoader.addFormParam("ACTION", "677");
		pageLoader.addFormParam("ID", activity.getIntent().getStringExtra("id"));
	}

	@Override
	public boolean isLoadMoreEnabled() {
		// More pages may be requested; each one is appended by onDataReceived rather than
		// replacing earlier rows.
		return true;
	}

	@Override
	public void onDataReceived(Object object) {
		try {
			Gson gson = new Gson();
			String data = object.toString();
			List<GridDeviceListResponseObject> objs = gson.fromJson(data,
					new TypeToken< List<GridDeviceListResponseObject>>() {
					}.getType());
			// Gson returns null for an empty body, and then nothing is appended.
			if (objs == null){
				return;
			}
			// Serial numbers continue across pages: with 20 items already held, the new page's
			// first row shows 21.
			int oldSize = items.size();
			items.addAll(objs);
			String code;
			String address;
			int val = objs.size();
			for (int i = 0; i<val; i++){
				GridDeviceListResponseObject obj = objs.get(i);
				code = obj.code;
				address = obj.address;
				addItem(new String[]{(oldSize+i+1)+"",code,address},
						new int[] {ColorConstant.GRAY, ColorConstant.GRAY,ColorConstant.GRAY},
						2, DevBaseListAdapterStyleEnum.THREE_COL_1);
			}
		} catch (Exception e) {
			// A parse failure is only printed; there is no toast, and since parsing precedes every
			// append, nothing is added.
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick5(int position) {
		super.onItemClick5(position);
		// Position 0 is the header row and has no device behind it.
		if (position < 1) return;
		try {
			Intent intent = new Intent(activity, DeviceDetailsActivity.class);
			IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
			// Row position p maps to items index p - 1; an out-of-range index is caught below and
			// only printed.
			GridDeviceListResponseObject object = items.get(position - 1);
			extra.devId = object.id;
			intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
			activity.startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
