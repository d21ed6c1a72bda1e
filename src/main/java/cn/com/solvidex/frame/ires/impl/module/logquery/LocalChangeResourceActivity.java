/*
 * Queries the local resource-change log for a date range and a number, turns each returned row
 * into a list item with a readable status, and opens the matching detail page on tap.
 * restoreDateRange takes the range and number from the launching intent, and initViews turns the
 * inherited username field into the number field. search rebuilds the paged request from that
 * field. The SUCFLAG_ID code decides both the status text and, for codes 52 and 53, which detail
 * page opens.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.R;
import java.util.HashMap;
import java.util.List;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.LogListItem;

public class LocalChangeResourceActivity extends LoginLogQueryActivity {

	/**
	 * Number filter sent as NUMBER; set from the intent, then replaced by each search.
	 */
	public String number;
	
	@Override
	public String getTitleText() {
		return "本地更改资源日志查询";
	}

	@Override
	public void putCommonParams(PageLoader request) {
		request.addFormParam("METHOD", "12");
		request.addFormParam("ACTION", "301");
		request.addFormParam("STARTDATE", startDate);
		request.addFormParam("ENDDATE", endDate);
		request.addFormParam("NUMBER", number);
		// The user filter is the signed-in user, not the text field, which in this screen holds
		// the number.
		request.addFormParam("USERNAME", getUserInfo().getUsername());
	}

	@Override
	public void fillUserList(Object users) {
		if (users != null) {
			try {
				// Each element is cast to a HashMap; a row of another shape throws, is caught
				// below, and ends the loop with the earlier rows already added.
				List<Object> userList = (List<Object>) users;
				for (int i = 0; i < userList.size(); i++) {
					
					// A missing or null key yields an empty string, so the equals checks below
					// always have a string to compare.
					String USERNAME = ((HashMap<String, Object>) userList
							.get(i)).get("USERNAME") != null ? ((HashMap<String, Object>) userList
							.get(i)).get("USERNAME").toString() : "";
					String NAME = ((HashMap<String, Object>) userList.get(i))
							.get("NAME") != null ? ((HashMap<String, Object>) userList
							.get(i)).get("NAME").toString() : "";
					String DEPARTMENTNAME = ((HashMap<String, Object>) userList
							.get(i)).get("ORGANIZATIONNAME") != null ? ((HashMap<String, Object>) userList
							.get(i)).get("ORGANIZATIONNAME").toString() : "";
					String CODE = ((HashMap<String, Object>) userList.get(i))
							.get("CODE") != null ? ((HashMap<String, Object>) userList
							.get(i)).get("CODE").toString() : "";
					String CHANGETIME = ((HashMap<String, Object>) userList
							.get(i)).get("CHANGETIME") != null ? ((HashMap<String, Object>) userList
							.get(i)).get("CHANGETIME").toString() : "";
					
					String SUCFLAG_ID = ((HashMap<String, Object>) userList
							.get(i)).get("SUCFLAG_ID") != null ? ((HashMap<String, Object>) userList
							.get(i)).get("SUCFLAG_ID").toString() : "";
					
					String ID = ((HashMap<String, Object>) userList.get(i))
							.get("ID") != null ? ((HashMap<String, Object>) userList
							.get(i)).get("ID").toString() : "";
					LogListItem item = new LogListItem();
					item.setItemType(3);
					item.setId(ID);
					item.setUsername(USERNAME);
					item.setName(NAME);
					item.setOrganizationName(DEPARTMENTNAME);
					item.setCode(CODE);
					item.setChangeTime(CHANGETIME);
					item.setChangeType(((HashMap<String, Object>) userList
							.get(i)).get("CHANGE_TYPE_ID") != null ? ((HashMap<String, Object>) userList
							.get(i)).get("CHANGE_TYPE_ID").toString() : "");
					
					// map the SUCFLAG_ID code to a status label
					if (SUCFLAG_ID.equals("11") || SUCFLAG_ID.equals("21")
							|| SUCFLAG_ID.equals("31")){
						// Codes ending in 1 across the 1x, 2x and 3x families mean archiving,
						// those ending in 2 mean success and those ending in 3 mean failure. 52
						// and 53 join the success and failure groups, 14 has its own label, and
						// any other code leaves the status blank.
						item.setStatus(
								"归档中");
					}else if (SUCFLAG_ID.equals("12") || SUCFLAG_ID.equals("22")
							|| SUCFLAG_ID.equals("32") || SUCFLAG_ID.equals("52")){
						item.setStatus("成功");
					}else if (SUCFLAG_ID.equals("13") || SUCFLAG_ID.equals("23")
							|| SUCFLAG_ID.equals("33") || SUCFLAG_ID.equals("53")){
						item.setStatus("失败");
					}else if (SUCFLAG_ID.equals("14")){
						item.setStatus("更改纤发起失败");
					}else {
						item.setStatus("");
					}
					
					// these entries open the port change detail page
					if (SUCFLAG_ID.equals("52")||SUCFLAG_ID.equals("53")){
						// Overrides CHANGE_TYPE_ID; for example, SUCFLAG_ID 53 gives status 失败 and
						// change type 3, so openDetails starts ChangePortLogDetailActivity.
						item.setChangeType("3");
					}
					
					this.adapter.addItem(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void openDetails(int position) {
		Intent intent = new Intent(this, ChangeResourceDetailsActivity.class);
		// Change type 3 selects the port detail page; every other type, including an empty one,
		// keeps the resource detail page.
		String type=((LogListItem) this.adapter.getItem(position)).getChangeType();
		if (String.valueOf(3).equals(type)) {
			intent = new Intent(this, ChangePortLogDetailActivity.class);
		}
		// Only the record id is passed on; the detail page receives no dates or number.
		IResLogQueryExtra extra = new IResLogQueryExtra();
		extra.id = ((LogListItem) this.adapter.getItem(position)).getId();
		intent.putExtra(IResLogQueryExtra.extraKey, extra);
		startActivity(intent);
	}


	@Override
	public void restoreDateRange() {
		Intent intent = getIntent();
		// With no intent or no extra, the dates and number keep whatever values they already had.
		if (intent == null||intent.getSerializableExtra(IResLogQueryExtra.extraKey)==null) {
			return;
		}
		IResLogQueryExtra extra = (IResLogQueryExtra) intent
				.getSerializableExtra(IResLogQueryExtra.extraKey);
		this.startDate = extra.startdate;
		this.endDate = extra.enddate;
		this.number = extra.number;
	}




	@Override
	public void initViews() {
		super.initViews();
		// Reuses the inherited username field as the number input, prefilled with the restored
		// number.
		this.usernameInput.setHint("号码");
		this.usernameInput.setText(this.number);
	}

	public final void search() {
		// Ignores the tap while a page is still loading.
		if (this.request.isLoading())
			return;
		String key = this.usernameInput.getText().toString();
		// Both branches clear the rows, reset paging and build a new loader; an empty field clears
		// the number filter to an empty string.
		if (TextUtils.isEmpty(key)) {
			this.listView.setHasMore();
			this.adapter.clear();
			this.number = "";
			this.request = new PageLoader(this);
			putCommonParams(this.request);
			this.pageParams = new PageRequestConfig();
			this.pageParams.setRefreshing(true);
			scheduleLoad(this.pageParams);
		} else {
			this.listView.setHasMore();
			this.adapter.clear();
			// number is assigned before putCommonParams because that method copies it into the new
			// request.
			this.number = key;
			this.request = new PageLoader(this);
			putCommonParams(this.request);
			this.pageParams = new PageRequestConfig();
			this.pageParams.setRefreshing(true);
			scheduleLoad(this.pageParams);
		}
	}

	@Override
	public void onClick(View v) {
		// The title bar closes the screen, and the query button starts a new search.
		if (v.equals(this.titleBar)) {
			finish();
		} else if (v.equals(this.queryButton)) {
			search();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int initToast() {
		return R.layout.activity_local_change_resource;
	}

}
