/*
 * Shows a light route's segment list and lets the user build a modified copy of it, then submits
 * the old and new segments as a fiber change. The base detail screen loads the route, and
 * onDataLoaded parses it into routeInfo and draws it. Port clicks and long-press menus record the
 * chosen segment, side and fiber mode in shared fields (selectedGlly, aSideClicked,
 * aSideLongPressed, twinFiberMode) and open other screens. When an IGResChangeQueryExtra arrives
 * through onNewIntent, its change type selects which rebuild method derives newGllyList from
 * routeInfo's list, and the page redraws both lists. submitChange then flattens the header
 * parameters, the NEW rows and the OLD rows into one request and shows a result dialog whose
 * confirm navigates away.
 */
package cn.com.solvidex.frame.gres.impl.module.changeres;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.constant.TypeConstant;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.local.GResChangeFiberEponChangeQXExtra;
import cn.com.solvidex.frame.entity.local.GResChangeResADuanAndBDuanDevObject;
import cn.com.solvidex.frame.entity.local.GResChangeResAddOrChangeJumpDevExtra;
import cn.com.solvidex.frame.entity.local.GResChangeResEponObd_EndFiberExtra;
import cn.com.solvidex.frame.entity.request.GResChangeResSubmitPortInspectionRequestModel;
import cn.com.solvidex.frame.entity.request.GResDevEndGlDevRequest;
import cn.com.solvidex.frame.entity.request.GResGluLocationRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceInfoRequestObject;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.GResChangeResDzInfoObject;
import cn.com.solvidex.frame.entity.response.IResEndDevByDevIdAndDzResponseObject;
import cn.com.solvidex.frame.entity.response.IResEndDevInfoObject;
import cn.com.solvidex.frame.entity.response.IResFinishChangeResResponseObject;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.entity.response.IResLightRouteResponseObject;
import cn.com.solvidex.frame.entity.response.PortInspectionDkxAutoModifyResponseModel;
import cn.com.solvidex.frame.entity.response.PortInspectionLydInfoModel;
import cn.com.solvidex.frame.gres.impl.module.common.GResGlLyExtra;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluDetailActivity;
import cn.com.solvidex.frame.impl.module.gl.GluDisplayActivity;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.odf.OdmPortListActivity;
import cn.com.solvidex.frame.impl.module.portInspection.InspectionGluCheckActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.IResChangeEndFiberLocalDevExtra;
import cn.com.solvidex.frame.module.bandwidth_service.BandwidthServiceInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.ContextMenuDialogs;
import unnamed.RouteUtil;
import unnamed.DeviceRouteLocator;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.BusinessNumberItem;
import unnamed.CommonUtils;

/**
 * 光路详细界面(更改纤)
 */
public class GResChangeResGluDetailActivity extends GResGluDetailActivity implements View.OnClickListener {
	/**
	 * Copied from the incoming extra in initMapNavigator; showResultDialog sends values 3 and 5 to
	 * the bandwidth service screen after success, and any other value back through
	 * returnToPreviousPage.
	 */
	public int actionType;
	/**
	 * Tag for every Log.d call in this class, paired with CommonUtils.currentCodeLocation() in the
	 * message.
	 */
	public final String logTag = GResChangeResGluDetailActivity.class.getSimpleName();

	/**
	 * Set from each row binding in bindPortClicks and bindPortLongClicks. When true the route list
	 * holds two consecutive rows per segment, one per fiber, so rebuild loops step over pairs and
	 * copyRouteRowWithSeq copies both rows of a pair.
	 */
	public boolean twinFiberMode = false;
	/**
	 * 外部传递过来的实体
	 */
	public IGResChangeQueryExtra queryExtra = null;

	/**
	 * True when the last long-press was on a row's A port, false for the Z port. The delete
	 * rebuilds match segment xh minus 1 on the A side, and front and back config use it to decide
	 * whether the selected row itself is kept.
	 */
	public boolean aSideLongPressed = true;

	/**
	 * 最终选中的item
	 */
	public IResGLLYObject selectedGlly = null;

	/**
	 * 修改后的路由信息列表
	 */
	public List<IResGLLYObject> newGllyList = null;

	/**
	 * Port pairs parsed from the DZ_INFO_LIST extra in the change-fiber case; element 0 is applied
	 * to the first fiber and element 1 to the second fiber when the segment is twin.
	 */
	public ArrayList<GResChangeResDzInfoObject> dzInfoList = null;

	/**
	 * 前后配列表
	 */
	public List<GResChangeResADuanAndBDuanDevObject> frontOrBackConfList = null;

	/**
	 * 删光路插设备 新插入设备
	 */
	public List<GResChangeResADuanAndBDuanDevObject> deleteInsertDevList = null;

	/**
	 * Set in onNewIntent from the intent for the OBD change types; its queryObdExtra and
	 * localDevExtra feed updateJumpDevice, rebuildForJumpDevice and handleAddObdAndEndFiber.
	 */
	public GResChangeResEponObd_EndFiberExtra endFiberExtra = null;

	/**
	 * Endpoints of the segment being changed, read back from the intent; applyDzInfoList uses it
	 * to find the row to edit.
	 */
	public GResGlLyExtra glLyExtra = null;

	/**
	 * Reason strings from res_change_route_reason; the drop-down item listener indexes this array
	 * by the clicked id, so it must match the data given to the drop-down.
	 */
	public String[] dropDownItems = null;

	/**
	 * Placeholder shown in the drop-down until a reason is chosen. submitChange treats this text
	 * as no reason chosen and reuses it as the prompt message.
	 */
	public String defaultChangeReason = "请选择更改原因";
	/**
	 * Holder view that receives the inflated drop-down layout; setDropDownItems makes it visible.
	 */
	public ViewGroup dropDownContainer = null;
	public BootstrapDropDown changeReasonDropDown = null;
	public BootstrapButton submitButton = null;

	/**
	 * 页面模式 0 未加载光路主路由时 ; 2 更改纤
	 */
	public int pageMode = 0;

	/**
	 * Set true by an A-port click and false by a Z-port click. openDeviceDetails, isRouteEndDevice
	 * and applyDzInfo read it later, so it reflects the most recent click, not the row being
	 * processed.
	 */
	public boolean aSideClicked = true;

	/**
	 * 光路编码
	 */
	public String routeGrbm = "";

	// pon主光路
	public boolean ponMainRoute = false;

	/**
	 * 提交修改
	 */
	public final void submitChange() {
		// The reason is read from the drop-down text; an empty text or the placeholder skips
		// submission and shows the prompt dialog instead.
		String changeReason = changeReasonDropDown.getText().toString();
		ChangeResTypeEnum changeResType = queryExtra.changeResType;
		if (!TextUtils.isEmpty(changeReason)
				&& !changeReason.equals(defaultChangeReason)) {
			// Only these change types are submitted. Any other type passes the reason check and
			// then does nothing.
			if (changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_NO_INSERT_DEV)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_DELETE)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER)
					// 端口巡检 自动配纤修改
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_PORT_INPECTION_DKX_AUTO_MODIFY)) {

				// 1.构建修改后集合
				List<HashMap<String, Object>> changeItems = buildChangeItems();
				// 2.调用更改纤接口
				if (isFiberRoute()) {
					// Action code follows route kind, tested in this order: "6" for an F route or
					// a PON main route, "20" for an E route without business, "5" for an E route
					// with business. Because isFiberRoute is tested first, an E-coded PON main
					// route goes as "6". A code with neither letter sends nothing.
					submitChangeRequest(changeItems, "6");
				} else if (isPlainEndRoute()) {
					submitChangeRequest(changeItems, "20");
				} else if (isYwEndRoute()) {
					submitChangeRequest(changeItems, "5");
				}
			}
		} else {
			// The progress dialog is dismissed first because progressDialog is about to be
			// reassigned to the prompt dialog.
			dismissDialog(progressDialog);
			DialogFactoryUtil.DialogOptions defaultAlertOptions1 = new DialogFactoryUtil.DialogOptions();
			defaultAlertOptions1.message = (defaultChangeReason);
			progressDialog = DialogFactoryUtil.showTwoButtonDialog(this,
					defaultAlertOptions1, new DialogFactoryUtil.ConfirmListener() {
						@Override
						public void onConfirm() {
						}
					});
		}
	}

	/**
	 * 判断是否是带业务的端到端路由
	 *
	 * @return
	 */
	public final boolean isYwEndRoute() {
		// True for an E-coded route that is not a PON main route and has business. Example: code
		// containing "E", ponMainRoute false, hasYw true gives true, so submitChange uses action
		// "5".
		return routeGrbm.contains("E") && !ponMainRoute && routeInfo.hasYw;
	}

	/**
	 * 判断是否是不带业务的端到端路由
	 *
	 * @return
	 */
	public final boolean isPlainEndRoute() {
		// Same test as isYwEndRoute with hasYw negated, so for any given routeInfo at most one of
		// the two is true.
		return routeGrbm.contains("E") && !ponMainRoute && !routeInfo.hasYw;
	}

	/**
	 * 普通光路或PON主光路
	 */
	public final boolean isFiberRoute() {
		// && binds tighter than ||, so this reads "contains F, or (contains E and PON main
		// route)". A code containing both letters can satisfy this and isPlainEndRoute together;
		// callers test this one first.
		return routeGrbm.contains("F") || routeGrbm.contains("E") && ponMainRoute;
	}

	/**
	 * 根据来源界面返回到相应的界面
	 */
	public void returnToPreviousPage() {
		// Picks the return screen from startFromClass: the ODM port list, the inspection
		// fiber-code screen, or by default GResChangeResActivity, reopened with SINGLE_TOP and
		// CLEAR_TOP.
		int startFromClass = queryExtra.startFromClass;
		if (IGResChangeQueryExtra.START_FROM_ODM_PORT_LIST == startFromClass) {
			OdmPortListActivity.start(this);
		} else if (IGResChangeQueryExtra.INSPECTION_START_FROM == startFromClass) {
			InspectionGluCheckActivity.launchFiberCodeBack(this);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, GResChangeResActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Back and submit are handled here only after pageMode leaves 0, which onNewIntent and
		// loadAutoModifyRoute do. In mode 0 every click, including those views, goes to the base
		// class.
		if (pageMode != 0) {
			if (v.equals(backView)) {
				confirmDiscardChanges();
			} else if (v.equals(submitButton)) {
				Log.d(logTag, CommonUtils.currentCodeLocation() + " changeResType" + queryExtra.changeResType);
				submitChange();
			}
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only delegates; setup runs through the overridden init hooks below.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Handles an intent delivered to this running instance, such as the ones the delete flows
		// below send with SINGLE_TOP and CLEAR_TOP. An intent without the change extra is ignored.
		// Any exception is printed and swallowed, which can leave the page partly redrawn.
		super.onNewIntent(intent);
		try {
			Log.d(logTag, CommonUtils.currentCodeLocation() + " onNewIntent ");
			if (null == intent.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY)) {
				return;
			}
			queryExtra = (IGResChangeQueryExtra) intent
					.getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);

			ChangeResTypeEnum changeResType = queryExtra.changeResType;
			if (changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_NO_INSERT_DEV)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER)
					|| changeResType
					.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_DELETE)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD)
					|| changeResType
							.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER)) {
				// Switching to mode 2 makes onClick handle back and submit here instead of in the
				// base class.
				pageMode = 2;
				Log.d(logTag, CommonUtils.currentCodeLocation() + " changeResType " + changeResType);
				// The adapter is emptied and refilled in order: header rows, the original route
				// under an "original route" title, then the new route under its own title, so both
				// lists appear stacked.
				adapter.clear();
				// 下拉列表
				dropDownItems = getResources().getStringArray(
						R.array.res_change_route_reason);
				setDropDownItems(dropDownItems);
				refreshRouteInfoHeader(routeInfo);
				// 刷新原路由
				refreshRouteTable(routeInfo.getListglly(), false);
				// A single Gson instance serves all the JSON extras parsed below.
				Gson gson = new Gson();
				if (changeResType
						.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX)) {
					glLyExtra = (GResGlLyExtra) intent
							.getSerializableExtra(GResGlLyExtra.TAG);
					// The port list comes as a JSON string and is parsed with a TypeToken so the
					// generic element type is kept.
					String dzInfoListJson = intent.getStringExtra("DZ_INFO_LIST");
					dzInfoList = gson.fromJson(dzInfoListJson, new TypeToken<List<GResChangeResDzInfoObject>>() {
					}.getType());
					applyDzInfoList(dzInfoList, glLyExtra);
				} else if (changeResType
						.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ)
						|| changeResType
								.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END)
						|| changeResType
								.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER)) {
					// These three E-route types carry a local device extra;
					// addDevInfoRowsFromIntent chooses between the jump and end-fiber rebuild.
					addDevInfoRowsFromIntent(intent, queryExtra);
				} else if (changeResType
						.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_DELETE)) {
					// No intent data is read for this type: addDeleteRouteItem and
					// startDeleteEndRoute fill newGllyList on this instance before sending the
					// intent, so only a redraw is needed.
					refreshRouteTable(newGllyList, true);
				} else if (changeResType
						.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE)) {
					Log.d(logTag, CommonUtils.currentCodeLocation() + " mNewGllyList " + newGllyList.toString());
					// showDeleteDeviceDialog removed every row with the deleted xh, leaving a gap
					// in numbering; renumberRoute closes it before the redraw.
					renumberRoute(newGllyList);
					refreshRouteTable(newGllyList, true);
				} else if (changeResType
						.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG)
						|| changeResType
								.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG)) {
					// Front and back config share the FRONT_OR_BACK_CONF_LIST_EXTRA key;
					// rebuildFrontAndBackConfig tells them apart by changeResType.
					String frontOrBackConfListJson = intent
							.getStringExtra("FRONT_OR_BACK_CONF_LIST_EXTRA");
					Log.d(logTag, CommonUtils.currentCodeLocation() + " mFrontOrBackConfList "
							+ frontOrBackConfListJson);
					frontOrBackConfList = gson
							.fromJson(
									frontOrBackConfListJson,
									new TypeToken<List<GResChangeResADuanAndBDuanDevObject>>() {
									}.getType());
					rebuildFrontAndBackConfig(frontOrBackConfList, changeResType);
				} else if (changeResType
						.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_NO_INSERT_DEV)) {
					// Delete-without-insert reads the same key as front and back config, but its
					// list is consumed by rebuildDeleteNoInsertRoute, which uses only element 0.
					String frontOrBackConfListJson = intent
							.getStringExtra("FRONT_OR_BACK_CONF_LIST_EXTRA");
					Log.d(logTag, CommonUtils.currentCodeLocation() + " mFrontOrBackConfList "
							+ frontOrBackConfListJson);
					frontOrBackConfList = gson
							.fromJson(
									frontOrBackConfListJson,
									new TypeToken<List<GResChangeResADuanAndBDuanDevObject>>() {
									}.getType());
					rebuildDeleteNoInsertRoute(frontOrBackConfList, changeResType);
				} else if (changeResType
						.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV)) {
					// Delete-with-insert uses its own key, GLU_DELETE_F_INSERT_DEV, and needs at
					// least two entries in the parsed list.
					String frontOrBackConfListJson = intent
							.getStringExtra("GLU_DELETE_F_INSERT_DEV");
					Log.d(logTag, CommonUtils.currentCodeLocation() + " mFrontOrBackConfList "
							+ frontOrBackConfListJson);
					deleteInsertDevList = gson
							.fromJson(
									frontOrBackConfListJson,
									new TypeToken<List<GResChangeResADuanAndBDuanDevObject>>() {
									}.getType());
					rebuildDeleteInsertRoute(deleteInsertDevList, changeResType);
				} else if (changeResType
						.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD)) {
					// Query-OBD builds a brand-new one-segment route from the chosen OBD to the
					// original route's last device.
					endFiberExtra = (GResChangeResEponObd_EndFiberExtra) intent
							.getSerializableExtra(GResChangeResEponObd_EndFiberExtra.TAG);
					updateJumpDevice(endFiberExtra.queryObdExtra, changeResType);
				} else if (changeResType
						.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD)) {
					// Change-OBD keeps the route and only rewrites the A end of its first segment.
					endFiberExtra = (GResChangeResEponObd_EndFiberExtra) intent
							.getSerializableExtra(GResChangeResEponObd_EndFiberExtra.TAG);
					rebuildForJumpDevice(endFiberExtra.queryObdExtra, changeResType);
				} else if (changeResType
						.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD_AND_END_FIBER)
						|| changeResType
								.equals(ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_AND_END_FIBER)) {
					// Both OBD-plus-end-fiber types also need the end device lookup passed as JSON
					// under END_DEV_RESPONSE_EXTRA.
					endFiberExtra = (GResChangeResEponObd_EndFiberExtra) intent
							.getSerializableExtra(GResChangeResEponObd_EndFiberExtra.TAG);
					IResEndDevByDevIdAndDzResponseObject endDevResponseObject = gson.fromJson(
							intent.getStringExtra("END_DEV_RESPONSE_EXTRA"),
							IResEndDevByDevIdAndDzResponseObject.class);
					handleAddObdAndEndFiber(endFiberExtra, endDevResponseObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initList() {
		// For port-inspection auto-modify the route arrives inside the extra, so the base class
		// load is skipped and the page goes straight to change mode.
		if (queryExtra.querytype != IGResChangeQueryExtra.QUERY_TYPE_AUTO_MODIFY) {
			super.initList();
		} else {
			// 端口巡检自动配纤 直接使用传入的路由
			loadAutoModifyRoute();
		}
	}

	/**
	 * 确认是否放弃更改
	 */
	public final void confirmDiscardChanges() {
		// Confirms leaving with unsaved changes. The left "yes" button maps to onPositiveClick.
		DialogFactoryUtil.DialogOptions defaultAlertOptions1 = new DialogFactoryUtil.DialogOptions();
		defaultAlertOptions1.title = getString(R.string.dialog_title);
		defaultAlertOptions1.message = ("更改资源未完成,\n是否放弃已做的更改？");
		defaultAlertOptions1.leftButtonText = ("是");
		defaultAlertOptions1.rightButtonText = ("否");
		DialogFactoryUtil.showConfigDialog(this,
				defaultAlertOptions1, new DialogFactoryUtil.TwoButtonListener() {
					@Override
					public void onPositiveClick() {
						// Outside auto-modify, "yes" reopens GResChangeResActivity with CLEAR_TOP
						// and SINGLE_TOP before finishing. In auto-modify it only finishes,
						// returning to whatever is below. "No" does nothing.
						if (queryExtra.querytype != IGResChangeQueryExtra.QUERY_TYPE_AUTO_MODIFY) {
							Intent intent = new Intent();
							intent.setClass(GResChangeResGluDetailActivity.this,
									GResChangeResActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							GResChangeResGluDetailActivity.this.startActivity(intent);
						}
						GResChangeResGluDetailActivity.this.finish();
					}

					@Override
					public void onNegativeClick() {
					}
				});
	}

	/**
	 * 构建提交给更改纤接口的集合
	 *
	 * @return
	 */
	public final List<HashMap<String, Object>> buildChangeItems() {
		// Element 0 is the header map, then one or more maps per row of the new route tagged
		// "NEW", then the original route tagged "OLD". If newGllyList is null, addRouteItems
		// returns early and only the header and OLD rows are sent.
		List<HashMap<String, Object>> items = new ArrayList<>();
		items.add(buildSubmitParams());
		addRouteItems(items, newGllyList, "NEW");
		addRouteItems(items, routeInfo.getListglly(), "OLD");
		return items;
	}

	/**
	 * 构建参数请求
	 *
	 * @return
	 */
	public final HashMap<String, Object> buildSubmitParams() {
		// Every null value from the session context or route becomes an empty string, so each
		// header key is always present.
		HashMap<String, Object> params = new HashMap<>();
		String areaCode = getContexts().getAreaCode();
		String emptyText = "";
		params.put("AREACODE", areaCode != null ? getContexts().getAreaCode() : "");
		params.put("PRODINSCODE", "");
		String grbm;
		if (routeInfo.getGrbm() != null) {
			grbm = routeInfo.getGrbm();
		} else {
			grbm = "";
		}
		// ACCESSCODE and CODE both carry the route code.
		params.put("ACCESSCODE", grbm);
		params.put("CODE", grbm);
		// The reason is the drop-down's current text; submitChange has already rejected the
		// placeholder.
		params.put("CHANGEREASON", changeReasonDropDown.getText()
				.toString() != null ? changeReasonDropDown.getText()
				.toString() : "");
		params.put("ARCHIVEFLAG", "0");
		// 登录名
		params.put("LOGINNAME",
				getContexts().getLoginName() != null ? getContexts().getLoginName() : "");
		// 工号
		params.put("LOGINCODE",
				getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "");
		params.put("PHONE", getContexts().getPhone() != null ? getContexts().getPhone() : emptyText);
		return params;
	}

	/**
	 * 端口巡检自动配纤 加载传入的路由并修改至新路由
	 */
	public final void loadAutoModifyRoute() {
		// 下拉列表
		dropDownItems = getResources().getStringArray(
				R.array.res_change_route_reason);
		setDropDownItems(dropDownItems);
		// routeInfo comes from the inspection model, and everything below reads it, including the
		// PON test and routeGrbm used later by submitChange.
		routeInfo = queryExtra.dkxAutoModifyResponseModel.gllyResponseModel;
		pageMode = 2;
		ponMainRoute = isPonMainRoute(routeInfo);
		routeGrbm = routeInfo.getGrbm();
		// Forcing this type lets submitChange accept the submission, and makes
		// handleChangeResResponse follow the change with submitPortInspection.
		queryExtra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_PORT_INPECTION_DKX_AUTO_MODIFY;
		RouteUtil.prepareRoutes(routeInfo);
		refreshRouteInfoHeader(routeInfo);
		refreshRouteTable(routeInfo.listglly, false);

		if (null == newGllyList) {
			// 深拷贝 不影响原集合
			try {
				// The deep copy keeps routeInfo's list untouched; refreshRouteRows compares new
				// rows against that original to color changes. If copying throws, newGllyList
				// stays null.
				newGllyList = CommonUtils
						.deepCopyList(routeInfo.getListglly());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 修改至新路由
		Log.d(logTag, CommonUtils.currentCodeLocation() + " newGllyFirstFiber " + queryExtra.dkxAutoModifyResponseModel.newGllyFirstFiber);
		Log.d(logTag, CommonUtils.currentCodeLocation() + " newGllySecondFiber " + queryExtra.dkxAutoModifyResponseModel.newGllySecondFiber);
		// Replaces the inspected segment inside newGllyList and draws it as the new route.
		refreshAutoModifyRoute(queryExtra.dkxAutoModifyResponseModel, newGllyList);
	}

	/**
	 * Result dialog shown after a successful change. It cannot be cancelled by touch or back, so
	 * navigation happens only through its confirm button.
	 */
	public final void showResultDialog(String changeReason) {
		DialogFactoryUtil.DialogOptions defaultAlertOptions = new DialogFactoryUtil.DialogOptions();
		defaultAlertOptions.cancelOnTouchOutside = (false);
		defaultAlertOptions.cancelable = (false);
		defaultAlertOptions.message = (changeReason);
		DialogFactoryUtil.showTwoButtonDialog(this,
				defaultAlertOptions, new DialogFactoryUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
						// actionType 3 and 5 go to BandwidthServiceInfoActivity with SINGLE_TOP
						// and CLEAR_TOP; every other value returns to the screen that started the
						// change.
						if (actionType != 3 && actionType != 5) {
							// 更改纤成功返回到上一个界面
							GResChangeResGluDetailActivity.this.returnToPreviousPage();
						} else {
							Intent intent = new Intent(
									GResChangeResGluDetailActivity.this,
									BandwidthServiceInfoActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							GResChangeResGluDetailActivity.this.startActivity(intent);
						}
					}
				});
	}

	/**
	 * Second request, sent only for auto-modify after the fiber change succeeds, reporting the
	 * inspected ports. Both callbacks dismiss the progress dialog and show the same success text,
	 * so the dialog appears whichever callback fires.
	 */
	public final void submitPortInspection(final String changeReason) {
		dismissDialog(progressDialog);
		progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.string_dialog_loading_message_submitting), false);
		GResChangeResSubmitPortInspectionRequestModel request = new GResChangeResSubmitPortInspectionRequestModel();
		fillPortInspectionRequest(request);

		PageLoader builder = new PageLoader(this);
		// METHOD "18" and ACTION "600" select the inspection endpoint; the port list travels as
		// one JSON string under REQUEST_MODEL.
		builder.addFormParam("METHOD", "18");
		builder.addFormParam("ACTION", "600");
		builder.addFormParam("REQUEST_MODEL", new Gson().toJson(request));
		PageRequestConfig config = new PageRequestConfig();
		config.setShowing(true);

		builder.loadWithConfig(config, new PageLoader.ResultCallback() {
			@Override
			public void onResult(Object obj, int code) {
				DialogFactoryUtil.dismissDialog(progressDialog);
				showResultDialog(changeReason);
			}
		}, new PageLoader.StringCallback() {
			@Override
			public void onResponse(String result) {
				DialogFactoryUtil.dismissDialog(progressDialog);
				showResultDialog(changeReason);
			}
		});
	}

	@Override
	public void initMapNavigator() {
		// queryExtra is first read here from the launching intent. initList, onClick and
		// bindPresenter dereference it, so they depend on this having run.
		super.initMapNavigator();
		queryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.EXTRA_KEY);
		IGResChangeQueryExtra extra = queryExtra;
		if (null != extra) {
			actionType = extra.actionType;
		}
	}

	@Override
	public void initListeners() {
		// submitButton is created in initViews, so that hook must have run before this one.
		super.initListeners();
		submitButton.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		// Inflates the reason drop-down and submit button into res_drop_down_layout; the container
		// stays hidden until setDropDownItems shows it.
		super.initViews();
		dropDownContainer = (ViewGroup) findViewById(R.id.res_drop_down_layout);
		ViewGroup dropDownLayout = (ViewGroup) View.inflate(this,
				R.layout.include_res_drop_down, null);
		changeReasonDropDown = (BootstrapDropDown) dropDownLayout
				.findViewById(R.id.drop_down_drop_stock_reason);
		submitButton = (BootstrapButton) dropDownLayout.findViewById(R.id.res_head_btn_submit);
		dropDownContainer.addView(dropDownLayout);

		changeReasonDropDown.setText(defaultChangeReason);
		changeReasonDropDown
				.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
					@Override
					public void onItemClick(ViewGroup parent, View v, int id) {
						// The clicked id indexes dropDownItems, so the array must be the one
						// passed to setDropdownData. While it is null, clicks leave the text
						// unchanged.
						if (dropDownItems != null && dropDownItems[id] != null) {
							changeReasonDropDown.setText(dropDownItems[id]);
						}
					}
				});
	}

	/**
	 * 根据光路业务类型处理
	 *
	 * @param changedRouteResponseObject
	 */
	public final void handleRouteByType(IResLightRouteResponseObject changedRouteResponseObject) {
		// Bandwidth-type routes are prepared, given header rows and drawn with clickable device
		// rows. Access-type routes show a fixed message whose confirm finishes the activity. Other
		// types draw nothing.
		routeGrbm = routeInfo.getGrbm();
		int ywType = routeInfo.getYwType();
		if (TypeConstant.GluYwType.daiKuanType.get() == ywType) {
			RouteUtil.prepareRoutes(routeInfo);
			fillRouteInfo(routeInfo);
			IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
			// A fresh, empty extra is passed; the click bindings fill in its device and port
			// fields before each use.
			loadRouteRows(routeInfo, extra, GResChangeResDeviceDetailsActivity.class, true, true);
		} else if (TypeConstant.GluYwType.jieRuType.get() == ywType) {
			progressDialog = DialogFactoryUtil.showOneButtonDialog(this,
					"\u60a8\u5f53\u524d\u8981\u66f4\u6539\u7684\u5149\u8def\u4e3aFTTH\u5149\u8def\uff0c\u8bf7\u5230\u201c\u7231\u8d44\u6e90\u66f4\u6539\u201d\u6a21\u5757\u4e2d\u66f4\u6539\u7ea4\uff01",
					new DialogFactoryUtil.ConfirmListener() {
						@Override
						public void onConfirm() {
							GResChangeResGluDetailActivity.this.finish();
						}
					});
		}
	}

	/**
	 * Adds the route code and name as type-6 rows above the route tables in change mode.
	 */
	public void refreshRouteInfoHeader(IResLightRouteResponseObject routeResponse) {
		addRouteRow(new BusinessNumberItem(), 6, "光路编码", null, routeResponse.getGrbm());
		addRouteRow(new BusinessNumberItem(), 6, "光路名称", null, routeResponse.getGrmc());
	}

	/**
	 * A null or empty array keeps the drop-down's previous data, but the container is still made
	 * visible.
	 */
	public void setDropDownItems(String[] dropDownItems) {
		if (dropDownItems != null && dropDownItems.length > 0) {
			changeReasonDropDown.setDropdownData(dropDownItems);
		}
		if (dropDownContainer.getVisibility() != View.VISIBLE) {
			dropDownContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick2(int position) {
		super.onItemClick2(position);
		if (position == 0) {
			// 光路详情
			Intent intent = new Intent(this, GluDisplayActivity.class);
			DevGluExtraModel extra = new DevGluExtraModel();
			String gluId = routeInfo.getGlId();
			String code = routeInfo.getGrbm();
			extra.gluCode = TextUtils.isEmpty(code) ? "" : code;
			extra.gluId = TextUtils.isEmpty(gluId) ? "" : gluId;
			intent.putExtra(DevGluExtraModel.TAG, extra);
			startActivity(intent);
		}
	}

	/**
	 * 构造新线段
	 *
	 * @param localDevInfo
	 * @param localIsASide
	 * @param objInfo
	 * @param xh
	 * @return
	 */
	public final IResGLLYObject buildNewGlly(
			IResChangeEndFiberLocalDevExtra localDevInfo,
			boolean localIsASide, IResEndDevInfoObject objInfo,
			String xh) {
		// Builds one single-fiber segment (lyxh "1") between the local device and a device from
		// the end-device lookup. localIsASide decides which one becomes the A end.
		IResGLLYObject glly = new IResGLLYObject();
		glly.setXh(xh);
		glly.setLyxh("1");
		if (localIsASide) {
			glly.setAdid(localDevInfo.devid);
			glly.setAdsb(localDevInfo.devCode);
			glly.setA_port_id(localDevInfo.dzId);
			glly.setAddz(localDevInfo.dz);

			glly.setZdid(objInfo.getDevice_id());
			glly.setZdsb(objInfo.getCode());
			glly.setZ_port_id(objInfo.getDzid());
			glly.setZddz(objInfo.getDz());
		} else {
			glly.setZdid(localDevInfo.devid);
			glly.setZdsb(localDevInfo.devCode);
			glly.setZ_port_id(localDevInfo.dzId);
			glly.setZddz(localDevInfo.dz);

			glly.setAdid(objInfo.getDevice_id());
			glly.setAdsb(objInfo.getCode());
			glly.setA_port_id(objInfo.getDzid());
			glly.setAddz(objInfo.getDz());
		}

		return glly;
	}

	/**
	 * 前后配
	 *
	 * @param frontOrBackConfList
	 * @param changeResType
	 */
	public final void rebuildFrontAndBackConfig(
			List<GResChangeResADuanAndBDuanDevObject> frontOrBackConfList,
			ChangeResTypeEnum changeResType) {
		// Needs a non-empty config list and a long-pressed segment; otherwise nothing changes. Two
		// separate deep copies are taken because copyRouteRowWithSeq rewrites xh on the row it
		// adds, so the head and tail of the new route must not share row objects.
		if (frontOrBackConfList == null || frontOrBackConfList.size() <= 0
				|| selectedGlly == null) {
			return;
		}
		try {
			List<IResGLLYObject> oriRoutes = CommonUtils.deepCopyList(routeInfo
					.getListglly());
			List<IResGLLYObject> clonedOldRoutes = CommonUtils
					.deepCopyList(routeInfo.getListglly());
			if (null == newGllyList) {
				newGllyList = new ArrayList<>();
			} else {
				newGllyList.clear();
			}
			int size = oriRoutes.size();
			int halfSize = frontOrBackConfList.size();
			String xh = selectedGlly.getXh();
			// The last config entry is read from the field; onNewIntent assigns that field before
			// calling here, so it holds the same list as the parameter.
			GResChangeResADuanAndBDuanDevObject backObj = this.frontOrBackConfList
					.get(halfSize - 1);
			GResChangeResADuanAndBDuanDevObject frontObj = frontOrBackConfList
					.get(0);
			// The Z device of the last config entry marks where the original route resumes.
			String backZDevId = backObj.zDevId != null ? backObj.zDevId : "";
			// 后继节点在路由中的下标
			int after = 0;
			int index = 0;
			for (; index < size; index++) {
				IResGLLYObject objInfo = oriRoutes.get(index);
				// A row starting at that device resumes at the row itself. A row ending there
				// resumes at the row after it, two rows later in twin mode. Example: single fiber,
				// match on Zdid of row 2 gives index 3.
				if (backZDevId.equals(objInfo.getAdid())) {
					after = 1;
					break;
				} else if (backZDevId.equals(objInfo.getZdid())) {
					after = 1;
					// 双纤+2 单纤+1
					index = twinFiberMode ? index + 2 : index + 1;
					break;
				}
			}
			// With no match the resume index falls back to 0, and the tail of the original route
			// is not appended.
			if (after == 0) {
				index = 0;
			}
			// Front config: copy rows up to the selected segment (including it when the Z side was
			// long-pressed), append the config entries in list order, then the original tail.
			// insert keeps one running sequence. Example: xh 1..4, selected xh 3 on the A side,
			// two entries, resume index 3 gives old 1, 2, new 3, 4, then old row 3 as 5.
			if (changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG) {
				int insert = 1;
				for (int i = 0; i < size; i++) {
					IResGLLYObject objInfo = oriRoutes.get(i);
					if (xh.equals(objInfo.getXh())) {
						if (!aSideLongPressed) {
							copyRouteRowWithSeq(newGllyList, oriRoutes, i,
									String.valueOf(insert));
							insert++;
						}
						break;
					}
					copyRouteRowWithSeq(newGllyList, oriRoutes, i,
							String.valueOf(insert));
					if (twinFiberMode) {
						// In twin mode copyRouteRowWithSeq already added the partner row, so the
						// loop skips it.
						i = i + 1 < size ? i + 1 : i;
					}
					insert++;
				}
				// 插入配置的设备
				for (int i = 0; i < halfSize; i++) {
					GResChangeResADuanAndBDuanDevObject addObj = frontOrBackConfList
							.get(i);
					appendRouteSegment(newGllyList, addObj,
							String.valueOf(insert), false, changeResType);
					if (twinFiberMode) {
						appendRouteSegment(newGllyList, addObj,
								String.valueOf(insert), true, changeResType);
					}
					insert++;
				}
				// 接上原设备
				if (after == 1) {
					for (int i = index; i < size; i++) {
						copyRouteRowWithSeq(newGllyList, clonedOldRoutes, i,
								String.valueOf(insert));
						if (twinFiberMode) {
							i = i + 1 < size ? i + 1 : i;
						}
						insert++;
					}
				}

				refreshRouteTable(newGllyList, true);
				return;
			}
			// Back config: original rows before the resume index, then the config entries in
			// reverse order with A and Z swapped by appendRouteSegment, then the original route
			// from the selected segment onward.
			if (changeResType == ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG) {
				int seq = 1;
				if (after == 1) {
					for (int i = 0; i < index; i++) {
						copyRouteRowWithSeq(newGllyList, oriRoutes, i,
								String.valueOf(seq));
						if (twinFiberMode) {
							i = i + 1 < size ? i + 1 : i;
						}
						seq++;
					}
				}
				for (int i = halfSize - 1; i >= 0; i--) {
					GResChangeResADuanAndBDuanDevObject addObj = frontOrBackConfList
							.get(i);
					appendRouteSegment(newGllyList, addObj,
							String.valueOf(seq), false, changeResType);
					if (twinFiberMode) {
						appendRouteSegment(newGllyList, addObj,
								String.valueOf(seq), true, changeResType);
					}
					seq++;
				}
				// 定位原路由中选中线段的位置
				int other = -1;
				for (int i = 0; i < size; i++) {
					IResGLLYObject objInfo = clonedOldRoutes.get(i);
					if (xh.equals(objInfo.getXh())) {
						other = i;
						if (!aSideLongPressed) {
							// When the Z side was long-pressed, the selected segment is dropped
							// and copying restarts at the following segment (two rows on in twin
							// mode).
							other = twinFiberMode ? i + 2 : i + 1;
						}
						break;
					}
				}
				for (int i = other; i < size; i++) {
					copyRouteRowWithSeq(newGllyList, clonedOldRoutes, i,
							String.valueOf(seq));
					if (twinFiberMode) {
						i = i + 1 < size ? i + 1 : i;
					}
					seq++;
				}
				refreshRouteTable(newGllyList, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将光路路由的端点信息复制到新光路
	 *
	 * @param oldGlly
	 * @param oldAtobA
	 * @param newGlly
	 * @param newAToA
	 */
	public final void copyRouteEndpoint(IResGLLYObject oldGlly, boolean oldAtobA,
			IResGLLYObject newGlly, boolean newAToA) {
		// oldAtobA picks the source end of oldGlly (A when true, Z when false); newAToA picks the
		// end of newGlly that receives all eight fields: port id, dazdz, dz, device id, kh, name,
		// code and type.
		if (oldAtobA) {
			// old A 复制到 new A
			if (newAToA) {
				newGlly.setA_port_id(oldGlly.getA_port_id());
				newGlly.setAdazdz(oldGlly.getAdazdz());
				newGlly.setAddz(oldGlly.getAddz());
				newGlly.setAdid(oldGlly.getAdid());
				newGlly.setAdkh(oldGlly.getAdkh());
				newGlly.setAdmc(oldGlly.getAdmc());
				newGlly.setAdsb(oldGlly.getAdsb());
				newGlly.setAdtype(oldGlly.getAdtype());
			} else {
				newGlly.setZ_port_id(oldGlly.getA_port_id());
				newGlly.setZdazdz(oldGlly.getAdazdz());
				newGlly.setZddz(oldGlly.getAddz());
				newGlly.setZdid(oldGlly.getAdid());
				newGlly.setZdkh(oldGlly.getAdkh());
				newGlly.setZdmc(oldGlly.getAdmc());
				newGlly.setZdsb(oldGlly.getAdsb());
				newGlly.setZdtype(oldGlly.getAdtype());
			}
		} else if (newAToA) {
			// old Z 复制到 new A
			newGlly.setA_port_id(oldGlly.getZ_port_id());
			newGlly.setAdazdz(oldGlly.getZdazdz());
			newGlly.setAddz(oldGlly.getZddz());
			newGlly.setAdid(oldGlly.getZdid());
			newGlly.setAdkh(oldGlly.getZdkh());
			newGlly.setAdmc(oldGlly.getZdmc());
			newGlly.setAdsb(oldGlly.getZdsb());
			newGlly.setAdtype(oldGlly.getZdtype());
		} else {
			newGlly.setZ_port_id(oldGlly.getZ_port_id());
			newGlly.setZdazdz(oldGlly.getZdazdz());
			newGlly.setZddz(oldGlly.getZddz());
			newGlly.setZdid(oldGlly.getZdid());
			newGlly.setZdkh(oldGlly.getZdkh());
			newGlly.setZdmc(oldGlly.getZdmc());
			newGlly.setZdsb(oldGlly.getZdsb());
			newGlly.setZdtype(oldGlly.getZdtype());
		}
	}

	/**
	 * 长按点击
	 */
	@Override
	public void onItemLongClick2(int position) {
		// Row 0 is the route header. Its menu has five fixed actions plus one print action per
		// printer company.
		if (position == 0) {
			final BusinessNumberItem item = (BusinessNumberItem) adapter
					.getItem(position);
			final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
			options.cancelOnTouchOutside = true;
			options.items = new LinkedList<>();
			options.items.add("复制");
			options.items.add("定位");
			options.items.add("查询光缆");
			options.items.add("查询预制标签");
			options.items.add("更新预制标签");
			// 加入打印机品牌 多个则添加多个品牌
			IResLightRouteResponseObject route = routeInfo;
			// Each company adds an item named company plus the print suffix. Example: company
			// "ABC" gives "ABC光路标签打印", and the handler below recovers "ABC" by cutting at the
			// suffix.
			if (route != null && route.getPrinterCompany() != null && routeInfo.getPrinterCompany().size() > 0) {
				List companyList = routeInfo.getPrinterCompany();
				int size = companyList.size();
				for (int i = 0; i < size; i++) {
					options.items.add((String) companyList.get(i) + "光路标签打印");
				}
			}
			options.adapter = new ArrayAdapter<>(this,
					R.layout.custom_dialog_single_list_item_no_icon,
					R.id.dialog_item_title, options.items);
			DialogFactoryUtil.showOptionsDialog(this,
					options, new DialogFactoryUtil.ItemSelectListener() {
						@Override
						public void onItemSelected(int which) {
							// Actions are matched by label text, so the labels built above and the
							// ones compared here must stay identical.
							String action = options.items.get(which).toString();
							if ("复制".equals(action)) {
								CommonUtils.copyToClipboard(
										GResChangeResGluDetailActivity.this, item.getZText());
							} else if ("定位".equals(action)) {
								dismissDialog(progressDialog);
								progressDialog = DialogFactoryUtil
										.showTextDialog(
												GResChangeResGluDetailActivity.this,
												getString(R.string.step_show_dialog_message_locating),
												true);
								Intent intent = new Intent(GResChangeResGluDetailActivity.this,
										MapActivity.class);
								GResGluLocationRequestObject requestObject = new GResGluLocationRequestObject();
								requestObject.setCode(routeInfo.getGrbm());
								requestObject.setQy(getContexts().getAreaCode() != null
										? getContexts().getAreaCode() : "");
								mapNavigator.requestGluLocation(GResChangeResGluDetailActivity.this,
										progressDialog, intent, requestObject);
							} else if ("查询光缆".equals(action)) {
								openGlanList(routeInfo.getGrbm());
							} else if ("查询预制标签".equals(action)) {
								startQueryTagActivity();
							} else if ("更新预制标签".equals(action)) {
								openUpdateTag();
							} else if (CommonUtils.isNotEmpty(action) && action.contains("光路标签打印")) {
								// 执行具体打印机品牌打印
								runRouteAction(action.substring(0, action.indexOf("光路标签打印")));
							}
						}
					});
		}
	}

	/**
	 * 将路由填充至提交集合
	 *
	 * @param items
	 * @param gllyList
	 * @param actionCode
	 */
	public final void addRouteItems(List<HashMap<String, Object>> items,
			List<IResGLLYObject> gllyList, String actionCode) {
		// F routes and plain E routes send one record per row. E routes with business send one
		// record per device node instead. Null arguments add nothing.
		if (items == null || gllyList == null || actionCode == null) {
			return;
		}
		int size = gllyList.size();
		if (isFiberRoute() || isPlainEndRoute()) {
			for (int i = 0; i < size; i++) {
				IResGLLYObject objA = gllyList.get(i);
				HashMap<String, Object> item = buildRouteRecord(objA.getLyxh(),
						objA.getXh(), objA.getAdid(), objA.getAdsb(),
						objA.getZdid(), objA.getZdsb(), objA.getA_port_id(),
						objA.getAddz(), objA.getZ_port_id(), objA.getZddz(),
						actionCode);
				items.add(item);
			}
		} else if (isYwEndRoute()) {
			// 带业务的端到端 按节点提交
			int seq = 0;
			for (int index = 0; index < size; index++) {
				IResGLLYObject preObj = null;
				IResGLLYObject objA = gllyList.get(index);
				if (index > 0) preObj = gllyList.get(index - 1);
				int nextIndex = index + 1;
				IResGLLYObject nextObj = null;
				if (nextIndex < size) {
					nextObj = gllyList.get(nextIndex);
				}
				if (preObj == null) {
					items.add(buildNodeRecord(objA.getA_port_id(), objA.getA_port_id(),
							objA.getAdid(), String.valueOf(seq), objA.getAdsb(), actionCode, objA.getAddz()));
					seq++;
				} else {
					// A row not joined to the previous row's Z device gets its own A node, so
					// breaks in the route still list every device once.
					if (!objA.getAdid().equals(preObj.getZdid())) {
						items.add(buildNodeRecord(objA.getA_port_id(), objA.getA_port_id(),
								objA.getAdid(), String.valueOf(seq), objA.getAdsb(), actionCode, objA.getAddz()));
						seq++;
					}
				}
				if (nextObj == null) {
					items.add(buildNodeRecord(objA.getZ_port_id(), objA.getZ_port_id(),
							objA.getZdid(), String.valueOf(seq), objA.getZdsb(), actionCode, objA.getZddz()));
				} else {
					if (objA.getZdid().equals(nextObj.getAdid())) {
						// When the next row starts at this Z device, the node's down port is the
						// next row's A port and its up port is this row's Z port.
						items.add(buildNodeRecord(nextObj.getA_port_id(), objA.getZ_port_id(),
								objA.getZdid(), String.valueOf(seq), objA.getZdsb(), actionCode, nextObj.getAddz()));
					} else {
						items.add(buildNodeRecord(objA.getZ_port_id(), objA.getZ_port_id(),
								objA.getZdid(), String.valueOf(seq), objA.getZdsb(), actionCode, objA.getZddz()));
					}
				}
				seq++;
			}
		}
	}

	@Override
	public void onDataLoaded(Object obj) {
		try {
			Gson gson = new Gson();
			// The load result is parsed into routeInfo, the route every other method reads. A null
			// parse shows an error and finishes.
			routeInfo = gson.fromJson(obj.toString(),
					IResLightRouteResponseObject.class);
			if (routeInfo == null) {
				progressDialog = DialogFactoryUtil.showOneButtonDialog(this, "你好，由于获取的光路详情数据解析错误，请重新获取！",
						new DialogFactoryUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
						GResChangeResGluDetailActivity.this.finish();
					}
				});
				return;
			}
			// PON main routes must be confirmed before drawing; the dialog's negative button
			// finishes the activity instead.
			ponMainRoute = isPonMainRoute(routeInfo);
			// 过滤PON主光路
			if (ponMainRoute) {
				DialogFactoryUtil.DialogOptions defaultAlertOptions1 = new DialogFactoryUtil.DialogOptions();
				defaultAlertOptions1.message = "您当前操作的是PON主光路，手机端只允许调整PON主光路中间路由！如您需要调整PON主光路头尾设备，则必须到电脑上进行批量更改纤操作！";
				progressDialog = DialogFactoryUtil.showConfigDialog(this,
						defaultAlertOptions1, new DialogFactoryUtil.TwoButtonListener() {
					@Override
					public void onPositiveClick() {
						handleRouteByType(routeInfo);
					}

					@Override
					public void onNegativeClick() {
						GResChangeResGluDetailActivity.this.finish();
					}
				});
			} else {
				handleRouteByType(routeInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 切断路由不插入设备
	 *
	 * @param frontOrBackConfList
	 * @param changeResType
	 */
	public final void rebuildDeleteNoInsertRoute(
			List<GResChangeResADuanAndBDuanDevObject> frontOrBackConfList,
			ChangeResTypeEnum changeResType) {
		// Replaces the two segments on either side of a deleted device with one bridging segment
		// from config entry 0. Without a long-pressed segment or config data nothing changes.
		if (frontOrBackConfList != null && frontOrBackConfList.size() > 0
				&& selectedGlly != null) {
			try {
				List<IResGLLYObject> oriRoutes = CommonUtils
						.deepCopyList(routeInfo.getListglly());
				if (null == newGllyList) {
					newGllyList = new ArrayList<>();
				} else {
					newGllyList.clear();
				}
				int size = oriRoutes.size();
				String xh = selectedGlly.getXh() != null ? selectedGlly.getXh()
						: "";
				// A non-numeric xh makes parseInt throw; the catch prints it and no new route is
				// drawn.
				String resultXh = String.valueOf(Integer.parseInt(xh) - 1);
				GResChangeResADuanAndBDuanDevObject deltedObj = frontOrBackConfList
						.get(0);
				int insert = 1;
				for (int i = 0; i < size; i++) {
					IResGLLYObject objInfo = oriRoutes.get(i);
					// On the A side the segment before the selected one (xh minus 1) is matched,
					// because that segment ends at the deleted device.
					if ((aSideLongPressed ? resultXh : xh).equals(objInfo.getXh())) {
						// 切断路由不插入
						appendRouteSegment(newGllyList, deltedObj,
								String.valueOf(insert), false, changeResType);
						if (twinFiberMode) {
							appendRouteSegment(newGllyList, deltedObj,
									String.valueOf(insert), true, changeResType);
						}
						// Skips the matched segment and the one after it: one extra row plus the
						// loop increment for a single fiber, three plus the increment (four rows)
						// in twin mode. Example: xh 1..4, selected xh 3 on the A side gives old 1,
						// bridge 2, old xh 4 renumbered 3.
						if (twinFiberMode) {
							i += 3;
						} else {
							i++;
						}
					} else {
						copyRouteRowWithSeq(newGllyList, oriRoutes, i,
								String.valueOf(insert));
						if (twinFiberMode) {
							i = i + 1 < size ? i + 1 : i;
						}
					}
					insert++;
				}
				refreshRouteTable(newGllyList, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 构建提交的线段记录
	 */
	public final HashMap<String, Object> buildRouteRecord(String glLyLyxh,
			String xh, String aDevId, String aDevCode, String zDevId,
			String zDevCode, String aDz, String aDzCode, String zDz,
			String zDzCode, String actionCode) {
		// Empty or null values leave their key out instead of sending an empty string. actionCode,
		// "NEW" or "OLD", is sent as NODENAME.
		HashMap<String, Object> item = new HashMap<>();
		if (!TextUtils.isEmpty(glLyLyxh))
			item.put("LINENO", glLyLyxh);
		if (!TextUtils.isEmpty(xh))
			item.put("SEQ", xh);
		if (!TextUtils.isEmpty(aDevId))
			item.put("ADEVID", aDevId);
		if (!TextUtils.isEmpty(aDevCode))
			item.put("ADEVBM", aDevCode);
		if (!TextUtils.isEmpty(zDevId))
			item.put("ZDEVID", zDevId);
		if (!TextUtils.isEmpty(zDevCode))
			item.put("ZDEVBM", zDevCode);
		if (!TextUtils.isEmpty(aDz))
			item.put("APORTID", aDz);
		if (!TextUtils.isEmpty(aDzCode))
			item.put("APORTBM", aDzCode);
		if (!TextUtils.isEmpty(zDz))
			item.put("ZPORTID", zDz);
		if (!TextUtils.isEmpty(zDzCode))
			item.put("ZPORTBM", zDzCode);
		// 节点定义
		if (!TextUtils.isEmpty(actionCode))
			item.put("NODENAME", actionCode);
		return item;
	}

	/**
	 * 以新的OBD和原路由末端设备构成新路由
	 *
	 * @param updateObdObj
	 * @param changeResChangeType
	 */
	public final void updateJumpDevice(GResChangeResAddOrChangeJumpDevExtra updateObdObj,
			ChangeResTypeEnum changeResChangeType) {
		// Replaces the whole new route with one segment from the chosen OBD port to the original
		// route's last Z device, numbered "1". An empty original list throws inside the try and
		// nothing is drawn.
		try {
			newGllyList = new ArrayList<>();
			List<IResGLLYObject> gllyList = routeInfo.getListglly();
			IResGLLYObject firstObdLine = new IResGLLYObject();
			firstObdLine.setAdid(updateObdObj.id);
			firstObdLine.setAdmc(updateObdObj.name);
			firstObdLine.setAdsb(updateObdObj.code);
			firstObdLine.setAddz(updateObdObj.dz);
			firstObdLine.setA_port_id(updateObdObj.dzId);

			IResGLLYObject preLine = gllyList.get(gllyList.size() - 1);
			firstObdLine.setZdid(preLine.getZdid());
			firstObdLine.setZdmc(preLine.getZdmc());
			firstObdLine.setZdsb(preLine.getZdsb());
			firstObdLine.setZddz(preLine.getZddz());
			firstObdLine.setZ_port_id(preLine.getZ_port_id());
			firstObdLine.setXh("1");
			newGllyList.add(firstObdLine);
			refreshRouteTable(newGllyList, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 构造光缆信息
	 *
	 * @param objA
	 * @param objB
	 * @param twinFiber
	 * @return
	 */
	public final GResGlLyExtra buildGluExtra(IResGLLYObject objA, IResGLLYObject objB,
			boolean twinFiber) {
		// With a null objA only a default extra is returned. Twin fields are filled only when
		// twinFiber is set and objB exists.
		GResGlLyExtra extra = new GResGlLyExtra();
		if (null != objA) {
			extra.isTwinFiber = twinFiber;
			extra.glCode = routeInfo.getGrbm();
			extra.aDevId = objA.getAdid();
			extra.aDevCode = objA.getAdsb();
			extra.aDz = objA.getAddz();
			extra.aDzId = objA.getA_port_id();

			extra.zDevId = objA.getZdid();
			extra.zDevCode = objA.getZdsb();
			extra.zDz = objA.getZddz();
			extra.zDzId = objA.getZ_port_id();
			Log.d(logTag, CommonUtils.currentCodeLocation() + " GResGlLyExtra " + extra.toString());
			if (twinFiber && null != objB) {
				extra.aTwinFiberDevId = objB.getAdid();
				extra.aTwinFiberDevCode = objB.getAdsb();
				extra.aTwinFiberDz = objB.getAddz();
				extra.aTwinFiberDzId = objB.getA_port_id();

				extra.zTwinFiberDevId = objB.getZdid();
				extra.zTwinFiberDevCode = objB.getZdsb();
				extra.zTwinFiberDz = objB.getZddz();
				extra.zTwinFiberDzId = objB.getZ_port_id();
			}
		}
		return extra;
	}

	/**
	 * Chooses the change type from the route code and clicked side, then asks mapNavigator for
	 * device info with the prepared intent. PON main route head and tail devices cannot be opened.
	 */
	public void openDeviceDetails(Class<?> clazz, BusinessNumberItem item,
			IGResChangeQueryExtra extra, IResGLLYObject objA, IResGLLYObject objB, boolean twinFiber) {
		if (objA == null || extra == null) {
			return;
		}
		if (ponMainRoute && isRouteEndDevice(objA)) {
			return;
		}
		Intent intent = new Intent(this,
				GResChangeResDeviceDetailsActivity.class);
		String grbm = routeInfo.getGrbm();
		// For E routes the type test uses the segment's A-side device type whichever side was
		// clicked: ONU stops here, OBD picks the port or end variant from aSideClicked, anything
		// else is an end-fiber change.
		if (grbm.contains("E")) {
			if (DevTypeEnum.ONU.getName().equals(objA.getAdtype())) {
				return;
			}
			if (DevTypeEnum.OBD.getName().equals(objA.getAdtype())) {
				if (aSideClicked) {
					extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_DZ;
				} else {
					extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_OBD_END;
				}
			} else {
				extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_END_FIBER;
			}
			GResChangeFiberEponChangeQXExtra endFiberEponChangeQxExtra = new GResChangeFiberEponChangeQXExtra();
			// The original segment list travels with the intent for E routes.
			endFiberEponChangeQxExtra.gllyList = routeInfo.getListglly();
			intent.putExtra(GResChangeFiberEponChangeQXExtra.TAG,
					endFiberEponChangeQxExtra);
		} else if (grbm.contains("F")) {
			extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_CHANGE_QX;
		}
		extra.dgflag = "1";
		intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
		GResGlLyExtra glLyExtra = buildGluExtra(objA, objB,
				twinFiber);
		intent.putExtra(GResGlLyExtra.TAG, glLyExtra);
		dismissDialog(progressDialog);
		progressDialog = DialogFactoryUtil.showTextDialog(
				this,
				getString(R.string.step_show_dialog_message_locating),
				false);
		// 只传设备ID即可
		IResDeviceInfoRequestObject requestObject = new IResDeviceInfoRequestObject();
		// Only the device id and dgflag "1" go into the lookup request.
		requestObject.setDevid(extra.devId);
		requestObject.setDgflag(extra.dgflag);
		mapNavigator.requestDeviceInfo(this, progressDialog, intent, requestObject);
	}

	/**
	 * 根据序号定位删除设备两侧的线段
	 *
	 * @param extra
	 * @param gllyList
	 * @param selectedXh
	 * @param xh
	 * @return
	 */
	public GResGlLyExtra findRouteExtra(IGResChangeQueryExtra extra,
			List<IResGLLYObject> gllyList, String selectedXh,
			String xh) {
		// Finds the segment that will span a deleted device and returns its endpoints for the next
		// screen. Callers pass a deep copy, so the Z-end rewrite below does not touch routeInfo.
		IResGLLYObject objB = null;
		GResGlLyExtra emptyExtra = null;
		if (null != gllyList) {
			int size = gllyList.size();
			boolean found = false;
			for (int i = 0; i < size; i++) {
				if (selectedXh.equals(gllyList.get(i).getXh())) {
					found = true;
					break;
				}
			}
			// On an A-side long-press the segment before the selected one (xh, already minus 1) is
			// used. If the selected xh is absent, the empty string normally matches no row and the
			// extra is built from null.
			if (found) {
				if (aSideLongPressed) {
					selectedXh = xh;
				}
			} else {
				selectedXh = "";
			}
			IResGLLYObject objA = null;
			for (int i = 0; i < size; i++) {
				IResGLLYObject objInfo = gllyList.get(i);
				if (selectedXh.equals(objInfo.getXh())) {
					objA = objInfo;
					// The shared extra's device fields are set to the chosen segment's A device;
					// the insert flow later sends this devId to the end-device request.
					extra.devId = objInfo.getAdid();
					extra.devCode = objInfo.getAdsb();
					if (twinFiberMode) {
						if (i + 1 < size) {
							objB = gllyList.get(i + 1);
						}
					}
					// The chosen segment takes its Z end from the segment after the deleted
					// device, two rows on in twin mode. Example: A to B, B to C, C to D deleting C
					// from xh 3 rewrites row xh 2 as B to D.
					if (twinFiberMode) {
						if (i + 3 < size) {
							copyZEndpoint(objA, gllyList.get(i + 2));
							copyZEndpoint(objB, gllyList.get(i + 3));
						}
					} else if (i + 1 < size) {
						copyZEndpoint(objA, gllyList.get(i + 1));
					}
					break;
				}
			}
			return buildGluExtra(objA, objB, twinFiberMode);
		}
		return emptyExtra;
	}

	/**
	 * 更新下一线段
	 *
	 * @param gllyList
	 * @param oldGlly
	 * @param newGlly
	 * @param xh
	 */
	public final void updateNextSegment(List<IResGLLYObject> gllyList,
			IResGLLYObject oldGlly, IResGLLYObject newGlly, int xh) {
		// xh is a list index into the newGllyList field, not the parameter. The next row's A port
		// is moved to the new Z port only if it was attached to the old segment's Z device and
		// port.
		if (xh + 1 < newGllyList.size()) {
			IResGLLYObject nextLy = newGllyList.get(xh + 1);
			if (nextLy.getAdid().equals(oldGlly.getZdid())
					&& nextLy.getA_port_id()
							.equals(oldGlly.getZ_port_id())) {
				nextLy.setA_port_id(newGlly.getZ_port_id());
				nextLy.setAddz(newGlly.getZddz());
			}
		}
	}

	/**
	 * 拼接同一根线纤的起始和结束远端的设备
	 *
	 * @param ca
	 * @param aTobA
	 * @param cb
	 * @param aTobB
	 * @return
	 */
	public final IResGLLYObject mergeGllySides(IResGLLYObject ca, boolean aTobA,
			IResGLLYObject cb, boolean aTobB) {
		// Keeps ca's line id, xh, lyxh and sjjmp, and takes the A end from ca and the Z end from
		// cb, each from the side chosen by its flag.
		IResGLLYObject newGlly = new IResGLLYObject();
		newGlly.setLyid(ca.getLyid());
		newGlly.setXh(ca.getXh());
		newGlly.setLyxh(ca.getLyxh());
		newGlly.setSjjmp(ca.getSjjmp());
		// A端设备
		copyRouteEndpoint(ca, aTobA, newGlly, true);
		// Z端设备
		copyRouteEndpoint(cb, aTobB, newGlly, false);
		return newGlly;
	}

	public final boolean canModifyDevice(IResGLLYObject objA, boolean aSidePressed, String deviceCode) {
		// Only a Z-side press on a segment whose Z device is an ONU is refused.
		return !DevTypeEnum.ONU.getName().equals(objA.getZdtype()) || aSidePressed;
	}

	/**
	 * 判断是否是PON主光路(头尾设备为OBD的0端子)
	 *
	 * @param routeInfo
	 * @return
	 */
	public final boolean isPonMainRoute(IResLightRouteResponseObject routeInfo) {
		// A route counts as PON main if its first A end or its last Z end is an OBD on port "0" or
		// "0+". An empty or null list returns false.
		List<IResGLLYObject> gllyList = routeInfo.getListglly();
		if (gllyList != null && gllyList.size() >= 1) {
			int size = gllyList.size();
			IResGLLYObject aSideDev = gllyList.get(0);
			IResGLLYObject zSideDev = gllyList.get(size - 1);
			if (DevTypeEnum.OBD.getName().equals(aSideDev.getAdtype())
					&& ("0".equals(aSideDev.getAddz())
					|| "0+".equals(aSideDev.getAddz()))) {
				return true;
			}
			if (DevTypeEnum.OBD.getName().equals(zSideDev.getZdtype())
					&& ("0".equals(zSideDev.getZddz())
					|| "0+".equals(zSideDev.getZddz()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 追加线段
	 * @param gllyList
	 * @param deltedObj
	 * @param xh
	 * @param twinFiber
	 * @param changeType
	 */
	public final void appendRouteSegment(List<IResGLLYObject> gllyList,
			GResChangeResADuanAndBDuanDevObject deltedObj,
			String xh, boolean twinFiber, ChangeResTypeEnum changeType) {
		// A null entry or null port info adds nothing, so a missing second-fiber port silently
		// leaves that row out. Callers here pass only the front, back and two delete types.
		if (deltedObj != null) {
			IResGLLYObject newObj = new IResGLLYObject();
			newObj.setXh(xh);
			if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG == changeType
					|| ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_NO_INSERT_DEV == changeType
					|| ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV == changeType) {
				// 正常取a,z端点
				newObj.setAdid(deltedObj.aDevId);
				newObj.setAdsb(deltedObj.aDevBm);
				newObj.setZdid(deltedObj.zDevId);
				newObj.setZdsb(deltedObj.zDevBm);
			} else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG == changeType) {
				// 向后配 a,z端反过来
				newObj.setAdid(deltedObj.zDevId);
				newObj.setAdsb(deltedObj.zDevBm);
				newObj.setZdid(deltedObj.aDevId);
				newObj.setZdsb(deltedObj.aDevBm);
			}
			GResChangeResDzInfoObject dz;

			// The twin flag picks the second fiber's port info and numbers the row "2"; otherwise
			// the first fiber's info and "1".
			if (twinFiber) {
				dz = deltedObj.dzInfoTwinFiber;
				newObj.setLyxh("2");
			} else {
				dz = deltedObj.dzInfo;
				newObj.setLyxh("1");
			}
			if (dz != null) {
				if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG == changeType
						|| ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_NO_INSERT_DEV == changeType
						|| ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV == changeType) {
					newObj.setA_port_id(dz.getDzId());
					newObj.setAddz(dz.getDzCode());

					newObj.setZ_port_id(dz.getDzIdOpp());
					newObj.setZddz(dz.getDzCodeOpp());

				} else if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG == changeType) {
					newObj.setA_port_id(dz.getDzIdOpp());
					newObj.setAddz(dz.getDzCodeOpp());

					newObj.setZ_port_id(dz.getDzId());
					newObj.setZddz(dz.getDzCode());
				}
				gllyList.add(newObj);
			}
		}
	}

	/**
	 * 将来源线段的Z端信息复制到目标线段
	 *
	 * @param target
	 * @param source
	 */
	public void copyZEndpoint(IResGLLYObject target, IResGLLYObject source) {
		// Copies the Z end of source onto target, overwriting all eight Z-side fields; either side
		// null does nothing.
		if (target != null && source != null) {
			target.setZ_port_id(source.getZ_port_id());
			target.setZdazdz(source.getZdazdz());
			target.setZddz(source.getZddz());
			target.setZdid(source.getZdid());
			target.setZdkh(source.getZdkh());
			target.setZdmc(source.getZdmc());
			target.setZdsb(source.getZdsb());
			target.setZdtype(source.getZdtype());
		}
	}

	/**
	 * 构建提交的节点记录
	 */
	public final HashMap<String, Object> buildNodeRecord(String downPort, String upPort, String devId,
			String seq, String devBm, String nodeName, String dz) {
		// Only null values are left out here; empty strings are still sent, unlike
		// buildRouteRecord.
		HashMap<String, Object> item = new HashMap<>();
		if (downPort != null) {
			item.put(GluRouteMsg.downPort.getKey(), downPort);
		}
		if (upPort != null) {
			item.put(GluRouteMsg.upPort.getKey(), upPort);
		}
		if (devId != null) {
			item.put(GluRouteMsg.devId.getKey(), devId);
		}
		if (seq != null) {
			item.put(GluRouteMsg.seq.getKey(), seq);
		}
		if (devBm != null) {
			item.put(GluRouteMsg.devBm.getKey(), devBm);
		}
		if (nodeName != null) {
			item.put(GluRouteMsg.nodeName.getKey(), nodeName);
		}
		if (dz != null) {
			item.put(GluRouteMsg.dz.getKey(), dz);
		}
		return item;
	}

	public final void fillPortInspectionRequest(GResChangeResSubmitPortInspectionRequestModel request) {
		// Lists the port ids the inspection submit reports, as A then Z port per segment. Single
		// fiber (or the single-fiber flag) sends the old segment's ports and the new first fiber's
		// ports, four ids in all.
		PortInspectionDkxAutoModifyResponseModel model = this.queryExtra.dkxAutoModifyResponseModel;
		IResGLLYObject newGllyA = model.newGllyFirstFiber;
		IResGLLYObject newGllyB = model.newGllySecondFiber;
		PortInspectionLydInfoModel oldLyd = model.needModifyFirstOldLyd;
		request.userName = getContexts().getLoginCode();
		request.gluCode = model.gllyResponseModel.grbm;
		request.dzIdList = new ArrayList<>();
		if (model.qxType.equals("单纤") || model.modifySingleFiberFlag) {
			// 只需要传单纤
			request.dzIdList.add(oldLyd.a_port_id);
			request.dzIdList.add(oldLyd.z_port_id);
			request.dzIdList.add(newGllyA.getA_port_id());
			request.dzIdList.add(newGllyA.getZ_port_id());
		} else {
			// Twin fiber sends both new fibers' ports, then the first row whose line id matches
			// the old segment and the row after it, for up to eight ids.
			request.dzIdList.add(newGllyA.getA_port_id());
			request.dzIdList.add(newGllyA.getZ_port_id());
			request.dzIdList.add(newGllyB.getA_port_id());
			request.dzIdList.add(newGllyB.getZ_port_id());
			// 找到需要修改的线段
			List<IResGLLYObject> gllyList = model.gllyResponseModel.listglly;
			int size = gllyList.size();
			for (int i = 0; i < size; i++) {
				IResGLLYObject ilyBean = gllyList.get(i);
				if (oldLyd.lyd_id.equals(ilyBean.getLyid())) {
					request.dzIdList.add(ilyBean.getA_port_id());
					request.dzIdList.add(ilyBean.getZ_port_id());
					i++;
					if (i < size) {
						ilyBean = gllyList.get(i);
						request.dzIdList.add(ilyBean.getA_port_id());
						request.dzIdList.add(ilyBean.getZ_port_id());
					}
					break;
				}
			}
		}
	}

	/**
	 * Replaces the inspected segment of newGllyList with the new fiber(s) and draws it as the new
	 * route.
	 */
	public final void refreshAutoModifyRoute(
			PortInspectionDkxAutoModifyResponseModel dkxAutoModifyResponseModel,
			List<IResGLLYObject> newGllyList) {
		try {
			BusinessNumberItem titleItem = new BusinessNumberItem();
			titleItem.setType(4);
			titleItem.setTitle("序号");
			titleItem.setSubTitle("新路由详情");
			addToAdapter(adapter, titleItem);
			PortInspectionLydInfoModel oldLyd = dkxAutoModifyResponseModel.needModifyFirstOldLyd;
			// 需要替换的新线段
			IResGLLYObject newFiberA = dkxAutoModifyResponseModel.newGllyFirstFiber;
			IResGLLYObject newFiberB = dkxAutoModifyResponseModel.newGllySecondFiber;
			int size = newGllyList.size();
			// type is the row stride between consecutive segments of one fiber: 2 for twin, 1 for
			// single. replaceRouteSegment uses it to find the same fiber's neighbours.
			int type = dkxAutoModifyResponseModel.qxType.equals("双纤") ? 2 : 1;
			int modifyFrom = 0;
			for (int i = 0; i < size; i++) {
				IResGLLYObject oldItem = newGllyList.get(i);
				if (oldItem.getLyid().equals(oldLyd.lyd_id)) {
					replaceRouteSegment(i, type, newGllyList, newFiberA);
					modifyFrom = i;
					break;
				}
			}
			// The second fiber occupies the row right after the first fiber's row, and is replaced
			// only for twin without the single-fiber flag.
			if (dkxAutoModifyResponseModel.qxType.equals("双纤") && !dkxAutoModifyResponseModel.modifySingleFiberFlag) {
				replaceRouteSegment(modifyFrom + 1, type, newGllyList, newFiberB);
			}
			refreshRouteRows(newGllyList, routeInfo.getQxType().equals("双纤"), true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Jump case: only the port on the local device's end of the indexed row changes, and the rest
	 * of the route is kept. An index past the end leaves the copy untouched but still redraws it.
	 */
	public final void updateRouteFromLocalDev(IGResChangeQueryExtra queryExtra,
			IResChangeEndFiberLocalDevExtra localDevExtra) {
		try {
			// 深拷贝 不影响原集合
			newGllyList = CommonUtils.deepCopyList(routeInfo
					.getListglly());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != localDevExtra) {
			List<IResGLLYObject> gllyList = newGllyList;
			if (gllyList != null) {
				int size = gllyList.size();
				int index = queryExtra.gluRouteToModifyIndex;
				if (index < size) {
					IResGLLYObject updatedNode = newGllyList.get(index);
					// 确定新点A端 Z端
					if (updatedNode.getAdid().equals(localDevExtra.devid)) {
						updatedNode.setA_port_id(localDevExtra.dzId);
						updatedNode.setAddz(localDevExtra.dz);
					} else if (updatedNode.getZdid().equals(localDevExtra.devid)) {
						updatedNode.setZ_port_id(localDevExtra.dzId);
						updatedNode.setZddz(localDevExtra.dz);
					}
				}
				refreshRouteTable(newGllyList, true);
			}
		}
	}

	/**
	 * Rebuilds the route around the segment at gluRouteToModifyIndex so that the local device
	 * connects to the first device of the end-device lookup. Inserted rows come from a deep copy,
	 * leaving routeInfo as the baseline for coloring.
	 */
	public final void updateRouteWithEndFiber(IGResChangeQueryExtra queryExtra,
			IResChangeEndFiberLocalDevExtra localDevExtra,
			IResEndDevByDevIdAndDzResponseObject endDevByDzObject) {
		if (null != queryExtra && null != localDevExtra
				&& null != endDevByDzObject
				&& null != endDevByDzObject.getDev()
				&& endDevByDzObject.getDev().size() >= 1) {
			try {
				List<IResGLLYObject> origRoute = routeInfo.getListglly();
				List<IResGLLYObject> copiedRoute = CommonUtils
						.deepCopyList(routeInfo.getListglly());
				List<IResEndDevInfoObject> devList = endDevByDzObject.getDev();
				IResEndDevInfoObject objInfo = devList.get(0);
				if (null == newGllyList) {
					newGllyList = new ArrayList<>();
				} else {
					newGllyList.clear();
				}
				int size = origRoute.size();
				int index = queryExtra.gluRouteToModifyIndex;
				IResGLLYObject oldNode = origRoute.get(index);
				// Local device at the A end: keep the rows before the index, then add the new
				// segment numbered index plus 1.
				if (oldNode.getAdid().equals(localDevExtra.devid)) {
					// 本地设备在A端
					for (int i = 0; i < index; i++) {
						newGllyList.add(copiedRoute.get(i));
					}
					int nextIndex = index + 1;
					IResGLLYObject newGlly = buildNewGlly(localDevExtra, true,
							objInfo, String.valueOf(nextIndex));
					newGllyList.add(newGlly);
					// If the lookup device is the old Z device, the rest of the route is kept and
					// both neighbours are re-pointed to the new ports.
					if (oldNode.getZdid().equals(objInfo.getDevice_id())) {
						for (int i = nextIndex; i < size; i++) {
							newGllyList.add(copiedRoute.get(i));
						}
						updatePrevSegment(newGllyList, oldNode, newGlly, index);
						updateNextSegment(newGllyList, oldNode, newGlly, index);
					} else {
						// Otherwise the rows after the index are dropped and one segment joins the
						// lookup device to the route's last Z device. Example: four rows, index 1
						// gives row 0, new xh 2, joiner xh 3.
						if (nextIndex < size) {
							// 新设备接到原路由末端设备
							IResGLLYObject sideLY = new IResGLLYObject();
							IResGLLYObject lastGlly = copiedRoute.get(copiedRoute.size() - 1);
							sideLY.setXh(String.valueOf(index + 2));
							sideLY.setLyxh("1");
							sideLY.setAdid(newGlly.getZdid());
							sideLY.setAdsb(newGlly.getZdsb());
							sideLY.setA_port_id(newGlly.getZ_port_id());
							sideLY.setAddz(newGlly.getZddz());

							sideLY.setZdid(lastGlly.getZdid());
							sideLY.setZdsb(lastGlly.getZdsb());
							sideLY.setZ_port_id(lastGlly.getZ_port_id());
							sideLY.setZddz(lastGlly.getZddz());
							newGllyList.add(sideLY);
						}
						updatePrevSegment(newGllyList, oldNode, newGlly, index);
					}
				} else if (oldNode.getZdid().equals(localDevExtra.devid)) {
					// 本地设备在Z端
					int nextIndex = index + 1;
					// Local device at the Z end: the same splice when the lookup device is the old
					// A device.
					IResGLLYObject newGlly = buildNewGlly(localDevExtra,
							false, objInfo, String.valueOf(nextIndex));
					if (oldNode.getAdid().equals(objInfo.getDevice_id())) {
						for (int i = 0; i < index; i++) {
							newGllyList.add(copiedRoute.get(i));
						}
						newGllyList.add(newGlly);
						for (int i = nextIndex; i < size; i++) {
							newGllyList.add(copiedRoute.get(i));
						}
						updatePrevSegment(newGllyList, oldNode, newGlly, index);
						updateNextSegment(newGllyList, oldNode, newGlly, index);
					} else {
						// Otherwise the rows before the index collapse into one segment from the
						// route head to the new segment's A end, and the later rows are renumbered
						// after it.
						int pos;
						if (index > 0) {
							// 原路由首端设备接到新设备
							IResGLLYObject sideLY = new IResGLLYObject();
							IResGLLYObject firstGlly = copiedRoute.get(0);
							sideLY.setXh(String.valueOf(1));
							sideLY.setLyxh("1");
							sideLY.setAdid(firstGlly.getAdid());
							sideLY.setAdsb(firstGlly.getAdsb());
							sideLY.setA_port_id(firstGlly.getA_port_id());
							sideLY.setAddz(firstGlly.getAddz());

							sideLY.setZdid(newGlly.getAdid());
							sideLY.setZdsb(newGlly.getAdsb());
							sideLY.setZ_port_id(newGlly.getA_port_id());
							sideLY.setZddz(newGlly.getAddz());
							newGllyList.add(sideLY);
							pos = 2;
						} else {
							pos = 1;
						}
						newGlly.setXh(String.valueOf(pos));
						newGllyList.add(newGlly);
						int prevPos = pos - 1;
						int xh = pos + 1;
						for (int i = nextIndex; i < size; i++) {
							IResGLLYObject currentObj = copiedRoute.get(i);
							currentObj.setXh(String.valueOf(xh));
							newGllyList.add(currentObj);
							xh++;
						}
						// prevPos is the new segment's position in newGllyList: 1 after a head
						// joiner, 0 without one.
						updateNextSegment(newGllyList, oldNode, newGlly, prevPos);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null != localDevExtra) {
				List<IResGLLYObject> gllyList = newGllyList;
				if (gllyList != null) {
					refreshRouteTable(gllyList, true);
				}
			}
		}
	}

	/**
	 * 在原OBD位置改纤 替换首段的A端设备
	 *
	 * @param obdExtra
	 * @param changeResChangeType
	 */
	public final void rebuildForJumpDevice(
			GResChangeResAddOrChangeJumpDevExtra obdExtra,
			ChangeResTypeEnum changeResChangeType) {
		// Reuses an existing newGllyList, so earlier edits stay, and only the first row's A device
		// and port are swapped for the chosen OBD.
		if (newGllyList == null) {
			// 深拷贝 不影响原集合
			try {
				newGllyList = CommonUtils.deepCopyList(routeInfo
						.getListglly());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		IResGLLYObject firstLine = newGllyList.get(0);
		// 更改OBD设备信息
		firstLine.setAdid(obdExtra.id);
		firstLine.setAdsb(obdExtra.code);
		firstLine.setAdmc(obdExtra.name);
		firstLine.setAddz(obdExtra.dz);
		firstLine.setA_port_id(obdExtra.dzId);
		refreshRouteTable(newGllyList, true);
	}

	@Override
	public void fillRouteInfo(IResLightRouteResponseObject routeInfo) {
		// gluCode is the inherited field; the five header rows are type 6, and only the code row
		// is passed "click".
		gluCode = routeInfo.getGrbm() != null ? routeInfo.getGrbm() : "";
		String oldbm = routeInfo.getOldbm() != null ? routeInfo.getOldbm()
				: "";
		String address = routeInfo.getAddress() != null ? routeInfo
				.getAddress() : "";
		addRouteRow(6, "光路编码", "click", routeInfo.getGrbm());
		addRouteRow(6, "光路名称", null, routeInfo.getGrmc());
		addRouteRow(6, "原光路编码", null, routeInfo.getOldbm());
		addRouteRow(6, "光路长度", null, routeInfo.getGrcd() + "米");
		addRouteRow(6, "光路类型", null, routeInfo.getGrtype());
	}

	/**
	 * 刷新路由信息
	 *
	 * @param gllyList
	 * @param chaned
	 */
	public void refreshRouteTable(List<IResGLLYObject> gllyList,
			boolean chaned) {
		// The title row is added even when the list is null; twin display is chosen by the route's
		// fiber type text.
		try {
			BusinessNumberItem titleItem = new BusinessNumberItem();
			titleItem.setType(4);
			titleItem.setTitle("序号");
			if (chaned) {
				titleItem.setSubTitle("新路由详情");
			} else {
				titleItem.setSubTitle("原路由详情");
			}
			addToAdapter(adapter, titleItem);
			if (null == gllyList) {
				return;
			}
			Log.d(logTag, CommonUtils.currentCodeLocation() + " gllyList " + gllyList.toString());
			refreshRouteRows(gllyList, routeInfo.getQxType().equals("双纤"),
					chaned);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将端子信息应用至修改后路由
	 *
	 * @param dzInfoList
	 * @param extra
	 */
	public final void applyDzInfoList(
			ArrayList<GResChangeResDzInfoObject> dzInfoList,
			GResGlLyExtra extra) {
		// Deep-copies the route on first use and applies port info for the first fiber, then the
		// second fiber when the segment is twin, before redrawing.
		Log.d(logTag, CommonUtils.currentCodeLocation() + " GResGlLyExtra " + extra.toString());
		Log.d(logTag, CommonUtils.currentCodeLocation() + " dzInfoList " + dzInfoList.toString());
		if (newGllyList == null) {
			// 深拷贝 不影响原集合
			try {
				newGllyList = CommonUtils.deepCopyList(routeInfo
						.getListglly());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		boolean twinFiber = extra.isTwinFiber;
		if (null != extra && null != dzInfoList) {
			List<IResGLLYObject> gllyList = newGllyList;
			if (gllyList != null) {
				applyDzInfo(gllyList, dzInfoList.get(0), extra,
						twinFiber, false);
				if (twinFiber) {
					applyDzInfo(newGllyList, dzInfoList.get(1), extra,
							twinFiber, true);
				}
			}
		}
		refreshRouteTable(newGllyList, true);
	}

	/**
	 * 切断路由插入新设备
	 *
	 * @param deleteDevInsertList
	 * @param changeResType
	 */
	public final void rebuildDeleteInsertRoute(
			List<GResChangeResADuanAndBDuanDevObject> deleteDevInsertList,
			ChangeResTypeEnum changeResType) {
		// Needs at least two entries: entry 0 becomes the segment into the inserted device and
		// entry 1 the segment out of it. Example: xh 1..4, selected xh 3 on the A side gives old
		// 1, new 2 and 3, old xh 4 as 4.
		if (deleteDevInsertList != null && deleteDevInsertList.size() > 1 && selectedGlly != null) {
			try {
				List<IResGLLYObject> oriRoutes = CommonUtils
						.deepCopyList(routeInfo.getListglly());
				if (null == newGllyList) {
					newGllyList = new ArrayList<>();
				} else {
					newGllyList.clear();
				}
				int size = oriRoutes.size();
				String xh = selectedGlly.getXh() != null ? selectedGlly.getXh()
						: "";
				String resultXh = String.valueOf(Integer.parseInt(xh) - 1);
				GResChangeResADuanAndBDuanDevObject firstInsertObj = deleteDevInsertList.get(0);
				GResChangeResADuanAndBDuanDevObject secondInsertObj = deleteDevInsertList.get(1);
				Log.d(logTag, CommonUtils.currentCodeLocation() + " dleteDevInsertList " + deleteDevInsertList.toString());
				int insert = 1;
				for (int i = 0; i < size; i++) {
					IResGLLYObject objInfo = oriRoutes.get(i);
					if ((aSideLongPressed ? resultXh : xh).equals(objInfo.getXh())) {
						appendRouteSegment(newGllyList, firstInsertObj,
								String.valueOf(insert), false, changeResType);
						if (twinFiberMode) {
							appendRouteSegment(newGllyList, firstInsertObj,
									String.valueOf(insert), true, changeResType);
						}
						insert++;
						appendRouteSegment(newGllyList, secondInsertObj,
								String.valueOf(insert), false, changeResType);
						if (twinFiberMode) {
							appendRouteSegment(newGllyList, secondInsertObj,
									String.valueOf(insert), true, changeResType);
						}
						// Same skip as the no-insert rebuild, but insert advanced once more for
						// the second new segment, so the count of segments is kept.
						if (twinFiberMode) {
							i += 3;
						} else {
							i++;
						}
					} else {
						copyRouteRowWithSeq(newGllyList, oriRoutes, i,
								String.valueOf(insert));
						if (twinFiberMode) {
							i = i + 1 < size ? i + 1 : i;
						}
					}
					insert++;
				}
				refreshRouteTable(newGllyList, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理更改纤接口的返回结果
	 */
	public void handleChangeResResponse(Object obj, String actionCode) {
		// The success text depends on the route code, and a non-PON E route includes the new route
		// code from the response. A null response shows nothing.
		if (obj != null) {
			try {
				Gson gson = new Gson();
				IResFinishChangeResResponseObject routeInfoObj = gson.fromJson(
						obj.toString(), IResFinishChangeResResponseObject.class);
				String changeReason = "带宽型更改纤更改成功！";
				if (routeGrbm.contains("F")) {
					changeReason = "带宽型普通光路更改纤更改成功！";
				} else if (routeGrbm.contains("E") && !ponMainRoute) {
					changeReason = "带宽型更改纤成功！新光路编码为："
							+ (routeInfoObj != null ? routeInfoObj.getGrbm()
							: "");
				} else if (routeGrbm.contains("E") && ponMainRoute) {
					changeReason = "PON主光路中间路由调整成功！";
				}
				// 端口巡检自动配纤
				if (ChangeResTypeEnum.CHANGE_FIBER_TYPE_PORT_INPECTION_DKX_AUTO_MODIFY.equals(queryExtra.changeResType)) {
					submitPortInspection(changeReason);
				} else {
					showResultDialog(changeReason);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 添加OBD及末端设备 构成新路由
	 *
	 * @param extra
	 * @param endDevResponseObject
	 */
	public final void handleAddObdAndEndFiber(GResChangeResEponObd_EndFiberExtra extra,
			IResEndDevByDevIdAndDzResponseObject endDevResponseObject) {
		// Builds a three-segment route numbered "1" to "3": OBD to local device, local device to
		// end device, end device to the original route's last Z device. Device names for the end
		// device are blank.
		try {
			newGllyList = new ArrayList<>();
			GResChangeResAddOrChangeJumpDevExtra queryObdDevExtra = extra.queryObdExtra;
			// 新增OBD
			IResGLLYObject OldObj = new IResGLLYObject();
			OldObj.setAdid(queryObdDevExtra.id);
			OldObj.setAdmc(queryObdDevExtra.name);
			OldObj.setAdsb(queryObdDevExtra.code);
			OldObj.setAddz(queryObdDevExtra.dz);
			OldObj.setA_port_id(queryObdDevExtra.dzId);
			IResChangeEndFiberLocalDevExtra localDevInfo = extra.localDevExtra;
			OldObj.setZdid(localDevInfo.devid);
			OldObj.setZdmc(localDevInfo.devName);
			OldObj.setZdsb(localDevInfo.devCode);
			OldObj.setZddz(localDevInfo.dz);
			OldObj.setZ_port_id(localDevInfo.dzId);
			OldObj.setXh("1");
			newGllyList.add(OldObj);
			// 本地设备到末端设备
			IResGLLYObject endFiberLine = new IResGLLYObject();
			endFiberLine.setAdid(localDevInfo.devid);
			endFiberLine.setAdmc(localDevInfo.devName);
			endFiberLine.setAdsb(localDevInfo.devCode);
			endFiberLine.setAddz(localDevInfo.dz);
			endFiberLine.setA_port_id(localDevInfo.dzId);

			IResEndDevInfoObject endDevInfo = endDevResponseObject.getDev().get(0);
			endFiberLine.setZdid(endDevInfo.getDevice_id());
			endFiberLine.setZdmc("");
			endFiberLine.setZdsb(endDevInfo.getCode());
			endFiberLine.setZddz(endDevInfo.getDz());
			endFiberLine.setZ_port_id(endDevInfo.getDzid());
			endFiberLine.setXh("2");
			newGllyList.add(endFiberLine);
			// 末端设备接上原路由最后设备
			IResGLLYObject endFiberLine2 = new IResGLLYObject();
			endFiberLine2.setAdid(endDevInfo.getDevice_id());
			endFiberLine2.setAdmc("");
			endFiberLine2.setAdsb(endDevInfo.getCode());
			endFiberLine2.setAddz(endDevInfo.getDz());
			endFiberLine2.setA_port_id(endDevInfo.getDzid());
			List<IResGLLYObject> gllyList = routeInfo.getListglly();
			IResGLLYObject preLine = gllyList.get(gllyList.size() - 1);
			endFiberLine2.setZdid(preLine.getZdid());
			endFiberLine2.setZdmc(preLine.getZdmc());
			endFiberLine2.setZdsb(preLine.getZdsb());
			endFiberLine2.setZddz(preLine.getZddz());
			endFiberLine2.setZ_port_id(preLine.getZ_port_id());
			endFiberLine2.setXh("3");
			newGllyList.add(endFiberLine2);
			refreshRouteTable(newGllyList, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 应用至相关DZ端子
	 *
	 * @param gllyList
	 * @param dzInfo
	 * @param extra
	 * @param index
	 * @param twinFiber
	 *            是否是双纤
	 * @param twinSide
	 *            是否是双纤中的第二根
	 * @param aSideClicked
	 *            是否是A端选择的端口
	 */
	public final void applyDzInfoAtIndex(List<IResGLLYObject> gllyList,
			GResChangeResDzInfoObject dzInfo, GResGlLyExtra extra,
			int index, boolean twinFiber, boolean twinSide, boolean aSideClicked) {
		// addi is the stride to the same fiber's previous or next segment. The neighbours are
		// checked first, against the extra's old device and port, and only then is the row itself
		// rewritten.
		int addi;
		if (twinFiber) {
			addi = 2;
		} else {
			addi = 1;
		}
		int size = gllyList.size();
		String aDevId = extra.aDevId;
		String aDzId = extra.aDzId;
		if (twinSide) {
			aDevId = extra.aTwinFiberDevId;
			aDzId = extra.aTwinFiberDzId;
		}
		String zDevId = extra.zDevId;
		String zDzId = extra.zDzId;
		if (twinSide) {
			zDevId = extra.zTwinFiberDevId;
			zDzId = extra.zTwinFiberDzId;
		}
		if (index - addi > -1) {
			IResGLLYObject preObj = gllyList.get(index - addi);
			if (preObj.getZdid().equals(aDevId)
					&& preObj.getZ_port_id().equals(aDzId)) {
				// The clicked side gets the port's code and the far side its opposite. Example:
				// aSideClicked with ports p1 and p1-opp gives the row A p1, Z p1-opp; the previous
				// row's Z becomes p1 and the next row's A p1-opp.
				if (aSideClicked) {
					preObj.setZddz(dzInfo.getDzCode());
					preObj.setZ_port_id(dzInfo.getDzId());
				} else {
					preObj.setZddz(dzInfo.getDzCodeOpp());
					preObj.setZ_port_id(dzInfo.getDzIdOpp());
				}
			}
		}

		if (index + addi < size) {
			IResGLLYObject nextObj = gllyList.get(index + addi);
			if (nextObj.getAdid().equals(zDevId)
					&& nextObj.getA_port_id().equals(zDzId)) {
				if (aSideClicked) {
					nextObj.setAddz(dzInfo.getDzCodeOpp());
					nextObj.setA_port_id(dzInfo.getDzIdOpp());
				} else {
					nextObj.setAddz(dzInfo.getDzCode());
					nextObj.setA_port_id(dzInfo.getDzId());
				}
			}
		}
		// 应用当前点击设备
		IResGLLYObject aObj = gllyList.get(index);
		if (aSideClicked) {
			aObj.setAddz(dzInfo.getDzCode());
			aObj.setA_port_id(dzInfo.getDzId());
			aObj.setZddz(dzInfo.getDzCodeOpp());
			aObj.setZ_port_id(dzInfo.getDzIdOpp());
		} else {
			aObj.setAddz(dzInfo.getDzCodeOpp());
			aObj.setA_port_id(dzInfo.getDzIdOpp());
			aObj.setZddz(dzInfo.getDzCode());
			aObj.setZ_port_id(dzInfo.getDzId());
		}
	}

	/**
	 * 端到端路由应用端子信息
	 *
	 * @param gllyList
	 * @param dzInfo
	 * @param extra
	 */
	public final void applyDzInfoForEnd(List<IResGLLYObject> gllyList,
			GResChangeResDzInfoObject dzInfo,
			GResGlLyExtra extra) {
		// Uses the index, device and port stored on the queryExtra field. A jump segment changes
		// only the end matching that device and port.
		int size = gllyList.size();
		IGResChangeQueryExtra changeQueryExtra = queryExtra;
		int routeIndex = changeQueryExtra.gluRouteToModifyIndex;
		String devId = changeQueryExtra.devId;
		String dzId = changeQueryExtra.dzId;
		IResGLLYObject selectedLine = gllyList.get(routeIndex);
		if (queryExtra.gluRouteIsJUMP) {
			if (selectedLine.getAdid().equals(devId)
					&& selectedLine.getA_port_id().equals(dzId)) {
				selectedLine.setAddz(dzInfo.getDzCode());
				selectedLine.setA_port_id(dzInfo.getDzId());
			} else if (selectedLine.getZdid().equals(devId)
					&& selectedLine.getZ_port_id().equals(dzId)) {
				selectedLine.setZddz(dzInfo.getDzCode());
				selectedLine.setZ_port_id(dzInfo.getDzId());
			}
		} else {
			// 前一线段
			if (routeIndex > 0) {
				IResGLLYObject preLine = gllyList.get(routeIndex - 1);
				if (preLine.getZdid().equals(selectedLine.getAdid())
						&& preLine.getZ_port_id().equals(selectedLine.getA_port_id())) {
					preLine.setZddz(dzInfo.getDzCode());
					preLine.setZ_port_id(dzInfo.getDzId());
				}
			}
			// 后一线段
			if (routeIndex < size - 1) {
				IResGLLYObject nextLineGlly = gllyList.get(routeIndex + 1);
				if (nextLineGlly.getAdid().equals(selectedLine.getZdid())
						&& nextLineGlly.getA_port_id().equals(
								selectedLine.getZ_port_id())) {
					nextLineGlly.setAddz(dzInfo.getDzCodeOpp());
					nextLineGlly.setA_port_id(dzInfo.getDzIdOpp());
				}
			}

			selectedLine.setAddz(dzInfo.getDzCode());
			selectedLine.setA_port_id(dzInfo.getDzId());
			selectedLine.setZddz(dzInfo.getDzCodeOpp());
			selectedLine.setZ_port_id(dzInfo.getDzIdOpp());
		}
	}

	/**
	 * 应用端子信息 如果是双纤需要编辑两个设备
	 *
	 * @param gllyList
	 * @param dzInfo
	 * @param extra
	 * @param twinFiber
	 *            是否是双纤
	 * @param twinSide
	 *            是否是双纤中的第二根
	 */
	public final void applyDzInfo(List<IResGLLYObject> gllyList,
			GResChangeResDzInfoObject dzInfo,
			GResGlLyExtra extra, boolean twinFiber,
			boolean twinSide) {
		// F routes search for the row whose A device and port match the extra, or its twin fields
		// for the second fiber starting at row 1; only the first match is edited. E routes go to
		// applyDzInfoForEnd.
		if (extra == null || (dzInfo == null && gllyList == null)) {
			return;
		}
		String gluCode = routeInfo.getGrbm();
		if (null == gluCode) {
			Log.i(logTag, CommonUtils.currentCodeLocation() + " gluCode is null!");
			return;
		}
		int size = gllyList.size();
		if (gluCode.contains("F")) {
			String devId;
			String dzId;
			if (twinSide) {
				devId = extra.aTwinFiberDevId;
				dzId = extra.aTwinFiberDzId;
			} else {
				devId = extra.aDevId;
				dzId = extra.aDzId;
			}
			if (null == devId || null == dzId) {
				Log.i(logTag, CommonUtils.currentCodeLocation() + " A Dev Id Or A DZ Id is null !");
				return;
			}
			int index = 0;
			if (twinSide) {
				index = 1;
			}
			for (; index < size; index++) {
				IResGLLYObject line = gllyList.get(index);
				if (devId.equals(line.getAdid())
						&& dzId.equals(line.getA_port_id())) {
					applyDzInfoAtIndex(gllyList, dzInfo, extra, index, twinFiber,
							twinSide, aSideClicked);
					return;
				}
				// 双纤步长为2
				if (twinFiber) {
					// With the loop increment this steps two rows at a time, visiting only one
					// fiber of each pair.
					index++;
				}
			}
			return;
		}
		if (gluCode.contains("E")) {
			applyDzInfoForEnd(gllyList, dzInfo, extra);
		}
	}

	/**
	 * 重新生成连续的序号
	 *
	 * @param gllyList
	 */
	public final void renumberRoute(List<IResGLLYObject> gllyList) {
		// Numbers rows so that consecutive rows sharing an xh keep one number. Example:
		// "1","1","3","3","4","4" becomes 1,1,2,2,3,3. If the first xh is empty no row is
		// renumbered.
		if (gllyList != null && gllyList.size() > 0) {
			int size = gllyList.size();
			String tempXh = gllyList.get(0).getXh();
			int xh = 1;
			for (int i = 0; i < size; i++) {
				IResGLLYObject glly = gllyList.get(i);
				if (!TextUtils.isEmpty(tempXh)) {
					if (!tempXh.equals(glly.getXh())) {
						xh++;
					}
					tempXh = glly.getXh();
					glly.setXh(String.valueOf(xh));
				}
			}
		}
	}

	/**
	 * type is the row stride from refreshAutoModifyRoute. Neighbours at plus or minus type are
	 * re-pointed only if they met the old row at the same device and port; they are tested before
	 * the row takes newFiber's endpoints.
	 */
	public final void replaceRouteSegment(int deltaPosition, int type,
			List<IResGLLYObject> oldRoutes, IResGLLYObject newFiber) {
		int size = oldRoutes.size();
		IResGLLYObject oldRoute = oldRoutes.get(deltaPosition);
		int front = deltaPosition - type;
		if (front > -1) {
			IResGLLYObject oldRouteFront = oldRoutes.get(front);
			if (oldRouteFront.getZdid().equals(oldRoute.getAdid())
					&& oldRouteFront.getZ_port_id().equals(oldRoute.getA_port_id())) {
				oldRouteFront.setZ_port_id(newFiber.getA_port_id());
				oldRouteFront.setZddz(newFiber.getAddz());
				oldRouteFront.setZdid(newFiber.getAdid());
				oldRouteFront.setZdsb(newFiber.getAdsb());
			}
		}
		int back = deltaPosition + type;
		if (back < size) {
			IResGLLYObject oldRouteBack = oldRoutes.get(back);
			if (oldRouteBack.getAdid().equals(oldRoute.getZdid())
					&& oldRouteBack.getA_port_id().equals(oldRoute.getZ_port_id())) {
				oldRouteBack.setA_port_id(newFiber.getZ_port_id());
				oldRouteBack.setAddz(newFiber.getZddz());
				oldRouteBack.setAdid(newFiber.getZdid());
				oldRouteBack.setAdsb(newFiber.getZdsb());
			}
		}
		oldRoute.setA_port_id(newFiber.getA_port_id());
		oldRoute.setAddz(newFiber.getAddz());
		oldRoute.setAdid(newFiber.getAdid());
		oldRoute.setAdsb(newFiber.getAdsb());
		oldRoute.setZ_port_id(newFiber.getZ_port_id());
		oldRoute.setZddz(newFiber.getZddz());
		oldRoute.setZdid(newFiber.getZdid());
		oldRoute.setZdsb(newFiber.getZdsb());
	}

	/**
	 * 判断线段是否是路由头(A端点击)或尾(Z端点击)
	 *
	 * @param glly
	 * @return
	 */
	public final boolean isRouteEndDevice(IResGLLYObject glly) {
		// The head is matched by the first row's xh on an A click, the tail by the last row's xh
		// on a Z click.
		List<IResGLLYObject> gllyList = routeInfo.getListglly();
		int size = gllyList.size();
		if (glly.getXh().equals(gllyList.get(0).getXh()) && aSideClicked) {
			return true;
		}
		return glly.getXh().equals(gllyList.get(size - 1).getXh()) && !aSideClicked;
	}

	/**
	 * Shows a non-cancelable submitting dialog, then passes the items and action code to
	 * mapNavigator; its result goes to handleChangeResResponse.
	 */
	public final void submitChangeRequest(List<HashMap<String, Object>> items,
			final String actionCode) {
		dismissDialog(progressDialog);
		progressDialog = DialogFactoryUtil.showTextDialog(this,
				getString(R.string.string_dialog_loading_message_submitting),
				false);
		mapNavigator.modifySwLocation(this, progressDialog,
				new DeviceRouteLocator.ResultCallback() {
					@Override
					public void onResult(Object obj) {
						GResChangeResGluDetailActivity.this.handleChangeResResponse(obj, actionCode);
					}
				}, items, actionCode, null);
	}

	/**
	 * 更新上一线段
	 *
	 * @param gllyList
	 * @param oldGlly
	 * @param newGlly
	 * @param xh
	 */
	public final void updatePrevSegment(List<IResGLLYObject> gllyList,
			IResGLLYObject oldGlly, IResGLLYObject newGlly, int xh) {
		// Reads the newGllyList field, not gllyList. xh is the new segment's list index, and the
		// previous row's Z port moves only if it met the old segment's A device and port.
		if (xh > 0) {
			IResGLLYObject prevLy = newGllyList.get(xh - 1);
			if (prevLy.getZdid().equals(oldGlly.getAdid())
					&& prevLy.getZ_port_id().equals(
							oldGlly.getA_port_id())) {
				prevLy.setZ_port_id(newGlly.getA_port_id());
				prevLy.setZddz(newGlly.getAddz());
			}
		}
	}

	/**
	 * 根据传入的本地设备更新路由
	 *
	 * @param intent
	 * @param extra
	 */
	public final void addDevInfoRowsFromIntent(Intent intent,
			IGResChangeQueryExtra extra) {
		// Non-jump segments go through the end-device rebuild with the lookup parsed from
		// END_DEV_RESPONSE_EXTRA; jump segments only have their port updated.
		try {
			glLyExtra = (GResGlLyExtra) intent
					.getSerializableExtra(GResGlLyExtra.TAG);
			Gson gson = new Gson();
			IResChangeEndFiberLocalDevExtra localDevExtra = (IResChangeEndFiberLocalDevExtra) intent
					.getSerializableExtra(IResChangeEndFiberLocalDevExtra.EXTRA_KEY);
			if (!extra.gluRouteIsJUMP) {
				updateRouteWithEndFiber(extra, localDevExtra,
						gson.fromJson(intent.getStringExtra("END_DEV_RESPONSE_EXTRA"),
								IResEndDevByDevIdAndDzResponseObject.class));
			} else {
				updateRouteFromLocalDev(extra, localDevExtra);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the entity query with a new extra typed as query OBD; nothing from the clicked row is
	 * passed.
	 */
	public void openEntityQuery(IResGLLYObject objA, boolean aSideClicked) {
		Intent intent = new Intent(this, EntityQueryActivity.class);
		IGResChangeQueryExtra changeQueryExtra = new IGResChangeQueryExtra();
		changeQueryExtra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_QUERY_OBD;
		intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, changeQueryExtra);
		startActivity(intent);
	}

	/**
	 * 删除设备 合并路由首尾设备
	 */
	public void addDeleteRouteItem(IGResChangeQueryExtra queryExtra) {
		// Deleting a device on a non-PON E route collapses the route into one segment from its
		// first A end to its last Z end. The same activity is then started with the delete type so
		// onNewIntent redraws the result.
		try {
			if (newGllyList == null) {
				newGllyList = new ArrayList<>();
			} else {
				newGllyList.clear();
			}
			List<IResGLLYObject> oriList = routeInfo.getListglly();
			int size = oriList.size();
			IResGLLYObject newGlly = mergeGllySides(oriList.get(0), true, oriList.get(size - 1), false);
			newGllyList.add(newGlly);
			Intent toDelete = new Intent();
			toDelete.setClass(this, GResChangeResGluDetailActivity.class);
			toDelete.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toDelete.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			queryExtra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_DELETE;
			queryExtra.gluCode = routeInfo.getGrbm();
			toDelete.putExtra(IGResChangeQueryExtra.EXTRA_KEY, queryExtra);
			startActivity(toDelete);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PON主光路删除设备 成功后跳转界面
	 *
	 * @param glly
	 * @param aSidePressed
	 * @param queryExtra
	 */
	public final void startDeleteEndRoute(IResGLLYObject glly,
			boolean aSidePressed, IGResChangeQueryExtra queryExtra) {
		// On a PON main route, walks back from the clicked row to the first break where a row's A
		// device or port label differs from the previous row's Z.
		try {
			if (newGllyList == null) {
				newGllyList = new ArrayList<>();
			} else {
				newGllyList.clear();
			}
			List<IResGLLYObject> oriRoute = CommonUtils
					.deepCopyList(routeInfo.getListglly());
			int size = oriRoute.size();
			int startIndex = 0;
			for (int i = 0; i < size; i++) {
				if (glly.getXh().equals(oriRoute.get(i).getXh())) {
					startIndex = i;
					break;
				}
			}
			// 向前寻找首个与前一线段不连续的位置
			int insertIndex = -1;
			for (int j = startIndex; j > 0; j--) {
				IResGLLYObject current = oriRoute.get(j);
				IResGLLYObject previous = oriRoute.get(j - 1);
				if (!previous.getZdid().equals(current.getAdid())
						|| !previous.getZddz().equals(current.getAddz())) {
					insertIndex = j - 1;
					break;
				}
			}
			// With no break the route collapses to one segment. Otherwise rows up to the break are
			// kept and one jump-marked segment runs from that row's Z end to the route's last Z
			// end. Example: break between rows 2 and 3 of five keeps rows 0 to 2 and adds xh 4.
			if (insertIndex == -1) {
				IResGLLYObject newGlly = mergeGllySides(oriRoute.get(0), true, oriRoute.get(size - 1), false);
				newGllyList.add(newGlly);
			} else {
				for (int i = 0; i <= insertIndex; i++) {
					newGllyList.add(oriRoute.get(i));
				}
				IResGLLYObject newGllyB = mergeGllySides(oriRoute.get(insertIndex),
						false, oriRoute.get(size - 1), false);
				newGllyB.setXh(String.valueOf(insertIndex + 2));
				// 标记为跳接
				newGllyB.setSjjmp(TypeConstant.SPEC_ID_JUMPLINK);
				newGllyList.add(newGllyB);
			}
			Intent toDelete = new Intent();
			toDelete.setClass(this, GResChangeResGluDetailActivity.class);
			toDelete.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toDelete.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			queryExtra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_E_DELETE;
			queryExtra.gluCode = routeInfo.getGrbm();
			toDelete.putExtra(IGResChangeQueryExtra.EXTRA_KEY, queryExtra);
			startActivity(toDelete);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除设备
	 */
	public void showDeleteDeviceDialog(BusinessNumberItem item,
			final IGResChangeQueryExtra extra, IResGLLYObject objA,
			IResGLLYObject objB, boolean twinFiber,
			boolean aSidePressed, String devCode) {
		// Requires at least three rows in twin mode or two in single mode; the precedence reads
		// (twin and under 3) or (single and under 2).
		if (twinFiberMode && routeInfo.getListglly().size() < 3
				|| !twinFiberMode && routeInfo.getListglly().size() < 2) {
			dismissDialog(this.progressDialog);
			DialogFactoryUtil.DialogOptions defaultAlertOptions1 = new DialogFactoryUtil.DialogOptions();
			defaultAlertOptions1.message = ("当前光路路由只有两个设备，不允许删除操作！");
			this.progressDialog = DialogFactoryUtil.showTwoButtonDialog(this,
					defaultAlertOptions1, new DialogFactoryUtil.ConfirmListener() {
						@Override
						public void onConfirm() {
						}
					});
		} else {
			try {
				// gl_ly中xh 从1 开始
				String tempXh = objA.getXh() != null ? objA.getXh() : "";
				String testXh = String.valueOf(Integer.parseInt(tempXh) - 1);
				// An A-side press on xh "1" or a Z-side press whose xh equals deviceCode removes
				// every row with that xh (both fibers in twin) and relaunches with the F delete
				// type.
				if (aSidePressed && tempXh.equals("1") || !aSidePressed && tempXh.equals(devCode)) {
					// 删除路由首尾设备
					if (null == newGllyList) {
						newGllyList = CommonUtils.deepCopyList(routeInfo.getListglly());
					}
					if (newGllyList != null) {
						for (int i = 0; i < newGllyList.size(); i++) {
							if (tempXh.equals(newGllyList.get(i).getXh())) {
								newGllyList.remove(i);
								i--;
							}
						}
					}
					Intent toDelete = new Intent();
					toDelete.setClass(this, GResChangeResGluDetailActivity.class);
					toDelete.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					toDelete.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE;
					extra.gluCode = routeInfo.getGrbm();
					toDelete.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
					startActivity(toDelete);
				} else {
					// Otherwise the spanning segment is computed on a deep copy, and the user
					// chooses to insert a device (device details, then end-device request) or not
					// (port list). Both set dzstate "2".
					final GResGlLyExtra glLyExtra = findRouteExtra(extra,
							CommonUtils.deepCopyList(routeInfo.getListglly()),
							tempXh, testXh);
					final Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					DialogFactoryUtil.DialogOptions defaultAlertOptions1 = new DialogFactoryUtil.DialogOptions();
					defaultAlertOptions1.title = ("温馨提示");
					defaultAlertOptions1.message = ("设备已经删除，是否向中间插入设备？");
					defaultAlertOptions1.leftButtonText = ("是");
					defaultAlertOptions1.rightButtonText = ("否");

					DialogFactoryUtil.showConfigDialog(this,
							defaultAlertOptions1, new DialogFactoryUtil.TwoButtonListener() {
								@Override
								public void onPositiveClick() {
									// 插入设备 进入设备信息界面
									dismissDialog(progressDialog);
									progressDialog = DialogFactoryUtil.showTextDialog(
											GResChangeResGluDetailActivity.this,
											getString(R.string.step_show_dialog_message_locating),
											true);
									intent.setClass(GResChangeResGluDetailActivity.this,
											GResChangeResDeviceDetailsActivity.class);
									intent.putExtra(GResGlLyExtra.TAG, glLyExtra);
									extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_INSERT_DEV;
									extra.gluCode = routeInfo.getGrbm();
									extra.dzstate = "2";
									intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
									GResDevEndGlDevRequest endGlDevRequest = new GResDevEndGlDevRequest();
									endGlDevRequest.setDevId(extra.devId);
									mapNavigator.requestEndGlDev(GResChangeResGluDetailActivity.this,
											progressDialog, intent, endGlDevRequest);
								}

								@Override
								public void onNegativeClick() {
									// 不插入设备 进入端子列表选择端子
									intent.setClass(
											GResChangeResGluDetailActivity.this,
											GResChangeResPortListActivity.class);
									intent.putExtra(GResGlLyExtra.TAG, glLyExtra);
									extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_DELETE_NO_INSERT_DEV;
									extra.gluCode = routeInfo.getGrbm();
									extra.dzstate = "2";
									intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
									GResChangeResGluDetailActivity.this.startActivity(intent);
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 向前/向后配置 查询设备端子
	 *
	 * @param extra
	 * @param twinFiber
	 */
	public void queryDeviceEndpoint(IGResChangeQueryExtra extra, boolean twinFiber) {
		// Opens the device screen for front or back config, carrying the original route as JSON
		// under GLLY_LIST_EXTRA and a minimal route extra with only the twin flag and code.
		progressDialog = DialogFactoryUtil.showTextDialog(
				this,
				getString(R.string.step_show_dialog_message_locating),
				true);
		Intent intent = new Intent();
		intent.setClass(this, GResChangeResDeviceDetailsActivity.class);
		intent.putExtra(IGResChangeQueryExtra.EXTRA_KEY, extra);
		GResGlLyExtra glLyExtra = new GResGlLyExtra();
		glLyExtra.isTwinFiber = twinFiber;
		glLyExtra.glCode = routeInfo.getGrbm();
		intent.putExtra(GResGlLyExtra.TAG, glLyExtra);
		List<IResGLLYObject> gllyList = routeInfo.getListglly();
		intent.putExtra("GLLY_LIST_EXTRA", new Gson().toJson(gllyList));
		GResDevEndGlDevRequest endGlDevRequest = new GResDevEndGlDevRequest();
		endGlDevRequest.setDevId(extra.devId);
		mapNavigator.requestEndGlDev(this, progressDialog, intent, endGlDevRequest);
	}

	/**
	 * 填充路由行 修改后的路由与原路由比较设置颜色
	 *
	 * @param gllyList
	 * @param twinFiber
	 * @param changed
	 */
	public final void refreshRouteRows(List<IResGLLYObject> gllyList,
			boolean twinFiber, boolean changed) {
		// Adds one type-9 row per segment, two list entries per row in twin mode. When changed,
		// ends start grey and turn red where the A or Z device and port pair is missing from the
		// original route.
		int size = gllyList.size();
		List<IResGLLYObject> originRoutes = routeInfo.getListglly();
		int originSize;
		if (null != originRoutes) {
			originSize = originRoutes.size();
		} else {
			originSize = 0;
		}
		for (int i = 0; i < size; i++) {
			BusinessNumberItem eachRouteItem = new BusinessNumberItem();
			// Type 9 matches getItemType, so these rows get the port click and long-click
			// bindings.
			eachRouteItem.setType(9);
			IResGLLYObject oaA = gllyList.get(i);
			IResGLLYObject objB = null;
			if (twinFiber) {
				if (i + 1 < size) {
					objB = gllyList.get(i + 1);
				}
			}
			String aDeviceId = oaA.getAdid();
			String zDeviceId = oaA.getZdid();
			String aPortId = oaA.getA_port_id();
			String zPortId = oaA.getZ_port_id();
			String ab1PortId = "";
			String zb1PortId;
			if (twinFiber) {
				ab1PortId = objB.getA_port_id();
				zb1PortId = objB.getZ_port_id();
			} else {
				zb1PortId = "";
			}
			if (changed && !TextUtils.isEmpty(aDeviceId)
					&& !TextUtils.isEmpty(zDeviceId)) {
				// 和原路由比较 设置颜色
				eachRouteItem.setFirstColor(getResources().getColor(
						R.color.gres_grey));
				eachRouteItem.setSecondColor(getResources().getColor(
						R.color.gres_grey));
				eachRouteItem.setThirdColor(getResources().getColor(
						R.color.gres_grey));
				if (twinFiber) {
					boolean aaPort = false;
					boolean zzPort = false;
					boolean aaPortb1 = false;
					boolean zzPortb1 = false;
					// Twin comparison walks the original route in pairs and needs both fibers' A
					// ends, and separately both Z ends, to be found.
					for (int g = 0; g < originSize; g += 2) {
						IResGLLYObject oriGlly = originRoutes.get(g);
						IResGLLYObject oriGllyb1 = originRoutes
								.get(g + 1);
						if (aDeviceId.equals(oriGlly.getAdid())
								&& aPortId
								.equals(oriGlly.getA_port_id())) {
							aaPort = true;
						}
						if (aDeviceId.equals(oriGllyb1.getAdid())
								&& ab1PortId.equals(oriGllyb1
								.getA_port_id())) {
							aaPortb1 = true;
						}
						if (zDeviceId.equals(oriGlly.getZdid())
								&& zPortId
								.equals(oriGlly.getZ_port_id())) {
							zzPort = true;
						}
						if (zDeviceId.equals(oriGllyb1.getZdid())
								&& zb1PortId.equals(oriGllyb1
								.getZ_port_id())) {
							zzPortb1 = true;
						}
						// 找到即不再遍历
						if (aaPort && zzPort && aaPortb1 && zzPortb1) {
							break;
						}
					}
					if (!aaPort || !aaPortb1) {
						eachRouteItem.setFirstColor(getResources().getColor(
								R.color.res_common_dark_red));
						eachRouteItem.setSecondColor(getResources().getColor(
								R.color.res_common_dark_red));
					}
					if (!zzPort || !zzPortb1) {
						eachRouteItem.setFirstColor(getResources().getColor(
								R.color.res_common_dark_red));
						eachRouteItem.setThirdColor(getResources().getColor(
								R.color.res_common_dark_red));
					}
				} else {
					boolean aPort = false;
					boolean zPort = false;
					for (int g = 0; g < originSize; g++) {
						IResGLLYObject oriGlly = originRoutes.get(g);
						if (aDeviceId.equals(oriGlly.getAdid())
								&& aPortId
								.equals(oriGlly.getA_port_id())) {
							aPort = true;
						}
						if (zDeviceId.equals(oriGlly.getZdid())
								&& zPortId
								.equals(oriGlly.getZ_port_id())) {
							zPort = true;
						}
						// 找到即不再遍历
						if (aPort && zPort) {
							break;
						}
					}

					// Example: A (d1,p1) exists in the original but Z (d2,p9) does not, so the
					// first and third colors turn red and the second stays grey.
					if (!aPort) {
						eachRouteItem.setFirstColor(getResources().getColor(
								R.color.res_common_dark_red));
						eachRouteItem.setSecondColor(getResources().getColor(
								R.color.res_common_dark_red));
					}
					if (!zPort) {
						eachRouteItem.setFirstColor(getResources().getColor(
								R.color.res_common_dark_red));
						eachRouteItem.setThirdColor(getResources().getColor(
								R.color.res_common_dark_red));
					}
				}
			}
			eachRouteItem.setLineId(oaA.getLyid());
			eachRouteItem.setSeq(oaA.getXh());
			eachRouteItem.setADeviceCode(oaA.getAdsb());
			eachRouteItem.setZDeviceCode(oaA.getZdsb());
			if (twinFiber) {
				eachRouteItem.setAText(oaA.getAdsb() + "(" + oaA.getAddz()
						+ "," + objB.getAddz() + ")");
				eachRouteItem.setZText(oaA.getZdsb() + "(" + oaA.getZddz()
						+ "," + objB.getZddz() + ")");
				// The second fiber's row is consumed here, so the loop moves to the next pair.
				i++;
			} else {
				eachRouteItem.setAText(oaA.getAdsb() + "(" + oaA.getAddz()
						+ ")");
				eachRouteItem.setZText(oaA.getZdsb() + "(" + oaA.getZddz()
						+ ")");
			}
			addToAdapter(adapter, eachRouteItem);
		}
	}

	/**
	 * 将路由item 拷贝入新集合并设置序号 双纤时同时拷贝下一根
	 *
	 * @param glyList
	 * @param oldGllyList
	 * @param index
	 * @param xh
	 */
	public final void copyRouteRowWithSeq(List<IResGLLYObject> glyList,
			List<IResGLLYObject> oldGllyList, int index,
			String xh) {
		// The source row itself, not a copy, gets the new xh and is added; an out-of-range index
		// adds nothing.
		if (null == glyList || null == oldGllyList
				|| index > oldGllyList.size() - 1) {
			return;
		} else {
			int size = oldGllyList.size();
			IResGLLYObject glly = oldGllyList.get(index);
			glly.setXh(xh);
			glyList.add(glly);
			if (twinFiberMode) {
				if (index + 1 < size) {
					IResGLLYObject glly2 = oldGllyList.get(index + 1);
					glly2.setXh(xh);
					glyList.add(glly2);
				}
			}
		}
	}

	/**
	 * 显示设备操作菜单
	 *
	 * @param clazz
	 * @param item
	 * @param extra
	 * @param objA
	 * @param objB
	 * @param twinFiber
	 * @param aSidePressed
	 *            是否是A端点击
	 * @param deviceCode
	 */
	public void showDeviceActionMenu(Class<?> clazz, final BusinessNumberItem item,
			final IGResChangeQueryExtra extra, final IResGLLYObject objA,
			final IResGLLYObject objB, final boolean twinFiber,
			final boolean aSidePressed, final String deviceCode) {
		// F routes offer copy, locate, front config, back config and delete. E routes offer copy
		// and locate, plus delete and query only when canDeleteDevice and canModifyDevice allow.
		boolean isEnd = routeInfo.getGrbm().contains("E");
		final ContextMenuDialogs Dialogs = new ContextMenuDialogs();
		ArrayList<ContextMenuDialogs.MenuItem> menu = new ArrayList<>();
		ContextMenuDialogs.MenuItem item1 = new ContextMenuDialogs.MenuItem();
		item1.label = ("复制");
		item1.action = new ContextMenuDialogs.ActionListener() {
			@Override
			public void onAction() {
				Dialogs.copyText(GResChangeResGluDetailActivity.this,
						extra.devCode);
			}
		};
		menu.add(item1);
		ContextMenuDialogs.MenuItem item2 = new ContextMenuDialogs.MenuItem();
		item2.label = "定位";
		item2.action = new ContextMenuDialogs.ActionListener() {
			@Override
			public void onAction() {
				progressDialog = DialogFactoryUtil.showTextDialog(
						GResChangeResGluDetailActivity.this,
						getString(R.string.step_show_dialog_message_locating),
						true);
				Intent intent = new Intent(GResChangeResGluDetailActivity.this,
						MapActivity.class);
				IResDeviceLocationRequestObject requestObject = new IResDeviceLocationRequestObject();
				requestObject.setDevcode(extra.devCode);
				mapNavigator.requestDeviceLocationMap(
						GResChangeResGluDetailActivity.this, progressDialog,
						intent, requestObject);
			}
		};
		menu.add(item2);
		if (!isEnd) {
			ContextMenuDialogs.MenuItem item3 = new ContextMenuDialogs.MenuItem();
			item3.label = "向前配置";
			item3.action = new ContextMenuDialogs.ActionListener() {
				@Override
				public void onAction() {
					extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_FRONT_CONFIG;
					queryDeviceEndpoint(extra, twinFiber);
				}
			};
			menu.add(item3);
			ContextMenuDialogs.MenuItem item4 = new ContextMenuDialogs.MenuItem();
			item4.label = "向后配置";
			item4.action = new ContextMenuDialogs.ActionListener() {
				@Override
				public void onAction() {
					extra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_DK_F_BACK_CONFIG;
					queryDeviceEndpoint(extra, twinFiber);
				}
			};
			menu.add(item4);
			ContextMenuDialogs.MenuItem item5 = new ContextMenuDialogs.MenuItem();
			item5.label = "删除设备";
			item5.action = new ContextMenuDialogs.ActionListener() {
				@Override
				public void onAction() {
					showDeleteDeviceDialog(item, extra, objA, objB, twinFiber, aSidePressed, deviceCode);
				}
			};
			menu.add(item5);
		} else {
			if (canDeleteDevice(objA, aSidePressed, deviceCode)) {
				ContextMenuDialogs.MenuItem itemDelete = new ContextMenuDialogs.MenuItem();
				itemDelete.label = "删除设备";
				itemDelete.action = new ContextMenuDialogs.ActionListener() {
					@Override
					public void onAction() {
						// PON main routes keep their head segments through startDeleteEndRoute;
						// other E routes collapse to one segment.
						if (ponMainRoute) {
							startDeleteEndRoute(objA, aSidePressed, extra);
						} else {
							addDeleteRouteItem(extra);
						}
					}
				};
				menu.add(itemDelete);
			}
			if (canModifyDevice(objA, aSidePressed, deviceCode) && !ponMainRoute) {
				ContextMenuDialogs.MenuItem queryItem = new ContextMenuDialogs.MenuItem();
				queryItem.label = "查询";
				queryItem.action = new ContextMenuDialogs.ActionListener() {
					@Override
					public void onAction() {
						openEntityQuery(objA, aSidePressed);
					}
				};
				menu.add(queryItem);
			}
		}
		// The chooser is kept in progressDialog, so later dismissDialog calls close it.
		this.progressDialog = ContextMenuDialogs.showItemChooser(this, menu);
	}

	@Override
	public void bindPresenter(PageLoader loader) {
		// Area-code queries use ACTION "470" with AREACODE, sharding queries ACTION "471" with the
		// area code as SHARDING_ID; both send the route code. Default queries use the base
		// parameters, and other types add none.
		try {
			if (queryExtra.querytype == IGResChangeQueryExtra.QUERY_TYPE_AREA_CODE) {
				String areaCode = getContexts().getAreaCode();
				loader.addFormParam("METHOD", "10");
				loader.addFormParam("ACTION", "470");
				loader.addFormParam("AREACODE", areaCode);
				loader.addFormParam("CODE", queryExtra.gluCode);
			} else if (queryExtra.querytype == IGResChangeQueryExtra.QUERY_TYPE_SHARDING) {
				String areaCode = getContexts().getAreaCode();
				loader.addFormParam("METHOD", "10");
				loader.addFormParam("ACTION", "471");
				loader.addFormParam("SHARDING_ID", areaCode);
				loader.addFormParam("CODE", queryExtra.gluCode);
			} else if (queryExtra.querytype == IGResChangeQueryExtra.QUERY_TYPE_DEFAULT) {
				super.bindPresenter(loader);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否允许删除设备 路由首尾设备不允许删除
	 */
	public final boolean canDeleteDevice(IResGLLYObject objA, boolean aSidePressed, String deviceCode) {
		// Refuses with fewer than two rows, an empty deviceCode, an A-side press on the first
		// segment, or a Z-side press whose xh equals deviceCode. Example: xh "1" pressed on the A
		// side returns false.
		List<IResGLLYObject> gllyList = routeInfo.getListglly();
		if (gllyList != null && !TextUtils.isEmpty(deviceCode)) {
			if (gllyList.size() < 2) {
				return false;
			}
			if ("1".equals(objA.getXh()) && aSidePressed) {
				return false;
			}
			return !deviceCode.equals(objA.getXh()) || aSidePressed;
		}
		return false;
	}

	@Override
	public void bindPortClicks(final Class<?> clazz, final BusinessNumberItem item,
			final IGResChangeQueryExtra extra, final IResGLLYObject objA, final IResGLLYObject objB,
			final boolean twinFiber) {
		// Each row binding overwrites twinFiberMode, and both listeners write the clicked end into
		// the shared extra before opening device details.
		twinFiberMode = twinFiber;
		item.setaPortClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入设备信息界面
				extra.devId = objA.getAdid();
				extra.devCode = objA.getAdsb();
				extra.dz = objA.getAddz();
				extra.dzId = objA.getA_port_id();
				extra.dgflag = "1";
				aSideClicked = true;
				openDeviceDetails(clazz, item, extra, objA, objB, twinFiber);
			}
		});
		item.setbPortClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入设备信息界面
				extra.devId = objA.getZdid();
				extra.devCode = objA.getZdsb();
				extra.dz = objA.getZddz();
				extra.dzId = objA.getZ_port_id();
				extra.dgflag = "1";
				aSideClicked = false;
				openDeviceDetails(clazz, item, extra, objA, objB, twinFiber);
			}
		});
	}

	@Override
	public void bindPortLongClicks(final Class<?> clazz, final BusinessNumberItem item,
			final IGResChangeQueryExtra extra, final IResGLLYObject objA,
			final IResGLLYObject objB, final boolean twinFiber, final String deviceCode) {
		// Records the pressed segment and side, which the rebuild methods read after the follow-up
		// screens.
		twinFiberMode = twinFiber;
		item.setaPortLongClick(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				extra.devId = objA.getAdid();
				extra.devCode = objA.getAdsb();
				selectedGlly = objA;
				aSideLongPressed = true;
				showDeviceActionMenu(clazz, item, extra, objA, objB, twinFiber,
						true, deviceCode);
				// Returning true consumes the press, so no normal click fires after it.
				return true;
			}
		});
		item.setbPortLongClick(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				extra.devId = objA.getZdid();
				extra.devCode = objA.getZdsb();
				selectedGlly = objA;
				aSideLongPressed = false;
				showDeviceActionMenu(clazz, item, extra, objA, objB, twinFiber,
						false, deviceCode);
				return true;
			}
		});
	}

	@Override
	public boolean isLoadMoreEnabled() {
		// The route is shown whole, so paging is off.
		return false;
	}

	@Override
	public int getItemType() {
		return 9;
	}

	/**
	 * 端到端路由节点提交字段
	 */
	public enum GluRouteMsg {
		/**
		 * Map keys for the node records that buildNodeRecord sends for E routes with business.
		 */
		downPort("DOWNPORT"),
		upPort("UPPORT"),
		devId("DEVID"),
		seq("SEQ"),
		devBm("DEVBM"),
		nodeName("NODENAME"),
		dz("DZ");

		public String str;

		GluRouteMsg(String str) {
			this.str = str;
		}

		/**
		 * Returns the key text stored by the constructor.
		 */
		public String getKey() {
			return str;
		}
	}
}
