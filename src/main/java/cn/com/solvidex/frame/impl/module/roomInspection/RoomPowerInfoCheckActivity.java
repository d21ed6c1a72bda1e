/*
 * Loads one room's extra properties from the server, shows them as editable rows, and sends the
 * edited values back. startRequest reads the room from the launching intent, and onDataLoaded
 * parses the reply into propertyModel and adds the rows. Each editable row has a numeric key that
 * onSaveClicked, onCancelClicked, onSaveSuccess and the restore dialog all reuse. onSaveClicked
 * builds a DevRoomPropertyEditSubmitRequestModel and checks its numeric fields with isNumber. It
 * then either calls submit or shows a dialog whose confirm restores the loaded values.
 * propertyModel is the shared baseline, so saving, cancelling and restoring all depend on a load
 * that has already set it.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DevRoomPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.RoomOtherPropertyResponseModel;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.regex.Pattern;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/*
* 机房其它基本属性核对
* */
public class RoomPowerInfoCheckActivity extends EditBaseListActivity {
    /**
     * Set in startRequest from the intent extra. onSaveClicked reads its id, code and name for the
     * base info, so saving relies on that extra having been present.
     */
    public DevRoomExtraModel roomExtra;
    /**
     * roomCode and roomName copy roomExtra's code and name in startRequest and fill the two
     * read-only rows in onDataLoaded.
     */
    public String roomCode;
    public String roomName;
    /**
     * Taken from the one-button layout that findViews inflates and appends to the content layout.
     * A tap on it finishes the activity.
     */
    public BootstrapButton confirmButton;
    public ViewGroup contentLayout;
    public ViewGroup bottomLayout;
    /**
     * Holds the loaded values of the seven editable rows. It stays null until onDataLoaded parses
     * a list, and an empty list or a null first element is replaced there by a new empty model.
     */
    public RoomOtherPropertyResponseModel propertyModel = null;

    /**
     * Runs from submit's result callback when the code is 1. It leaves edit mode for the same
     * seven keys used in onDataLoaded, returns to the viewing state and reports success.
     */
    public final void onSaveSuccess() {
        setTextEditBtnFlag(false, 6);
        setTextEditBtnFlag(false, 13);
        setTextEditBtnFlag(false, 15);
        setTextEditBtnFlag(false, 16);
        setTextEditBtnFlag(false, 17);
        setTextEditBtnFlag(false, 18);
        setTextEditBtnFlag(false, 19);
        setBottomVisibility(false);
        setContainerVisibility(true);
        showInfoDialog("机房其它基本属性修改成功！");
    }

    /**
     * Shown when onSaveClicked rejects the input. Back and outside taps cannot close it. Its
     * confirm action resets every row, not only the invalid one, so all typed values are lost.
     */
    public void showResultDialog(String message) {
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Restore the original values of the edited items
                RoomPowerInfoCheckActivity.this.setTextEditBtnFlagAndText(false, RoomPowerInfoCheckActivity.this.propertyModel.getUsed_build_area(), 6);
                RoomPowerInfoCheckActivity.this.setTextEditBtnFlagAndText(false, RoomPowerInfoCheckActivity.this.propertyModel.getRoom_used_rack(), 13);
                RoomPowerInfoCheckActivity.this.setTextEditBtnFlagAndText(false, RoomPowerInfoCheckActivity.this.propertyModel.getMax_power_capability(), 15);
                RoomPowerInfoCheckActivity.this.setTextEditBtnFlagAndText(false, RoomPowerInfoCheckActivity.this.propertyModel.getMax_load_capability(), 16);
                RoomPowerInfoCheckActivity.this.setTextEditBtnFlagAndText(false, RoomPowerInfoCheckActivity.this.propertyModel.getRoom_used_device(), 17);
                RoomPowerInfoCheckActivity.this.setTextEditBtnFlagAndText(false, RoomPowerInfoCheckActivity.this.propertyModel.getMax_refrigeration_capability(), 18);
                RoomPowerInfoCheckActivity.this.setTextEditBtnFlagAndText(false, RoomPowerInfoCheckActivity.this.propertyModel.getRoom_business_system(), 19);
                // Ends in the same state as onCancelClicked and onSaveSuccess: bottom bar hidden,
                // content container shown.
                RoomPowerInfoCheckActivity.this.setBottomVisibility(false);
                RoomPowerInfoCheckActivity.this.setContainerVisibility(true);
            }
        });
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void preInit() {
        super.preInit();
    }

    @Override
    public void postInit() {
        refreshList();
    }

    /**
     * Accepts a plain non-negative decimal without extra leading zeros. For example "0", "0.5",
     * "12", "12.5" and "3." pass, while "-1", "1e3", "01" and "" fail.
     */
    public final boolean isNumber(String text) {
        // isMatch rejects null and blank text before the regex runs, and matches() requires the
        // whole string to fit, so "12a" fails.
        return isMatch("(0|[1-9]\\d*)(\\.\\d*)?", text);
    }

    @Override
    public void bindListeners() {
        // Both views send their clicks to this activity's onClick, which tells them apart by
        // identity.
        super.bindListeners();
        this.confirmButton.setOnClickListener(this);
        this.bottomLayout.setOnClickListener(this);
    }

    @Override
    public void findViews() {
        super.findViews();
        this.contentLayout = (ViewGroup) findViewById(R.id.content_view);
        this.bottomLayout = (ViewGroup) findViewById(R.id.z_dev_btn_bottom);
        // The layout is inflated without a parent, and its first child is cast to BootstrapButton.
        // include_one_button must therefore keep the button at index 0, or the cast fails.
        ViewGroup buttonGroup = (ViewGroup) View.inflate(this, R.layout.include_one_button, null);
        this.confirmButton = (BootstrapButton) buttonGroup.getChildAt(0);
        this.confirmButton.setText("确定");
        // The button group is appended after whatever content_view already holds.
        this.contentLayout.addView(buttonGroup);
        // Sets the viewing state that cancel, save success and the restore dialog all return to.
        setContainerVisibility(true);
        setBottomVisibility(false);
    }

    @Override
    public void onCancelClicked() {
        // Writes each of the seven keys back from propertyModel and leaves edit mode, discarding
        // typed values. It dereferences propertyModel, so it needs onDataLoaded to have parsed a
        // list first.
        setTextEditBtnFlagAndText(false, this.propertyModel.getUsed_build_area(), 6);
        setTextEditBtnFlagAndText(false, this.propertyModel.getRoom_used_rack(), 13);
        setTextEditBtnFlagAndText(false, this.propertyModel.getMax_power_capability(), 15);
        setTextEditBtnFlagAndText(false, this.propertyModel.getMax_load_capability(), 16);
        setTextEditBtnFlagAndText(false, this.propertyModel.getRoom_used_device(), 17);
        setTextEditBtnFlagAndText(false, this.propertyModel.getMax_refrigeration_capability(), 18);
        setTextEditBtnFlagAndText(false, this.propertyModel.getRoom_business_system(), 19);
        setBottomVisibility(false);
        setContainerVisibility(true);
    }

    @Override
    public void onClick(View view) {
        // The content button closes the screen. Taps on the bottom layout itself are ignored so
        // unsaved edits stay. Saving goes through onSaveClicked, not through this handler.
        if (view.equals(this.confirmButton)) {
            finish();
        } else if (view.equals(this.bottomLayout)) {
            return;
        }
    }

    @Override
    public String getHeaderTitle() {
        return "机房核对信息";
    }

    @Override
    public void onSaveClicked() {
        DevRoomPropertyEditSubmitRequestModel devRoomPropertyEditSubmitRequestModel = new DevRoomPropertyEditSubmitRequestModel();
        // Each buildEditSubmit call pairs a label, the loaded value from propertyModel and a row
        // key. The label and key match the row that onDataLoaded added for that property.
        devRoomPropertyEditSubmitRequestModel.usedBuildAreaModel = buildEditSubmit("机房已用建筑面积(㎡)", this.propertyModel.getUsed_build_area(), 6);
        devRoomPropertyEditSubmitRequestModel.roomUsedRackModel = buildEditSubmit("已使用机架数(架)", this.propertyModel.getRoom_used_rack(), 13);
        devRoomPropertyEditSubmitRequestModel.maxPowerCapabilityModel = buildEditSubmit("电源系统最大供电能力(KW)", this.propertyModel.getMax_power_capability(), 15);
        devRoomPropertyEditSubmitRequestModel.maxLoadCapabilityModel = buildEditSubmit("头柜最大供电能力(KW)", this.propertyModel.getMax_load_capability(), 16);
        devRoomPropertyEditSubmitRequestModel.roomUsedDeviceModel = buildEditSubmit("已使用设备负荷(KW)", this.propertyModel.getRoom_used_device(), 17);
        devRoomPropertyEditSubmitRequestModel.maxRefrigerationCapabilityModel = buildEditSubmit("空调最大制冷能力(KW)", this.propertyModel.getMax_refrigeration_capability(), 18);
        devRoomPropertyEditSubmitRequestModel.roomBusinessSystemModel = buildEditSubmit("机房主要业务/电源(系统)名称", this.propertyModel.getRoom_business_system(), 19);
        // Room id, code and name come from roomExtra, which startRequest set. The second argument
        // is a fixed value passed unchanged.
        devRoomPropertyEditSubmitRequestModel.baseModel = buildBaseInfoSubmit(roomExtra.id, "1010100001", roomExtra.code, roomExtra.name);
        // The result requires at least one non-null field and every non-null numeric field to be valid
        DevFieldEditSubmitRequestModel weightCapacityModel = devRoomPropertyEditSubmitRequestModel.weightCapacityModel;
        // Every numeric field is checked through isNumber and folded into allNumbersValid, so one
        // invalid field fails the save. Only the seven models built above are known to be assigned
        // here; the others keep whatever the request model holds by default.
        boolean isValid = weightCapacityModel != null ? isNumber(weightCapacityModel.newInfo) : false;
        // allNumbersValid starts true or false and can only go from true to false, because every
        // later update uses &=. isValid copies its running value at each non-null field.
        boolean allNumbersValid = weightCapacityModel == null || isValid;
        DevFieldEditSubmitRequestModel roomHeightModel = devRoomPropertyEditSubmitRequestModel.roomHeightModel;
        if (roomHeightModel != null) {
            isValid = (allNumbersValid &= isNumber(roomHeightModel.newInfo));
        }
        DevFieldEditSubmitRequestModel usableAreaModel = devRoomPropertyEditSubmitRequestModel.usableAreaModel;
        if (usableAreaModel != null) {
            isValid = (allNumbersValid &= isNumber(usableAreaModel.newInfo));
        }
        DevFieldEditSubmitRequestModel usedBuildAreaModel = devRoomPropertyEditSubmitRequestModel.usedBuildAreaModel;
        if (usedBuildAreaModel != null) {
            isValid = (allNumbersValid &= isNumber(usedBuildAreaModel.newInfo));
        }
        DevFieldEditSubmitRequestModel idleAreaModel = devRoomPropertyEditSubmitRequestModel.idleAreaModel;
        if (idleAreaModel != null) {
            isValid = (allNumbersValid &= isNumber(idleAreaModel.newInfo));
        }
        DevFieldEditSubmitRequestModel floorHeightModel = devRoomPropertyEditSubmitRequestModel.floorHeightModel;
        if (floorHeightModel != null) {
            isValid = (allNumbersValid &= isNumber(floorHeightModel.newInfo));
        }
        DevFieldEditSubmitRequestModel planNumberModel = devRoomPropertyEditSubmitRequestModel.planNumberModel;
        if (planNumberModel != null) {
            isValid = (allNumbersValid &= isNumber(planNumberModel.newInfo));
        }
        DevFieldEditSubmitRequestModel roomTotalRackModel = devRoomPropertyEditSubmitRequestModel.roomTotalRackModel;
        if (roomTotalRackModel != null) {
            isValid = (allNumbersValid &= isNumber(roomTotalRackModel.newInfo));
        }
        DevFieldEditSubmitRequestModel usedRackModel = devRoomPropertyEditSubmitRequestModel.usedRackModel;
        if (usedRackModel != null) {
            isValid = (allNumbersValid &= isNumber(usedRackModel.newInfo));
        }
        DevFieldEditSubmitRequestModel roomUsedRackModel = devRoomPropertyEditSubmitRequestModel.roomUsedRackModel;
        if (roomUsedRackModel != null) {
            isValid = (allNumbersValid &= isNumber(roomUsedRackModel.newInfo));
        }
        DevFieldEditSubmitRequestModel rackConsumptionModel = devRoomPropertyEditSubmitRequestModel.rackConsumptionModel;
        if (rackConsumptionModel != null) {
            isValid = (allNumbersValid &= isNumber(rackConsumptionModel.newInfo));
        }
        DevFieldEditSubmitRequestModel maxPowerCapabilityModel = devRoomPropertyEditSubmitRequestModel.maxPowerCapabilityModel;
        if (maxPowerCapabilityModel != null) {
            isValid = (allNumbersValid &= isNumber(maxPowerCapabilityModel.newInfo));
        }
        DevFieldEditSubmitRequestModel maxLoadCapabilityModel = devRoomPropertyEditSubmitRequestModel.maxLoadCapabilityModel;
        if (maxLoadCapabilityModel != null) {
            isValid = (allNumbersValid &= isNumber(maxLoadCapabilityModel.newInfo));
        }
        DevFieldEditSubmitRequestModel roomUsedDeviceModel = devRoomPropertyEditSubmitRequestModel.roomUsedDeviceModel;
        if (roomUsedDeviceModel != null) {
            isValid = (allNumbersValid &= isNumber(roomUsedDeviceModel.newInfo));
        }
        DevFieldEditSubmitRequestModel maxRefrigerationCapabilityModel = devRoomPropertyEditSubmitRequestModel.maxRefrigerationCapabilityModel;
        if (maxRefrigerationCapabilityModel != null) {
            isValid = (allNumbersValid &= isNumber(maxRefrigerationCapabilityModel.newInfo));
        }
        DevFieldEditSubmitRequestModel buildAreaModel = devRoomPropertyEditSubmitRequestModel.buildAreaModel;
        if (buildAreaModel != null) {
            isValid = (allNumbersValid &= isNumber(buildAreaModel.newInfo));
        }
        // Text fields are accepted as they are
        if (devRoomPropertyEditSubmitRequestModel.roomBusinessSystemModel != null) {
            // A non-null text field copies the numeric result into isValid without checking its
            // own newInfo.
            isValid = allNumbersValid;
        }
        if (devRoomPropertyEditSubmitRequestModel.roomAirconditionSystemModel != null) {
            isValid = allNumbersValid;
        }
        if (devRoomPropertyEditSubmitRequestModel.roomDepartmentNameModel != null) {
            isValid = allNumbersValid;
        }
        if (devRoomPropertyEditSubmitRequestModel.managementPersonModel != null) {
            isValid = allNumbersValid;
        }
        if (devRoomPropertyEditSubmitRequestModel.managementPhoneModel != null) {
            isValid = allNumbersValid;
        }
        if (devRoomPropertyEditSubmitRequestModel.roomLevelIdModel != null) {
            isValid = allNumbersValid;
        }
        if (devRoomPropertyEditSubmitRequestModel.blowingModeId != null) {
            isValid = allNumbersValid;
        }
        // If no model is non-null, isValid keeps the false it got from the null
        // weightCapacityModel, and the format error dialog appears.
        if (isValid) {
            submit(devRoomPropertyEditSubmitRequestModel);
        } else {
            showResultDialog("保存失败，您输入的格式不正确，请输入数字！");
        }
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        // The load and the save differ in ACTION: 228 here and 223 in submit. METHOD is 14 for
        // both.
        pageConfig.setShowing(true);
        pageConfig.setRefreshing(false);
        pageLoader.addFormParam("METHOD", "14");
        pageLoader.addFormParam("ACTION", "228");
        Intent intent = getIntent();
        // Without the extra, no ID is sent, and roomExtra, roomCode and roomName keep their
        // earlier values, which are null on a first load.
        if (intent.getSerializableExtra(DevRoomExtraModel.a) != null) {
            this.roomExtra = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.a);
            this.roomCode = this.roomExtra.code;
            this.roomName = this.roomExtra.name;
            pageLoader.addFormParam("ID", this.roomExtra.id);
        }
    }

    @Override
    public void onDataLoaded(Object obj) {
        try {
            List<RoomOtherPropertyResponseModel> list = (List) new Gson().fromJson(obj.toString(), new TypeToken<List<RoomOtherPropertyResponseModel>>() {
            }.getType());
            // When Gson yields null, for example for a JSON null body, no rows are added and
            // propertyModel is not assigned.
            if (list != null) {
                // An empty list is handled like a null first element. resetView, onSaveClicked and
                // the restore dialog then read propertyModel and depend on this having succeeded.
                RoomOtherPropertyResponseModel roomOtherPropertyResponseModel = list.isEmpty() ? null : list.get(0);
                this.propertyModel = roomOtherPropertyResponseModel;
                if (roomOtherPropertyResponseModel == null) {
                    this.propertyModel = new RoomOtherPropertyResponseModel();
                }
                // Name and code come from the intent, not the response. They are shown as
                // black-label, gray-value rows with no edit button.
                addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机房名称", this.roomName, ColorConstant.BLACK, ColorConstant.GRAY);
                addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机房编码", this.roomCode, ColorConstant.BLACK, ColorConstant.GRAY);
                // A null value is shown as an empty string. The business system row, key 19, is
                // added first among the editable rows, although onSaveClicked builds it last.
                addTextEditButtonItemWithShow("机房主要业务/电源(系统)名称", this.propertyModel.getRoom_business_system() == null ? "" : this.propertyModel.getRoom_business_system().toString(), 19);
                addTextEditButtonItemWithShow("机房已用建筑面积(㎡)", this.propertyModel.getUsed_build_area() == null ? "" : this.propertyModel.getUsed_build_area().toString(), 6);
                addTextEditButtonItemWithShow("已使用机架数(架)", this.propertyModel.getRoom_used_rack() == null ? "" : this.propertyModel.getRoom_used_rack().toString(), 13);
                addTextEditButtonItemWithShow("电源系统最大供电能力(KW)", this.propertyModel.getMax_power_capability() == null ? "" : this.propertyModel.getMax_power_capability().toString(), 15);
                addTextEditButtonItemWithShow("头柜最大供电能力(KW)", this.propertyModel.getMax_load_capability() == null ? "" : this.propertyModel.getMax_load_capability().toString(), 16);
                addTextEditButtonItemWithShow("已使用设备负荷(KW)", this.propertyModel.getRoom_used_device() == null ? "" : this.propertyModel.getRoom_used_device().toString(), 17);
                addTextEditButtonItemWithShow("空调最大制冷能力(KW)", this.propertyModel.getMax_refrigeration_capability() == null ? "" : this.propertyModel.getMax_refrigeration_capability().toString(), 18);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        // Returns a new DevBaseListAdapter bound to this activity as the screen's ListDataAdapter.
        return new DevBaseListAdapter(this);
    }

    public final void submit(DevRoomPropertyEditSubmitRequestModel devRoomPropertyEditSubmitRequestModel) {
        // The saving dialog is kept in the inherited dialog field so that either callback can
        // dismiss it.
        this.dialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.z_common_saving_dialog_save), false);
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "14");
        pageLoader.addFormParam("ACTION", "223");
        // The whole request model is serialized with Gson into the single REQUEST_MODEL form
        // parameter.
        pageLoader.addFormParam("REQUEST_MODEL", new Gson().toJson(devRoomPropertyEditSubmitRequestModel));
        // Declared final so the anonymous result callback can read its keyword as the failure
        // message.
        final PageRequestConfig pageConfig = new PageRequestConfig();
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int i) {
                DialogFactoryUtil.dismissDialog(RoomPowerInfoCheckActivity.this.dialog);
                // A result code of 1 means success. Any other code shows the keyword held in
                // pageConfig.
                if (i == 1) {
                    RoomPowerInfoCheckActivity.this.onSaveSuccess();
                } else {
                    RoomPowerInfoCheckActivity.this.showInfoDialog(pageConfig.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String str) {
                // This callback shows the z_common_data_save_null string whatever text it
                // receives.
                DialogFactoryUtil.dismissDialog(RoomPowerInfoCheckActivity.this.dialog);
                RoomPowerInfoCheckActivity.this.showInfoDialog(RoomPowerInfoCheckActivity.this.getString(R.string.z_common_data_save_null));
            }
        });
    }

    /**
     * Plain message dialog that back and outside taps cannot close. Its confirm listener is empty,
     * so pressing confirm triggers nothing in this activity.
     */
    public void showInfoDialog(String message) {
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Null, empty and whitespace-only input return false before any pattern is compiled. The trim
     * only feeds that check, so " 5" reaches the regex with its space and fails isNumber. The
     * pattern is compiled again on each call.
     */
    public static boolean isMatch(String regex, String input) {
        if (input == null || input.trim().equals("")) {
            return false;
        }
        return Pattern.compile(regex).matcher(input).matches();
    }
}
