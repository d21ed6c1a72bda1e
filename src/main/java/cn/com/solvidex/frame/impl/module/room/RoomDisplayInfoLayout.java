/*
 * Shows one room's details as an editable list and offers the actions a user can take on that
 * room. initRequest asks for the room with METHOD 14 / ACTION 220, using the ID from the launching
 * intent. onDataReceived parses the reply into roomProperty and builds the rows, then getScanInfo
 * fills in the scan counts. The rows are told apart by small integer ids, which the click handlers
 * switch on and the save, cancel and stats code looks up. roomProperty is the state every action
 * reads: it is set on load and refreshed after a save. Saving posts ACTION 223, and coordinate
 * relocation posts ACTION 225.
 */
package cn.com.solvidex.frame.impl.module.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditBaseInfoSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevRoomPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevRoomRelocationRequestModel;
import cn.com.solvidex.frame.entity.request.DeviceQueryRequestObjcect;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.DevRoomPropertyResponseModel;
import cn.com.solvidex.frame.entity.response.IResDeviceLocationResponseObject;
import cn.com.solvidex.frame.entity.response.RoomStatsInfoResp;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.map.MapMarkObject;
import cn.com.solvidex.frame.impl.module.rack.UnScanRackListActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.module.device.UnScanDeviceListActivity;
import cn.com.solvidex.frame.module.device.UnScanSpecialDeviListActivity;
import cn.com.solvidex.frame.module.device.UnUpperShelfDeviceListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.DeviceRouteLocator;
import unnamed.DevBaseListAdapter;
import unnamed.CommonUtils;
import unnamed.ListDataAdapter;
import unnamed.LabelPrinter;
import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PrinterCompanyDialog;
import unnamed.PrinterFactory;
import unnamed.PrinterSelectCallback;
import unnamed.PageRequestConfig;
import unnamed.ApiFactory;

public class RoomDisplayInfoLayout extends EditBaseListLayout {

	/**
	 * Stays null until a reply parses. It holds the raw server values, which cancel restores and
	 * save sends as the old values.
	 */
	public DevRoomPropertyResponseModel roomProperty = null;

	/**
	 * Row ids of the five editable rows. They are kept apart from the ids 6, 7, 9, 10 and 11 given
	 * to the other rows, because rows are found and told apart by these numbers.
	 */
	public int addressIndex = 1;
	public int ringStationIndex = 2;
	public int lengthIndex = 3;
	public int widthIndex = 4;
	public int heightIndex = 5;

	/**
	 * Shared by submit, locate, map and relocation. Each call replaces the reference, and
	 * printLabel dismisses whichever dialog it holds.
	 */
	public Dialog progressDialog = null;

	public RoomDisplayInfoLayout(Context context) {
		super(context);
	}

	/**
	 * Other methods cast adapter to DevBaseListAdapter to call findItemById, so this must keep
	 * returning that type.
	 */
	@Override
	public ListDataAdapter createAdapter() {
		return new DevBaseListAdapter(activity);
	}

	/**
	 * Long-press shows an action menu for the room. It is offered only on rows whose id is 0, and
	 * among those only on the rows labelled with the room name or room code.
	 */
	@Override
	public void onItemLongClick5(int position) {
		final DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
		switch (item.getLayoutWeight()) {
			default:
				break;

			case 0:
				{
					//只响应机房名称和机房编码的点击事件
					if (item.getTexts()[0].equals("机房名称") || item.getTexts()[0].equals("机房编码")) {
						// No menu is shown when the loaded room has no name.
						if (TextUtils.isEmpty(roomProperty.getName())) {
							return;
						}

						DialogFactoryUtil.DialogOptions params = new DialogFactoryUtil.DialogOptions();
						params.cancelOnTouchOutside = true;
						params.items = new LinkedList<>();
						params.items.add("定位");
						params.items.add("复制");
						params.items.add("坐标重定位");
						params.items.add("机房标签打印");
						params.adapter = new ArrayAdapter<>(activity, R.layout.view_select_dialog_item,
								R.id.tv_content, params.items);

						DialogFactoryUtil.showOptionsDialog(activity, params, new DialogFactoryUtil.ItemSelectListener() {

							@Override
							public void onItemSelected(int position) {

								// The positions follow the order the menu items were added: 0
								// locate, 1 copy, 2 coordinate relocation, 3 label print.
								switch (position) {

									case 0:
										{
											IResDeviceLocationRequestObject params = new IResDeviceLocationRequestObject();
											params.setDevid(roomProperty.getId());
											params.setDevcode(roomProperty.getCode());
											openLocateMap(activity, params);
										}
										break;

									case 1:
										{
											// Copies the value column of the pressed row, so the
											// result is either the room name or the code depending
											// on which row was held.
											CommonUtils.copyToClipboard(activity, item.getTexts()[1]);
										}
										break;

									case 2:
										{
											locateRoom();
										}
										break;

									case 3:
										{
											printLabel();
										}
										break;
								}
							}
						});
					}
				}
				break;
		}
	}

	// 将机房分类等级 id 转换为字母等级
	public String toRoomLevelLetter(String roomLevelId) {
		if (!TextUtils.isEmpty(roomLevelId)) {
			switch (roomLevelId) {
				default:
					break;

				case "80208400":
					return "A";
				case "80208401":
					return "B";
				case "80208402":
					return "C";
				case "80208403":
					return "D";
			}
		}

		return "";
	}

	@Override
	public void initRequest(PageLoader loader, PageRequestConfig config) {
		// The request is shown as a first load rather than a pull-to-refresh.
		config.setShowing(true);
		config.setRefreshing(false);

		loader.addFormParam("METHOD", "14");
		loader.addFormParam("ACTION", "220");

		Intent intent = activity.getIntent();

		// Without the room extra, the ID form param is left off and the request carries only
		// METHOD and ACTION.
		if (intent.getSerializableExtra(DevRoomExtraModel.TAG) == null) {
			return;
		}

		DevRoomExtraModel dataObject = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.TAG);

		loader.addFormParam("ID", dataObject.id);
	}

	@Override
	public void onDataReceived(Object o) {
		// Everything runs inside the try, so a parse error or a failure while adding rows is only
		// printed. Rows added before the failure stay, and the later rows and the stats query are
		// skipped.
		try {
			roomProperty = new Gson().fromJson(o.toString(), DevRoomPropertyResponseModel.class);

			if (roomProperty == null) {
				return;
			}
			// Null fields are shown as "". A null name also makes the link row read with an empty
			// name.
			String displayName = roomProperty.getName() != null ? roomProperty.getName() : "";
			addTwoColItem("机房名称", displayName, ColorConstant.BLACK, ColorConstant.GRAY);
			addTwoColItem("机房编码", roomProperty.getCode() != null ? roomProperty.getCode() : "", ColorConstant.BLACK, ColorConstant.GRAY);
			addTwoColItem("所属局站", roomProperty.getBelongSite() != null ? roomProperty.getBelongSite() : "", ColorConstant.BLACK, ColorConstant.GRAY);
			addTwoColItem("所属区域", roomProperty.getBelongRegion() != null ? roomProperty.getBelongRegion() : "", ColorConstant.BLACK, ColorConstant.GRAY);
			addTwoColItem("机房种类", roomProperty.getRoom_kind() != null ? roomProperty.getRoom_kind() : "", ColorConstant.BLACK, ColorConstant.GRAY);
			addTwoColItem("机房分类等级", toRoomLevelLetter(NumericStrings.toStringSafe(roomProperty.getRoom_type_level_id())), ColorConstant.BLACK, ColorConstant.GRAY);
			addTextEditButtonItem("具体位置", roomProperty.getAddress_desc() != null ? roomProperty.getAddress_desc() : "", addressIndex);
			addTextEditButtonItem("动环规范局站名称", roomProperty.getRing_staion_name() != null ? roomProperty.getRing_staion_name() : "", ringStationIndex);

			String length = roomProperty.getLength() != null ? roomProperty.getLength() : "";
			// A value starting with a dot gets a leading zero for display only, so ".5" shows as
			// "0.5". roomProperty still holds ".5", and that is what cancel restores and save
			// sends as the old value.
			if (length.startsWith(".")) {
				length = "0" + length;
			}

			addTextEditButtonItem("长度（米）", length, lengthIndex);

			String width = roomProperty.getWidth() != null ? roomProperty.getWidth() : "";
			if (width.startsWith(".")) {
				width = "0" + width;
			}
			addTextEditButtonItem("宽度（米）", width, widthIndex);

			String height = roomProperty.getHeight() != null ? roomProperty.getHeight() : "";
			if (height.startsWith(".")) {
				height = "0" + height;
			}
			addTextEditButtonItem("高度（米）", height, heightIndex);
			// The four scan rows start with an empty value under ids 6, 7, 10 and 11. getScanInfo
			// later replaces their texts once the stats arrive.
			addTwoColItemWithValue("机架扫描情况", "", ColorConstant.BLACK, ColorConstant.GREEN, 6);
			addTwoColItemWithValue("设备扫描情况", "", ColorConstant.BLACK, ColorConstant.GREEN, 7);
			addTwoColItemWithValue("设备上架情况", "", ColorConstant.BLACK, ColorConstant.GREEN, 10);
			addTwoColItemWithValue("特殊设备扫描", "", ColorConstant.BLACK, ColorConstant.GREEN, 11);
			// Id 9 is the row that opens the room's other properties.
			addNextItem("查看" + displayName + "的其它属性", ColorConstant.GREEN, 9);

			// Has to come after the rows are added and roomProperty is set, because the stats
			// callback looks these rows up by id and the query uses the room id.
			getScanInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The case values match the ids passed when the rows were added in onDataReceived. Each case
	 * opens a list screen scoped to this room's id.
	 */
	@Override
	public void onItemClick5(int position) {
		super.onItemClick5(position);
		switch (((DevBaseListAdapterItemModel) adapter.getItem(position)).getLayoutWeight()) {
			default:
				break;

			case 6:
				{
					Intent intent = new Intent(activity, UnScanRackListActivity.class);
					DevRackExtraModel dataObject = new DevRackExtraModel();
					dataObject.roomId = roomProperty.getId();//设置机房id
					intent.putExtra(DevRackExtraModel.TAG, dataObject);
					activity.startActivity(intent);
				}
				break;

			//设备扫描情况
			case 7:
				{
					Intent intent = new Intent(activity, UnScanDeviceListActivity.class);
					DeviceQueryRequestObjcect queryObject = new DeviceQueryRequestObjcect();
					queryObject.roomId = roomProperty.getId();

					// This screen and the one for id 10 read the query object under this literal
					// key, not under a TAG constant.
					intent.putExtra("DEVICE_QUERY_REQUEST_OBJCECT", queryObject);
					activity.startActivity(intent);
				}

				break;

			// Passes id, name and code on to the other-properties screen in the same extra type
			// that initRequest reads.
			case 9:
				{
					Intent intent = new Intent(activity, RoomOtherPropertyActivity.class);
					DevRoomExtraModel dataObject = new DevRoomExtraModel();
					dataObject.id = roomProperty.getId();
					dataObject.name = roomProperty.getName();
					dataObject.code = roomProperty.getCode();
					intent.putExtra(DevRoomExtraModel.TAG, dataObject);
					activity.startActivity(intent);
				}
				break;

			case 10:
				{
					Intent intent = new Intent(activity, UnUpperShelfDeviceListActivity.class);

					DeviceQueryRequestObjcect queryObject = new DeviceQueryRequestObjcect();
					queryObject.roomId = roomProperty.getId();
					intent.putExtra("DEVICE_QUERY_REQUEST_OBJCECT", queryObject);

					activity.startActivity(intent);
				}
				break;

			case 11:
				{
					UnScanSpecialDeviListActivity.start(activity, roomProperty.getId());
				}
				break;
		}
	}

	/**
	 * Each editable row is turned into a field edit from its label, its old value in roomProperty
	 * and its row id. The base model adds the room's identity with a fixed spec string, and
	 * everything goes out in one request.
	 */
	@Override
	public void onSaveClicked() {
		DevRoomPropertyEditSubmitRequestModel editSubmit = new DevRoomPropertyEditSubmitRequestModel();

		editSubmit.addressEditModel = buildEditSubmit("具体位置", roomProperty.getAddress_desc(), addressIndex);
		editSubmit.ringStationEditModel = buildEditSubmit("动环规范局站名称", roomProperty.getRing_staion_name(), ringStationIndex);
		editSubmit.lengthEditModel = buildEditSubmit("长度（米）", roomProperty.getLength(), lengthIndex);
		editSubmit.widthEditModel = buildEditSubmit("宽度（米）", roomProperty.getWidth(), widthIndex);
		editSubmit.heightEditModel = buildEditSubmit("高度（米）", roomProperty.getHeight(), heightIndex);
		editSubmit.baseModel = buildBaseInfoSubmit(roomProperty.getId(), "1010100001", roomProperty.getCode(), roomProperty.getName());

		submitPropertyEdit(editSubmit);
	}

	/**
	 * Sends the edit model as JSON under REQUEST_MODEL. Both callbacks dismiss the progress dialog
	 * before showing anything.
	 */
	public final void submitPropertyEdit(DevRoomPropertyEditSubmitRequestModel editSubmit) {
		progressDialog = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.label_submiting), false);

		final PageLoader loader = new PageLoader(activity);
		loader.addFormParam("METHOD", "14");
		loader.addFormParam("ACTION", "223");
		loader.addFormParam("REQUEST_MODEL", new Gson().toJson(editSubmit));

		final PageRequestConfig config = new PageRequestConfig();

		loader.loadWithConfig(config, new PageLoader.ResultCallback() {

			@Override
			public void onResult(Object content, int count) {
				DialogFactoryUtil.dismissDialog(progressDialog);
				// A count of 1 is the success case. Any other count shows the keyword from the
				// request config as the message.
				if (count == 1) {
					resetEditStateAfterSave();
				} else {
					showDialog(config.getKeyword());
				}
			}
		}, new PageLoader.StringCallback() {

			@Override
			public void onResponse(String response) {
				DialogFactoryUtil.dismissDialog(progressDialog);
				// Runs on a transport-level failure and shows the generic error text.
				showDialog(activity.getString(R.string.message_default_error));
			}
		});
	}

	/**
	 * Called only after a successful save. It copies each row's saved text back into roomProperty,
	 * turns edit mode off on all five rows, hides the edit container and reports success.
	 */
	public final void resetEditStateAfterSave() {
		// The saved values become the ones that cancel restores and the next save sends as old.
		roomProperty.setAddress_desc(((DevBaseListAdapter) adapter).findItemById(addressIndex).editListener.hint);
		roomProperty.setRing_staion_name(((DevBaseListAdapter) adapter).findItemById(ringStationIndex).editListener.hint);
		roomProperty.setLength(((DevBaseListAdapter) adapter).findItemById(lengthIndex).editListener.hint);
		roomProperty.setWidth(((DevBaseListAdapter) adapter).findItemById(widthIndex).editListener.hint);
		roomProperty.setHeight(((DevBaseListAdapter) adapter).findItemById(heightIndex).editListener.hint);
		setTextEditBtn_BtnFlag(false, addressIndex);
		setTextEditBtn_BtnFlag(false, ringStationIndex);
		setTextEditBtn_BtnFlag(false, lengthIndex);
		setTextEditBtn_BtnFlag(false, widthIndex);
		setTextEditBtn_BtnFlag(false, heightIndex);

		setContainerVisibility(false);

		showDialog("机房基本属性修改成功！");
	}

	@Override
	public void onCancelClicked() {
		// Each editable row is restored to the value from the last load or save, and its edit
		// mode is turned off.
		setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getAddress_desc(), addressIndex);
		setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getRing_staion_name(), ringStationIndex);
		setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getLength(), lengthIndex);
		setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getWidth(), widthIndex);
		setTextEditBtn_BtnFlagAndEditText(false, roomProperty.getHeight(), heightIndex);

		// Hides the container that holds the save and cancel controls.
		setContainerVisibility(false);
	}

	/**
	 * Asks for the room's scan statistics and rewrites rows 6, 7, 10 and 11 with each stats string
	 * plus a unit suffix. A null reply leaves those rows with their empty values.
	 * notifyDataSetChanged is needed because the row texts are changed in place.
	 */
	public void getScanInfo() {
		ApiFactory.createRoomInspectionApi().queryRoomStatsInfo(roomProperty.getId(), (RoomStatsInfoResp resp) -> {
			if (resp != null) {
				((DevBaseListAdapter) adapter).findItemById(6)
						.setTexts(new String[]{"机架扫描情况", resp.rackScan + "(总数/未粘贴数)"});
				((DevBaseListAdapter) adapter).findItemById(7)
						.setTexts(new String[]{"设备扫描情况", resp.devScan + "(总数/未粘贴数)"});
				((DevBaseListAdapter) adapter).findItemById(10)
						.setTexts(new String[]{"设备上架情况", resp.devUpperShelf + "(总数/未上架数)"});
				((DevBaseListAdapter) adapter).findItemById(11)
						.setTexts(new String[]{"特殊设备扫描", resp.specDevScan + "(总数/未粘贴数)"});
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Looks up the room's stored coordinates by id alone and opens the map at them. If they fall
	 * outside the accepted box, it asks to open the map at the device's current position instead,
	 * so the user can relocate the room there.
	 */
	public void locateRoom() {
		progressDialog = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.label_locating), true);

		IResDeviceLocationRequestObject params = new IResDeviceLocationRequestObject();

		params.setDevid(roomProperty.getId());

		new DeviceRouteLocator().requestDeviceLocation(activity, progressDialog,
				new DeviceRouteLocator.ResultCallback() {

					@Override
					public void onResult(Object result) {
						try {
							// 解析定位结果数据
							IResDeviceLocationResponseObject responseObject = new Gson()
									.fromJson(result.toString(),
											IResDeviceLocationResponseObject.class);

							if (responseObject == null) {
								return;
							}

							double longitude = responseObject.getLongitude();
							double latitude = responseObject.getLatitude();

							double curLatitude = ((BaseActivity) activity)
									.getAppComponent().getLatitude();
							double curLongitude = ((BaseActivity) activity)
									.getAppComponent().getLongitude();

							// Both bounds are inclusive. Latitude 30.5 with longitude 120.1 passes
							// and the map opens at the stored point, while latitude 0 with
							// longitude 0 fails both ranges and leads to the confirmation dialog.
							if (!(27.0 <= latitude && latitude <= 32.0
									&& 118.0 <= longitude && longitude <= 123.0)) {

								showRelocateConfirm("您所重定位机房经纬度异常，无法正常定位，点击确认后定位为您当前位置，"
												+ "长按地图进行此机房的重定位！",
										curLatitude, curLongitude, responseObject);
								return;
							}

							MapExtraObject object = new MapExtraObject();
							object.latitude = responseObject.getLatitude();
							object.longitude = responseObject.getLongitude();
							// One marker carries the room's code, address, name and id at its
							// stored coordinates.
							object.type = MapExtraObject.TYPE_DEVICE;

							ArrayList<MapMarkObject> dataObjects = new ArrayList<MapMarkObject>();
							MapMarkObject markObject1 = new MapMarkObject();
							markObject1.setCode(responseObject.getDevcode());
							markObject1.setAddressDesc(responseObject
									.getAddress_desc());
							markObject1.setName(responseObject.getDevname());
							markObject1.setId(responseObject.getDevid());
							markObject1
									.setLongitude(responseObject.getLongitude());
							markObject1
									.setLatitude(responseObject.getLatitude());

							dataObjects.add(markObject1);

							Intent intent = new Intent(activity,
									MapActivity.class);
							intent.putExtra("MapExtraObject", object);
							intent.putExtra("MapMarkObject", dataObjects);

							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

							// The map is started for a result with request code 101, and
							// REORDER_TO_FRONT reuses an open map screen instead of stacking a new
							// one.
							activity.startActivityForResult(intent, 101);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, params);

	}

	/**
	 * Unlike locateRoom, this sends both id and code and leaves building the map intent and the
	 * lookup to requestDeviceLocationMap.
	 */
	public void openLocateMap(Context context, IResDeviceLocationRequestObject params) {
		progressDialog = DialogFactoryUtil.showTextDialog(context, activity.getString(R.string.label_locating), true);

		Intent intent = new Intent(context, MapActivity.class);

		new DeviceRouteLocator().requestDeviceLocationMap(context, progressDialog, intent, params);
	}

	/**
	 * The dialog can't be closed by touching outside or by the back button, so the user must
	 * choose. Cancelling does nothing.
	 */
	public void showRelocateConfirm(String message,
			final Double latitude, final Double longitude,
			final IResDeviceLocationResponseObject response) {

		DialogFactoryUtil.DialogOptions params = new DialogFactoryUtil.DialogOptions();
		params.cancelOnTouchOutside = false;
		params.cancelable = false;
		params.title = "温馨提示：";
		params.message = message;

		DialogFactoryUtil.showConfigDialog(activity, params,
				new DialogFactoryUtil.TwoButtonListener() {

					@Override
					public void onPositiveClick() {
						// The marker keeps the room's identity from the response but is placed at
						// the coordinates passed in, which locateRoom fills with the device's
						// current position.
						MapExtraObject object = new MapExtraObject();
						object.latitude = latitude;
						object.longitude = longitude;
						object.type = MapExtraObject.TYPE_DEVICE;

						ArrayList<MapMarkObject> dataObjects = new ArrayList<MapMarkObject>();
						MapMarkObject markObject1 = new MapMarkObject();
						markObject1.setCode(response.getDevcode());
						markObject1.setAddressDesc(response
								.getAddress_desc());
						markObject1.setName(response.getDevname());
						markObject1.setId(response.getDevid());
						markObject1.setLongitude(longitude);
						markObject1.setLatitude(latitude);

						dataObjects.add(markObject1);

						Intent intent = new Intent(activity,
								MapActivity.class);
						intent.putExtra("MapExtraObject", object);
						intent.putExtra("MapMarkObject", dataObjects);

						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

						activity.startActivityForResult(intent, 101);
					}

					@Override
					public void onNegativeClick() {

					}
				});
	}

	/**
	 * Takes longitude first, the reverse of showRelocateConfirm, so callers must keep the order.
	 * Each coordinate is sent as a field edit with an empty old value, together with the room's
	 * identity and the user and sharding ids from the app context.
	 */
	public void submitCoordinateRelocation(double longitude, double latitude) {
		progressDialog = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.label_submiting), false);

		final PageLoader loader = new PageLoader(activity);
		final PageRequestConfig config = new PageRequestConfig();
		// The refresh state for this request is set explicitly here, unlike in submitPropertyEdit.
		config.setRefreshState(false, true);

		loader.addFormParam("METHOD", "14");
		loader.addFormParam("ACTION", "225");

		DevRoomRelocationRequestModel relocation = new DevRoomRelocationRequestModel();

		DevFieldEditSubmitRequestModel longitudeEdit = new DevFieldEditSubmitRequestModel();
		longitudeEdit.newInfo = String.valueOf(longitude);
		longitudeEdit.oldInfo = "";
		longitudeEdit.field_name = "经度";

		relocation.longitudeEditModel = longitudeEdit;

		DevFieldEditSubmitRequestModel latitudeEdit = new DevFieldEditSubmitRequestModel();
		latitudeEdit.newInfo = String.valueOf(latitude);
		latitudeEdit.oldInfo = "";
		latitudeEdit.field_name = "纬度";

		relocation.latitudeEditModel = latitudeEdit;

		DevFieldEditBaseInfoSubmitRequestModel baseModel = new DevFieldEditBaseInfoSubmitRequestModel();
		baseModel.entity_id = roomProperty.getId();
		baseModel.entity_sepc_id = DevTypeEnum.ROOM.getSpecId();
		baseModel.entity_code = roomProperty.getCode();
		baseModel.entity_name = roomProperty.getName();
		baseModel.user_id = getContexts().getUserId();
		baseModel.sharding_id = getContexts().getShardingId();

		relocation.baseModel = baseModel;

		loader.addFormParam("REQUEST_MODEL", new Gson().toJson(relocation));

		loader.loadWithConfig(config, new PageLoader.ResultCallback() {

			@Override
			public void onResult(Object content, int count) {
				DialogFactoryUtil.dismissDialog(progressDialog);

				// On failure, the keyword from the request config is shown if it has one, and
				// otherwise a fixed relocation-failed message.
				if (count != 1) {
					String message = !TextUtils.isEmpty(config.getKeyword()) ? config
							.getKeyword() : "坐标重定位失败！";

					showDialog(message);
				} else {
					showDialog("坐标重定位成功！");
				}
			}
		}, new PageLoader.StringCallback() {

			@Override
			public void onResponse(String response) {
				DialogFactoryUtil.dismissDialog(progressDialog);

				showDialog(activity.getString(R.string.message_default_error));
			}
		});
	}

	/**
	 * Prints a room label with the printer vendor configured for the room. With exactly one vendor
	 * it prints straight away, and with more it lets the user pick one first.
	 */
	public final void printLabel() {
		// Closes any progress dialog still open, such as one left by a locate.
		DialogFactoryUtil.dismissDialog(progressDialog);

		List<String> companyList = roomProperty.printerCompany;

		// An empty or missing vendor list shows a toast, and nothing is printed.
		if (companyList == null || companyList.size() < 1) {
			Toast.makeText(activity, "本地网还没有指定打印机厂家", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		final String id = roomProperty.getId();
		String code = roomProperty.getName();

		// The level is appended in full-width parentheses when present, so a room named R1 with
		// level B is labelled "R1（B）". Without a level, the label is just the name.
		if (CommonUtils.isNotEmpty(roomProperty.getRoomTypeLevel())) {
			code = code + "（" + roomProperty.getRoomTypeLevel() + "）";
		}

		final String label = code;

		final String address = roomProperty.getAddress_desc();

		// Any exception from creating or running the printer is only printed, and no message
		// reaches the user.
		try {

			if (roomProperty.printerCompany.size() == 1) {
				PrinterFactory.createPrinter(roomProperty.printerCompany.get(0))
						.print(activity, id, address, label, roomProperty
								.getRoomDepartmentName(), roomProperty.safePerson, roomProperty.getManagementPhone());
			} else {
				new PrinterCompanyDialog().show(activity,
						roomProperty.printerCompany,
						new PrinterSelectCallback() {

							@Override
							public void onPrinterSelected(LabelPrinter printer) {
								printer.print(activity, id, address, label,
										roomProperty.getRoomDepartmentName(),
										roomProperty.safePerson,
										roomProperty.getManagementPhone());
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
