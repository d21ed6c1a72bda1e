/*
 * Provides the ODF search screen. The search button sends the name, code, room and site fields to
 * OdfListActivity. The map button opens AroundSearchActivity at the current location, and a shake
 * opens the nearby ODF list. The scan buttons start ScanCodeActivity with request code 1 (ODF
 * label) or 2 (room label). A room scan starts a server chain: checkRecordCount (ACTION 670), then
 * either postOdfEntityQuery (672) directly or checkScanLocation (671) through LocationCheck. The
 * chain ends in handleDevIdResult, which for type 2 writes the room name back into roomInput.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.response.DevRoomPropertyResponseModel;
import cn.com.solvidex.frame.entity.response.QrXgTypeResponseModel;
import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.LabelNetworkApi;
import unnamed.LocationTracker;
import unnamed.PageLoader;
import unnamed.KeyValueParser;
import unnamed.PageRequestConfig;

/**
 * ODF查询
 *
 */
public class OdfQueryActivity extends QueryBaseActivity implements View.OnClickListener {

	/**
	 * View fields are assigned in initViews, which must run before bindListeners or any click
	 * handling.
	 */
	public ViewGroup backLayout;
	public InstantAutoComplete nameInput = null;	// 名称

	public InstantAutoComplete codeInput = null;	// 编码

	public InstantAutoComplete roomInput = null;
	public InstantAutoComplete siteInput = null;
	public BootstrapButton searchButton = null;
	public Button nameScanButton;	// name扫描按钮
 	public Button roomScanButton;	// room扫描按钮
	public Button mapButton; // 地图按钮
	/**
	 * Both fields are replaced on each loadRoomName call, so they only refer to the most recent
	 * room lookup.
	 */
	public PageLoader request=null;
	public PageRequestConfig requestParams;



	/**
	 * @Title: postOdfEntityQuery
	 * @Description: 上报扫描的资源信息
	 */
	public final void postOdfEntityQuery(final String devId, final String parentSpecId, final int type) {

		// The map is serialised with Gson into the single DATA form parameter. "PARENT_SEPC_ID" is
		// the key exactly as sent.
		final HashMap<String, Object> data = new HashMap<>();
		data.put("ENTITY_ID", devId);
		data.put("PARENT_SEPC_ID", parentSpecId);
		// 设置基础服务参数
		data.put("USER_ID", getUserInfo().getUserId());

		data.put("USERNAME", getUserInfo().getUserName());
		data.put("NAME", getUserInfo().getName());

		data.put("TELEPHONE", getUserInfo().getTelephone());

		// Location numbers are turned into strings by concatenation, for example 116.4 becomes
		// "116.4".
		data.put("USER_LONGITUDE", "" + getAppComponent().getLongitude());
		data.put("USER_LATITUDE", "" + getAppComponent().getLatitude());
		data.put("ALTITUDE", "" + getAppComponent().getAltitude());
		data.put("SHARDING_ID", getUserInfo().getShardingId());

		// showing is false, and this method shows its own loading dialog, which ScanRecordCallback
		// or the failure callback below must dismiss.
		PageLoader pageLoader = new PageLoader(OdfQueryActivity.this);
		// 不进行自动弹框
		PageRequestConfig config = new PageRequestConfig();
		config.setShowing(false);
		config.setRefreshing(false);
		// 设置参数
		pageLoader.addFormParam("METHOD", "19");
		pageLoader.addFormParam("ACTION", "672");

		pageLoader.addFormParam("DATA", new Gson().toJson(data));
		// 显示进度提示框
		final Dialog loadingDialog = DialogFactoryUtil.showTextDialog(OdfQueryActivity.this, "正在请求..", false);

		// 开始访问网络
		pageLoader.loadWithConfig(config, new ScanRecordCallback(OdfQueryActivity.this, loadingDialog, devId, type),
				new PageLoader.StringCallback() {
			// On this path the dialog is dismissed and the generic request error toast is shown;
			// no further step of the chain runs.
			@Override
			public void onResponse(String json) {
				loadingDialog.dismiss();
				showToast(getString(R.string.error_request));
			}
		});

	}

	/**
	 * Requests the device's room property (METHOD 14, ACTION 220) and writes its name into
	 * roomInput when the reply arrives. It returns "" at once, so the return value carries no
	 * result.
	 */
	public final String loadRoomName(String devId){
	 request = new PageLoader(this);
		requestParams = new PageRequestConfig();
		// Unlike the scan-record requests, this one sets showing to true and shows no dialog of
		// its own.
		requestParams.setShowing(true);
		requestParams.setRefreshing(false);
		// 设置参数
		request.addFormParam("METHOD", "14");
		request.addFormParam("ACTION", "220");
		request.addFormParam("ID", devId);
		PageLoader.ResultCallback callback = new PageLoader.ResultCallback(){
			@Override
			public void onResult(Object obj,int code){

				// The result is turned back into text with toString and parsed by Gson. A null
				// model or a null name leaves roomInput unchanged.
				Gson gson = new Gson();
				DevRoomPropertyResponseModel infoModel = gson.fromJson(obj.toString(), DevRoomPropertyResponseModel.class);
				if (infoModel == null) {
					return;
				}
				if (infoModel.getName() != null) {
					roomInput.setText(infoModel.getName());
				}

			}

		};
		// The failure callback is empty, so a failed lookup leaves the room field as it was, with
		// no message.
		PageLoader.StringCallback callback2 = new PageLoader.StringCallback(){
			@Override
			public void onResponse(String json){

			}

		};
		request.loadWithConfig(requestParams, callback,callback2);
		return "";
	}

	/**
	 * @Title: checkScanLocation
	 * @Description: 校验当前位置与扫描资源的距离
	 */
	public final void checkScanLocation(final String devId, final String parentSpecId, final int type) {

		// 显示进度提示框
		final Dialog loadingDialog = DialogFactoryUtil.showTextDialog(OdfQueryActivity.this, "正在请求", false);

		// The LocationCheck callback carries parentSpecId as well as id and type, because it may
		// post the scan record itself once the distance check passes.
		PageLoader pageLoader = new PageLoader(OdfQueryActivity.this);
		// 设置参数
		pageLoader.addFormParam("METHOD", "19");
		pageLoader.addFormParam("ACTION", "671");
		pageLoader.addFormParam("ID", devId);
		// 不进行自动弹框
		PageRequestConfig config = new PageRequestConfig();
		config.setShowing(false);
		config.setRefreshing(false);
		// 开始访问网络
		pageLoader.loadWithConfig(config, new LocationCheck(OdfQueryActivity.this, loadingDialog, devId, type, parentSpecId),
				new PageLoader.StringCallback() {
			@Override
			public void onResponse(String json) {
				loadingDialog.dismiss();
				showToast(getString(R.string.error_request));
			}
		});

	}

	/**
	 * @Title: checkRecordCount
	 * @Description: 判断是否已经扫描过条码
	 */
	public final void checkRecordCount(final String devId, final String parentSpecId, final int type) {

		// 显示进度提示框
		final Dialog loadingDialog = DialogFactoryUtil.showTextDialog(OdfQueryActivity.this, "正在请求", false);

		// Asks the server (ACTION 670) how often this device has been recorded. The reply's COUNT
		// decides whether the location check is needed.
		PageLoader pageLoader = new PageLoader(OdfQueryActivity.this);
		// 设置参数
		pageLoader.addFormParam("METHOD", "19");
		pageLoader.addFormParam("ACTION", "670");
		pageLoader.addFormParam("ID", devId);
		// 不进行自动弹框
		PageRequestConfig config = new PageRequestConfig();
		config.setShowing(false);
		config.setRefreshing(false);
		// 开始访问网络
		pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object obj, int code) {
				// Dismissed first so that every reply closes the dialog, even one that ends in an
				// early return.
				loadingDialog.dismiss();

				if (obj == null) {
					return;
				}

				HashMap<String, Object> hashMap = null;

				try {
					// A failed cast is only logged, and the null check below then ends the chain
					// silently.
					hashMap = (HashMap<String, Object>) obj;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				if (hashMap == null) {
					return;
				}
				Object countObj = hashMap.get("COUNT");
				if (countObj != null) {
					String count = countObj.toString();
					// COUNT is compared as text. For "0" the record is posted straight away; any
					// other value, such as "3", goes through checkScanLocation first. If COUNT is
					// absent, nothing happens.
					if ("0".equals(count)) {
						postOdfEntityQuery(devId, parentSpecId, type);
					}
					else {
						checkScanLocation(devId, parentSpecId, type);
					}
				}
			}
		}, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String json) {
				loadingDialog.dismiss();
				showToast(getString(R.string.error_request));
			}
		});

	}





	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful scanner results are handled, and data is dereferenced without a check.
		if (resultCode == RESULT_OK) { // 如果返回的状态码是-1
			switch (requestCode) {

			case 1: { // 设备名称
				// String.valueOf turns a missing "data" extra into the text "null", which then
				// goes through handleScanResult.
				String devName = String.valueOf(data.getExtras().get("data")); // 获取扫描的数据
				new LabelNetworkApi().recordScan(this, devName, ILabelApi.FistMenuEnum.space_res, ILabelApi.SecondMenuEnum.odf_query,
						ILabelApi.ThirdMenuEnum.odf_name, ILabelApi.ScanTypeEnum.res_label);
				handleScanResult(devName);
			}
			break;
			case 2: { // 机房名称
				// Concatenation also turns a missing extra into "null".
				String content = "" + data.getExtras().get("data");
				new LabelNetworkApi().recordScan(this, content, ILabelApi.FistMenuEnum.space_res, ILabelApi.SecondMenuEnum.odf_query,
						ILabelApi.ThirdMenuEnum.room_name, ILabelApi.ScanTypeEnum.res_label);
				try {
					// 机房标签：解析出ID
					if (content.contains("ID") && content.contains("SPEC_ID:1010000000")) {
						int start = content.indexOf(":") + 1;
						int end = content.indexOf(";");
						String id = content.substring(start, end);
						roomInput.setText(id);
						// Room scans always use type 2 and parent spec "1010000000", so
						// handleDevIdResult ends by loading the room name.
						checkRecordCount(id, "1010000000", 2);
						return;
					}
					// Handles the second form. For "NAME:x;ROOM:R1", the segment containing ROOM
					// yields "R1", which is put into the field with no server check.
					String[] segment = content.split(";");
					for (int i = 0; i < segment.length; i++) {
						String current = segment[i];
						if (current.contains("ROOM")) {
							int index = current.indexOf(":");
							current = current.substring(index + 1);
							roomInput.setText(current);
							return;
						}
					}

					// 取"/"之后的内容作为ID
					if (content.contains("/")) {
						int indexOfLine = content.indexOf("/");
						String id = content.substring(indexOfLine + 1);
						roomInput.setText(id);
							checkRecordCount(id, "1010000000", 2);
							return;
						}

				} catch (Exception ex) {
					// A parse failure is only logged, and content matching no form does nothing.
					ex.printStackTrace();
				}

			}
			break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == searchButton) { // 如果点击的是查询按钮
			String name = nameInput.getText().toString().trim();
			// The code is upper-cased with Locale.US so the result does not depend on the device
			// locale.
			String code = codeInput.getText().toString().trim().toUpperCase(Locale.US);
			String room = roomInput.getText().toString().trim();
			String site = siteInput.getText().toString().trim();
			// At least one of the four fields must be filled in.
			if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code) && TextUtils.isEmpty(room)
					&& TextUtils.isEmpty(site)) {
				showToast("请输入一个查询条件");
				return;
			}
			// Only non-empty values are added to each field's autocomplete history, under the same
			// keys used in initViews.
			if (!TextUtils.isEmpty(name)) {
				saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ODF_QUERY_NAME, name);
			}
			if (!TextUtils.isEmpty(code)) {
				saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ODF_QUERY_CODE, code);
			}
			if (!TextUtils.isEmpty(room)) {
				saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ODF_QUERY_OF_ROOM, room);
			}
			if (!TextUtils.isEmpty(site)) {
				saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ODF_QUERY_OF_SITE, site);
			}

			// 设置查询参数
			DevOdfQueryExtra extra = new DevOdfQueryExtra();
			extra.devName = name;
			extra.devCode = code;
			extra.roomName = room;
			extra.siteName = site;


			Intent newIntent = new Intent(OdfQueryActivity.this, OdfListActivity.class);
			newIntent.putExtra(DevOdfQueryExtra.TAG, extra);
			startActivity(newIntent);
		} else if (v == nameScanButton) {
			Intent intent = new Intent(this, ScanCodeActivity.class); // 新建一个扫描的Intent
			// Request codes 1 and 2 select the name or room branch in onActivityResult.
			startActivityForResult(intent, 1); // 显示扫描的Intent
		} else if (v == roomScanButton) {
			Intent intent = new Intent(this, ScanCodeActivity.class); // 新建一个扫描的Intent
			startActivityForResult(intent, 2); // 显示扫描的Intent
		} else if (v == backLayout) {
			this.finish();
		} else if (v == mapButton) {
			// The map starts at the current location with no coordinate conversion and is filtered
			// to the ODF spec.
			LocationTracker passedParams = getAppComponent();
			MapExtraObject extraObject = new MapExtraObject();
			extraObject.latitude = passedParams.getLatitude();
			extraObject.longitude = passedParams.getLongitude();
			extraObject.needGaodeToGoogle = false;
			extraObject.devType = DevTypeEnum.ODF.getSpecId();
			Intent intent = new Intent(this, AroundSearchActivity.class);
			intent.putExtra("MapExtraObject", extraObject);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setContentView must come before initViews' findViewById calls, and initViews must come
		// before bindListeners.
		setContentView(R.layout.activity_odf_query);
		initViews();
		bindListeners();
	}

	public final void bindListeners() {
		backLayout.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		nameScanButton.setOnClickListener(this);
		roomScanButton.setOnClickListener(this);
		// A shake opens the nearby ODF list through initSoftInputAndStore.
		bindShakeListener(new VibrateCallback() {
			@Override
			public void onShaken() {
				initSoftInputAndStore();
			}
		});
	}

	public final void initViews() {
		ViewGroup titleLayout = (ViewGroup) findViewById(R.id.in_navigation_bar);
		backLayout = (ViewGroup) titleLayout.findViewById(R.id.back_root_layout);
		TextView textView = (TextView) titleLayout.findViewById(R.id.on_activity_title);
		textView.setText("ODF查询");
		mapButton = (Button) titleLayout.findViewById(R.id.activity_map_btn);
		mapButton.setVisibility(View.VISIBLE);
		mapButton.setBackgroundResource(R.drawable.popup_circle_small);

		// 模糊名称
		ViewGroup nameInputLayout = (ViewGroup) findViewById(R.id.rl_devname_odf);
		// Each row layout holds the label at child 0, the input at child 1 and a scan button at
		// child 2.
		nameInput  = (InstantAutoComplete) nameInputLayout.getChildAt(1);
		nameInput.setHint("模糊查询");
		TextView textNameView = (TextView) nameInputLayout.getChildAt(0);
		textNameView.setText("ODF名称");

		ViewGroup mldName = (ViewGroup) findViewById(R.id.rl_devcode_odf);
		codeInput  = (InstantAutoComplete) mldName.getChildAt(1);
		codeInput.setHint("模糊查询");
		codeInput.setTransformationMethod(new AllCapsTransformation());

		TextView textBmView = (TextView) mldName.getChildAt(0);
		textBmView.setText("ODF编码");


		ViewGroup mldCity = (ViewGroup) findViewById(R.id.rl_room_name_odf);
		roomInput  = (InstantAutoComplete) mldCity.getChildAt(1);
		roomInput.setHint("精确查询");
		TextView textCtView = (TextView) mldCity.getChildAt(0);
		textCtView.setText("机房名称");

		ViewGroup mldSt = (ViewGroup) findViewById(R.id.rl_site_name_odf);
		siteInput  = (InstantAutoComplete) mldSt.getChildAt(1);
		siteInput.setHint("精确查询");
		TextView textStView = (TextView) mldSt.getChildAt(0);
		textStView.setText("局站名称");

		searchButton = (BootstrapButton) findViewById(R.id.bt_odf_query);
		nameScanButton =  (Button)nameInputLayout.getChildAt(2);
		roomScanButton =  (Button)mldCity.getChildAt(2);
		// The code and site rows have no scanner, so their buttons are hidden with INVISIBLE,
		// which keeps their space in the layout.
		mldName.getChildAt(2).setVisibility(View.INVISIBLE);

		mldSt.getChildAt(2).setVisibility(View.INVISIBLE);
		initAutoCompletion(nameInput, AutoCompletionEditTextFlagEnum.ODF_QUERY_NAME);
		initAutoCompletion(codeInput, AutoCompletionEditTextFlagEnum.ODF_QUERY_CODE);
		initAutoCompletion(roomInput, AutoCompletionEditTextFlagEnum.ODF_QUERY_OF_ROOM);
		initAutoCompletion(siteInput, AutoCompletionEditTextFlagEnum.ODF_QUERY_OF_SITE);
	}

	/**
	 * @Title: handleScanResult
	 * @Description: 处理扫描结果
	 */
	public final void handleScanResult(final String scanResult) {

		// A null or empty scan is ignored.
		if (TextUtils.isEmpty(scanResult)) {
			return;
		}

		boolean hasId = KeyValueParser.containsKey(scanResult, "ID");
		boolean hasName = KeyValueParser.containsKey(scanResult, "NAME");
		boolean hasRoom = KeyValueParser.containsKey(scanResult, "ROOM");
		final String id = KeyValueParser.getValueForKey(scanResult, "ID");

		// 包含ID、NAME、ROOM的ODF标签
		if (hasId && hasName && hasRoom && scanResult.contains("SPEC_ID:1020000000")) {
			openOdfDisplay(id);
		}
		// 只包含ID的ODF标签，先查询设备状态
		else if (hasId && scanResult.contains("SPEC_ID:1020000000")) {
			// A label with only an ID is opened only if the device status is 1 and its spec
			// matches the ODF spec; otherwise the raw text is shown.
			queryDeviceStatus(id, new OnResultListener() {
				@Override
				public void onResult(int status, String specId) {
					if (status == 1 && DevTypeEnum.ODF.getSpecId().equals(specId)) {
						openOdfDisplay(id);
					}
					else {
						showMessageDialog(scanResult);
					}
				}
			});
		}
		else if (scanResult.contains("/")) {
			// Any other text containing '/' is resolved through queryXgType, and the result goes
			// to handleQrResult.
			queryXgType(scanResult, new OnXgTypeListener() {
				@Override
				public void onXgTypeLoaded(QrXgTypeResponseModel xgModel) {
					handleQrResult(scanResult, xgModel);
				}
			});
		}
		else {
			showMessageDialog(scanResult);
		}
	}

	public void handleQrResult(String scanResult, QrXgTypeResponseModel xgModel) {
		// Only type "3" opens the display. A null model or any other type shows the raw scan text.
		if (xgModel == null) {
			showMessageDialog(scanResult);
		}
		else if (xgModel.type.equals("3")) {
			openOdfDisplay(xgModel.id);
		}
		else {
			showMessageDialog(scanResult);
		}
	}

	public final void openOdfDisplay(final String devId) {
		// OdfDisplayActivity is started only after queryResource calls onDone for this id under
		// spec "1020000000".
		queryResource(devId, "1020000000", new OnDoneCallback() {
			@Override
			public void onDone() {
				// 跳转到ODF展示页面
				Intent intent = new Intent(OdfQueryActivity.this, OdfDisplayActivity.class);
				//设置查询参数
				DevOdfQueryExtra extra = new DevOdfQueryExtra();
				extra.devId = devId;
				intent.putExtra(DevOdfQueryExtra.TAG, extra);
				OdfQueryActivity.this.startActivity(intent);
			}
		});
	}

	public final void handleDevIdResult(final String id, final int type) {
		// 跳转到ODF展示页面
		if (type == 1) {
			Intent intent = new Intent(OdfQueryActivity.this, OdfDisplayActivity.class);
			//设置查询参数
			DevOdfQueryExtra extra = new DevOdfQueryExtra();
			extra.devId = id;
			intent.putExtra(DevOdfQueryExtra.TAG, extra);
			startActivity(intent);
		} else if (type==2){
			loadRoomName(id);

		}
	}

	public void initSoftInputAndStore() {
		double latitude = getAppComponent().getLatitude();
		double longitude = getAppComponent().getLongitude();
		int radius = getUserInfo().getNearbyDistance();
		// Both bounds are exclusive. For example, latitude 39.9 with longitude 116.4 opens the
		// list, while 0.0/0.0 falls outside the range and shows the location toast.
		if (latitude > 3.51&&latitude<53.33) {
			if (longitude > 73.33 && longitude < 135.05) {
				// 进入附近的ODF列表界面
				NearbySearchModel model = new NearbySearchModel();
				// The search radius comes from the user's nearby-distance setting, and the query
				// type is QUERY_TYPE_PORT.
				model.setDistance(radius);
				model.setLatitude(latitude);
				model.setLongitude(longitude);
				model.setSpecId(DevTypeEnum.ODF.getSpecId());
				// 设置查询参数
				DevOdfQueryExtra extra = new DevOdfQueryExtra();
				extra.nearbySearchModel = model;
				extra.queryType = DevOdfQueryExtra.QUERY_TYPE_PORT;

				Intent intent = new Intent();
				intent.setClass(this, OdfListActivity.class);
				intent.putExtra(DevOdfQueryExtra.TAG, extra);
				startActivity(intent);
			} else {
				showToast(getResources().getString(R.string.location_unavailable));
			}
		} else {
			showToast(getResources().getString(R.string.location_unavailable));
		}
	}
}
