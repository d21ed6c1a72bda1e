/*
 * Shows one device's properties as a list whose name, IP, maintainer, phone, rack and
 * maintaining-department rows can be edited, and submits the changes. initRequest and
 * onDataReceived load the record into deviceProperty and build the rows. Edits mark rows or set
 * rackChanged and maintainDeptChanged, and onSaveClicked collects them into one request for
 * submitDeviceProperty. Long clicks open menus for label printing, related RRUs, unmounting from a
 * rack and asset details. Every other method reads deviceProperty, so it must be loaded before any
 * row is clicked or saved.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.extra.DeviceList_RelateRRUExtraModel;
import cn.com.solvidex.frame.entity.extra.asset.AssetInfoExtra;
import cn.com.solvidex.frame.entity.extra.health.HealthDepartmentQueryExtra;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyResponseModel;
import cn.com.solvidex.frame.impl.module.asset.AssetInformationActivity;
import cn.com.solvidex.frame.impl.module.gl.GluListActivity;
import cn.com.solvidex.frame.impl.module.rack.RackQueryActivity;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.module.device.DeviceList_RelateRRUAvtivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.Locale;

import unnamed.DevBaseListAdapter;
import unnamed.DialogBuilder;
import unnamed.PageLoader;
import unnamed.LabelPrinter;
import unnamed.ActionItem;
import unnamed.ListDataAdapter;
import unnamed.PrinterFactory;
import unnamed.PageRequestConfig;
import unnamed.TextBinder;
import unnamed.ListenerHolder;

public class DeviceHealthDisplayInfoLayout extends EditBaseListLayout {

    /**
     * Layout weight that onItemClick5 treats as the facility row; it is only checked after the sub
     * fiber code test passes.
     */
    public int facilityItemType = 6;
    /**
     * Parsed record from onDataReceived; it stays null until data arrives, and onSaveClicked
     * overwrites its fields with the edited text.
     */
    public DevDevicePropertyResponseModel deviceProperty = null;
    /**
     * Rack id picked in applyRackResult; onSaveClicked sends it only while rackChanged is true and
     * the device is an isYth device.
     */
    public String rackId = "";
    public boolean rackChanged = false;

    /**
     * Department id from updateMaintainDept, sent as the new value with an empty old id in
     * onSaveClicked.
     */
    public String maintainDeptId = "";
    public boolean maintainDeptChanged = false;
    /**
     * Set only for "ONU设备" devices in onDataReceived, so it stays null for other specs;
     * onItemClick5 uses that to skip the sub fiber and facility actions.
     */
    public String subFiberCode;

    public DeviceHealthDisplayInfoLayout(Context context) {
        super(context);
    }

    /**
     * Puts the loaded values back into the four editable text rows (ids 1, 2, 10, 11), clears both
     * change flags and hides the save/cancel container.
     */
    @Override
    public void onCancelClicked() {
        setTextEditBtn_BtnFlagAndEditText(false, deviceProperty.getName(), 1);
        setTextEditBtn_BtnFlagAndEditText(false, deviceProperty.getIp(), 2);
        setTextEditBtn_BtnFlagAndEditText(false, deviceProperty.maintainPerson, 10);
        setTextEditBtn_BtnFlagAndEditText(false, deviceProperty.maintainPhone, 11);
        rackChanged = false;
        maintainDeptChanged = false;
        setContainerVisibility(false);
    }

    @Override
    public void onSaveClicked() {
        // Builds one request that holds only the rows that changed; the base model identifies the
        // device by its id, code and current name.
        DevDevicePropertyEditSubmitRequestModel requestModel = new DevDevicePropertyEditSubmitRequestModel();
        requestModel.baseModel = buildBaseInfoSubmit(deviceProperty.id, "1030200001", deviceProperty.code, deviceProperty.getName());
        // Row id 1 is the device name row added in onDataReceived; dismissOnConfirm marks a row
        // whose edit is to be saved, and its edited text is read from editListener.hint.
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(1);
        if (item.editListener.dismissOnConfirm) {
            if (isTextEditEmpty(1)) {
                showDialog("设备名称不能为空！");
                return;
            }
            requestModel.nameEditModel = buildEditSubmit("设备名称", deviceProperty.getName(), 1);
            // The edited text is copied into deviceProperty here, before the request is sent, so
            // that onCancelClicked and later saves see the new value.
            deviceProperty.name = item.editListener.hint;
        }
        item = ((DevBaseListAdapter) adapter).findItemById(2);
        if (item.editListener.dismissOnConfirm) {
            if (isTextEditEmpty(2)) {
                showDialog("设备IP不能为空！");
                return;
            }
            requestModel.ipEditModel = buildEditSubmit("IP地址", deviceProperty.ip, 2);
            deviceProperty.ip = item.editListener.hint;
        }
        item = ((DevBaseListAdapter) adapter).findItemById(10);
        if (item.editListener.dismissOnConfirm) {
            requestModel.maintainManModel = buildEditSubmit("维护岗位", deviceProperty.maintainPerson, 10);
            deviceProperty.maintainPerson = item.editListener.hint;
        }

        // Only this lookup is null-checked, because onDataReceived adds no row with id 13, while
        // rows 1, 2, 10 and 11 are always added once a record is parsed.
        item = ((DevBaseListAdapter) adapter).findItemById(13);
        if (item != null && item.editListener.dismissOnConfirm) {
            requestModel.auditPersonModel = buildEditSubmit("维护岗位", deviceProperty.auditPerson, 13);
            deviceProperty.auditPerson = item.editListener.hint;
        }

        item = ((DevBaseListAdapter) adapter).findItemById(11);
        if (item.editListener.dismissOnConfirm) {
            requestModel.maintainTelModel = buildEditSubmit("岗位联系电话", deviceProperty.maintainPhone, 11);
            deviceProperty.maintainPhone = item.editListener.hint;
        }

        // The rack row can only change for isYth devices, since only they get the clickable rack
        // row with id 5 that applyRackResult updates.
        if (deviceProperty.isYth && rackChanged) {
            requestModel.rackEditModel = buildTextSubmit("所属机架",
                    deviceProperty.getWare(), deviceProperty.getWareid(), rackId, 5);
        }

        // The old department is passed with an empty id, and maintainDeptId from
        // updateMaintainDept is the new one.
        if (maintainDeptChanged) {
            requestModel.maintainDepartmentModel = buildTextSubmit("维护责任部门",
                    deviceProperty.maintainDept, "", maintainDeptId, 12);
        }

        // Reached only when the name and IP checks pass; an empty name or IP returns earlier with
        // a dialog, and nothing is sent.
        submitDeviceProperty(requestModel);
    }

    /**
     * Maps the session's sharding id to a city name for the knowledge base query in
     * openRegulationPage, checking each known constant in turn.
     */
    private String getCity() {
        String sharding = getContexts().getShardingId();

        if (sharding.equals(Constant.SHARDING_ID_HZ)) {

            return "杭州市";
        } else if (sharding.equals(Constant.SHARDING_ID_HU)) {
            return "湖州市";
        } else if (sharding.equals(Constant.SHARDING_ID_JX)) {
            return "嘉兴市";

        } else if (sharding.equals(Constant.SHARDING_ID_NB)) {
            return "宁波市";

        } else if (sharding.equals(Constant.SHARDING_ID_SX)) {
            return "绍兴市";

        } else if (sharding.equals(Constant.SHARDING_ID_TZ)) {
            return "台州市";

        } else if (sharding.equals(Constant.SHARDING_ID_WZ)) {
            return "温州市";

        } else if (sharding.equals(Constant.SHARDING_ID_LS)) {
            return "丽水市";

        } else if (sharding.equals(Constant.SHARDING_ID_JH)) {
            return "金华市";

        } else if (sharding.equals(Constant.SHARDING_ID_ZS)) {
            return "舟山市";

        } else if (sharding.equals(Constant.SHARDING_ID_QZ)) {
            return "衢州市";
        }
        // Any sharding id that matches none of the constants falls back to 杭州市, the same city as
        // the SHARDING_ID_HZ case.
        return "杭州市";
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Asks the server to take the device off its rack, and clears the rack row on success; it is
     * offered only for isYth devices that have a rack id.
     */
    public final void unmountDevice() {
        // This local dialog hides the inherited dialog2 field, so only the callbacks below dismiss
        // it.
        final Dialog dialog2 = DialogFactoryUtil.showTextDialog(activity, "正在请求", false);
        PageLoader dialogHelper = new PageLoader(activity);
        dialogHelper.addParam("METHOD", "19");
        dialogHelper.addParam("ACTION", "660");
        dialogHelper.addParam("DEVID", deviceProperty.id);
        final PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setShowing(false);
        requestConfig.setRefreshing(false);

        // The result callback handles server replies, while the string callback handles a request
        // that failed outright and shows a toast.
        dialogHelper.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int responseCode) {
                dialog2.dismiss();
                // A response code of 1 means success; any other code shows the server message that
                // the config keeps as its keyword.
                if (responseCode == 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "设备下架成功!";
                    DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Row 5 is the rack row; once the success dialog is confirmed, its
                            // text is blanked to show the device is no longer on a rack.
                            DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(5);
                            item.checkListener.text = "";
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = requestConfig.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String msg) {
                dialog2.dismiss();

                Toast.makeText(activity, activity.getString(R.string.device_off_error_hint), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the related RRU list for this device id; the menu entry that calls it is added only
     * for ENODEB and CDMABTS specs.
     */
    public final void openRelatedRruList() {
        Intent intent = new Intent();
        intent.setClass(activity, DeviceList_RelateRRUAvtivity.class);
        DeviceList_RelateRRUExtraModel extraModel = new DeviceList_RelateRRUExtraModel();
        extraModel.type = DeviceList_RelateRRUExtraModel.TYPE_RELATE_RRU;

        extraModel.dev_id = deviceProperty.id;
        intent.putExtra(DeviceList_RelateRRUExtraModel.TAG, extraModel);
        activity.startActivity(intent);
    }

    /**
     * Starts the rack search with device_change_rack_flag set; the chosen rack comes back through
     * applyRackResult.
     */
    public void openRackQuery() {
        Intent intent = new Intent();
        DevRackExtraModel extraModel = new DevRackExtraModel();
        extraModel.device_change_rack_flag = true;
        intent.putExtra(DevRackExtraModel.TAG, extraModel);
        intent.setClass(activity, RackQueryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens the department search in query mode; the chosen department comes back through
     * updateMaintainDept.
     */
    public final void openMaintainDeptQuery() {
        HealthDepartmentQueryActivity.start(activity, HealthDepartmentQueryExtra.TYPE_QUERY);
    }

    /**
     * Called after a successful submit: it clears the edit flags on the four text rows but keeps
     * their text, since onSaveClicked already copied it into deviceProperty.
     */
    public final void resetAfterModify() {
        setTextEditBtn_BtnFlag(false, 1);
        setTextEditBtn_BtnFlag(false, 2);
        setTextEditBtn_BtnFlag(false, 10);
        setTextEditBtn_BtnFlag(false, 11);
        rackChanged = false;
        maintainDeptChanged = false;
        setContainerVisibility(false);
        showDialog("设备基本属性修改成功！");
    }

    /**
     * Opens asset details by device id and code; it is offered only when assertCode is not empty.
     */
    public final void openAssetInfo() {
        Intent intent = new Intent(activity, AssetInformationActivity.class);
        AssetInfoExtra extra = new AssetInfoExtra();
        extra.id = deviceProperty.id;
        extra.code = deviceProperty.code;
        intent.putExtra(AssetInfoExtra.TAG, extra);
        activity.startActivity(intent);
    }

    /**
     * Prints a label with the printer matching the type picked from the printerCompany list, and
     * does nothing if the factory returns null.
     */
    public final void invokeExternalAction(String type) {
        DialogFactoryUtil.dismissDialog(dialog2);
        LabelPrinter printer = PrinterFactory.createPrinter(type);
        if (printer != null) {
            // String.valueOf turns a null field into the text "null", so a label always receives
            // eight non-null strings.
            String deviceId = String.valueOf(deviceProperty.id);
            String room = String.valueOf(deviceProperty.room);
            String deviceName = String.valueOf(deviceProperty.name);
            String deviceCode = String.valueOf(deviceProperty.code);
            String specName = String.valueOf(deviceProperty.devSpec);
            String devType = String.valueOf(deviceProperty.dev_type_flag);
            String ip = String.valueOf(deviceProperty.ip);
            String eMsCode = String.valueOf(deviceProperty.codeIneMs);

            // A print failure is only logged, so the screen stays open.
            try {
                printer.print(this.activity, deviceId, room, deviceName, deviceCode, specName, devType, ip, eMsCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the knowledge base page; requestCode "2" comes from the 维护规程 button and "1" from the
     * 应急预案 button.
     */
    public final void openRegulationPage(String requestCode) {
        String city = getCity();
        String sysType = deviceProperty.devSpec;
        String specialty = deviceProperty.professional;
        // An empty or missing specialty falls back to "管线"; the else branch assigns the same value
        // again.
        if (specialty == null || specialty.equals("")) {
            specialty = "管线";
        } else {
            specialty = deviceProperty.professional;
        }
        // The query joins the base URL resource with the request code, the city from getCity, the
        // specialty and devSpec as sysType.
        String queryUrl = activity.getString(R.string.knowledge_base_url) + "app/interface/search?requestCode="
                + requestCode + "&city=" + city + "&professional="
                + specialty + "&auth=AUTH_TOKEN_PLACEHOLDER&sysType=" + sysType;

        Intent intent = new Intent(activity, DevRegulationAndPlanActivity.class);
        intent.putExtra("URL", queryUrl);
        intent.putExtra("TYPE", requestCode);
        activity.startActivity(intent);
    }

    /**
     * Every cast to DevBaseListAdapter in this class depends on this adapter type.
     */
    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    /**
     * Builds a context menu for the pressed row and keeps it in dialog2 so invokeExternalAction
     * can dismiss it.
     */
    @Override
    public void onItemLongClick5(int position) {
        super.onItemLongClick5(position);

        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        // Weight 1 is the name row: its menu shows the name, lists printerCompany entries for
        // printing, and adds the RRU entry for two base station specs.
        if (item.getLayoutWeight() == 1) { //设备名称
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(activity);
            builder.setMessage(deviceProperty.name);
            builder.setItems(deviceProperty.printerCompany, this::invokeExternalAction);

            String spec_id = deviceProperty.spec_id;
            if (DevTypeEnum.ENODEB.getSpecId().equals(spec_id) ||
                    DevTypeEnum.CDMABTS.getSpecId().equals(spec_id)) {
                builder.setAction("查看关联RRU", this::openRelatedRruList);
            }
            dialog2 = builder.build();
        } else if (item.getLayoutWeight() == 5) {
            // The unmount menu appears only for isYth devices that currently have a rack id;
            // otherwise a long press on the rack row shows nothing.
            if (deviceProperty.isYth) {
                if (!TextUtils.isEmpty(deviceProperty.getWareid())) {
                    DialogBuilder builder = TextBinder.createBuilder();
                    builder.setContext(activity);
                    builder.setAction("设备下架", this::unmountDevice);
                    dialog2 = builder.build();
                }
            }

        } else if (item.getLayoutWeight() == 8) {

            // The asset menu needs an asset code; with an empty code no menu is built.
            if (!TextUtils.isEmpty(deviceProperty.assertCode)) {
                DialogBuilder builder = TextBinder.createBuilder();
                builder.setContext(activity);
                builder.setMessage(deviceProperty.assertCode);
                builder.setAction("资产详情", this::openAssetInfo);
                dialog2 = builder.build();
            }
        }
    }

    /**
     * Adds the loading parameters; the device id and spec come from the DevDeviceExtraModel in the
     * starting intent.
     */
    @Override
    public void initRequest(PageLoader dialogHelper, PageRequestConfig config) {
        config.setShowing(true);
        config.setRefreshing(false);
        dialogHelper.addParam("METHOD", "19");
        dialogHelper.addParam("ACTION", "371");
        Intent intent = activity.getIntent();
        // Without that extra, the request keeps METHOD and ACTION but has no ID or DEV.
        if (intent.getSerializableExtra(DevDeviceExtraModel.TAG) == null)return;
        DevDeviceExtraModel extra = (DevDeviceExtraModel)intent.getSerializableExtra(DevDeviceExtraModel.TAG);
        dialogHelper.addParam("ID", extra.id);
        dialogHelper.addParam("DEV", extra.specId);
    }

    /**
     * Parses the response into deviceProperty and adds the rows in display order, using an empty
     * string wherever a field is null.
     */
    @Override
    public void onDataReceived(Object data) {
        try {
            Gson gson = new Gson();
            // A null parse result leaves the list empty; any exception after this point is only
            // logged and leaves the rows added so far.
            deviceProperty = gson.fromJson(data.toString(), DevDevicePropertyResponseModel.class);
            if (deviceProperty == null) return;
            addTextEditButtonItem("设备名称", deviceProperty.getName(), 1);
            addTwoColItem("所属网络", deviceProperty.getNet() != null ? deviceProperty.getNet() : ""
                    , ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColItem("设备型号"
                    , deviceProperty.getDevType() != null ? deviceProperty.getDevType() : ""
                    , ColorConstant.BLACK, ColorConstant.GRAY);
            addTextEditButtonItem("IP地址", deviceProperty.ip != null ? deviceProperty.ip : ""
                    , 2);
            // The spec, not the name, decides ONU handling; for an ONU the sub fiber code is cut
            // out of ponZiGl.
            String devSpec = deviceProperty.getDevSpec() != null ? deviceProperty.getDevSpec() : "";
            if ("ONU设备".equals(devSpec)) {
                subFiberCode = deviceProperty.ponZiGl != null ? deviceProperty.ponZiGl : "";
                // Keeps the text after the first "@" and then cuts at the first full-width or
                // ASCII opening bracket: "A@GL-1（x）" becomes "GL-1". Because the tests use index >
                // 0, a marker in the first position is left in place.
                int index = subFiberCode.indexOf("@");
                if (index > 0) {
                    subFiberCode = subFiberCode.substring(index + 1, subFiberCode.length());
                }

                index = subFiberCode.indexOf("（");
                if (index > 0) {
                    subFiberCode = subFiberCode.substring(0, index);
                }

                index = subFiberCode.indexOf("(");
                if (index > 0) {
                    subFiberCode = subFiberCode.substring(0, index);
                }
                addTwoColItemWithValue("子光路编码", subFiberCode, ColorConstant.BLACK,
                        ColorConstant.GRAY, 4);
            }
            addTwoColItem("生产厂商",
                    deviceProperty.getVendor() != null ? deviceProperty.getVendor() : "", ColorConstant.BLACK, ColorConstant.GRAY);

            addTwoColItem("设备规格"
                    , devSpec, ColorConstant.BLACK,
                    ColorConstant.GRAY);
            addTwoColItem("产权归属"
                    , deviceProperty.getOwner() != null ? deviceProperty.getOwner() : "", ColorConstant.BLACK,
                    ColorConstant.GRAY);
            addTwoColItem("上级设备"
                    , deviceProperty.getSjDev() != null ? deviceProperty.getSjDev() : "", ColorConstant.BLACK,
                    ColorConstant.GRAY);
            // isYth devices get a clickable rack row with id 5 that opens the rack search; other
            // devices get a plain row without that id.
            String ware = deviceProperty.getWare() != null ? deviceProperty.getWare() : "";
            if (deviceProperty.isYth) {
                addRoomInspectionItem("所属机架", ware, ColorConstant.BLACK, 5, new ActionItem.OnClickAction() {
                    @Override
                    public void onClick() {
                        openRackQuery();
                    }
                });
            } else {
                addTwoColItem("所属机架"
                        , ware, ColorConstant.BLACK,
                        ColorConstant.GRAY);
            }
            addTwoColItem("机架行列号", deviceProperty.getWarehlh() != null ? deviceProperty.getWarehlh() : ""
                    , ColorConstant.BLACK, ColorConstant.GRAY);
            String room = deviceProperty.getRoom() != null ? deviceProperty.getRoom() : "";
            // The room row uses 7, which onItemClick5 handles by opening the room display.
            addItem(new String[]{"所属机房", room}, new int[]{ColorConstant.BLACK, ColorConstant.GRAY}, 7,
                    DevBaseListAdapterStyleEnum.TOW_COL_1);


            // The department row uses id 12, which updateMaintainDept looks up to show the chosen
            // department.
            addTextTextQueryItem("维护责任部门", deviceProperty.maintainDept != null ? deviceProperty.maintainDept : "",
                    12, new ActionItem.OnClickAction() {
                        @Override
                        public void onClick() {
                            openMaintainDeptQuery();
                        }
                    });

            addTextEditButtonItem("维护岗位", deviceProperty.maintainPerson != null ? deviceProperty.maintainPerson : ""
                    , 10);

            addTextEditButtonItem("岗位联系电话", deviceProperty.maintainPhone != null ? deviceProperty.maintainPhone : ""
                    , 11);

            addTwoColItem("维护人专业"
                    , deviceProperty.maintainSpeciality != null ? deviceProperty.maintainSpeciality : ""
                    , ColorConstant.BLACK,
                    ColorConstant.GRAY);

            // The confirm button sends request code "2" and the cancel button "1".
            addTwoButtonItem("维护规程", "应急预案", new ListenerHolder.ConfirmListener() {
                @Override
                public void onConfirm() {
                    openRegulationPage("2");
                }
            }, new ListenerHolder.CancelListener() {
                @Override
                public void onCancel() {
                    openRegulationPage("1");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the chosen department in red on row 12, remembers its id for onSaveClicked, and
     * reveals the save container.
     */
    public void updateMaintainDept(String maintainDeptId, String name) {
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(12);
        System.out.print("updateMaintainDepartment name:" + name);
        maintainDeptChanged = true;
        this.maintainDeptId = maintainDeptId;
        item.checkListener.text = name;
        item.checkListener.textColor = ColorConstant.RED;
        adapter.notifyDataSetChanged();
        setContainerVisibility(true);
    }

    /**
     * Sends the request as JSON; dialog2 keeps the progress dialog so both callbacks can dismiss
     * it.
     */
    public final void submitDeviceProperty(final DevDevicePropertyEditSubmitRequestModel request) {

        dialog2 = DialogFactoryUtil.showTextDialog(activity, activity.getString(R.string.data_uploading), false);
        PageLoader dialogHelper = new PageLoader(activity);
        dialogHelper.addParam("METHOD", "19");
        dialogHelper.addParam("ACTION", "374");
        Gson gson = new Gson();
        // The whole model is serialized, so fields left null by onSaveClicked are treated by
        // Gson's default settings, which leave them out.
        dialogHelper.addParam("REQUEST_MODEL", gson.toJson(request));

        final PageRequestConfig requestConfig = new PageRequestConfig();
        dialogHelper.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int responseCode) {
                DialogFactoryUtil.dismissDialog(dialog2);
                if (responseCode == 1) {
                    // A response code of 1 means success; other codes show the server message
                    // taken from the config's keyword.
                    resetAfterModify();
                } else {
                    showDialog(requestConfig.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String msg) {
                DialogFactoryUtil.dismissDialog(dialog2);
                showDialog(activity.getString(R.string.simple_request_error_hint));
            }
        });
    }

    /**
     * Handles taps by layout weight; weights 9 and 7 work for any device, and the rest need a sub
     * fiber code.
     */
    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        int layoutWeight = item.getLayoutWeight();
        // Weight 9 shows only a notice and returns, so nothing below it runs.
        if (layoutWeight == 9) {
            showDialog("由于知识库厂家暂未提供维护规程/应急预案查询接口，暂时无法获知相关信息，还请知晓！");
            return;
        }

        // Opens the room display for the device's room; there is no return, but 7 matches none of
        // the later checks unless facilityItemType is set to 7.
        if(layoutWeight == 7){
            Intent intent = new Intent(activity, RoomDisplayActivity.class);
            DevRoomExtraModel extraModel = new DevRoomExtraModel();
            extraModel.id = deviceProperty.room_id;
            extraModel.code = deviceProperty.room_code;
            extraModel.name = deviceProperty.getRoom();
            intent.putExtra(DevRoomExtraModel.TAG, extraModel);
            activity.startActivity(intent);
        }

        // the remaining items need the sub fiber code of an ONU device
        if ("".equals(subFiberCode) || subFiberCode == null) {
            return;
        }

        // Opens the GLU list with the sub fiber code in upper case (US locale) and trimmed.
        if (layoutWeight == 4) {
            Intent intent = new Intent(activity, GluListActivity.class);
            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
            extra.gluCode = subFiberCode.toUpperCase(Locale.US).trim();
            extra.querytype = IGResChangeQueryExtra.TYPE_GLU_QUERY;
            intent.putExtra(IGResChangeQueryExtra.TAG, extra);
            activity.startActivity(intent);
        }

        // Compared with the public facilityItemType field (6 by default), so callers can change
        // which row opens the facility.
        if (layoutWeight == facilityItemType) {
            openRoomDisplay(deviceProperty.facility_id);
        }
    }

    /**
     * Handles the rack search result; row 5 exists only for isYth devices, which are the only ones
     * with a rack search entry.
     */
    public void applyRackResult(Intent data) {
        DevBaseListAdapterItemModel item = ((DevBaseListAdapter) adapter).findItemById(5);

        DevDeviceExtraModel extra = (DevDeviceExtraModel)data.getSerializableExtra(DevDeviceExtraModel.TAG);
        // A result without a DevDeviceExtraModel changes nothing and leaves rackChanged as it was.
        if (extra == null)return;

        rackChanged = true;
        rackId = extra.rackId;
        // The new rack name is shown in red to mark an unsaved change until a save or unmount
        // clears it.
        item.checkListener.text = extra.rackName;
        item.checkListener.textColor = ColorConstant.RED;
        adapter.notifyDataSetChanged();

        setContainerVisibility(true);
    }
}
