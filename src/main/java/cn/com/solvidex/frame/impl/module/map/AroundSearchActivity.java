/*
 * Runs a nearby-resource search around one coordinate and lists the hits, which can be selected
 * for the map or opened in a detail screen. The coordinate comes from the launching intent's
 * MapExtraObject or, for TYPE_FROM_CSS launches, from a device-location lookup or the app's
 * location tracker. search builds request parameters on the shared queryClient according to the
 * selected spec id, scheduleLoad and loadPage send them, and showQueryResults parses the response
 * into AroundSearchItem rows. currentSpecId is set when a search starts and decides how its
 * response is parsed, so it must match the request in flight. For TYPE_FROM_CSS launches, tapping
 * a row opens an external activity chosen by functionFlag instead of a detail screen.
 */
package cn.com.solvidex.frame.impl.module.map;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.DevSiteExtraModel;
import cn.com.solvidex.frame.entity.local.NumberDetailUserInfoExtra;
import cn.com.solvidex.frame.entity.request.AroundSearchYwRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.AroundSearchFgdzListM;
import cn.com.solvidex.frame.entity.response.AroundSearchYwCodeObject;
import cn.com.solvidex.frame.entity.response.AroundSearchYwResponseObject;
import cn.com.solvidex.frame.entity.response.IResDeviceLocationResponseObject;
import cn.com.solvidex.frame.impl.module.activity.QueryUiActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.impl.module.site.SiteDisplayActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.NumberDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.resconfirm.AbilityInfoActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.ui.layouts.StickyLayout;
import cn.com.solvidex.frame.ui.widgets.GetMoreListView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.CoordinateConverter;
import unnamed.LocationTracker;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class AroundSearchActivity extends QueryUiActivity implements View.OnClickListener, StickyLayout.OnGiveUpTouchEventListener,
		AdapterView.OnItemClickListener {
	public final String tag4 = getClass().getSimpleName();

	/**
	 * Index shared by specIds and typeNames, so both arrays must keep the same order. The default
	 * 0 selects the GJ spec id.
	 */
	public int selectedTypeIndex = 0;
	public String[] typeNames = null;
	/**
	 * Seventeen entries, in the same order as the ResType string array. The values "5" and "1" to
	 * "4" are sent and compared as literal spec ids elsewhere in this class.
	 */
	public String[] specIds = { DevTypeEnum.GJ.getSpecId(), DevTypeEnum.GF.getSpecId(), DevTypeEnum.OBD.getSpecId(), DevTypeEnum.CCP.getSpecId(), DevTypeEnum.DP.getSpecId(),
			DevTypeEnum.ZHX.getSpecId(), DevTypeEnum.GB.getSpecId(), DevTypeEnum.ODF.getSpecId(), "5", "1", "2", "3", "4", DevTypeEnum.SITE.getSpecId(),
			DevTypeEnum.ROOM.getSpecId(), DevTypeEnum.POLE.getSpecId(), DevTypeEnum.WELL.getSpecId() };
	/**
	 * Spec id of the last search started. showQueryResults picks its parser from it, and
	 * onItemClick checks it for ZHX.
	 */
	public String currentSpecId = "";
	/**
	 * Rebuilt by showSelectedOnMap on every call and passed to MapActivity as the "MapMarkObject"
	 * extra.
	 */
	public ArrayList<MapMarkObject> selectedMarks = null;
	/**
	 * Adjusted by one through the adapter's select callback, set to zero or the full row count by
	 * toggleSelectAll, and zeroed by resetResults. It is never clamped.
	 */
	public int selectedCount = 0;

	public StickyLayout stickyLayout = null;
	public ViewGroup backLayout = null;
	public TextView resultCountText = null;
	public BootstrapDropDown typeDropDown = null;
	public BootstrapEditText rangeEditText = null;
	public BootstrapButton searchButton = null;
	public Button range100Button = null;
	public Button range200Button = null;
	public Button range300Button = null;
	public Button range500Button = null;

	public ViewGroup loadingLayout = null;
	public Button selectedCountButton = null;
	public Button selectAllButton = null;
	public Button showOnMapButton = null;

	/**
	 * Flipped at the end of each toggleSelectAll. resetResults leaves it unchanged.
	 */
	public boolean allSelected = false;
	public AroundSearchAdapter resultAdapter = null;
	public GetMoreListView resultListView = null;

	/**
	 * Runs the delayed first-page and load-more requests on the main thread. onDestroy removes
	 * everything still queued.
	 */
	public Handler handler11 = null;
	/**
	 * Holds "10" after resetResults, or "1" or "2" after the ZHX choice dialog. openItemDetail
	 * passes it on as dgflag.
	 */
	public String pageSize = "10";

	/**
	 * Read from the intent in initData and stays null if the extra is missing.
	 * onDeviceLocationLoaded replaces it with a copy that carries the looked-up coordinates.
	 */
	public MapExtraObject extraObject = null;
	/**
	 * Config for the latest request. search, prepareLocationRequest and queryJjxBox each replace
	 * it, and search refuses to start while it reports isLoading.
	 */
	public PageRequestConfig queryRequest;
	/**
	 * The single loader behind every request. Parameters set with putParam stay on it until
	 * resetResults clears them.
	 */
	public PageLoader queryClient = null;

	@Override
	public void onClick(View v) {
		if (v.equals(backLayout)) {
			finish();
		} else if (v.equals(searchButton)) {
			String rangeStr = rangeEditText.getText().toString();
			searchWithRange(rangeStr);
		} else if (v.equals(range100Button)) {
			rangeEditText.setText("100");
		} else if (v.equals(range200Button)) {
			rangeEditText.setText("200");
		} else if (v.equals(range300Button)) {
			rangeEditText.setText("300");
		} else if (v.equals(range500Button)) {
			rangeEditText.setText("500");
		} else if (v.equals(selectAllButton)) {
			toggleSelectAll();
		} else if (v.equals(showOnMapButton)) {
			showSelectedOnMap();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_around_search);

		handler11 = new Handler();
		initData();
		findViews();
		initListeners();
		initQueryClient();
		handleExternalCall();
	}

	@Override
	public void onDestroy() {
		handler11.removeCallbacksAndMessages(null);
		if (queryClient != null) {
			queryClient.cancelAll();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		Log.d(tag4, CommonUtils.currentCodeLocation() + " position " + pos);
		if (pos == -1) {
			return;
		}

		final AroundSearchItem item = (AroundSearchItem) resultAdapter.getItem(pos);

		if (extraObject.type != MapExtraObject.TYPE_FROM_CSS) {
			if (currentSpecId.equals(DevTypeEnum.ZHX.getSpecId())) {
				DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
				options.cancelOnTouchOutside = true;
				options.items = new LinkedList<String>();
				options.items.add("\u5149\u4ea4\u8bbe\u5907");
				options.items.add("\u7535\u4ea4\u8bbe\u5907");
				options.adapter = new ArrayAdapter<String>(this, R.layout.listview_item_singlechoice,
						R.id.list_item_single_choice_text, options.items);

				DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
					@Override
					public void onItemSelected(int pos) {
						// Option 0 maps to "1" and option 1 maps to "2". Any other index keeps the
						// previous pageSize and still opens the details.
						if (pos == 0) {
							pageSize = "1";
						} else if (pos == 1) {
							pageSize = "2";
						}
						openItemDetail(item);
					}
				});
			} else {
				openItemDetail(item);
			}
		} else {
			if (extraObject.functionFlag.equals("FROM_CSS_QUERY_JJXINFO_BY_DPBM")) {
				queryJjxBox(item);
			} else if (extraObject.functionFlag.equals("FROM_CSS_CHOICE_ADDR")) {
				openResourceSupplementCheck(item);
			} else if (extraObject.functionFlag.equals("FROM_CSS_CHOICE_ADDR_fusj")) {
				openAccessTypeActivity(item);
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with setupShakeDetector in onResume, so shake detection is active only while the
		// screen is in the foreground.
		this.stopShakeDetector();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A shake reruns the search with a fixed 200 range, ignoring the text field and the range
		// buttons.
		this.setupShakeDetector(new QueryUiActivity.DelayedCallback() {
			@Override
			public void run2() {
				searchWithRange("200");
			}
		});
	}

	public final void showSelectedOnMap() {
		// The list is rebuilt from the adapter's selection flags on each call, so the marks follow
		// the current checkboxes. The map opens even when nothing is selected.
		selectedMarks.clear();

		int count = resultAdapter.getCount();
		for (int i = 0; i < count; i++) {
			AroundSearchItem item = (AroundSearchItem) resultAdapter.getItem(i);
			if (item.isSelected()) {
				MapMarkObject markObject = new MapMarkObject();
				markObject.setId(item.getId());
				markObject.setSpecId(item.getSpecId());
				markObject.setAddressDesc(item.getAddressDesc());
				markObject.setCode(item.getCode());
				markObject.setLongitude(item.getLongitude());
				markObject.setLatitude(item.getLatitude());
				markObject.setName(item.getName());

				selectedMarks.add(markObject);
			}
		}

		openMap();
	}

	public final void resetResults() {
		// Runs before every new search so that parameters left by an earlier action, such as the
		// device-location lookup or the code lookup, are not sent again.
		if (queryClient != null) {
			queryClient.clearParams(true, true);
		}
		if (resultAdapter != null) {
			resultAdapter.clear();
			resultAdapter.notifyDataSetChanged();
		}
		// Each new search starts with pageSize at "10", so an earlier ZHX choice does not carry
		// over.
		pageSize = "10";
		resultCountText.setText("");
		loadingLayout.setVisibility(View.GONE);
		selectedCount = 0;
		selectedCountButton.setText(selectedCount + "");
	}

	public final void selectTypeAndSearch() {
		// devType "4" takes the fixed index 4, with no lookup. The two address-choice flags look
		// the index up in specIds, and the last match wins. In every other case the index set in
		// initListeners is kept.
		if ("4".equals(extraObject.devType)) {
			selectedTypeIndex = 4;
		} else if ("FROM_CSS_CHOICE_ADDR_fusj".equals(extraObject.functionFlag) || "FROM_CSS_CHOICE_ADDR".equals(extraObject.functionFlag)) {
			for (int i = 0; i < specIds.length; i++) {
				if (specIds[i].equals(extraObject.devType)) {
					selectedTypeIndex = i;
				}
			}
		}

		typeDropDown.setText(typeNames[selectedTypeIndex]);
		// Automatic searches always use a range of 200.
		searchWithRange("200");
	}

	/**
	 * Applies one state to every row. For example, with 7 rows and allSelected false, all 7 become
	 * selected, selectedCount becomes 7, the label changes and allSelected ends true. The next
	 * call clears all 7 and sets the count to 0.
	 */
	public final void toggleSelectAll() {
		int count = resultAdapter.getCount();
		for (int i = 0; i < count; i++) {
			AroundSearchItem item = (AroundSearchItem) resultAdapter.getItem(i);
			if (allSelected) {
				item.setSelected(false);
			} else {
				item.setSelected(true);
			}
		}

		if (allSelected) {
			selectAllButton.setText("\u5168\u9009");
			selectedCount = 0;
		} else {
			selectAllButton.setText("\u5168\u4e0d\u9009");
			selectedCount = count;
		}

		resultAdapter.notifyDataSetChanged();

		selectedCountButton.setText(String.valueOf(selectedCount));

		allSelected = !allSelected;
	}

	public void updateResultCount() {
		if (queryRequest != null) {
			// The count is stored in the config's selected index. Only the "1" to "4" branch of
			// showQueryResults sets it, to the size of the latest page. Negative values leave the
			// text unchanged.
			int recordCount = queryRequest.getSelectedIndex();

			if (recordCount >= 0) {
				resultCountText.setText("(" + recordCount + ")");
			}
		}
	}

	public final void openMap() {
		Intent intent = new Intent(this, MapActivity.class);
		// REORDER_TO_FRONT brings an existing MapActivity instance forward instead of stacking a
		// new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		Log.d(tag4, CommonUtils.currentCodeLocation() + " Selects size " + selectedMarks.size());
		// Extras are added only when something is selected. The map centers on the first selected
		// mark, with type 1.
		if (selectedMarks.size() > 0) {
			MapMarkObject mark = selectedMarks.get(0);
			MapExtraObject extra = new MapExtraObject();
			extra.longitude = mark.getLongitude();
			extra.latitude = mark.getLatitude();
			extra.type = 1;
			intent.putExtra("MapMarkObject", selectedMarks);
			intent.putExtra("MapExtraObject", extra);
		}

		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public final void openAccessTypeActivity(final AroundSearchItem item) {
		Intent intent = new Intent();

		// The external activity receives only the row's code, under the key "bm".
		intent.putExtra("bm", item.getCode());
		intent.setComponent(new ComponentName("com.ccs.plugin", "com.dradatro.framework.ChangeAccessTypeActivity"));
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public final void openResourceSupplementCheck(final AroundSearchItem item) {
		ComponentName componentName = null;
		// audit "1" opens the first-check screen and "2" the second-check screen.
		if (extraObject.audit.equals("1")) {
			componentName = new ComponentName("com.dradatro", "com.dradatro.bill.commom.activity.ResourceSupplementFirstCheck");
		} else if (extraObject.audit.equals("2")) {
			componentName = new ComponentName("com.dradatro", "com.dradatro.bill.commom.activity.ResourceSupplementSecondCheck");
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("bm", item.getCode());
		bundle.putString("devType", item.getSpecId());
		bundle.putString("addr", item.getAddressDesc());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);
		intent.setComponent(componentName);
		startActivity(intent);

	}

	public final void searchWithRange(String rangeStr) {
		// Empty input shows a notice for 1000 ms and sends nothing. Input such as "abc" makes
		// parseInt throw, and the catch shows the range-error notice. The catch also covers any
		// exception thrown inside search.
		if (TextUtils.isEmpty(rangeStr)) {
			showProgressDialog("\u8bf7\u8f93\u5165\u67e5\u8be2\u8303\u56f4", 1000);
		} else {
			try {
				int range = Integer.parseInt(rangeStr);
				search(range);
			} catch (Exception e) {
				showProgressDialog("\u67e5\u8be2\u8303\u56f4\u9519\u8bef", 1000);
				e.printStackTrace();
			}
		}
	}

	public void search(int range) {
		// Returns silently when there is no coordinate source or the previous request is still
		// loading, so repeated taps cannot stack requests.
		if (extraObject != null && (queryRequest == null || !queryRequest.isLoading())) {
			resetResults();

			// Taken from specIds at the current index, which the dropdown, initListeners or
			// selectTypeAndSearch may have changed.
			String specId = specIds[selectedTypeIndex];
			queryRequest = new PageRequestConfig();
			// "5" and "1"-"4" are not device types and use their own actions
			if (specId.equals("5")) {
				queryClient.putParam("METHOD", "30");
				queryClient.putParam("ACTION", "0169");
				// Converted only when needGaodeToGoogle is set, as in the device branch below.
				LatLng latLng = extraObject.needGaodeToGoogle ? CoordinateConverter.toWgs84(extraObject.longitude, extraObject.latitude) : new LatLng(extraObject.latitude, extraObject.longitude);

				queryClient.putParam("devx", latLng.longitude + "");
				queryClient.putParam("devy", latLng.latitude + "");
				queryClient.putParam("range", range + "");

				queryRequest.setRefreshing(true);
				queryRequest.setShowing(true);
			} else if (specId.equals("1") || specId.equals("2") || specId.equals("3") || specId.equals("4")) {
				queryClient.putParam("METHOD", "30");
				queryClient.putParam("ACTION", "168");
				AroundSearchYwRequestObject ywRequestObject = new AroundSearchYwRequestObject();
				LatLng latLng = extraObject.needGaodeToGoogle ? CoordinateConverter.toWgs84(extraObject.longitude, extraObject.latitude) : new LatLng(extraObject.latitude, extraObject.longitude);

				ywRequestObject.setDevx(latLng.longitude);
				ywRequestObject.setDevy(latLng.latitude);
				ywRequestObject.setRange(range);
				// The search type carries the spec id itself. The response echoes it as
				// searchtype, which becomes each row's spec id.
				ywRequestObject.setSearchtype(specId);

				Gson gson = new Gson();
				// This branch sends the coordinates and range as one JSON parameter instead of as
				// separate string parameters.
				queryClient.putParam("AroundSearchYwRequestObject", gson.toJson(ywRequestObject));

				queryRequest.setRefreshing(true);
				queryRequest.setShowing(true);
			} else {
				// Only the device branch shows the loading panel. It is hidden when the load completes.
				loadingLayout.setVisibility(View.VISIBLE);
				queryClient.putParam("METHOD", "30");
				queryClient.putParam("ACTION", "167");
				queryClient.putParam("SPEC_ID", specIds[selectedTypeIndex]);

				// The device branch sends latitude, longitude and distance as separate string
				// parameters under upper-case keys.
				double latitude = extraObject.latitude;
				double longitude = extraObject.longitude;
				if (extraObject.needGaodeToGoogle) {
					LatLng latLng = CoordinateConverter.toWgs84(longitude, latitude);
					latitude = latLng.latitude;
					longitude = latLng.longitude;
				}

				queryClient.putParam("LATITUDE", String.valueOf(latitude));
				queryClient.putParam("LONGITUDE", String.valueOf(longitude));

				queryClient.putParam("DISTANCE", String.valueOf(range));

				queryRequest.setRefreshing(true);
				queryRequest.setShowing(false);
			}

			// Set before the load is scheduled, so the response for this search is parsed with the
			// matching branch.
			currentSpecId = specId;
			this.scheduleLoad(queryRequest);
		}
	}
	
	public final void prepareLocationRequest() {
		// A one-off lookup with METHOD 11 and ACTION 136 that sends the device code as a JSON
		// parameter. It gets its own fresh config.
		queryClient.putParam("METHOD", "11");
		queryClient.putParam("ACTION", "136");
		IResDeviceLocationRequestObject dlObject = new IResDeviceLocationRequestObject();
		dlObject.setDevcode(extraObject.devCode);
		queryClient.putParam("DEVICE_LOCATION", new Gson().toJson(dlObject));

		queryRequest = new PageRequestConfig();
		queryRequest.setRefreshing(false);
		queryRequest.setShowing(true);
	}
	
	public final void queryDeviceLocation() {
		AroundSearchActivity.this.prepareLocationRequest();
		// Cancelling the dialog cancels every request on queryClient, including this one.
		progressDialog = DialogFactoryUtil.showTextDialog(this, "\u6b63\u5728\u83b7\u53d6\u8bbe\u5907\u5750\u6807...", false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				queryClient.cancelAll();
			}
		});
		queryClient.request(queryRequest, new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object result, int resultType) {
				progressDialog.dismiss();

				// Result type 1 with a non-null result counts as success and leads to
				// onDeviceLocationLoaded, which starts the search. Any other result type shows the
				// server message, unless that message is empty or the literal text "null".
				if (resultType == 1) {
					if (result != null) {
						AroundSearchActivity.this.onDeviceLocationLoaded(result);
					}
				} else {
					String msg = queryRequest.getMessage();
					if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
						AroundSearchActivity.this.showToast(msg);
					} else {
						AroundSearchActivity.this.showToast("\u67e5\u8be2\u8bbe\u5907\u5750\u6807\u5931\u8d25\uff01");
					}
				}
			}
		}, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String msg) {
				// The string callback is the connection-failure path, so it dismisses the dialog
				// and shows a timeout toast.
				progressDialog.dismiss();
				showToast("\u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6!");
			}
		});
	}

	public final void initData() {
		Intent intent = getIntent();
		if (intent != null && intent.getSerializableExtra("MapExtraObject") != null) {
			extraObject = (MapExtraObject) intent.getSerializableExtra("MapExtraObject");
		}

		// Created on every call, even when the intent has no MapExtraObject.
		selectedMarks = new ArrayList<MapMarkObject>();
	}

	public final void initListeners() {
		// Load-more requests are not user-triggered, so loadPage sends them only while queryClient
		// reports more pages.
		resultListView.setOnGetMoreListener(new GetMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Each load-more waits 1000 ms. It passes no config and is not user-triggered, so
				// it only loads while queryClient.getLoadMore().
				handler11.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadPage(null, false);
					}
				}, 1000);
			}
		}, false);

		resultListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Log.d(tag4, CommonUtils.currentCodeLocation() + " position " + position);
				// Returning true consumes the long press, so it only logs and never also fires the
				// item click.
				return true;
			}
		});

		resultAdapter = new AroundSearchAdapter(this, new AroundSearchAdapter.OnSelectListener() {
			@Override
			public void onSelectChanged(boolean selected) {
				// Fired once per checkbox change. selectedCount moves by one and is shown on the
				// count button.
				if (selected) {
					selectedCount++;
				} else {
					selectedCount--;
				}
				selectedCountButton.setText(String.valueOf(selectedCount));
			}
		});
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnItemClickListener(this);

		// Must have at least as many entries as specIds, in the same order, because both are
		// indexed with selectedTypeIndex.
		typeNames = this.getResources().getStringArray(R.array.ResType);
		if (this.extraObject != null) {
			if (this.extraObject.devType != null) {
				// The last match wins. With no match, the index stays 0 and the dropdown text is
				// left as the layout set it.
				for (int i = 0; i < specIds.length; i++) {
					if (specIds[i].equals(extraObject.devType)) {
						typeDropDown.setText(typeNames[i]);
						selectedTypeIndex = i;
					}
				}
			} else {
				typeDropDown.setText(typeNames[0]);
			}
		}

		typeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, int id) {
				// The dropdown id is used directly as the index into both arrays. Choosing a type
				// does not start a search.
				selectedTypeIndex = id;
				typeDropDown.setText(typeNames[id]);
			}
		});

		backLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		range100Button.setOnClickListener(this);
		range200Button.setOnClickListener(this);
		range300Button.setOnClickListener(this);
		range500Button.setOnClickListener(this);

		selectAllButton.setOnClickListener(this);
		showOnMapButton.setOnClickListener(this);

		stickyLayout.setOnGiveUpTouchEventListener(this);
	}

	public final void handleExternalCall() {
		// Only TYPE_FROM_CSS launches search without user input. Other launches wait for the
		// search button or a shake.
		if (extraObject.type == MapExtraObject.TYPE_FROM_CSS) {
			handleCssCall();
		}
	}

	public final void initQueryClient() {
		// The loader is created with the dispatch endpoint and two null arguments. Every request
		// in this class goes through it.
		queryClient = new PageLoader(this, "inventory/dispatch.json?", null, null);
	}

	public final void findViews() {
		stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
		backLayout = (ViewGroup) findViewById(R.id.header_static_panel);
		// The title and the result-count text are looked up inside the header panel, not in the
		// whole layout.
		TextView titleView = (TextView) backLayout.findViewById(R.id.tv_title_centent);
		titleView.setText(getString(R.string.around_search));

		resultCountText = (TextView) backLayout.findViewById(R.id.tv_around_count);
		typeDropDown = (BootstrapDropDown) findViewById(R.id.dropDownMenu);
		rangeEditText = (BootstrapEditText) findViewById(R.id.et_around_range);
		searchButton = (BootstrapButton) findViewById(R.id.btn_around_search);

		range100Button = (Button) findViewById(R.id.btn_around_100);
		range200Button = (Button) findViewById(R.id.btn_around_200);
		range300Button = (Button) findViewById(R.id.btn_around_300);
		range500Button = (Button) findViewById(R.id.btn_around_500);

		resultListView = (GetMoreListView) findViewById(R.id.lv_around_res);
		loadingLayout = (ViewGroup) findViewById(R.id.layout_loading);
		selectedCountButton = (Button) findViewById(R.id.btn_around_selectedCount);
		selectAllButton = (Button) findViewById(R.id.btn_around_selectAll);
		showOnMapButton = (Button) findViewById(R.id.btn_around_showOnMap);
	}

	public final void handleCssCall() {
		// These two flags first look up the device's position by code and search once it arrives.
		// A null devCode means no lookup and no search.
		if (extraObject.functionFlag.equals("FROM_CSS_QUERY_JJXINFO_BY_DPBM") || extraObject.functionFlag.equals("FROM_CSS_CHOICE_ADDR")) {
			if (extraObject.devCode != null) {
				queryDeviceLocation();
			}
		} else if (extraObject.functionFlag.equals("FROM_CSS_CHOICE_ADDR_fusj")) {
			LocationTracker locationTracker = getAppComponent();
			// Tracker coordinates are used as they are, with no conversion, because
			// needGaodeToGoogle is cleared.
			extraObject.latitude = locationTracker.getLatitude();
			extraObject.longitude = locationTracker.getLongitude();
			extraObject.needGaodeToGoogle = false;
			selectTypeAndSearch();
		}
	}

	public final void loadMoreComplete() {
		// Called after every load, successful or not, so the loading panel and the list footer are
		// always reset.
		loadingLayout.setVisibility(View.GONE);
		if (resultListView != null) {
			resultListView.getMoreComplete();
		}
	}

	public final void onDeviceLocationLoaded(Object dataResult) {
		// If parsing throws, a toast is shown but the search still runs with whatever extraObject
		// then holds.
		try {
			Gson gson = new Gson();
			String jsonStr = dataResult.toString();
			IResDeviceLocationResponseObject dlResponseObject = gson.fromJson(jsonStr, IResDeviceLocationResponseObject.class);
			MapExtraObject previous = extraObject;
			// The new object copies only type, functionFlag, devType and audit plus the new
			// coordinates. Every other field, including needGaodeToGoogle and devCode, keeps the
			// defaults of a new MapExtraObject.
			extraObject = new MapExtraObject();
			extraObject.type = previous.type;
			extraObject.functionFlag = previous.functionFlag;
			extraObject.devType = previous.devType;
			extraObject.audit = previous.audit;
			extraObject.latitude= dlResponseObject.getLatitude();
			extraObject.longitude= dlResponseObject.getLongitude();
		} catch (Exception e) {
			e.printStackTrace();
			showToast("\u89e3\u6790\u8bbe\u5907\u4f4d\u7f6e\u5931\u8d25\uff01");
		}
		selectTypeAndSearch();
	}

	// The sticky header may take the touch only while the list is scrolled to its top.
	@Override
	public boolean canGiveUpTouch(MotionEvent ev) {
		return resultListView != null && resultListView.getFirstVisiblePosition() == 0 && resultListView.getChildAt(0).getTop() == 0;
	}

	public void showQueryResults(Object result) {
		// Rows are appended, not replaced, so load-more pages add up. resetResults empties the
		// adapter before each new search.
		if (result != null) {
			if (currentSpecId.equals("5")) {
				Gson gson = new Gson();
				List<AroundSearchFgdzListM> fgdzListMs = gson.fromJson(result.toString(), new TypeToken<List<AroundSearchFgdzListM>>() {
				}.getType());

				if (fgdzListMs != null && fgdzListMs.size() > 0) {
					int size = fgdzListMs.size();
					for (int i = 0; i < size; i++) {
						AroundSearchItem item = new AroundSearchItem();
						AroundSearchFgdzListM gdzListM = fgdzListMs.get(i);

						item.setId(gdzListM.FGID);
						item.setSpecId("5");
						item.setCode(gdzListM.CODE);
						item.setDistance(gdzListM.DISTANCE);

						// Example: FULL_NAME "A" with PRE_SITEDIRECTION "B" becomes "A(B)". An
						// empty direction leaves "A" alone.
						if (TextUtils.isEmpty(gdzListM.PRE_SITEDIRECTION)) {
							item.full_name = gdzListM.FULL_NAME;
						} else {
							item.full_name = gdzListM.FULL_NAME + "(" + gdzListM.PRE_SITEDIRECTION + ")";
						}

						item.devid = gdzListM.DEVID;
						item.sfqtxs = gdzListM.SFQTXS;
						item.jrfs = gdzListM.JRFS;

						resultAdapter.add(item);
					}
				}
			} else if (currentSpecId.equals("1") || currentSpecId.equals("2") || currentSpecId.equals("3") || currentSpecId.equals("4")) {
				Log.d(tag4, CommonUtils.currentCodeLocation() + " parse " + currentSpecId);
				Gson gson = new Gson();

				String jsonStr = result.toString();
				AroundSearchYwResponseObject ywResponseObject = gson.fromJson(jsonStr, AroundSearchYwResponseObject.class);

				List<AroundSearchYwCodeObject> codeList = ywResponseObject.getCodelist();
				Log.d(tag4, CommonUtils.currentCodeLocation() + " codeList.size() " + (codeList != null ? codeList.size() : 0));
				if (codeList != null && codeList.size() > 0) {
					int size = codeList.size();
					// Stores this page's row count in the config for updateResultCount. The device
					// and "5" branches never set it.
					queryRequest.setSelectedIndex(size);
					for (int i = 0; i < size; i++) {
						AroundSearchItem item = new AroundSearchItem();
						AroundSearchYwCodeObject ywCodeObject = codeList.get(i);

						item.setSpecId(ywResponseObject.getSearchtype());
						item.setCode(ywCodeObject.getDevbm());
						item.setAccesscode(ywCodeObject.getAccesscode());

						item.setActrate(ywCodeObject.getActrate());
						item.setCustomerName(ywCodeObject.getCustomername());
						item.setLinkphone(ywCodeObject.getLinkphone());
						// X, Y and rad arrive as strings. parseDouble throws on null or
						// non-numeric values, and the exception leaves this method.
						item.setLongitude(Double.parseDouble(ywCodeObject.getX()));
						item.setLatitude(Double.parseDouble(ywCodeObject.getY()));
						item.setDistance(Double.parseDouble(ywCodeObject.getRad()));

						resultAdapter.add(item);
					}
				}
			} else {
				// The device branch parses only List results. Anything else adds no rows, though
				// the count update and refresh below still run.
				if (result instanceof List) {
					List<HashMap<String, Object>> tempList = (List<HashMap<String, Object>>) result;
					int size = tempList.size();
					for (int i = 0; i < size; i++) {
						AroundSearchItem item = new AroundSearchItem();
						HashMap<String, Object> hashMap = tempList.get(i);

						// Every key is optional. A missing key leaves that field of the item at
						// its default.
						if (hashMap.get("SPEC_ID") != null) {
							item.setSpecId(hashMap.get("SPEC_ID").toString());
						}
						if (hashMap.get("CODE") != null) {
							item.setCode(hashMap.get("CODE").toString());
						}
						if (hashMap.get("NAME") != null) {
							item.setName(hashMap.get("NAME").toString());
						}
						if (hashMap.get("ADDRESS_DESC") != null) {
							item.setAddressDesc(hashMap.get("ADDRESS_DESC").toString());
						}
						if (hashMap.get("ID") != null) {
							item.setId(hashMap.get("ID").toString());
						}
						if (hashMap.get("DISTANCE") != null) {
							item.setDistance(Double.parseDouble(hashMap.get("DISTANCE").toString()));
						}
						if (hashMap.get("LONGITUDE") != null) {
							item.setLongitude(Double.parseDouble(hashMap.get("LONGITUDE").toString()));
						}
						if (hashMap.get("LATITUDE") != null) {
							item.setLatitude(Double.parseDouble(hashMap.get("LATITUDE").toString()));
						}
						if (hashMap.get("DEVIDLEDZCOUNT") != null) {
							item.setDevidledzcount(Integer.parseInt(hashMap.get("DEVIDLEDZCOUNT").toString()));
						}

						resultAdapter.add(item);
					}
				}
			}
			
			updateResultCount();
			resultAdapter.notifyDataSetChanged();
		}
	}

	public void openItemDetail(final AroundSearchItem item) {
		// An item without a spec id opens nothing. Otherwise the first matching group decides the
		// target screen.
		String itemSpecId = item.getSpecId();
		if(itemSpecId == null){
			return;
		}
		
		if (itemSpecId.equals(DevTypeEnum.SITE.getSpecId()) || itemSpecId.equals(DevTypeEnum.ROOM.getSpecId())) {
			String devId = item.getId();
			String devCode = item.getCode();

			Intent intent = null;
			if (itemSpecId.equals(DevTypeEnum.SITE.getSpecId())) {
				intent = new Intent(this, SiteDisplayActivity.class);
				DevSiteExtraModel siteExtraModel = new DevSiteExtraModel();
				siteExtraModel.id = devId;
				siteExtraModel.code = devCode;
				intent.putExtra(DevSiteExtraModel.TAG, siteExtraModel);
			} else {
				intent = new Intent(this, RoomDisplayActivity.class);
				DevRoomExtraModel roomExtraModel = new DevRoomExtraModel();
				roomExtraModel.id = devId;
				roomExtraModel.code = devCode;
				intent.putExtra(DevRoomExtraModel.TAG, roomExtraModel);
			}

			startActivity(intent);
		} else if (itemSpecId.equals(DevTypeEnum.POLE.getSpecId()) || itemSpecId.equals(DevTypeEnum.WELL.getSpecId())
				|| itemSpecId.equals(DevTypeEnum.GJ.getSpecId()) || itemSpecId.equals(DevTypeEnum.GF.getSpecId()) || itemSpecId.equals(DevTypeEnum.GB.getSpecId())
				|| itemSpecId.equals(DevTypeEnum.OBD.getSpecId()) || itemSpecId.equals(DevTypeEnum.CCP.getSpecId())
				|| itemSpecId.equals(DevTypeEnum.DP.getSpecId()) || itemSpecId.equals(DevTypeEnum.ZHX.getSpecId())) {
			Intent intent = new Intent(this, DeviceDetailsActivity.class);
			IGResChangeQueryExtra resChangeQueryExtra = new IGResChangeQueryExtra();
			resChangeQueryExtra.devId = item.getId();
			resChangeQueryExtra.devtype = itemSpecId;
			// dgflag normally carries pageSize. A TYPE_BY_CODE launch forces "1" and switches the
			// query to look up by device code.
			resChangeQueryExtra.dgflag = pageSize;
			if (extraObject.type == MapExtraObject.TYPE_BY_CODE) {
				resChangeQueryExtra.devCode = item.getCode();
				resChangeQueryExtra.dgflag = "1";
				resChangeQueryExtra.querytype = IGResChangeQueryExtra.QUERY_TYPE_DEVICE_CODE;
			}

			intent.putExtra(IGResChangeQueryExtra.TAG, resChangeQueryExtra);
			startActivity(intent);
		} else if (itemSpecId.equals(DevTypeEnum.ODF.getSpecId())) {

			DevOdfQueryExtra queryExtra = new DevOdfQueryExtra();
			queryExtra.devId = item.getId();
			queryExtra.devCode = item.getCode();

			Intent intent = new Intent(this, OdfDisplayActivity.class);
			intent.putExtra(DevOdfQueryExtra.TAG, queryExtra);
			startActivity(intent);
		} else if (itemSpecId.equals("1") || itemSpecId.equals("2") || itemSpecId.equals("3") || itemSpecId.equals("4")) {
			// Number rows pass their access code for the number lookup, plus customer details as a
			// second extra.
			Intent intent = new Intent(this, NumberDetailsActivity.class);
			IGResChangeQueryExtra resChangeQueryExtra = new IGResChangeQueryExtra();
			resChangeQueryExtra.relaCode = item.getAccesscode();
			resChangeQueryExtra.querytype = IGResChangeQueryExtra.QUERY_TYPE_NUMBER;
			intent.putExtra(IGResChangeQueryExtra.TAG, resChangeQueryExtra);

			NumberDetailUserInfoExtra userInfoExtra = new NumberDetailUserInfoExtra();
			userInfoExtra.actrate = item.getActrate();
			userInfoExtra.customername = item.getCustomerName();
			userInfoExtra.linkphone = item.getLinkphone();
			intent.putExtra(NumberDetailUserInfoExtra.TAG, userInfoExtra);

			startActivity(intent);
		} else if (itemSpecId.equals("5")) {

			// Rows with spec id "5" open the ability screen with only their id.
			AbilityInfoActivity.start(this, item.getId());
		}
	}
	
	public final void queryJjxBox(final AroundSearchItem item) {
		// Sends the row's code with METHOD 11 and ACTION 202 on the shared loader, in a fresh
		// config.
		queryClient.putParam("METHOD", "11");
		queryClient.putParam("ACTION", "202");
		queryClient.putParam("code", item.getCode());

		queryRequest = new PageRequestConfig();
		queryRequest.setRefreshing(false);
		queryRequest.setShowing(false);

		progressDialog = DialogFactoryUtil.showTextDialog(this, "\u6b63\u5728\u67e5\u8be2\u4ea4\u63a5\u7bb1...", false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				queryClient.cancelAll();
			}
		});
		queryClient.request(queryRequest, new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object result, int resultType) {
				progressDialog.dismiss();

				if (resultType == 1) {
					// Only a HashMap result leads anywhere. Its CODE and ADDRESS_DESC are passed
					// on only when both are present, while the row's own code and address are
					// always passed.
					if (result != null && result instanceof HashMap) {
						@SuppressWarnings("unchecked")
						HashMap<String, Object> response = (HashMap<String, Object>) result;
						Bundle bundle = new Bundle();
						if (response.get("CODE") != null && response.get("ADDRESS_DESC") != null) {
							bundle.putString("jjxbm", response.get("CODE").toString());
							bundle.putString("jjxwz", response.get("ADDRESS_DESC").toString());
						}
						Intent intent = new Intent();
						bundle.putString("dpbm", item.getCode());
						bundle.putString("dpwz", item.getAddressDesc());
						intent.putExtras(bundle);
						intent.setComponent(new ComponentName("com.dradatro", "com.dradatro.bill.commom.activity.ResourceSupplementActivity"));
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				} else {
					// Any result type other than 1 counts as not found.
					AroundSearchActivity.this.showToast("\u6ca1\u6709\u67e5\u8be2\u5230\u4ea4\u63a5\u7bb1\uff01");
				}
			}
		}, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String msg) {
				progressDialog.dismiss();
				showToast(getString(R.string.connectError));
			}
		});
	}

	public final void loadPage(PageRequestConfig requestConfig, boolean userTriggered) {
		// The first page is user-triggered and always sent. Later pages go only while getLoadMore
		// is true. Otherwise the list is marked as having no more pages.
		if (userTriggered || queryClient.getLoadMore()) {
			queryClient.request(requestConfig, new PageLoader.ResultCallback() {
				@Override
				public void onResult(Object result, int resultType) {
					loadMoreComplete();
					if (resultType == 1) {
						AroundSearchActivity.this.showQueryResults(result);
					} else {
						// Failure messages come from the field queryRequest, not from the config
						// that was passed in.
						dismissDialog(progressDialog);
						DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
						dialogOptions.message = queryRequest.getMessage();
						if (!TextUtils.isEmpty(dialogOptions.message) && !dialogOptions.message.equals("null")) {
							// The confirm listener is empty, so this dialog only shows the server
							// message.
							progressDialog = DialogFactoryUtil.showTwoButtonDialog(AroundSearchActivity.this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
								@Override
								public void onConfirm() {
								}
							});
						} else {
							AroundSearchActivity.this.showToast("\u6ca1\u6709\u67e5\u8be2\u5230\u5468\u8fb9\u8bbe\u5907\uff01");
						}
					}
				}
			}, new PageLoader.StringCallback() {
				@Override
				public void onResponse(String msg) {
					loadMoreComplete();
					AroundSearchActivity.this.showToast(getString(R.string.connectError));
				}
			});
		} else {
			resultListView.setNoMore();
			loadMoreComplete();
			showToast(getString(R.string.no_more));
		}
	}
	
	public void scheduleLoad(final PageRequestConfig queryRequest) {
		// Waits 100 ms before loading. setHasMore re-enables load-more, which an earlier setNoMore
		// may have turned off. The parameter shadows the queryRequest field.
		handler11.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (resultListView != null) {
					resultListView.setHasMore();
					loadPage(queryRequest, true);
				}
			}
		}, 100);
	}

	public static void start(Context context) {
		// Launches with the app manager's current location, no coordinate conversion and the
		// default type, so the screen waits for the user to search.
		MapExtraObject object = new MapExtraObject();
		object.latitude = MyApplication.getInstance().getAppManager().getLatitude();
		object.longitude = MyApplication.getInstance().getAppManager().getLongitude();
		object.needGaodeToGoogle = false;
		Intent intent = new Intent(context, AroundSearchActivity.class);
		intent.putExtra("MapExtraObject", object);
		context.startActivity(intent);
	}
}
