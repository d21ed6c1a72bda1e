/*
 * Shows one automatically discovered device and lets the user register it. The device record comes
 * from the WgOnlineModel passed in the intent, and its fields are fetched with ACTION 679. When
 * itemData.isBk is true, the fetched fields appear as read-only rows and the button only forwards
 * to CardDisplayListActivity. Otherwise onDataLoaded builds an editable form whose rows carry
 * fixed ids 1 to 11. Room, rack, site and department pickers return through onNewIntent into
 * restoreFromIntent, which stores the chosen ids in fields and the visible names in row hints; the
 * cover address returns through onActivityResult. insertDevice reads those rows and fields back,
 * posts them as JSON with ACTION 688 and routes the user by the returned status.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.AccessPointQueryExtraModel;
import cn.com.solvidex.frame.entity.local.DepartmentExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.RackZDFXExtraModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.entity.request.WgzdfxRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.impl.module.addresource.AddFgdzActivity;
import cn.com.solvidex.frame.impl.module.rack.RackQueryActivity;
import cn.com.solvidex.frame.impl.module.room.RoomQueryActivity;
import cn.com.solvidex.frame.module.access_point.AccessPointQueryActivity;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.ModuleApiFactory;
import unnamed.DevBaseListAdapter;
import unnamed.EditItemModel;
import unnamed.DropdownItemModel;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

/**
 * 智动发现，编辑各所属资源
 */
public class FindInsertInfoActivity extends EditBaseListActivity {

	/**
	 * 添加页面按钮
	 */
	public BootstrapButton btn_add;

	/**
	 * List area that findViews appends the add button to and makes visible.
	 */
	public ViewGroup contentContainer;
	/**
	 * 机房id
	 */
	public String roomId;
	/**
	 * 机房名称
	 */
	public String roomName;
	/**
	 * 机房编码
	 */
	public String roomCode;

	/**
	 * 接入点id
	 */
	public String siteId;
	/**
	 * 接入点名称
	 */
	public String siteName;
	/**
	 * 接入点编码
	 */
	public String siteCode;
	/**
	 * 机架id
	 */
	public String rackId;

	/**
	 * 资源信息（机房，接入点编码、名称）
	 */
	public HashMap<String, Object> itemInfo = null;

	/**
	 * 网络层次
	 */
	public ArrayList<AddResourceDictionaryResponseObject> netLayerList;

	/**
	 * Not the object that is sent to the server. It only collects rackId plus the id and spec_id
	 * parsed from a successful insert response, and proceedAfterInsert hands it to
	 * CardDisplayListActivity.
	 */
	public WgzdfxRequestObject wgzdfxRequestObject = new WgzdfxRequestObject();
	/**
	 * 所属接入点，子接入点在列表中的项id
	 */
	public int upType;

	/**
	 * 经度
	 */
	public String longitude;
	/**
	 * 纬度
	 */
	public String latitude;
	/**
	 * 安装地址id
	 */
	public String setup_address;
	/**
	 * 安装地址描述
	 */
	public String addressDesc;

	/**
	 * 所属部门id
	 */
	public String dept_id;

	/**
	 * 责任岗位
	 */
	public String[] responsiblePost;
	/**
	 * 覆盖地址
	 */
	public String name;

	/**
	 * 所属站点类型（机房、接入点、子接入点）
	 */
	public String facility_spec_id;

	/**
	 * Device record from the launching intent. Its isBk flag selects between the read-only view
	 * and the editable form throughout the class.
	 */
	public WgOnlineModel itemData;

	/**
	 * 打开的查询页面：2 接入点，3 子接入点
	 */
	public int startType = 1;

	@Override
	public ListDataAdapter initToast() {
		// The rest of the class casts adapter to DevBaseListAdapter to look rows up by id, so the
		// list must use this adapter type.
		return new DevBaseListAdapter(this);
	}

	@Override
	public void preInit() {
		super.preInit();
		// findViews, startRequest, onDataLoaded and insertDevice all dereference itemData without
		// a null check, so the launching intent must carry a WgOnlineModel under
		// WgOnlineModel.TAG.
		itemData = (WgOnlineModel) getIntent().getSerializableExtra(WgOnlineModel.TAG);
	}

	@Override
	public void postInit() {
		super.postInit();
		refreshList();
	}

	@Override
	public boolean hasMore() {
		return false;
	}
	@Override
	public void onSaveClicked() {

	}

	@Override
	public void onCancelClicked() {

	}

	@Override
	public String getHeaderTitle() {
		return "IPRAN入库";
	}

	@Override
	public void findViews() {
		super.findViews();
		contentContainer = (ViewGroup) findViewById(R.id.ll_list_content);
		// The button is taken as child 0 of the shared layout, so that layout must keep the button
		// as its first child.
		ViewGroup addButtonContainer = (ViewGroup) View.inflate(this, R.layout.common_button_add_create, null);
		btn_add = (BootstrapButton) addButtonContainer.getChildAt(0);
		// The label matches what onClick will do: in isBk mode it moves to the card list,
		// otherwise it submits the insert.
		if (itemData.isBk) {
			btn_add.setText("下一步");
		}else {
			btn_add.setText("一键入库");
		}
		contentContainer.addView(addButtonContainer);

		contentContainer.setVisibility(View.VISIBLE);
		// The bottom area stays hidden until restoreFromIntent applies a selection and calls
		// setBottomVisibility(true).
		setBottomVisibility(false);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		btn_add.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// itemInfo stays null until onDataLoaded receives a map. Until then every click is ignored
		// here, the back view included, because that check sits below this return.
		if (itemInfo == null) {
			return;
		}
		if (v.equals(btn_add)) {
			if (itemInfo != null) {
				if (itemData.isBk) {
					// 下一步
					proceedToCardDisplay();
				}else {
					//一键入库
					insertDevice();
				}
			}
		} else if (v.equals(backView)) {
			finish();
		}
	}

	/**
	 * 一键入库
	 */
	public final void insertDevice() {
		// Built fresh on each attempt. Each required field is checked in turn, and the first one
		// that is missing shows a toast and returns before any request is sent.
		WgzdfxRequestObject requestObject = new WgzdfxRequestObject();

		// Edit rows keep their current text in editListener.hint, so values are read back from
		// there. Row 1 is the device name row created in onDataLoaded.
		DevBaseListAdapterItemModel devInfo=((DevBaseListAdapter) adapter).findItemById(1);
		String deviceName=devInfo.editListener.hint;//设备名称
		if (TextUtils.isEmpty(deviceName)) {
			Toast.makeText(FindInsertInfoActivity.this, "必填属性（设备名称）为空", Toast.LENGTH_SHORT).show();
			return;
		}
		requestObject.dev_name = deviceName;
		DevBaseListAdapterItemModel devInfo2 =((DevBaseListAdapter) adapter).findItemById(2);
		String deviceCode = devInfo2.editListener.hint;//设备编码
		if (TextUtils.isEmpty(deviceCode)) {
			Toast.makeText(FindInsertInfoActivity.this, "必填属性（设备编码）为空", Toast.LENGTH_SHORT).show();
			return;
		}
		requestObject.dev_code = deviceCode;
		requestObject.address_id = setup_address;//安装地址
		// Latitude and longitude come from the last picker result. Blank values leave lat and lon
		// unset, and non-numeric text makes Double.parseDouble throw NumberFormatException out of
		// this method.
		if (!TextUtils.isEmpty(latitude)) {
			requestObject.lat = Double.parseDouble(latitude);
		}
		if (!TextUtils.isEmpty(longitude)) {
			requestObject.lon = Double.parseDouble(longitude);
		}

		// Model, network code and IP come from the fetched map rather than from rows. A missing
		// key becomes an empty string.
		Object model = itemInfo.get("MODEL_EMS");
		requestObject.model_ems = model == null ? "" :model.toString();

		Object codeInEms = itemInfo.get("CODEINEMS");
		requestObject.net_code = codeInEms == null ? "" :codeInEms.toString();

		Object ip = itemInfo.get("TELNET_IP");//Ip地址
		requestObject.ip = ip == null ? "" :ip.toString();

		if(TextUtils.isEmpty(requestObject.ip)){
			Toast.makeText(FindInsertInfoActivity.this, "必填属性（IP地址）为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Object ipranType = itemInfo.get("IPRAN_TYPE");
		requestObject.ipran_type = ipranType == null ? "" :ipranType.toString();

		///网络层次
		DevBaseListAdapterItemModel itemData2 =((DevBaseListAdapter) adapter).findItemById(3);
		// For dropdown rows, textGravity holds the selected index and -1 means nothing is chosen.
		// The index is used into netLayerList, which fillDropdownFromJson fills in the same order
		// as the dropdown items. Example: selection 1 sends netLayerList.get(1).value.
		int netPosition = itemData2.dragListener.textGravity;
		if(netPosition==-1){
			Toast.makeText(FindInsertInfoActivity.this, "必填属性（网络层次）为空", Toast.LENGTH_SHORT).show();
			return;
		}
		requestObject.net_level = netLayerList.get(netPosition).value;

		// At least one of a room or a site must have been picked through restoreFromIntent.
		if (roomId == null && siteId == null) {
			Toast.makeText(FindInsertInfoActivity.this, "必填属性（所属机房、接入点、子接入点）其中之一", Toast.LENGTH_SHORT).show();
			return;
		}

		// A room wins over a site. Example: roomId "R1" and siteId "S1" send room_id "R1", while
		// roomId null and siteId "S1" send "S1"; the name and code follow the same choice.
		requestObject.room_id = roomId == null ? siteId : roomId;//机房或接入点id
		requestObject.room_name =roomName == null ? siteName : roomName;//机房或接入点名称
		requestObject.room_code = roomCode == null ? siteCode : roomCode;//机房或接入点编码
		requestObject.rack_id = rackId;//机架ID

		// Row 6 shows the department name, and dept_id is set only when a department pick arrives
		// in restoreFromIntent.
		DevBaseListAdapterItemModel departmentName =((DevBaseListAdapter) adapter).findItemById(6);
		requestObject.dept_id = dept_id;//部门id
		requestObject.department = departmentName.editListener.hint;//部门名称

		if (!itemData.isBk) {
			///责任岗位
			int responPositionPisition=((DevBaseListAdapter) adapter).findItemById(10).dragListener.textGravity;
			if(responPositionPisition==-1){
				Toast.makeText(FindInsertInfoActivity.this, "必填属性（责任岗位）为空", Toast.LENGTH_SHORT).show();
				return;
			}
			requestObject.responsiblePost = responsiblePost[responPositionPisition];
		}

		DevBaseListAdapterItemModel devInfo3 =((DevBaseListAdapter) adapter).findItemById(7);
		requestObject.address = devInfo3.editListener.hint;//安装地址

		DevBaseListAdapterItemModel devInfo5 =((DevBaseListAdapter) adapter).findItemById(11);
		requestObject.cover_address = devInfo5.editListener.hint;//覆盖地址

		// site_id is sent on its own as well, so a room-based insert still carries whatever site
		// was last restored.
		requestObject.site_id = siteId;
		requestObject.ems_id = itemData.id;
		requestObject.facility_spec_id= facility_spec_id;

		requestObject.user_id = getContexts().getUserId();
		requestObject.loginName = getContexts().getLoginName();
		requestObject.userCName = getContexts().getUserCName();

		// The pattern has three spaces between the date and the time, and that exact text is
		// written into the notes string below.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
		String time = format.format(new Date());
		requestObject.notes = "由掌上综资用户"+requestObject.loginName+"在"+time+"时间移动端录入";

		requestObject.sharding_id = getContexts().getShardingId();
		// The dialog cannot be cancelled, so both callbacks below must dismiss it.
		final Dialog progressDialog = DialogFactoryUtil.showTextDialog(this, "正在执行..", false);
		PageLoader addResourceExecutor = new PageLoader(this);
		// The whole request object travels as one JSON string in the "data" form field.
		addResourceExecutor.addFormParam("METHOD", "19");
		addResourceExecutor.addFormParam("ACTION", "688");
		addResourceExecutor.addFormParam("data", new Gson().toJson(requestObject));

		final PageRequestConfig config=new PageRequestConfig();
		config.setShowing(false);
		config.setRefreshing(false);
		// 35000 ms gives the insert a 35-second timeout.
		config.setTimeout(35000);

		addResourceExecutor.loadWithConfig(config, new PageLoader.ResultCallback(){

			@Override
			public void onResult(Object responseData,
								 int status) {
				progressDialog.dismiss();
				String response = (String) responseData;
				// rackId is copied before the status is checked, so it is set even when the insert
				// fails.
				wgzdfxRequestObject.rack_id = rackId;
				// 1：一键入库成功，2：综资入库成功
				if (status == 1) {
					// The response must have the form "id,spec_id". Example: "100,200" gives id
					// "100" and spec_id "200". A response with no comma makes index 1 throw.
					wgzdfxRequestObject.id = response.split(",")[0];
					wgzdfxRequestObject.spec_id = response.split(",")[1];
					Log.i("responseData：为：",wgzdfxRequestObject.toString());
					DialogFactoryUtil.DialogOptions op = new DialogFactoryUtil.DialogOptions();
					op.cancelOnTouchOutside = true;
					op.cancelable = false;
					op.message="一键入库成功！根据省公司要求，设备入库成功后必须进行二维码标签打印并通过主页扫一扫进行扫描入库，如果已连接蓝牙打印机请点击‘确认’按钮跳转到设备详情界面进行打印标签；如果未连接蓝牙打印机请点击‘取消’按钮并尽快安排进行二维码标签打印。";
					// Confirm opens the device detail screen for the new id and closes this one.
					// Cancel continues through proceedAfterInsert.
					DialogFactoryUtil.showConfirmCancelDialog(FindInsertInfoActivity.this, op, new DialogFactoryUtil.ConfirmListener(){

						@Override
						public void onConfirm() {
							Intent intent = new Intent(FindInsertInfoActivity.this, DeviceDisplayActivity.class);
							DevDeviceExtraModel extra = new DevDeviceExtraModel();
							extra.id= wgzdfxRequestObject.id;
							intent.putExtra(DevDeviceExtraModel.TAG, extra);
							startActivity(intent);
							finish();
						}

					},new DialogFactoryUtil.CancelListener(){
						@Override
						public void onCancel() {
							proceedAfterInsert();
						}
					});

				} else if (status == 2) {
					// Status 2 is handled like status 1. Only the dialog text differs.
					wgzdfxRequestObject.id = response.split(",")[0];
					wgzdfxRequestObject.spec_id = response.split(",")[1];
					DialogFactoryUtil.DialogOptions op = new DialogFactoryUtil.DialogOptions();
					op.cancelOnTouchOutside = true;
					op.cancelable = false;
					op.message="综资入库成功！根据省公司要求，设备入库成功后必须进行二维码标签打印并通过主页扫一扫进行扫描入库，如果已连接蓝牙打印机请点击‘确认’按钮跳转到设备详情界面进行打印标签；如果未连接蓝牙打印机请点击‘取消’按钮并尽快安排进行二维码标签打印。";
					DialogFactoryUtil.showConfirmCancelDialog(FindInsertInfoActivity.this, op, new DialogFactoryUtil.ConfirmListener(){

						@Override
						public void onConfirm() {
							Intent intent = new Intent(FindInsertInfoActivity.this, DeviceDisplayActivity.class);
							DevDeviceExtraModel extra = new DevDeviceExtraModel();
							extra.id= wgzdfxRequestObject.id;
							intent.putExtra(DevDeviceExtraModel.TAG, extra);
							startActivity(intent);
							finish();
						}

					},new DialogFactoryUtil.CancelListener(){
						@Override
						public void onCancel() {
							proceedAfterInsert();
						}
					});
				} else {
					// For any other status, the message comes from config.getKeyword(). Confirm
					// only sets RESULT_OK and leaves this screen open.
					DialogFactoryUtil.DialogOptions op = new DialogFactoryUtil.DialogOptions();
					op.cancelOnTouchOutside = false;
					op.cancelable = false;
					op.message=config.getKeyword();
					DialogFactoryUtil.showTwoButtonDialog(FindInsertInfoActivity.this, op, new DialogFactoryUtil.ConfirmListener(){
						@Override
						public void onConfirm() {
							setResult(RESULT_OK);
						}});
				}
			}
		},new PageLoader.StringCallback() {
			@Override
			public void onResponse(String response) {
				// Runs when the request itself fails. The form is left as it was, so the user can
				// retry.
				progressDialog.dismiss();
				Toast.makeText(FindInsertInfoActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
			}});
	}

	@Override
	public void onBackPressed() {
		// Closes the screen directly instead of running any parent back handling.
		finish();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Picker screens deliver their selections as new intents, which are applied to the form
		// here.
		restoreFromIntent(intent);
	}

	@Override
	public void startRequest(PageLoader executor,
							 PageRequestConfig config) {
		// Only IDs are sent. The map that comes back is handled by onDataLoaded.
		config.setShowing(false);
		config.setRefreshing(false);
		// 方法号
		executor.addFormParam("METHOD", "19");
		// 功能号
		executor.addFormParam("ACTION", "679");

		executor.addFormParam("ID", itemData.id);
		executor.addFormParam("DEVICE_ID", itemData.deviceId);
		// IS_BK is sent as "1" or "0" from the same flag that selects the layout in onDataLoaded.
		if(itemData.isBk){
			executor.addFormParam("IS_BK", "1");
		}else{
			executor.addFormParam("IS_BK", "0");
		}

	}

	/**
	 * 返回结果
	 */
	@Override
	public void onDataLoaded(Object responseBody) {
		try {
			// Unchecked cast: the response body is expected to be a string-keyed map whose keys
			// are read below.
			itemInfo = (HashMap<String, Object>) responseBody;
			if (itemInfo == null) {
				return;
			}

			// Read-only mode only lists the fetched values. No row ids are assigned, so
			// insertDevice and restoreFromIntent cannot be used in this mode.
			if (itemData.isBk) {
				Object n = itemInfo.get("NAME");
				addTwoColumnItem("设备名称", n == null ? "" : n.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY);

				Object code = itemInfo.get("CODE");
				addTwoColumnItem("设备编码", code == null ? "" : code.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY);

				Object model = itemInfo.get("MODEL_EMS");
				addTwoColumnItem("设备型号", model == null ? "" : model.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY);

				Object codeInEms = itemInfo.get("CODEINEMS");
				addTwoColumnItem("网管编码", codeInEms == null ? "" : codeInEms.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY);

				Object telIp = itemInfo.get("TELNET_IP");
				addTwoColumnItem("IP地址", telIp == null ? "" : telIp.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY, true);

				Object ipranCategoryId = itemInfo.get("IPRAN_CATEGORY_ID");
				addTwoColumnItem("IPRAN种类", ipranCategoryId == null ? "" : ipranCategoryId.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY, true);

				Object netLevel = itemInfo.get("NETWORK_LAYER");
				addTwoColumnItem("网络层次", netLevel == null ? "" : netLevel.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY);

				// FACILITY_ID decides which of the room, access point and sub access point rows
				// gets FACILITY_NAME. An id that matches none of the three adds none of these six
				// rows.
				Object fId =  itemInfo.get("FACILITY_ID");
				Object fName = itemInfo.get("FACILITY_NAME");
				Object routerName = itemInfo.get("RACK_NAME");
				Object mntDept = itemInfo.get("MNT_DEPT");
				Object addressDesc = itemInfo.get("ADDRESS_DESC");

				// Room: the facility name goes under 所属机房, and both site rows stay blank.
				if("1010100001".equals(fId)){
					//机房
					addTwoColumnItem("所属机房", fName == null ? "" : fName.toString(), ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("所属机架", routerName == null ? "" : routerName.toString(),ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("维护责任部门",mntDept == null ? "" : mntDept.toString(), ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("安装地址", addressDesc== null ? "" : addressDesc.toString(), ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("接入点","", ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("子接入点","", ColorConstant.BLACK,
							ColorConstant.GRAY);
				}else if ("1010191004".equals(fId)) {
					//接入点
					addTwoColumnItem("所属机房", "", ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("所属机架", routerName == null ? "" : routerName.toString(),ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("维护责任部门",mntDept == null ? "" : mntDept.toString(), ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("安装地址", addressDesc== null ? "" : addressDesc.toString(), ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("接入点", fName == null ? "" : fName.toString(),ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("子接入点","", ColorConstant.BLACK,
							ColorConstant.GRAY);
				}else if("1010191005".equals(fId)){
					//子接入点
					addTwoColumnItem("所属机房", "", ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("所属机架", routerName == null ? "" : routerName.toString(),ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("维护责任部门",mntDept == null ? "" : mntDept.toString(), ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("安装地址", addressDesc== null ? "" : addressDesc.toString(), ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("接入点", "",ColorConstant.BLACK,
							ColorConstant.GRAY);
					addTwoColumnItem("子接入点", fName == null ? "" : fName.toString(),ColorConstant.BLACK,
							ColorConstant.GRAY);
				}
			} else {
				// 设备名称
				Object devName = itemInfo.get("NAME");
				// Rows get the ids 1 to 11 that insertDevice, restoreFromIntent and openAddFgdz
				// later pass to findItemById. Rows 1 and 2 start from the fetched name and code.
				addEditItem("设备名称", devName == null ? "" : devName.toString(), 1, true, true);
				// 设备编码
				Object devCode = itemInfo.get("CODE");
				addEditItem("设备编码", devCode == null ? "" : devCode.toString(), 2, true, true);

				Object model = itemInfo.get("MODEL_EMS");
				addTwoColumnItem("设备型号", model == null ? "" : model.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY);

				Object codeInEms = itemInfo.get("CODEINEMS");
				addTwoColumnItem("网管编码", codeInEms == null ? "" : codeInEms.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY);

				Object telIp = itemInfo.get("TELNET_IP");
				addTwoColumnItem("IP地址", telIp == null ? "" : telIp.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY, true);

				Object ipranCategoryId = itemInfo.get("IPRAN_CATEGORY_ID");
				addTwoColumnItem("IPRAN种类", ipranCategoryId == null ? "" : ipranCategoryId.toString(), ColorConstant.BLACK,
						ColorConstant.GRAY, true);

				// Row 3 starts with one empty option. requestDictionary below replaces it with the
				// dictionary entries.
				addDropdownItem("网络层次", "", new String[]{""}, 3, true);

				// Picker rows are not editable. Tapping one opens a query screen whose pick comes
				// back through onNewIntent.
				addEditItemWithClick("所属机房", "", 5, false, false,R.drawable.icon_rack_list, new EditItemModel.OnConfirmListener() {
					@Override
					public void onConfirm() {
						openRoomQuery();
					}
				});

				addEditItemWithClick("所属机架", "", 4, false, false, R.drawable.icon_rack_list, new EditItemModel.OnConfirmListener() {
					@Override
					public void onConfirm() {
						openRackQuery();
					}
				});

				addEditItemWithClick("维护责任部门", "", 6, false, false, R.drawable.icon_rack_list, new EditItemModel.OnConfirmListener() {
					@Override
					public void onConfirm() {
						openDepartmentSelect();
					}
				});

				//责任岗位
				addDropdownItemWithClick("责任岗位","请先选择责任部门","",responsiblePost,10,true,false,null);

				// Row 7 shows the install address that restoreFromIntent fills in from the room or
				// site pick.
				addEditItem("安装地址", "", 7, false, false);

				//接入点
				addEditItemWithClick("接入点", "", 8, false, false, R.drawable.icon_rack_list, new EditItemModel.OnConfirmListener() {
					@Override
					public void onConfirm() {
						openAccessPointQuery();
					}
				});
				//子接入点
				addEditItemWithClick("子接入点", "", 9, false, false, R.drawable.icon_rack_list, new EditItemModel.OnConfirmListener() {
					@Override
					public void onConfirm() {
						openSubAccessPointQuery();
					}
				});

				addEditItemWithClick("覆盖地址", "", 11, false, false, R.drawable.icon_rack_list,new EditItemModel.OnConfirmListener() {
					@Override
					public void onConfirm() {
						openAddFgdz();
					}
				});

				// 查询网络层次字典，并选中当前设备的网络层次
				Object networkLayerId = itemInfo.get("NETWORK_LAYER_ID");
				// The device's NETWORK_LAYER_ID is passed as the text to preselect. When it is
				// missing, both preselect arguments are null and nothing is preselected.
				requestDictionary("NETWORK_LAYER_ID", "DEVICE", 3, networkLayerId == null ? null : networkLayerId.toString(), null);
			}
		} catch (Exception e) {
			// Any exception ends the row building. Rows added before the failure stay in the list.
			e.printStackTrace();
		}

	}

	/**
	 * 打开维护责任部门选择页面
	 */
	public void openDepartmentSelect() {
		// The department screen is started without extras. Its DepartmentExtraModel result is
		// applied in restoreFromIntent.
		Intent intent = new Intent(this, DepartmentActivity.class);
		startActivity(intent);
	}

	/**
	 * 从子界面返回后，重新设置界面数据
	 */
	public void restoreFromIntent(Intent intent) {
		DepartmentExtraModel departmentExtra = (DepartmentExtraModel) intent
				.getSerializableExtra(DepartmentExtraModel.TAG);
		if (departmentExtra == null) {

			// Without a department extra, this return is a room, rack or site selection. It blanks
			// rows 4, 5, 7, 8 and 9 but keeps department row 6. The chosen room, site and rack
			// are cleared with them and set again below from this selection.
			this.roomId = null;
			this.roomName = null;
			this.roomCode = null;
			this.siteId = null;
			this.siteName = null;
			this.siteCode = null;
			this.rackId = null;
			for (int i = 4; i <= 9; i++) {
				if(i==6){
					continue;
				}
				DevBaseListAdapterItemModel model = ((DevBaseListAdapter) adapter).findItemById(i);
				model.editListener.hint="";
			}

		}
		// A RackZDFXExtraModel return carries room, site, rack and address in one object. Without
		// it, the values come from plain string extras.
		RackZDFXExtraModel zdfxExtra = (RackZDFXExtraModel)intent.getSerializableExtra(RackZDFXExtraModel.TAG);
		String roomId;
		String roomCode;
		String roomName;
		String roomAddress;
		//机房选择
		if (zdfxExtra == null) {
			// The room and site branches both read the plain "address_desc" extra.
			roomId = intent.getStringExtra("room_id");
			roomCode =intent.getStringExtra("room_code");
			roomName=intent.getStringExtra("room_name");
			roomAddress = intent.getStringExtra("address_desc");
			// A department return keeps the address and coordinates from the earlier pick.
			if (departmentExtra == null) {
				setup_address = intent.getStringExtra("address_id");
				longitude = intent.getStringExtra("longitude");
				latitude = intent.getStringExtra("latitude");
			}
		}else{
			// Spec id "1010100001" is the room type, as in onDataLoaded. Any other spec leaves the
			// room unset here.
			if ("1010100001".equals(zdfxExtra.spec_id)) {
				roomId = zdfxExtra.id;
				roomCode = zdfxExtra.code;
				roomName = zdfxExtra.name;
			} else {
				roomId = null;
				roomCode = null;
				roomName = null;
			}
			roomAddress = null;
		}

		// Only a non-null room id changes the room fields. The screen then shows the room name in
		// row 5 and its address in row 7.
		if (roomId != null) {
			facility_spec_id = "机房";
			this.roomId = roomId;
			this.roomName = roomName;
			this.roomCode = roomCode;
			// 机房
			DevBaseListAdapterItemModel model = ((DevBaseListAdapter) adapter).findItemById(5);
			model.editListener.hint=roomName;
			// 地址
			DevBaseListAdapterItemModel model2 = ((DevBaseListAdapter) adapter).findItemById(7);
			model2.editListener.hint = roomAddress;
			adapter.notifyDataSetChanged();
			setBottomVisibility(true);
		}

		if(zdfxExtra != null ){
			if (zdfxExtra.rack_id != null) {
				rackId =  zdfxExtra.rack_id;//机架
				// 机架
				DevBaseListAdapterItemModel model = ((DevBaseListAdapter) adapter).findItemById(4);
				model.editListener.hint=zdfxExtra.rack_name;
				adapter.notifyDataSetChanged();
				setBottomVisibility(true);
			}

			if (zdfxExtra.address_desc != null && !zdfxExtra.address_desc.equals("")) {
				// 安装地址
				DevBaseListAdapterItemModel model = ((DevBaseListAdapter) adapter).findItemById(7);
				// Returning here also skips the site and department handling below.
				if(model==null){
					return;
				}
				model.editListener.hint = zdfxExtra.address_desc;
				adapter.notifyDataSetChanged();
				setBottomVisibility(true);
			}

		}

		//接入点、子接入点选择
		String siteId;
		String siteCode;
		String siteName;
		String siteAddress;
		// For plain extras, the target row comes from which picker was opened last. startType 2
		// selects row 8 and 3 selects row 9; any other value keeps the previous upType.
		if (zdfxExtra == null) {
			siteId = intent.getStringExtra("site_id");
			siteCode =intent.getStringExtra("site_code");
			siteName=intent.getStringExtra("site_name");
			siteAddress = intent.getStringExtra("address_desc");
			if (departmentExtra == null) {
				setup_address = intent.getStringExtra("address_id");
				longitude = intent.getStringExtra("longitude");
				latitude = intent.getStringExtra("latitude");
			}
			if (startType==2) {
				upType = 8;
			}else if (startType == 3) {
				upType = 9;
			}
		}else{
			// Spec id "1010191004" means an access point and targets row 8, while "1010191005"
			// means a sub access point and targets row 9.
			if ("1010191004".equals(zdfxExtra.spec_id)) {
				facility_spec_id = "接入点" ;
				siteId = zdfxExtra.id;
				siteCode = zdfxExtra.code;
				siteName = zdfxExtra.name;
				upType = 8;
			}else if ("1010191005".equals(zdfxExtra.spec_id)) {
				facility_spec_id = "子接入点";
				siteId =zdfxExtra.id;
				siteCode =zdfxExtra.code;
				siteName=zdfxExtra.name;
				upType = 9;
			} else {
				siteCode = null;
				siteId = null;
				siteName = null;
			}

			// A RackZDFXExtraModel always overwrites the address and coordinates, whatever its
			// spec id.
			setup_address = zdfxExtra.address_id;
			addressDesc = zdfxExtra.address_desc;
			longitude = zdfxExtra.longitude;
			latitude = zdfxExtra.latitude;
			siteAddress = addressDesc;
		}

		if (siteId != null) {
			this.siteId = siteId;
			this.siteName = siteName;
			this.siteCode = siteCode;
			//设置接入点，子接入点
			DevBaseListAdapterItemModel model = ((DevBaseListAdapter) adapter).findItemById(upType);
			if(model == null){
				return;
			}
			model.editListener.hint=siteName;
			//安装地址
			DevBaseListAdapterItemModel model2 = ((DevBaseListAdapter) adapter).findItemById(7);
			model2.editListener.hint = siteAddress;
			adapter.notifyDataSetChanged();
			setBottomVisibility(true);
		}
		// addressDesc is replaced even when no site was picked. Example: a plain room return sets
		// it to that return's "address_desc".
		addressDesc = siteAddress;

		if (departmentExtra != null) {
			String id = departmentExtra.id;
			// A department with an empty id is ignored, and the row keeps its old text.
			if(id == null || id.equals("")){
				return;
			}
			//获取责任岗位
			DevBaseListAdapterItemModel model = ((DevBaseListAdapter) adapter).findItemById(6);
			dept_id = departmentExtra.id;

			model.editListener.hint = departmentExtra.name;
			// Row 10's options are replaced asynchronously once loadResponsiblePosts gets its
			// result.
			loadResponsiblePosts(dept_id);
			adapter.notifyDataSetChanged();
			setBottomVisibility(true);
			loadResponsiblePosts(dept_id);
		}
	}

	/**
	 * 打开接入点查询页面（该设备要安装接入点上）
	 */
	public final void openAccessPointQuery() {

		Intent intent = new Intent(this, AccessPointQueryActivity.class);
		AccessPointQueryExtraModel exModel = new AccessPointQueryExtraModel();
		// The access point query opens in edit mode with toPage "ResFindDevInfoActivity".
		exModel.type = AccessPointQueryExtraModel.TYPE_EDIT;

		// startType is recorded before the query opens so that restoreFromIntent can route the
		// returned site to row 8.
		startType = 2;
		exModel.toPage = "ResFindDevInfoActivity";

		intent.putExtra(AccessPointQueryExtraModel.TAG, exModel);
		startActivity(intent);
	}
	/**
	 * 打开子接入点查询页面（该设备要安装子接入点上）
	 */
	public final void openSubAccessPointQuery() {

		Intent intent = new Intent(this, AccessPointQueryActivity.class);
		AccessPointQueryExtraModel exModel = new AccessPointQueryExtraModel();
		exModel.type = AccessPointQueryExtraModel.TYPE_DETAIL;

		exModel.toPage = "ResFindDevInfoActivity";
		// startType 3 routes the returned site to row 9.
		startType = 3;
		intent.putExtra(AccessPointQueryExtraModel.TAG, exModel);
		startActivity(intent);
	}
	/**
	 * 打开机房查询页面
	 */
	public final void openRoomQuery() {
		Intent intent = new Intent();

		DevRoomExtraModel exModel = new DevRoomExtraModel();
		// actionType 2 is passed to RoomQueryActivity as it stands.
		exModel.actionType = 2;
		intent.putExtra(DevRoomExtraModel.TAG, exModel);
		intent.setClass(this, RoomQueryActivity.class);
		startActivity(intent);
	}
	/**
	 * 打开机架查询页面
	 */
	public final void openRackQuery() {
		Intent intent = new Intent();
		DevRackExtraModel extra=new DevRackExtraModel();
		// zdfx_flag marks the rack query as started from this flow.
		extra.zdfx_flag=true;
		intent.setClass(this, RackQueryActivity.class);
		intent.putExtra(DevRackExtraModel.TAG, extra);
		startActivity(intent);
	}
	/**
	 * 打开覆盖地址页面
	 */
	public final void openAddFgdz() {
		Intent intent = new Intent(this, AddFgdzActivity.class);
		// Sends the current device code text from row 2.
		intent.putExtra("deviceCode", ((DevBaseListAdapter) adapter).findItemById(2).editListener.hint);
		// Request code 1 is the one onActivityResult handles.
		startActivityForResult(intent, 1);
	}

	/**
	 * 入库成功后跳转页面：已同步则返回管理页面，否则进入板卡列表
	 */
	public final void proceedAfterInsert() {
		// The map value must equal "是" exactly. A missing or different value goes to the card list
		// instead.
		if ("是".equals(itemInfo.get("IS_SYNC"))) {
			Intent intent = new Intent();
			intent.setClass(this, ResFindManagerActivity.class);
			// CLEAR_TOP with SINGLE_TOP returns to an existing manager screen in the back stack
			// and removes the screens above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, CardDisplayListActivity.class);
			// The card list receives the parsed id and spec_id together with the device record.
			intent.putExtra("WgzdfxRequestObject", wgzdfxRequestObject);
			intent.putExtra(WgOnlineModel.TAG, itemData);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 下一步，跳转到板卡列表页面
	 */
	public final void proceedToCardDisplay() {
		Intent intent = new Intent();
		// The fetched device ids are copied into itemData before it is handed on, so the card list
		// sees them. Missing values become empty strings.
		Object devId = itemInfo.get("DEV_ID");
		itemData.deviceId = devId == null ? "" : devId.toString();

		Object devSpecId = itemInfo.get("DEV_SPEC_ID");
		itemData.deviceSpecId = devSpecId == null ? "" : devSpecId.toString();

		intent.setClass(this, CardDisplayListActivity.class);
		intent.putExtra(WgOnlineModel.TAG, itemData);
		startActivity(intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					// The chosen cover address is stored in name and shown in row 11, where
					// insertDevice reads it.
					name=data.getExtras().get("data").toString();
					DevBaseListAdapterItemModel model = ((DevBaseListAdapter) adapter).findItemById(11);
					model.editListener.hint = name;

					adapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	}
	/**
	 * 将字典表查询到的数据，绑定到指定的下拉控件上
	 */
	public final void fillDropdownFromJson(Object responseBody, int itemId, String dropdownText,String dropdownValue) {
		ArrayList<AddResourceDictionaryResponseObject> resultBody;
		try {
			// A body that is not a JSON array of dictionary entries shows a toast and leaves the
			// dropdown untouched.
			resultBody = new Gson().fromJson(responseBody.toString(),
					new TypeToken<ArrayList<AddResourceDictionaryResponseObject>>() {
			}.getType());
		} catch (Exception e) {
			Toast.makeText(this, "数据解析失败！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (resultBody == null) {
			return;
		}

		int count = resultBody.size();


		// Entry descriptions become the visible options, in server order.
		String[] netLayerNames = new String[count];
		for (int i = 0; i < count; i++) {
			netLayerNames[i] = resultBody.get(i).description;

		}
		//设置下拉数据
		DevBaseListAdapter listAdapter = (DevBaseListAdapter)adapter;
		DevBaseListAdapterItemModel model = listAdapter
				.findItemById(itemId);
		DropdownItemModel dropdownParams= model.dragListener;
		dropdownParams.items = netLayerNames;
		// Preselect by visible text first. If nothing matches, message shows the text anyway, but
		// textGravity keeps its previous value.
		if (dropdownText != null ) {
			dropdownParams.message = dropdownText ;
			for (int i = 0; i < netLayerNames.length; i++) {
				if (netLayerNames[i].equals(dropdownText)  ) {
					model.dragListener.textGravity=i;
					break;
				}
			}
		}else if (dropdownValue != null) {
			for (int i = 0; i < resultBody.size(); i++) {
				if (resultBody.get(i).value.equals(dropdownValue)) {
					dropdownParams.textGravity = i;
					dropdownParams.message  =  netLayerNames[i];
					break;
				}
			}
		}

		dropdownParams.checkable=true;

		listAdapter.notifyDataSetChanged();
		// Only row 3 keeps the parsed list, which insertDevice uses to turn the selected index
		// into net_level.
		if(itemId == 3){
			netLayerList = resultBody;
		}
	}

	/**
	 * 向服务器查询字典表，请求指定模块的数据
	 */
	public final void requestDictionary(final String ATTRIBUTE_ID, String CLASS_ID,final int itemId ,final String dropdownText,final String dropdownValue) {
		PageLoader executor = new PageLoader(this);
		// Dictionary lookup keyed by attribute and class. Only status 1 fills the dropdown.
		executor.addFormParam("METHOD", "59");
		executor.addFormParam("ACTION", "554");
		executor.addFormParam("ATTRIBUTE_ID", ATTRIBUTE_ID);
		executor.addFormParam("CLASS_ID", CLASS_ID);

		final PageRequestConfig config = new PageRequestConfig();
		// Unlike the insert request, this request shows the loader's own progress.
		config.setShowing(true);
		config.setRefreshing(false);
		executor.loadWithConfig(config, new PageLoader.ResultCallback() {

					@Override
					public void onResult(Object responseBody, int status) {
						if (status == 1) {
							fillDropdownFromJson(responseBody, itemId, dropdownText, dropdownValue);
						} else {
							Toast.makeText(FindInsertInfoActivity.this, config.getKeyword(), Toast.LENGTH_SHORT).show();
						}
					}
				},new PageLoader.StringCallback(){
					@Override
					public void onResponse(String response) {
						Toast.makeText(FindInsertInfoActivity.this, "网络请求数据失败!", Toast.LENGTH_SHORT).show();
					}});
	}

	/**
	 * 根据部门id获取责任岗位
	 */
	public final void loadResponsiblePosts(String deptId) {
		// Row 10 becomes selectable at once, before its options arrive.
		final DevBaseListAdapterItemModel model = (
				((DevBaseListAdapter) adapter).findItemById(10));
		final DropdownItemModel r = model.dragListener;
		r.checkable = true;
		ModuleApiFactory.createApiService().requestList(this, deptId, result -> {
			// responsiblePost is replaced together with the row's items, which keeps
			// insertDevice's index lookup aligned with the visible options.
			responsiblePost=result.toArray(new String[0]);
			r.items=responsiblePost;
			r.checkable=true;
			model.dragListener  = r;
			adapter.notifyDataSetChanged();
		}, err -> DialogFactoryUtil.showMessageDialog(this, err.getMessage()));

	}

	/**
	 * Adds a read-only label/value row with no id, so findItemById cannot reach it later.
	 */
	public void addTwoColumnItem(String name, String value, int nameColor, int valueColor) {
		String[] strings = { name, value };
		int[] color = { nameColor, valueColor };
		DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, strings,
				color);
		adapter.add(model);
	}

	public void addTwoColumnItem(String name, String value, int nameColor, int valueColor, boolean rightClickable) {
		String[] strings = { name, value };
		int[] color = { nameColor, valueColor };
		DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1, strings,
				color);
		// Same as the four-argument form, but also stores the given flag in model.enabled.
		model.enabled =  rightClickable;
		adapter.add(model);
	}

	/**
	 * 添加文本编辑项
	 */
	public final void addEditItem(String itemName, String originalText, int id, boolean textEditable, boolean reverseBackground) {
		DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
		// The id stored here is the number later passed to findItemById.
		model.setLayoutWeight(id);
		model.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
		EditItemModel dp = new EditItemModel();
		dp.title = itemName;
		dp.hint = originalText;
		// Plain edit rows store textEditable as cancelable and reverseBackground as showProgress,
		// and always set dismissOnConfirm to false.
		dp.cancelable = textEditable;
		dp.dismissOnConfirm = false;
		dp.showProgress = reverseBackground;
		dp.message="FindInsertInfoActivity";
		model.editListener = dp;
		adapter.add(model);
	}

	public void addDropdownItem(String itemName, String initialText, String[] options, int id, boolean reverseBackground) {
		DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
		// Starts with checkable false. fillDropdownFromJson sets it to true once options arrive.
		model.setLayoutWeight(id);
		model.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_BUTTON);
		DropdownItemModel cp = new DropdownItemModel();
		cp.title = itemName;
		cp.textColor = ColorConstant.BLACK;
		cp.message = initialText;
		cp.items = options;
		cp.checkable = false;
		cp.showDivider = reverseBackground;
		model.dragListener = cp;
		adapter.add(model);
	}

	public void addDropdownItemWithClick(String itemName,String hint_dropdown, String initialText, String[] options, int id, boolean reverseBackground,boolean clickable ,View.OnClickListener listener) {
		DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
		model.setLayoutWeight(id);
		model.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN_BUTTON);
		DropdownItemModel cp = new DropdownItemModel();
		cp.title = itemName;
		cp.textColor = ColorConstant.BLACK;
		// The hint text is shown for the row, and the given listener is attached to it;
		// onDataLoaded passes null for row 10.
		cp.hint = hint_dropdown;
		cp.message = initialText;
		cp.items = options;
		cp.checkable = false;
		cp.showDivider = reverseBackground;
		cp.dismissOnClick = clickable;
		cp.clickListener = listener;
		model.dragListener = cp;
		adapter.add(model);
	}
	public void addEditItemWithClick(String itemName, String originalText, int id, boolean textEditable,  boolean clickable, int resId,EditItemModel.OnConfirmListener l) {
		DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
		model.setLayoutWeight(id);
		model.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT_BUTTON);
		EditItemModel dp = new EditItemModel();
		dp.title = itemName;
		dp.hint = originalText;
		dp.cancelable = textEditable;
		dp.dismissOnConfirm = clickable;
		// maxLength carries the icon resource id passed as resId, and confirmListener is the
		// picker callback.
		dp.maxLength = resId;
		dp.confirmListener = l;
		dp.showProgress = true;
		dp.message="FindInsertInfoActivity";
		model.editListener = dp;
		adapter.add(model);

	}
}
