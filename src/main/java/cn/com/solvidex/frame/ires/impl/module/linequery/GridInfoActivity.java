/*
 * Shows the attributes of one grid unit as a two-column label/value list. onCreate calls
 * refreshList. startRequest sets METHOD, ACTION and the "id" extra as form parameters, and
 * onDataLoaded parses the reply as a single JSON object into info. It then appends one row per
 * field in a fixed order through addRow. hasMore returns false because the reply is one record,
 * not a page of a longer list.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.os.Bundle;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.GridInfoResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 描述：网格单元-网格信息
 */
public class GridInfoActivity extends DevBaseListActivity {

	/**
	 * Keeps its previous value when parsing fails, so rows are added only if some parse has
	 * succeeded.
	 */
	public GridInfoResponseObject info;

	@Override
	public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
		pageConfig.setRefreshing(true);
		pageConfig.setShowing(true);

		pageLoader.addFormParam("METHOD", "19");
		pageLoader.addFormParam("ACTION", "674");
		pageLoader.addFormParam("ID", getIntent().getStringExtra("id"));
	}

	@Override
	public void onDataLoaded(Object object) {
		try {
			Gson gson = new Gson();
			String data = object.toString();
			info = gson.fromJson(data, GridInfoResponseObject.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Only JsonSyntaxException is caught; the user sees a toast and no rows are added
			// while info is still null.
			showToast("数据解析出错！");
		}

		if (info != null) {
			// The order of these calls is the order the rows appear on screen.
			addRow("编码", info.code);
			addRow("名称", info.name);
			addRow("所属管理区域", info.parent_area);
			addRow("网格单元类型", info.type);
			addRow("网格单元用途", info.grid_use);
			addRow("网格资产属性", info.assets_attribute);
			addRow("接入能力", info.access_capability);
			addRow("小区属性", info.community_type);
			addRow("其他网络运营商接入", info.network_access);
			addRow("是否稳定区域", info.is_stable_region);
			addRow("其他运营商接入方式", info.access_type);
			addRow("是否已开通业务", info.is_open_business);
			addRow("面积(m²)", info.measure_area);
			addRow("创建人", info.creator);
			addRow("创建时间", info.create_date);
		}
	}

	@Override
	public ListDataAdapter initToast() {
		return new DevBaseListAdapter(this);
	}

	@Override
	public String getHeaderTitle() {
		return "网格单元"+ getIntent().getStringExtra("code") + "属性";
	}

	@Override
	public boolean hasMore() {
		// One record fills the whole screen, so no further pages are requested.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshList();
	}

	/**
	 * 添加行
	 *
	 * @param key   标题
	 * @param value 值
	 */
	public final void addRow(String key, String value) {
		// A null value is shown as an empty cell, keeping every row two columns wide.
		String[] data = {key, value == null ? "" : value};
		int[] color = {ColorConstant.BLACK, ColorConstant.GRAY};
		DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_3, data, color);
		adapter.add(itemModel);
	}
}
