/*
 * Lists the preset tags on a light route and lets the user copy, delete or replace each one. The
 * static starters put grid, grbm and either dzId or linkid into the Intent. startRequest turns
 * these into a METHOD 11 / ACTION 575 request, and onDataLoaded parses the JSON reply into tags
 * with one adapter row each, below a gray header row. Because the header sits at adapter position
 * 0, adapter position n maps to tags index n - 1. After a successful delete, or a replace that
 * returns RESULT_OK, the adapter is cleared, the header re-added and the list reloaded, in that
 * order.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.TagResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class QueryTagActivity extends DevBaseListActivity {


	public BootstrapButton backButton;

	@Override
	public String getHeaderTitle() {
		return "查询预制标签";
	}

	@Override
	public boolean hasMore() {
		return false;
	}
	
	@Override
	public ListDataAdapter initToast() {
		return new DevBaseListAdapter(this);
	}
	
	public List<TagResponseObject> tags;
	
	@Override
	public void onItemLongClick4(int position) {
		super.onItemLongClick4(position);
		// Position 0 is the header row added by setupHeader, which has no tag behind it.
		if (position < 1) return;
		
		final DevBaseListAdapterItemModel model = (DevBaseListAdapterItemModel) adapter.getItem(position);
		
		// Relies on tags lining up with the adapter rows: the header at 0, then one row per tag in
		// load order.
		final TagResponseObject tag = tags.get(position - 1);
		
		DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
		options.cancelOnTouchOutside = true;
		List<String> items = new LinkedList<>();
		options.items = items;
		items.add("复制");
		items.add("删除");
		items.add("替换");
		// The option indices 0, 1 and 2 in the listener below follow the order in which these
		// labels are added.
		options.adapter = new ArrayAdapter<>(this, R.layout.simple_item, R.id.text, items);
		DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
			
			@Override
			public void onItemSelected(int selectedItem) {
				switch (selectedItem) {
				case 0:
					// Index 1 of the row texts is the tag code column; index 0 is the row number.
					CommonUtils.copyToClipboard(QueryTagActivity.this, model.getTexts()[1]);
					break;
				case 1:
					confirmDeleteTag(tag);
					break;
				case 2:
					startEditTag(tag);
					break;
				}
			}
		});
	}
	
	@Override
	public void postInit() {
		super.postInit();
		setupHeader();
	}
	
	@Override
	public void bindListeners() {
		super.bindListeners();
		// The button relabelled in findViews only closes the screen.
		backButton.setOnClickListener(view -> finish() );
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 1 is the one startEditTag uses, so this branch runs after a replace
			// that returns RESULT_OK; other codes and results are ignored.
			case 1:
				// Clearing also removes the old header, so setupHeader must run again before
				// refreshList to keep the header at position 0.
				adapter.clear();
				setupHeader();
				refreshList();
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshList();
	}
	
	@Override
	public void findViews() {
		super.findViews();
		ViewGroup headerView = (ViewGroup) findViewById(R.id.header);
		headerView.setVisibility(View.VISIBLE);
		// The query bar layout is inflated without a parent and added to the header, and its
		// search button is reused as the confirm button.
		ViewGroup bottomView = (ViewGroup) getLayoutInflater().inflate(R.layout.query_bar, null);
		backButton = (BootstrapButton) bottomView.findViewById(R.id.search);
		backButton.setText("确定");
		headerView.addView(bottomView);
	}
	
	public final void setupHeader() {
		String[] texts = { "序号", "标签编码" };
		// One color per column, all gray, which sets the header apart from the black data rows.
		int[] colors = new int[texts.length];
		Arrays.fill(colors, ColorConstant.GRAY);
		DevBaseListAdapterItemModel header = new DevBaseListAdapterItemModel(
				DevBaseListAdapterStyleEnum.TOW_COL_4, texts, colors);
		adapter.add(header);
	}

	@Override
	public void onDataLoaded(Object data) {
		List<TagResponseObject> list;
		try {
			// A reply that is not valid JSON shows a toast and adds nothing. A null or empty list
			// also adds no rows and keeps the previous tags.
			list = new Gson().fromJson(data.toString(),
					new TypeToken<List<TagResponseObject>>() {}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			showToast("数据解析出错！");
			list = null;
		}
				
		if (list != null && list.size() > 0) {
			tags = list;
			for (int i = 0; i < list.size(); i++) {
				TagResponseObject tag = list.get(i);
				// The first column is the 1-based row number, so the third tag shows "3" and sits
				// at adapter position 3.
				String[] texts = {
						"" + (i + 1),
						tag.tag
				};
				int[] colors = new int[texts.length];
				Arrays.fill(colors, ColorConstant.BLACK);
				DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_4, texts, colors);
				adapter.add(model);
			}
		}
	}
	
	@Override
	public void startRequest(PageLoader loader, PageRequestConfig config) {
		config.setRefreshing(false);
		config.setShowing(true);
		loader.addFormParam("METHOD", "11");
		loader.addFormParam("ACTION", "575");
		// grid and grbm are always sent, null or not; linkId and dzId are sent only when
		// non-empty, and each starter sets only one of them.
		loader.addFormParam("glId", getIntent().getStringExtra("grid"));
		loader.addFormParam("glCode", getIntent().getStringExtra("grbm"));
		if (!TextUtils.isEmpty(getIntent().getStringExtra("linkid"))) {
			loader.addFormParam("linkId", getIntent().getStringExtra("linkid"));
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("dzId"))) {
			loader.addFormParam("dzId", getIntent().getStringExtra("dzId"));
		}
	}
	
	public final void confirmDeleteTag(final TagResponseObject tagObject) {
		DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
		options.cancelOnTouchOutside = false;
		options.cancelable = true;
		options.title = "温馨提示";
		options.message = "您确认需要将预制标签" + tagObject.tag + "从光路" + tagObject.grbm + "上删除吗？";
		options.leftButtonText = "是";
		options.rightButtonText = "否";
		DialogFactoryUtil.showConfigDialog(QueryTagActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
			
			@Override
			public void onPositiveClick() {
				// The wait dialog is shown before the ACTION 576 request and dismissed first thing
				// in the result callback, whatever the outcome.
				final Dialog waitDialog = DialogFactoryUtil.showTextDialog(QueryTagActivity.this, "正在请求", false);
				final PageLoader loader2 = new PageLoader(QueryTagActivity.this);
				loader2.addFormParam("METHOD", "11");
				loader2.addFormParam("ACTION", "576");
				loader2.addFormParam("ID", tagObject.id);
				final PageRequestConfig pageConfig = new PageRequestConfig();
				pageConfig.setShowing(false);
				pageConfig.setRefreshing(false);
				loader2.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
					
					@Override
					public void onResult(Object data, int requestCode) {
						waitDialog.dismiss();
						// A result code of 1 is taken as success and reloads the list the same way
						// onActivityResult does; any other code shows pageConfig's keyword as the
						// message.
						if (requestCode == 1) {
							showToast("删除成功!");
							adapter.clear();
							setupHeader();
							refreshList();
						} else {
							DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
							dialogOptions.cancelOnTouchOutside = false;
							dialogOptions.cancelable = true;
							dialogOptions.message = pageConfig.getKeyword();
							DialogFactoryUtil.showTwoButtonDialog(QueryTagActivity.this,
									dialogOptions, new DialogFactoryUtil.ConfirmListener() {

										@Override
										public void onConfirm() {
										}
									});
						}
					}
				}, new PageLoader.StringCallback() {
					
					@Override
					public void onResponse(String data) {
						
					}
				});
			}
			
			@Override
			public void onNegativeClick() { }
		});
	}
	
	public final void startEditTag(final TagResponseObject tagObject) {
		Intent intent = new Intent(this, UpdateTagActivity.class);
		// Only the tag id is passed, and request code 1 ties the result back to onActivityResult.
		intent.putExtra("tag_id", tagObject.id);
		startActivityForResult(intent, 1);
	}

	/**
	 * Opens the tag list for a route with a port ID as the extra filter; startWithLinkId does the
	 * same with a link ID instead.
	 */
	public static void startWithDzId(Context from, String grid, String grbm, String dzId) {
		Intent intent = new Intent(from, QueryTagActivity.class);
		intent.putExtra("grid", grid);
		intent.putExtra("grbm", grbm);
		intent.putExtra("dzId", dzId);
		from.startActivity(intent);
	}

	public static void startWithLinkId(Context from, String grid, String grbm, String linkId) {
		Intent intent = new Intent(from, QueryTagActivity.class);
		intent.putExtra("grid", grid);
		intent.putExtra("grbm", grbm);
		intent.putExtra("linkid", linkId);
		from.startActivity(intent);
	}
}
