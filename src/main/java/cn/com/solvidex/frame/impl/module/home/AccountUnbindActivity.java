/*
 * Shows the users bound to an account as a paged, single-choice list and lets the user unbind the
 * chosen one. The entry extra read in preInit supplies the username, name and phone filters that
 * startRequest sends. Each page arrives in onDataLoaded, which parses it and appends rows to both
 * the adapter and bindUserList, so a row position is also an index into that list. Tapping a row
 * records selectedIndex and reveals the unbind button added in postInit. The button sends the
 * chosen user's id encrypted, and on success the confirm dialog clears everything and reloads from
 * page 1.
 */
package cn.com.solvidex.frame.impl.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.AccountUnbindExtra;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AccountUnbindReq;
import cn.com.solvidex.frame.entity.response.BindUserListResp;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.AesCipherUtil;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 用途：账号解绑页面（含设备绑定用户，账号数据展示，解绑操作）
 */

public class AccountUnbindActivity extends DevBaseListActivity{
	/**
	 * Holds the unbind button; it is made visible only once a row is chosen and hidden again after
	 * a successful unbind.
	 */
	public ViewGroup listContainer;
	/**
	 * Position of the last tapped row, used by unbindAccount to pick the entry from bindUserList.
	 */
	public int selectedIndex;
	/**
	 * Parsed users of every loaded page, in the same order as the adapter rows.
	 */
	public List<BindUserListResp> bindUserList;
	public AccountUnbindExtra extra; //入口过来的参数
	@Override
	public String getHeaderTitle() {
		return "账号解绑";
	}
	@Override
	public boolean hasMore() {
		return true;//分页
	}


	@Override
	public ListDataAdapter initToast() {
		return	new DevBaseListAdapter(this);
	}
	@Override
	public void onItemClick4(int position){
		this.selectedIndex = position;
		// Marks only the tapped row as enabled and every other row as disabled, so one row shows
		// as chosen; for example, tapping position 1 of three rows leaves rows 0 and 2 disabled.
		for (int index = 0; index < adapter.getItems().size(); index++) { // just do single choice
			DevBaseListAdapterItemModel model = (DevBaseListAdapterItemModel) adapter.getItems().get(index);

			if (index == position) {
				model.setEnabled(true);
			} else {
				model.setEnabled(false);
			}
		}
		adapter.notifyDataSetChanged();
		listContainer.setVisibility(ViewGroup.VISIBLE); //显示解绑按钮



	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshList();
	}

	@Override
	public void preInit() {
		super.preInit();
		// startRequest reads this extra's fields to build its query, so it has to be set here.
		extra = (AccountUnbindExtra) getIntent().getSerializableExtra(AccountUnbindExtra.TAG);//获取传递过来的参数
		bindUserList = new ArrayList<BindUserListResp>();
	}
	@Override
	public void postInit() {
		super.postInit();
		listContainer = (ViewGroup) findViewById(R.id.list_container);
		// The button is inflated without a parent and appended to listContainer, so its visibility
		// follows that container.
		ViewGroup btnWrap = (ViewGroup) this.getLayoutInflater().inflate(R.layout.btn_wrap,null); //添加解绑按钮
		BootstrapButton okBtn = (BootstrapButton) btnWrap.findViewById(R.id.btn);
		okBtn.setText("解绑");
		okBtn.setRounded(false);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unbindAccount();//请求解绑
			}
		});
		listContainer.addView(btnWrap);
	}
	@Override
	public void onDataLoaded(Object data) {

		try {
			Gson gson = new Gson();

			// The response text is parsed as a JSON array of bound users; a syntax error is caught
			// below and leaves the list unchanged.
			List<BindUserListResp> list = gson.fromJson(data.toString(), new TypeToken<List<BindUserListResp>>() {
			}.getType());
			// A null or empty page adds nothing to either list, so bindUserList and the adapter
			// stay aligned.
			if (list == null || list.size() < 1) {
				return;
			}
			bindUserList.addAll(list);


			// The first column (username) is black and the other three are gray, one color per
			// field in items below.
			int[] colors = new int[]{ColorConstant.BLACK,ColorConstant.GRAY,ColorConstant.GRAY,ColorConstant.GRAY};

			for (int i = 0, size = list.size(); i < size; i++){//将子项加入视图
				BindUserListResp temp = list.get(i);
				String[] items = new String[]{temp.username,temp.name,temp.telephone,temp.user_from};//子项对应字段
				addStyledItem(items,colors,2, DevBaseListAdapterStyleEnum.ACCOUNT_UNBIND);//列表项显示样式风格
			}
		} catch (JsonSyntaxException jse) {
			jse.printStackTrace();
		}
	}

	@Override
	public void startRequest(PageLoader loader, PageRequestConfig config) {

		config.setRefreshing(true);
		config.setShowing(true);
		loader.addFormParam("METHOD", "26");
		loader.addFormParam("ACTION", "503");
		// Only non-empty filters from the entry extra are sent, so an empty phone, for example,
		// does not restrict the query.
		if (!TextUtils.isEmpty(extra.username)) {
			loader.addFormParam("username", extra.username);
		}
		if (!TextUtils.isEmpty(extra.name)) {
			loader.addFormParam("name", extra.name);
		}
		if (!TextUtils.isEmpty(extra.phone)) {
			loader.addFormParam("phone", extra.phone);
		}
	}


	/**
	 * 请求解绑
	 */
	public final void unbindAccount(){
		// With nothing loaded there is no user to look up at selectedIndex.
		if (bindUserList.size() < 1){
			return;
		}
		progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.saving_data), false);
		// Relies on bindUserList positions matching the adapter rows; selectedIndex comes from the
		// last tap in onItemClick4.
		final BindUserListResp bindUser = bindUserList.get(selectedIndex);
		final PageLoader loader = new PageLoader(this);
		loader.addFormParam("METHOD", "26");
		loader.addFormParam("ACTION", "504");

		AccountUnbindReq req = new AccountUnbindReq();
		req.id = bindUser.id;

		// The request body is the JSON of AccountUnbindReq carrying only the user id, encrypted to
		// hex and sent as the data field.
		loader.addFormParam("data", AesCipherUtil.encryptHex(new Gson().toJson(req)));

		PageRequestConfig requestConfig = new PageRequestConfig();
		requestConfig.setRefreshState(false, false);
		// Final alias so the anonymous result callback can read the config.
		final PageRequestConfig finalRequestConfig = requestConfig;
		loader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object result, int dataCount) {
				// The progress dialog is dismissed on both the result path and the failure path.
				dismissDialog(progressDialog);
				// A dataCount of 1 is taken as success; any other count shows the message from the
				// request config.
				if (dataCount == 1) {
					showUnbindSuccess(bindUser.username);
				} else {
					showMessageDialog(finalRequestConfig.getKeyword());
				}
			}
		}, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String responseString) {
				dismissDialog(progressDialog);
				showToast(getString(R.string.network_error));
			}
		});
	}


	/*
	*解绑成功提示
	 */
	public void showUnbindSuccess(String username) {//username为解绑用户名
		DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
		options.cancelOnTouchOutside = false;
		options.cancelable = false;
		options.message = "您对" + username + "账号解绑操作成功！";
		DialogFactoryUtil.showTwoButtonDialog(AccountUnbindActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
			@Override
			public void onConfirm() {
				//在这做提交后刷新页面
				adapter.clear();
				// Both lists are cleared together so the reloaded rows and the bindUserList
				// indexes start aligned again.
				bindUserList.clear();
				listContainer.setVisibility(View.GONE);//隐藏解绑按钮
				// Paging is reset on both the presenter and the query parameters before reloading,
				// so the list restarts at page 1 instead of appending the next page.
				presenter.setLoadMore(true);
				presenter.setPage(1);
				queryParam.setPage(1);
				refreshList();//父类刷新
			}
		});
	}
}
