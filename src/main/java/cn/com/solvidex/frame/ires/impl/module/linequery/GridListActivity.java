/*
 * Searches grid units by the "keyword" extra and lists the matches in three columns under a header
 * row that postInit adds. startRequest sets the form parameters, and onDataLoaded parses each JSON
 * page, appending objects to items and rows to the adapter. Because the header sits at position 0,
 * row n corresponds to items.get(n - 1). Tapping a data row opens GridManageActivity with that
 * unit's id.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.GridListResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 描述：网格清单列表界面
 */
public class GridListActivity extends DevBaseListActivity{

	/**
	 * Mirrors the data rows in order across all loaded pages; it is never cleared here.
	 */
	public List<GridListResponseObject> items = new ArrayList<>();

	@Override
	public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
		pageConfig.setRefreshing(true);
		pageConfig.setShowing(true);

		pageLoader.addFormParam("METHOD", "19");
		pageLoader.addFormParam("ACTION", "673");
		// A missing keyword is passed on as a null parameter value.
		pageLoader.addFormParam("keyword", getIntent().getStringExtra("keyword"));
	}

	@Override
	public void onDataLoaded(Object object) {

		List<GridListResponseObject> objs = null;
		try {
			Gson gson = new Gson();
			String data = object.toString();
			objs = gson.fromJson(data, new TypeToken<List<GridListResponseObject>>() {
			}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			showToast("数据解析出错！");
		}

		// A failed parse or an empty page leaves both items and the list unchanged.
		if (objs != null && objs.size() > 0) {
			items.addAll(objs);
			for (int i = 0; i < objs.size(); i++) {
				GridListResponseObject obj = objs.get(i);
				String[] data = {obj.code, obj.zj, obj.fj};
				// The code column is green, and the two other columns are black.
				int[] color = {ColorConstant.GREEN, ColorConstant.BLACK, ColorConstant.BLACK};
				DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.THREE_COL_3, data, color);
				adapter.add(itemModel);
			}
		}
	}

	@Override
	public ListDataAdapter initToast() {
		return new DevBaseListAdapter(this);
	}

	@Override
	public boolean hasMore() {
		// Always allows loading more, so later pages are appended below earlier ones.
		return true;
	}

	@Override
	public void onItemClick4(int position) {
		// 第0行是标题
		if (position < 1) return;
		// Example: tapping row 3 opens the unit at items index 2; position 0 returned early above.
		String id = items.get(position - 1).id;
		Intent intent = new Intent(this, GridManageActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		refreshList();
	}

	@Override
	public String getHeaderTitle() {
		return "网格清单列表";
	}

	@Override
	public void postInit() {
		// The header must be added before any data row, or the position offset used in
		// onItemClick4 would no longer hold.
		super.postInit();

		// 添加标题行
		String[] data = {"网格编码", "所属支局", "所属分局"};
		int[] color = {ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
		DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.THREE_COL_3, data, color);
		adapter.add(itemModel);
	}
}
