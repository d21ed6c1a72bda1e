/*
 * Shows one room's extra properties as a list of labelled rows and lets the user edit and save
 * them. preInit reads the room from the launching intent, startRequest asks for its properties by
 * room id, and onDataLoaded parses the JSON reply into propertyResponse and adds one row per
 * field, each tied to a numeric row index. onSaveClicked reads the edits back by those same
 * indices, checks the numeric fields, and submitEdit posts the whole model as JSON.
 * onCancelClicked and a failed check both put every text row back to the loaded values.
 * propertyResponse is the snapshot that the cancel, save and error paths all read, so it must be
 * loaded before they run.
 */
package cn.com.solvidex.frame.impl.module.room;

import android.content.Intent;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.request.DevRoomPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.RoomOtherPropertyResponseModel;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class RoomOtherPropertyActivity extends EditBaseListActivity {

    /**
     * Room passed in through the intent. Its name sets the title, and its id, code and name fill
     * the base-info part of the save request.
     */
    public DevRoomExtraModel roomExtraModel;

	/**
	 * Set in preInit and again in startRequest from the same intent extra; getHeaderTitle appends
	 * it to the title text.
	 */
	public String roomName;

	/**
	 * Stays null until onDataLoaded assigns it. The cancel, save and error handlers call its
	 * getters without a null check.
	 */
	public RoomOtherPropertyResponseModel propertyResponse=null;

	public RoomOtherPropertyActivity() {

	}

	@Override
	public String getHeaderTitle() {
		// If roomName is still null here, string concatenation puts the literal text "null" in the
		// title.
		return "其他属性--"+roomName;
	}

	@Override
	public void preInit() {
		super.preInit();
        Intent intent = getIntent();
        // The cast throws ClassCastException if the extra under EXTRA_KEY holds another type. The
        // next line needs the extra to be present.
        roomExtraModel=( DevRoomExtraModel)intent.getSerializableExtra(DevRoomExtraModel.EXTRA_KEY);
		roomName=roomExtraModel.name;
	}

	@Override
	public void postInit() {
		// Resets the view before asking for data, so the rows from onDataLoaded are added to a
		// fresh list.
		resetView();
		refreshList();
	}

    @Override
    public void findViews() {
        super.findViews();
        // Binds the inherited backView to left_image. The cast throws if that view is not a
        // ViewGroup.
        this.backView = (ViewGroup) this.findViewById(R.id.left_image);
    }

    @Override
	public ListDataAdapter initToast() {
		return new DevBaseListAdapter(this);
	}

	@Override
	public void onDataLoaded(Object data) {
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic List element type at runtime, so
			// Gson builds RoomOtherPropertyResponseModel objects instead of maps.
			Type userType1 = new TypeToken<List<RoomOtherPropertyResponseModel>>() {}.getType();
			// Expects a JSON array in data's string form. A null data or malformed JSON throws
			// here and lands in the catch below.
			List<RoomOtherPropertyResponseModel> list = gson.fromJson(data.toString(), userType1);
			// Gson yields null for an empty or literal null body. In that case no rows are added
			// and no message is shown.
			if( null == list ){
				return ;
			}
			// An empty list throws here and the catch below reports it, so no rows are shown. A
			// null first element is replaced by an empty model, so every row shows "".
			propertyResponse=list.get(0);
			if( null == propertyResponse ){
				propertyResponse=new RoomOtherPropertyResponseModel();
			}
			// A null field shows as "". The index passed last is the key that onCancelClicked,
			// onSaveClicked, resetFieldsAndShowSuccess and showErrorMessage use for the same row.
			// Index 3 is unused and index 9 is the dropdown.
			addTextEditButtonItem("机房承重(KN)", propertyResponse.getWeight_capacity() == null ? "" : propertyResponse.getWeight_capacity().toString(), 1);
			addTextEditButtonItem("机房层高(m)", propertyResponse.getRoom_height() == null ? "" : propertyResponse.getRoom_height().toString(), 2);
			addTextEditButtonItem("机房可安装面积(㎡)", propertyResponse.getUsable_area() == null ? "" : propertyResponse.getUsable_area().toString(), 4);
			addTextEditButtonItem("机房建筑面积(㎡)", propertyResponse.getBuild_area() == null ? "" : propertyResponse.getBuild_area().toString(), 5);
			addTextEditButtonItem("机房已用建筑面积(㎡)", propertyResponse.getUsed_build_area() == null ? "" : propertyResponse.getUsed_build_area().toString(), 6);
			addTextEditButtonItem("空闲面积(㎡)", propertyResponse.getIdle_area() == null ? "" : propertyResponse.getIdle_area().toString(), 7);
			addTextEditButtonItem("地板高度(cm)", propertyResponse.getFloor_height() == null ? "" : propertyResponse.getFloor_height().toString(), 8);
			// The dropdown is given a display name, not the stored code. A known code becomes one
			// of titleList's entries; an unknown code or "" passes through unchanged and may match
			// no entry.
			String blowing_mode_id=(propertyResponse.getBlowing_mode_id() == null ? "" : propertyResponse.getBlowing_mode_id().toString());
			blowing_mode_id=mapBlowingMode(blowing_mode_id);
			// Entries are in the same order as the codes checked in mapBlowingMode, one title per
			// code.
			String[] titleList=new String[]{"普通地板下送风","地板下送风+冷池封闭","上送风风帽送风","上送风风管送风","DC舱（微模块）行间空调","机架背板空调","顶置空调"};
            addDropdownButtonItem("空调送风形式", blowing_mode_id, titleList, 9);
			addTextEditButtonItem("机房平面图编号", propertyResponse.getPlan_number() == null ? "" : propertyResponse.getPlan_number().toString(), 10);
			addTextEditButtonItem("可安装机架数(架)", propertyResponse.getRoom_total_rack() == null ? "" : propertyResponse.getRoom_total_rack().toString(), 11);
			addTextEditButtonItem("已安装机架数(架)", propertyResponse.getUsed_rack() == null ? "" : propertyResponse.getUsed_rack().toString(), 12);
			addTextEditButtonItem("已使用机架数(架)", propertyResponse.getRoom_used_rack() == null ? "" : propertyResponse.getRoom_used_rack().toString(), 13);
			addTextEditButtonItem("单机架功耗(KW)", propertyResponse.getRack_consumption() == null ? "" : propertyResponse.getRack_consumption().toString(), 14);
			addTextEditButtonItem("电源系统最大供电能力(KW)", propertyResponse.getMax_power_capability() == null ? "" : propertyResponse.getMax_power_capability().toString(), 15);
			addTextEditButtonItem("头柜最大供电能力(KW)", propertyResponse.getMax_load_capability() == null ? "" : propertyResponse.getMax_load_capability().toString(), 16);
			addTextEditButtonItem("已使用设备负荷(KW)", propertyResponse.getRoom_used_device() == null ? "" : propertyResponse.getRoom_used_device().toString(), 17);
			addTextEditButtonItem("空调最大制冷能力(KW)", propertyResponse.getMax_refrigeration_capability() == null ? "" : propertyResponse.getMax_refrigeration_capability().toString(), 18);
			addTextEditButtonItem("机房主要业务/电源(系统)名称", propertyResponse.getRoom_business_system() == null ? "" : propertyResponse.getRoom_business_system().toString(), 19);
			addTextEditButtonItem("电源空调系统名称", propertyResponse.getRoom_aircondition_system() == null ? "" : propertyResponse.getRoom_aircondition_system().toString(), 20);
			addTextEditButtonItem("管理责任单位", propertyResponse.getRoom_department_name() == null ? "" : propertyResponse.getRoom_department_name().toString(), 21);
			// The production date is a read-only two-colour row with no index. It therefore takes
			// no part in cancel, save or reset.
			String room_production_date=(propertyResponse.getRoom_production_date() == null ? "" : propertyResponse.getRoom_production_date().toString());
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机房投产时间", room_production_date,
                    ColorConstant.BLACK, ColorConstant.GRAY);
            addTextEditButtonItem("机房管理责任人", propertyResponse.getManagement_person() == null ? "" : propertyResponse.getManagement_person().toString(), 22);
            addTextEditButtonItem("机房管理责任人联系电话",propertyResponse.getManagement_phone() == null ? "" : propertyResponse.getManagement_phone().toString(), 23);

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while parsing or adding rows ends here with the generic parse message;
			// rows added before the failure stay.
			showMessage(getString(R.string.common_data_get_parser_null));
		}
	}
	
	// 将送风形式编码转换为显示名称，未知编码原样返回
	public final String mapBlowingMode(String blowingmode_id) {
		// Compares with equals on the argument, so the caller must pass a non-null string;
		// onDataLoaded substitutes "" for a null code.
		if( blowingmode_id.equals("80208404")){
			blowingmode_id="普通地板下送风";
		}else if( blowingmode_id.equals("80208405")){
			blowingmode_id="地板下送风+冷池封闭";
		}else if( blowingmode_id.equals("80208406")){
			blowingmode_id="上送风风帽送风";
		}else if( blowingmode_id.equals("80208407")){
			blowingmode_id="上送风风管送风";
		}else if( blowingmode_id.equals("80208408")){
			blowingmode_id="DC舱（微模块）行间空调";
		}else if( blowingmode_id.equals("80208409")){
			blowingmode_id="机架背板空调";
		}else if( blowingmode_id.equals("80208410")){
			blowingmode_id="顶置空调";
		}
		// Returns the display name for one of the seven listed codes, or else the input as given.
		return blowingmode_id;
	}

	@Override
	public void startRequest(PageLoader loader, PageRequestConfig config) {
		config.setShowing(true);
		config.setRefreshing(false);

		// 设置参数
		loader.addFormParam("METHOD", "14");
		// Fixed METHOD and ACTION form values select this load; only ID varies per room.
		loader.addFormParam("ACTION", "228");
		Intent intent = getIntent();
		DevRoomExtraModel requestModel;
		// Reads the extra again rather than using roomExtraModel. When the extra is absent, this
		// returns before ID is added.
		if( null==intent.getSerializableExtra(DevRoomExtraModel.EXTRA_KEY) ) {
			return;
		}

		requestModel=( DevRoomExtraModel)intent.getSerializableExtra(DevRoomExtraModel.EXTRA_KEY);
		roomName=requestModel.name;
		loader.addFormParam("ID", requestModel.id);
	}

	@Override
	public boolean hasMore() {
		// Reports no further pages, so the whole property set comes from the single load.
		return false;
	}

	@Override
	public void onCancelClicked() {
		// Restores each editable text row to its loaded value, using the same indices as
		// onDataLoaded, and clears its edit flag. The dropdown row 9 is not in this list.
		setTextEditBtnFlagAndText(false, propertyResponse.getWeight_capacity(), 1);
		setTextEditBtnFlagAndText(false, propertyResponse.getRoom_height(), 2);
		setTextEditBtnFlagAndText(false, propertyResponse.getUsable_area(), 4);
		setTextEditBtnFlagAndText(false, propertyResponse.getBuild_area(), 5);
		setTextEditBtnFlagAndText(false, propertyResponse.getUsed_build_area(), 6);
		setTextEditBtnFlagAndText(false, propertyResponse.getIdle_area(), 7);
		setTextEditBtnFlagAndText(false, propertyResponse.getFloor_height(), 8);
		setTextEditBtnFlagAndText(false, propertyResponse.getPlan_number(), 10);
		setTextEditBtnFlagAndText(false, propertyResponse.getRoom_total_rack(), 11);
		setTextEditBtnFlagAndText(false, propertyResponse.getUsed_rack(), 12);
		setTextEditBtnFlagAndText(false, propertyResponse.getRoom_used_rack(), 13);
		setTextEditBtnFlagAndText(false, propertyResponse.getRack_consumption(), 14);
		setTextEditBtnFlagAndText(false, propertyResponse.getMax_power_capability(), 15);
		setTextEditBtnFlagAndText(false, propertyResponse.getMax_load_capability(), 16);
		setTextEditBtnFlagAndText(false, propertyResponse.getRoom_used_device(), 17);
		setTextEditBtnFlagAndText(false, propertyResponse.getMax_refrigeration_capability(), 18);
		setTextEditBtnFlagAndText(false, propertyResponse.getRoom_business_system(), 19);
		setTextEditBtnFlagAndText(false, propertyResponse.getRoom_aircondition_system(), 20);
		setTextEditBtnFlagAndText(false, propertyResponse.getRoom_department_name(), 21);
		setTextEditBtnFlagAndText(false, propertyResponse.getManagement_person(), 22);
		setTextEditBtnFlagAndText(false, propertyResponse.getManagement_phone(), 23);

		setContainerVisibility(false);
	}

	@Override
	public void onSaveClicked() {
		// An alias of this, used only for the submitEdit call at the end.
		RoomOtherPropertyActivity view = this;

		DevRoomPropertyEditSubmitRequestModel requestModel = new DevRoomPropertyEditSubmitRequestModel();
		// Each builder gets the row label, the loaded value and the row index. A null result skips
		// that field's check further down.
		requestModel.weightCapacityModel = (this.buildEditSubmit("机房承重(KN)",propertyResponse.getWeight_capacity(),1));
		requestModel.roomHeightModel = (this.buildEditSubmit("机房层高(m)",propertyResponse.getRoom_height(),2));
		requestModel.usableAreaModel = (this.buildEditSubmit("机房可安装面积(㎡)",propertyResponse.getUsable_area(),4));
		requestModel.buildAreaModel = (this.buildEditSubmit("机房建筑面积(㎡)",propertyResponse.getBuild_area(),5));
		requestModel.usedBuildAreaModel = (this.buildEditSubmit("机房已用建筑面积(㎡)",propertyResponse.getUsed_build_area(),6));
		requestModel.idleAreaModel = (this.buildEditSubmit("空闲面积(㎡)",propertyResponse.getIdle_area(),7));
		requestModel.floorHeightModel = (this.buildEditSubmit("地板高度(cm)",propertyResponse.getFloor_height(),8));

		// 下拉框选项
		requestModel.blowingModeId = (this.buildDropdownSubmit("空调送风形式",propertyResponse.getBlowing_mode_id(),9));

		requestModel.planNumberModel = (this.buildEditSubmit("机房平面图编号",propertyResponse.getPlan_number(),10));
		requestModel.roomTotalRackModel = (this.buildEditSubmit("可安装机架数(架)",propertyResponse.getRoom_total_rack(),11));
		requestModel.usedRackModel = (this.buildEditSubmit("已安装机架数(架)",propertyResponse.getUsed_rack(),12));
		requestModel.roomUsedRackModel = (this.buildEditSubmit("已使用机架数(架)",propertyResponse.getRoom_used_rack(),13));
		requestModel.rackConsumptionModel = (this.buildEditSubmit("单机架功耗(KW)",propertyResponse.getRack_consumption(),14));
		requestModel.maxPowerCapabilityModel = (this.buildEditSubmit("电源系统最大供电能力(KW)",propertyResponse.getMax_power_capability(),15));
		requestModel.maxLoadCapabilityModel = (this.buildEditSubmit("头柜最大供电能力(KW)",propertyResponse.getMax_load_capability(),16));
		requestModel.roomUsedDeviceModel = (this.buildEditSubmit("已使用设备负荷(KW)",propertyResponse.getRoom_used_device(),17));
		requestModel.maxRefrigerationCapabilityModel = (this.buildEditSubmit("空调最大制冷能力(KW)",propertyResponse.getMax_refrigeration_capability(),18));
		requestModel.roomBusinessSystemModel = (this.buildEditSubmit("机房主要业务/电源(系统)名称",propertyResponse.getRoom_business_system(),19));
		requestModel.roomAirconditionSystemModel = (this.buildEditSubmit("电源空调系统名称",propertyResponse.getRoom_aircondition_system(),20));
		requestModel.roomDepartmentNameModel = (this.buildEditSubmit("管理责任单位",propertyResponse.getRoom_department_name(),21));
		requestModel.managementPersonModel = (this.buildEditSubmit("机房管理责任人",propertyResponse.getManagement_person(),22));
		requestModel.managementPhoneModel = (this.buildEditSubmit("机房管理责任人联系电话",propertyResponse.getManagement_phone(),23));

		// The base part carries the room's id, a fixed code string, and the room's code and name
		// from the intent.
		requestModel.baseModel = this.buildBaseInfoSubmit(roomExtraModel.id, "1010100001", roomExtraModel.code, roomExtraModel.name);

		// 验证类型

		boolean isNumeric=false;
		// allNumeric starts true and is ANDed with each checked numeric field. isNumeric holds
		// only the latest check, and isDefault turns true if any free-text field or the dropdown
		// model is non-null.
		boolean allNumeric=true;
		boolean isDefault=false;
		if( requestModel.weightCapacityModel != null ){
			isNumeric = isNumeric(requestModel.weightCapacityModel.newInfo);
			allNumeric &= isNumeric;
		}
		if(  requestModel.roomHeightModel != null){
			isNumeric = isNumeric(requestModel.roomHeightModel.newInfo);
			allNumeric &= isNumeric;
		}
        if(  requestModel.usableAreaModel != null ){
			isNumeric = isNumeric(requestModel.usableAreaModel.newInfo);
			allNumeric &= isNumeric;
		}
		if(  requestModel.usedBuildAreaModel != null){
			isNumeric = isNumeric(requestModel.usedBuildAreaModel.newInfo);
			allNumeric &= isNumeric;
		}
		if(  requestModel.idleAreaModel !=  null ){
			isNumeric = isNumeric(requestModel.idleAreaModel.newInfo);
			allNumeric &= isNumeric;
		}
        if(   requestModel.floorHeightModel !=null ){
			isNumeric = isNumeric(requestModel.floorHeightModel.newInfo);
			allNumeric &= isNumeric;
		}
        if(   requestModel.planNumberModel != null ){
			// This result replaces isNumeric but is not ANDed into allNumeric. It counts only when
			// no numeric field checked later is non-null.
			isNumeric = isNumeric(requestModel.planNumberModel.newInfo);
		}
		if (requestModel.roomTotalRackModel != null) {
			isNumeric = isNumeric(requestModel.roomTotalRackModel.newInfo);
			allNumeric &= isNumeric;
		}
		if (requestModel.usedRackModel != null) {
			isNumeric = isNumeric(requestModel.usedRackModel.newInfo);
			allNumeric &= isNumeric;
		}
		if (requestModel.roomUsedRackModel != null) {
			isNumeric = isNumeric(requestModel.roomUsedRackModel.newInfo);
			allNumeric &= isNumeric;
		}
		if (requestModel.rackConsumptionModel != null) {
			isNumeric = isNumeric(requestModel.rackConsumptionModel.newInfo);
			allNumeric &= isNumeric;
		}
		if (requestModel.maxPowerCapabilityModel != null) {
			isNumeric = isNumeric(requestModel.maxPowerCapabilityModel.newInfo);
			allNumeric &= isNumeric;
		}if (requestModel.maxLoadCapabilityModel != null) {
			isNumeric = isNumeric(requestModel.maxLoadCapabilityModel.newInfo);
			allNumeric &= isNumeric;
		}if (requestModel.roomUsedDeviceModel != null) {
			isNumeric = isNumeric(requestModel.roomUsedDeviceModel.newInfo);
			allNumeric &= isNumeric;
		}if (requestModel.maxRefrigerationCapabilityModel != null) {
			isNumeric = isNumeric(requestModel.maxRefrigerationCapabilityModel.newInfo);
			allNumeric &= isNumeric;
		}
		// Build area is checked last. When its model is non-null, its result is what isNumeric
		// holds at the final test.
		if(requestModel.buildAreaModel != null){
			isNumeric = isNumeric(requestModel.buildAreaModel.newInfo);
			allNumeric &= isNumeric;
		}

		// Free-text fields are not checked for format; a non-null one only marks that there is
		// something to save.
		if(  requestModel.roomBusinessSystemModel !=   null){
			isDefault=true;
		}
		if(  requestModel.roomAirconditionSystemModel !=   null ){
			isDefault=true;
		}
		if(  requestModel.roomDepartmentNameModel !=  null ){
			isDefault=true;
		}
		if(  requestModel.managementPersonModel != null ){
			isDefault=true;
		}
		if(  requestModel.managementPhoneModel !=  null ){
			isDefault=true;
		}
		if(  requestModel.roomLevelIdModel != null ){
			isDefault=true;
		}
		if(  requestModel.blowingModeId != null ){
			isDefault=true;
		}
		// For example, weight "12.5" and room height "abc" give allNumeric false, so the error is
		// shown. With only the business-system name edited, allNumeric stays true and isDefault is
		// true, so the edit is submitted. With every model null, both isNumeric and isDefault are
		// false and the error is shown.
		if( allNumeric && (isNumeric||isDefault) ) {
			view.submitEdit(requestModel);
		}else{
			showErrorMessage("保存失败，您输入的格式不正确，请输入数字！");
		}
	}
	
	public final void submitEdit(DevRoomPropertyEditSubmitRequestModel requestModel) {
		// Stores the non-cancelable progress dialog in the inherited dialog field; both callbacks
		// below dismiss it.
		dialog = DialogFactoryUtil.showTextDialog(
                this,
                this.getString(R.string.common_data_get_submitting_data),
                false);
		PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "223");
        Gson gson = new Gson();
        // Sends the whole request model as one JSON form value. Gson leaves out null fields by
        // default, so fields without a built model are absent from the JSON.
        String modelText = gson.toJson(requestModel);
        loader.addFormParam("REQUEST_MODEL", modelText);

		PageRequestConfig config = new PageRequestConfig();
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int totalCount) {
                DialogFactoryUtil.dismissDialog(dialog);
                // Treats a total count of exactly 1 as success. Any other count shows the keyword
                // text from the request config.
                if (totalCount == 1) {

					resetFieldsAndShowSuccess();
                } else {
					showMessage(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String stringText) {
                // When the loader answers through the string callback instead, the generic parse
                // message is shown.
                DialogFactoryUtil.dismissDialog(dialog);
				showMessage(getString(R.string.common_data_get_parser_null));
            }
        });
	}

	// 将编辑标志重置为 false，并显示成功信息
	public final void resetFieldsAndShowSuccess() {
		// Clears the edit flag on the same indices that onDataLoaded created and leaves the typed
		// text in place. propertyResponse keeps the loaded values, so a later cancel shows the
		// values from the last load.
		setTextEditBtnFlag(false, 1);
		setTextEditBtnFlag(false, 2);
		setTextEditBtnFlag(false, 4);
		setTextEditBtnFlag(false, 5);
		setTextEditBtnFlag(false, 6);
		setTextEditBtnFlag(false, 7);
		setTextEditBtnFlag(false, 8);
		setTextEditBtnFlag(false, 10);
		setTextEditBtnFlag(false, 11);
		setTextEditBtnFlag(false, 12);
		setTextEditBtnFlag(false, 13);
		setTextEditBtnFlag(false, 14);
		setTextEditBtnFlag(false, 15);
		setTextEditBtnFlag(false, 16);
		setTextEditBtnFlag(false, 17);
		setTextEditBtnFlag(false, 18);
		setTextEditBtnFlag(false, 19);
		setTextEditBtnFlag(false, 20);
		setTextEditBtnFlag(false, 21);
		setTextEditBtnFlag(false, 22);
		setTextEditBtnFlag(false, 23);

		setContainerVisibility(false);

		showMessage("机房其它基本属性修改成功！");
	}

	public void showMessage(String text) {
		// Back and outside touches cannot close this dialog, and its confirm listener takes no
		// action.
		DialogFactoryUtil.DialogOptions messageOptions = new DialogFactoryUtil.DialogOptions();
		messageOptions.cancelOnTouchOutside = false;
		messageOptions.cancelable = false;
		messageOptions.message = text;
		DialogFactoryUtil.showTwoButtonDialog(this,
				messageOptions,
				new DialogFactoryUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
					}
				});
	}
	
	public void showErrorMessage(String text) {
		DialogFactoryUtil.DialogOptions messageOptions = new DialogFactoryUtil.DialogOptions();
		messageOptions.cancelOnTouchOutside = false;
		messageOptions.cancelable = false;
		messageOptions.message = text;
		DialogFactoryUtil.showTwoButtonDialog(this,
				messageOptions,
				new DialogFactoryUtil.ConfirmListener() {
					@Override
					public void onConfirm() {
						// Confirming the format error discards every edit: each text row goes back
						// to its loaded value and its edit flag is cleared.
						setTextEditBtnFlagAndText(false, propertyResponse.getWeight_capacity(), 1);
						setTextEditBtnFlagAndText(false, propertyResponse.getRoom_height(), 2);
						setTextEditBtnFlagAndText(false, propertyResponse.getUsable_area(), 4);
						setTextEditBtnFlagAndText(false, propertyResponse.getBuild_area(), 5);
						setTextEditBtnFlagAndText(false, propertyResponse.getUsed_build_area(), 6);
						setTextEditBtnFlagAndText(false, propertyResponse.getIdle_area(), 7);
						setTextEditBtnFlagAndText(false, propertyResponse.getFloor_height(), 8);
						setTextEditBtnFlagAndText(false, propertyResponse.getPlan_number(), 10);
						setTextEditBtnFlagAndText(false, propertyResponse.getRoom_total_rack(), 11);
						setTextEditBtnFlagAndText(false, propertyResponse.getUsed_rack(), 12);
						setTextEditBtnFlagAndText(false, propertyResponse.getRoom_used_rack(), 13);
						setTextEditBtnFlagAndText(false, propertyResponse.getRack_consumption(), 14);
						setTextEditBtnFlagAndText(false, propertyResponse.getMax_power_capability(), 15);
						setTextEditBtnFlagAndText(false, propertyResponse.getMax_load_capability(), 16);
						setTextEditBtnFlagAndText(false, propertyResponse.getRoom_used_device(), 17);
						setTextEditBtnFlagAndText(false, propertyResponse.getMax_refrigeration_capability(), 18);
						setTextEditBtnFlagAndText(false, propertyResponse.getRoom_business_system(), 19);
						setTextEditBtnFlagAndText(false, propertyResponse.getRoom_aircondition_system(), 20);
						setTextEditBtnFlagAndText(false, propertyResponse.getRoom_department_name(), 21);
						setTextEditBtnFlagAndText(false, propertyResponse.getManagement_person(), 22);
						setTextEditBtnFlagAndText(false, propertyResponse.getManagement_phone(), 23);

						setContainerVisibility(false);
					}
				});
	}
	public static boolean matches(String regex, String string) {
		// Null or whitespace-only input returns false before any regex runs. The trim applies only
		// to this test, so " 12" still fails the full match below.
		if (string == null || string.trim().equals("")) {
			return false;
		}
		// Compiles the pattern on every call, and matches() must consume the whole string.
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(string).matches();
	}
	public final boolean isNumeric(String s) {
		// Accepts a plain non-negative decimal without extra leading zeros: "0", "0.5", "12", "3.5"
		// and "7." pass, while "-1", "01" and "" fail, because matches() returns false on blank
		// input.
		return matches("(0|[1-9]\\d*)(\\.\\d*)?",s);
	}
}
