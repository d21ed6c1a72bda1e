/*
 * Shows one device's properties as an editable list and sends the user's changes back to the
 * server. The page loads with METHOD 19 / ACTION 371 and the device id from the launching intent.
 * onDataReceived parses the reply into devProperty and adds one row per field. Each row gets a
 * number that later code finds again through findItemById and getLayoutWeight. Tap and long-press
 * handlers open related screens, print labels or mount and unmount the rack. Saves, department
 * changes and post changes all go through submitEditRequest (ACTION 374). A successful save runs
 * resetEditState, which copies the row values back into devProperty.
 */
package cn.com.solvidex.frame.module.device;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.extra.DeviceList_RelateRRUExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.request.DevFieldEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyResponseModel;
import cn.com.solvidex.frame.impl.module.asset.AssetInformationActivity;
import cn.com.solvidex.frame.impl.module.gl.GluListActivity;
import cn.com.solvidex.frame.impl.module.room.RoomDisplayActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;
import cn.com.solvidex.frame.module.department.DepartmentQueryBackFillActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import unnamed.ActionItem;
import unnamed.DialogBuilder;
import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.TextBinder;
import unnamed.SpecialDevApiFactory;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.LabelPrinter;
import unnamed.EditItemModel;
import unnamed.PrinterFactory;

public class DeviceDisplayInfoLayout extends EditBaseListLayout {
    /**
     * Set only for ONU devices, from ponZiGl with its '@' prefix and '（' suffix cut off. It stays
     * null for other specs, and onItemClick5 uses that to skip the row 4 and facilityType
     * branches.
     */
    public String gluCode;
    /**
     * Row weight that onItemClick5 compares against, opening the facility display for
     * devProperty.facility_id.
     */
    public int facilityType = 6;
    /**
     * Null until onDataReceived parses a reply. Every handler below dereferences it, so each one
     * assumes the data has already loaded.
     */
    public DevDevicePropertyResponseModel devProperty = null;
    /**
     * Rack id picked in the rack selector. "" means no new rack, and onSaveClicked then falls back
     * to devProperty.wareid.
     */
    public String rackId = "";
    /**
     * True from onRackSelected until onCancelClicked or resetEditState runs. onSaveClicked sends a
     * rack change only while it is set.
     */
    public boolean rackChosen = false;
    /**
     * Last list from queryRoomNames. The selection callback indexes into it by dialog position.
     */
    public List<String> maintainPosts = null;

    public DeviceDisplayInfoLayout(Context context) {
        super(context);
    }

    @Override
    public ListDataAdapter createAdapter() {
        // The rest of the class casts adapter to DevBaseListAdapter, so this concrete type is
        // required.
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void initRequest(PageLoader loader, PageRequestConfig config) {
        // Shows the loading indicator without pull-to-refresh for the first load.
        config.setShowing(true);
        config.setRefreshing(false);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "371");
        Intent intent = activity.getIntent();
        // Without the device extra, the request goes out with only METHOD and ACTION and no ID.
        if (intent.getSerializableExtra(DevDeviceExtraModel.TAG) == null) {
            return;
        }
        DevDeviceExtraModel devInfoExtra = (DevDeviceExtraModel) intent
                .getSerializableExtra(DevDeviceExtraModel.TAG);
        loader.addFormParam("ID", devInfoExtra.id);
    }

    @Override
    public void onDataReceived(Object result) {
        try {
            // Any parse or row-building exception is caught at the bottom and only printed, so the
            // list keeps whatever rows were added before the failure.
            devProperty = new Gson().fromJson(result.toString(),
                    DevDevicePropertyResponseModel.class);
            // Gson returns null for empty input, and then no rows are added at all.
            if (devProperty == null) {
                return;
            }

            // 添加设备名称项
            addTextEditButtonItem("设备名称",
                    devProperty.getName(), 1);
            // 初始化 网络
            addTwoColItem("所属网络", devProperty.getNet() != null ? devProperty
                    .getNet() : "", ColorConstant.BLACK, ColorConstant.GRAY);
            // 初始化 设备型号
            addTwoColItem("设备型号", devProperty.getDevType() != null ? devProperty
                    .getDevType() : "", ColorConstant.BLACK, ColorConstant.GRAY);
            // 添加设备IP项
            addTextEditButtonItem("IP地址", devProperty.ip != null ? devProperty.ip
                    : "", 2);
            // 初始化 设备规格
            String devSpec = "";
            if (devProperty.getDevSpec() != null) {
                devSpec = devProperty.getDevSpec();
            }
            // The sub and main optical-path rows (4 and 101) exist only for this spec.
            if ("ONU设备".equals(devSpec)) {

                this.gluCode = devProperty.ponZiGl != null ? devProperty.ponZiGl
                        : "";
                final int[] colors = {ColorConstant.BLACK, ColorConstant.GREEN};
                // Example: "X@AB12（k）" becomes "AB12（k）" after the '@' cut and "AB12" after the
                // '（' cut. Because both checks use index > 0, a marker at position 0 is left in
                // place.
                int index = gluCode.indexOf("@");
                if (index > 0) {
                    gluCode = gluCode.substring(index + 1, gluCode.length());
                }
                index = gluCode.indexOf("（");
                if (index > 0) {
                    gluCode = gluCode.substring(0, index);
                }
                addItem(new String[]{"子光路编码", this.gluCode}, colors, 4,
                        DevBaseListAdapterStyleEnum.TOW_COL_1);

                // mainGlCode is passed as-is, without the null-to-"" defaulting used for the other
                // rows.
                addItem(new String[]{"主光路编码", devProperty.mainGlCode}, new int[]{ColorConstant.BLACK, ColorConstant.GRAY}, 101, DevBaseListAdapterStyleEnum.TOW_COL_1);

            }

            // 初始化 生产厂商
            String vendor = "";
            if (devProperty.getVendor() != null) {
                vendor = devProperty.getVendor();
            }
            addTwoColItem("生产厂商", vendor, ColorConstant.BLACK, ColorConstant.GRAY);
            // For these two specs, the spec text tells the user that a long press on the name row
            // lists related RRUs.
            if ("eNodeB".equals(devSpec) || "基站".equals(devSpec)) {
                addTwoColItem("设备规格", devSpec + "(长按设备名称查看关联RRU)",
                        ColorConstant.BLACK, ColorConstant.GRAY);

            } else {
                addTwoColItem("设备规格", devSpec, ColorConstant.BLACK, ColorConstant.GRAY);
            }

            // 初始化 产权归属
            String owner = "";
            if (devProperty.getOwner() != null) {
                owner = devProperty.getOwner();
            }
            addTwoColItem("产权归属", owner, ColorConstant.BLACK, ColorConstant.GRAY);

            // 初始化 上级设备
            String sjDev = "";
            if (devProperty.getSjDev() != null) {
                sjDev = devProperty.getSjDev();
            }
            addTwoColItem("上级设备", sjDev, ColorConstant.BLACK, ColorConstant.GRAY);

            // 所属机架
            String ware = "";
            if (devProperty.getWare() != null) {
                ware = devProperty.getWare();
            }
            // Only when isYth is set does the rack row (5) open the rack selector and the editable
            // mount-height row (9) get added. Without it there is no row 9, which is why
            // onSaveClicked and resetEditState null-check that row.
            if (devProperty.isYth) {
                addRoomInspectionItem("所属机架", ware,
                        ColorConstant.GRAY, 5, (ActionItem.OnClickAction) this::openRackSelector);
                addTextEditButtonItem("上架高度", devProperty.upHeight != null
                        ? devProperty.upHeight : "", 9);
            } else {
                addTwoColItem("所属机架", ware,
                        ColorConstant.BLACK, ColorConstant.GREEN);
            }

            String warehlh = "";
            if (devProperty.getWarehlh() != null) {
                warehlh = devProperty.getWarehlh();
            }
            // Rack row/column position is display-only and is never submitted.
            addTwoColItem("机架行列号", warehlh, ColorConstant.BLACK, ColorConstant.GRAY);

            String room = "";
            if (devProperty.getRoom() != null) {
                room = devProperty.getRoom();
            }
            final int[] colors = {ColorConstant.BLACK, ColorConstant.GREEN};
            // Row weight 7 is what onItemClick5 matches to open the room display.
            addItem(new String[]{"所属机房", room}, colors, 7,
                    DevBaseListAdapterStyleEnum.TOW_COL_1);

            // Tapping the department row (10) opens the department picker. Tapping the post row
            // (11) loads posts for the current orgId.
            String orgHint = "";
            if (devProperty.getOrg() != null) {
                orgHint = devProperty.getOrg();
            }
            // 维护责任部门

            addRoomInspectionItem("维护责任部门", orgHint, ColorConstant.GRAY, 10, (ActionItem.OnClickAction) this::openDepartmentPicker);

            String maintainMan = "";
            if (devProperty.getMaintainMan() != null) {
                maintainMan = devProperty.getMaintainMan();
            }
            // 维护岗位
            addRoomInspectionItem("维护岗位", maintainMan, ColorConstant.GRAY, 11, (ActionItem.OnClickAction) this::loadMaintainPosts);


            // 初始化 责任人
            String auditPerson = "";
            if (devProperty.getAuditPerson() != null) {
                auditPerson = devProperty.getAuditPerson();
            }
            // Rows 12, 13 and 3 are editable. onSaveClicked checks each one's dismissOnConfirm
            // flag to decide whether to submit it.
            addTextEditButtonItem("责任人", auditPerson, 12);

            // 初始化 责任电话
            String maintainTelephone = "";
            if (devProperty.getMaintainTelephone() != null) {
                maintainTelephone = devProperty.getMaintainTelephone();
            }
            addTextEditButtonItem("责任电话", maintainTelephone, 13);


            // 初始化 备注
            String notes = "";
            if (devProperty.getNotes() != null) {
                notes = devProperty.getNotes();
            }
            addTextEditButtonItem("备注", notes, 3);


            // 初始化 二维码是否已扫描
            String isScaned = devProperty.isScaned != null ? devProperty.isScaned
                    : "";
            addTwoColItem("二维码已扫描", isScaned, ColorConstant.BLACK, ColorConstant.GRAY);

            // The check below also clears devProperty.assertCode, so the long-press on row 8 and
            // openAssetInfo see an empty code. Examples: "0004711" is kept, while "12345" and "00"
            // are cleared.
            String assertCode = "";
            if (devProperty.assertCode != null) {
                assertCode = devProperty.assertCode;
            }
            // 资产编码须以000开头，否则清空
            if (TextUtils.isEmpty(assertCode) || assertCode.length() < 3) {
                devProperty.assertCode = "";
                assertCode = "";
            } else if (assertCode.startsWith("000") == false) {
                devProperty.assertCode = "";
                assertCode = "";
            }

            // 初始化 资产编码
            addTwoColItemWithValue("资产编码", assertCode, ColorConstant.BLACK, ColorConstant.GRAY, 8);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打印标签
     *
     * @param print 打印机厂商
     */

    public final void sendDeviceCommand(String print) {
        // dialog2 holds the long-press dialog whose item list called this method, so it is closed
        // before printing starts.
        DialogFactoryUtil.dismissDialog(dialog2);
        LabelPrinter labelPrinter = PrinterFactory.createPrinter(print);

        // If the factory returns null for this vendor string, nothing is printed and no message is
        // shown.
        if (labelPrinter != null) {
            // String.valueOf turns a null field into the text "null", and that text is what goes
            // to the printer.
            String id = String.valueOf(devProperty.id);

            String room = String.valueOf(devProperty.getRoom());

            String name = String.valueOf(devProperty.name);
            String code = String.valueOf(devProperty.code);
            String devSpec = String.valueOf(devProperty.devSpec);
            String dev_type_flag = String.valueOf(devProperty.dev_type_flag);
            String ip = String.valueOf(devProperty.ip);
            String codeIneMs = String.valueOf(devProperty.codeIneMs);
            String net = String.valueOf(devProperty.net);
            // 设备型号
            String devType = String.valueOf(devProperty.devType);
            // 所在系统
            String belongSystem = String.valueOf(devProperty.belongSystem);
            try {
                // Devices on this network get the power-device label layout (id, name, model,
                // system). All others get the general layout.
                if ("动力网".equals(net)) {
                    labelPrinter.printPowerDeviceLabel(activity, id, name, devType, belongSystem);
                } else {
                    labelPrinter.print(activity, id, room, name, code, devSpec, dev_type_flag, ip, codeIneMs);
                }

            } catch (Exception e1) {
                // Printer exceptions are caught here and reported with a toast, so they never
                // reach the click handler.
                e1.printStackTrace();
                Toast.makeText(activity, "标签打印失败", Toast.LENGTH_SHORT).show();
            }
        }

    }
    public final void loadMaintainPosts() {
        // Queries posts for devProperty.orgId. After onDepartmentSelected replaces orgId, the list
        // reflects the new department.
        SpecialDevApiFactory.create()
                .queryRoomNames(activity, devProperty.orgId, this::showMaintainPostDialog, e -> {
                    Toast.makeText(activity, "责任岗位列表，获取失败", Toast.LENGTH_SHORT).show();
                });
    }

    public final void openDepartmentPicker() {
        // Request code 10 matches the department row's number.
        DepartmentQueryBackFillActivity.startForResult(activity, 10);
    }

    /**
     * Sends the department change and a cleared post together in one submission, with the
     * department going from old to new and the post going to empty.
     */
    public void onDepartmentSelected(String newInfoId, String newInfo) {
        // 构建对象
        DevDevicePropertyEditSubmitRequestModel editSubmitRequestModel = new DevDevicePropertyEditSubmitRequestModel();
        // The same base-info block, with this fixed code argument, is built for every submission
        // in this class.
        editSubmitRequestModel.baseModel = buildBaseInfoSubmit(devProperty.id, "1030200001", devProperty.code, devProperty.getName());
        editSubmitRequestModel.maintainDepartmentModel = buildEditSubmit("维护责任部门", devProperty.org, 10);
        DevFieldEditSubmitRequestModel departmentEditModel = editSubmitRequestModel.maintainDepartmentModel;
        departmentEditModel.newInfoId = newInfoId;
        departmentEditModel.newInfo = newInfo;
        // The old id and name are read here, before the assignments below overwrite
        // devProperty.org and orgId.
        departmentEditModel.oldInfoId = devProperty.orgId;
        departmentEditModel.oldInfo = devProperty.org;
        ActionItem departmentItem = ((DevBaseListAdapter) adapter).findItemById(10).checkListener;
        departmentItem.autoDismiss = true;
        departmentItem.hint = newInfo;
        // Updated locally before the request returns, so the rows already show the new department
        // while submitting.
        devProperty.org = newInfo;
        devProperty.orgId = newInfoId;
        // 部门变更后清空维护岗位
        DevBaseListAdapterItemModel postItemModel = ((DevBaseListAdapter) adapter).findItemById(11);
        postItemModel.checkListener.autoDismiss = true;
        // Built from the current maintainMan before it is blanked two lines later, so the old post
        // is still sent as the old value.
        editSubmitRequestModel.maintainManModel = buildEditSubmit("维护岗位", devProperty.maintainMan, 11);
        editSubmitRequestModel.maintainManModel.newInfo = "";
        postItemModel.checkListener.hint = "";
        devProperty.maintainMan = "";
        // 提交
        submitEditRequest(editSubmitRequestModel);
    }

    public final void showMaintainPostDialog(List<String> list) {
        // A null or empty list shows a toast and leaves maintainPosts unchanged.
        if (list != null && list.size() > 0) {
            maintainPosts = list;
            DialogFactoryUtil.showStringListDialog(activity, maintainPosts, position -> {
                String orgHint = maintainPosts.get(position);
                // 构建对象
                DevDevicePropertyEditSubmitRequestModel editSubmitRequestModel = new DevDevicePropertyEditSubmitRequestModel();
                editSubmitRequestModel.baseModel = buildBaseInfoSubmit(devProperty.id, "1030200001", devProperty.code, devProperty.getName());
                // Captures the current post as the old value before devProperty.maintainMan is
                // overwritten.
                DevFieldEditSubmitRequestModel fieldEditSubmitRequestModelZRR = buildEditSubmit("维护岗位", devProperty.maintainMan, 11);
                editSubmitRequestModel.maintainManModel = fieldEditSubmitRequestModelZRR;
                fieldEditSubmitRequestModelZRR.newInfo = orgHint;
                DevBaseListAdapterItemModel devBaseListAdapterItemModel = ((DevBaseListAdapter) adapter).findItemById(11);
                ActionItem checkListener = devBaseListAdapterItemModel.checkListener;
                checkListener.hint = orgHint;
                devProperty.maintainMan = orgHint;
                // 提交
                submitEditRequest(editSubmitRequestModel);
            });
        } else {
            Toast.makeText(activity, "责任岗位列表为空", Toast.LENGTH_SHORT).show();
        }
    }
    public final void openPowerList() {
        PowerListActivity.start(activity, devProperty.id);
    }

    public final void openRelatedRru() {
        DeviceList_RelateRRUExtraModel telRRUExtraModel = new DeviceList_RelateRRUExtraModel();
        // The type flag tells the RRU list screen to show devices related to this one, using its
        // id and spec_id.
        telRRUExtraModel.type = DeviceList_RelateRRUExtraModel.TYPE_RELATE_RRU;
        telRRUExtraModel.dev_id = devProperty.id;
        telRRUExtraModel.spec_id = devProperty.spec_id;

        DeviceList_RelateRRUAvtivity.start(activity, telRRUExtraModel);
    }

    public void openRackSelector() {
        // Opens the rack picker scoped to the device's room. The choice returns through
        // onRackSelected.
        DevRackSelectQueryActivity.start(activity, devProperty.room);
    }

    public final void unmountDevice() {
        // A non-cancelable progress dialog blocks the screen until one of the two callbacks
        // dismisses it.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(activity, "正在请求", false);
        PageLoader loader = new PageLoader(activity);
        loader.addFormParam("METHOD", "19");
        // ACTION 660 with DEVID asks the server to unmount this device from its rack.
        loader.addFormParam("ACTION", "660");
        loader.addFormParam("DEVID", devProperty.id);

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object result, final int code) {
                dialog.dismiss();
                // The server's result code and keyword message go to showUnmountResult. The second
                // callback handles a failed request with the generic failure toast.
                showUnmountResult(code, config.getKeyword());
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(final String responseText) {
                dialog.dismiss();
                Toast.makeText(activity, activity.getString(R.string.operation_failed),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void showUnmountResult(int code, String keyword) {
        // Code 1 means success. The rack id, rack name, mount height and any pending rackId are
        // cleared locally right away.
        if (code == 1) {
            devProperty.wareid = "";
            devProperty.ware = "";
            devProperty.upHeight = "";
            rackId = "";
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.message = "设备下架成功!";

            DialogFactoryUtil.showTwoButtonDialog(activity, options,
                    new DialogFactoryUtil.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            // Rows 5 and 9 are blanked only when the user confirms the dialog.
                            // This is reachable only from a long press on row 5 with isYth set,
                            // where row 9 exists.
                            DevBaseListAdapterItemModel devBaseListAdapterItemModel = ((DevBaseListAdapter) adapter).findItemById(5);
                            ActionItem checkListener = devBaseListAdapterItemModel.checkListener;
                            checkListener.hint = "";
                            devBaseListAdapterItemModel = ((DevBaseListAdapter) adapter).findItemById(9);
                            EditItemModel editItemModel = devBaseListAdapterItemModel.editListener;
                            editItemModel.hint = "";

                            adapter.notifyDataSetChanged();
                        }
                    });

        } else {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            // On failure, the server's keyword is shown as the dialog text, and confirming does
            // nothing.
            options.message = keyword;

            DialogFactoryUtil.showTwoButtonDialog(activity, options,
                    new DialogFactoryUtil.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                        }
                    });
        }
    }



    public void onRackSelected(Intent data) {
        DevDeviceExtraModel eobj = (DevDeviceExtraModel) data
                .getSerializableExtra(DevDeviceExtraModel.TAG);
        // If the picker came back without a device extra, the method does nothing.
        if (eobj == null) {
            return;
        }
        // 修改 所属机架
        DevBaseListAdapterItemModel devBaseListAdapterItemModel = ((DevBaseListAdapter) adapter).findItemById(5);
        ActionItem checkListener = devBaseListAdapterItemModel.checkListener;

        rackChosen = true;
        this.rackId = eobj.rackId;
        checkListener.hint = eobj.rackName;
        // Red marks the rack as picked but not yet saved. onCancelClicked sets it back to gray.
        checkListener.hintColor = ColorConstant.RED;

        DevBaseListAdapterItemModel devBaseListAdapterItemModel1 = ((DevBaseListAdapter) adapter).findItemById(9);
        EditItemModel editItemModel = devBaseListAdapterItemModel1.editListener;

        // Takes the mount height from the picker and flags row 9 so the next save sends it with
        // the new rack.
        editItemModel.hint = eobj.upHeight;
        editItemModel.dismissOnConfirm = true;

        adapter.notifyDataSetChanged();

        // Shows the save/cancel bar so the rack change can be committed or reverted.
        setContainerVisibility(true);
    }

    /**
     * Restores name, IP, notes, responsible person, phone, mount height and any picked rack from
     * devProperty and hides the save/cancel bar. Rows 9 may be absent for devices without a rack
     * selector.
     */
    @Override
    public void onCancelClicked() {
        // 恢复显示并重置值
        setTextEditBtn_BtnFlagAndEditText(false, devProperty.name,
                1);

        setTextEditBtn_BtnFlagAndEditText(false, devProperty.ip, 2);

        setTextEditBtn_BtnFlagAndEditText(false, devProperty.auditPerson, 12);

        setTextEditBtn_BtnFlagAndEditText(false, devProperty.maintainTelephone, 13);

        setTextEditBtn_BtnFlagAndEditText(false,
                devProperty.notes, 3);

        setTextEditBtn_BtnFlagAndEditText(false,
                devProperty.upHeight, 9);

        if (rackChosen) {
            rackChosen = false;
            rackId = "";
            ActionItem rackListener = ((DevBaseListAdapter) adapter).findItemById(5).checkListener;
            rackListener.hint = devProperty.getWare() != null ? devProperty.getWare() : "";
            rackListener.hintColor = ColorConstant.GRAY;
            adapter.notifyDataSetChanged();
        }

        setContainerVisibility(false);
    }

    @Override
    public void onSaveClicked() {
        // 构建对象
        DevDevicePropertyEditSubmitRequestModel editSubmitRequestModel = new DevDevicePropertyEditSubmitRequestModel();
        editSubmitRequestModel.baseModel = buildBaseInfoSubmit(
                devProperty.id, "1030200001", devProperty.code,
                devProperty.getName());

        // 设备名称
        if (((DevBaseListAdapter) adapter).findItemById(1).editListener.dismissOnConfirm) {

            // An empty name or IP aborts the whole save. Edits already checked are not sent
            // either.
            if (isTextEditEmpty(1)) {
                showDialog("设备名称不能为空！");
                return;
            }
            editSubmitRequestModel.nameEditModel = buildEditSubmit("设备名称",
                    devProperty.getName(), 1);
        }
        // ip
        if (((DevBaseListAdapter) adapter).findItemById(2).editListener.dismissOnConfirm) {

            if (isTextEditEmpty(2)) {
                showDialog("设备IP不能为空！");
                return;
            }
            editSubmitRequestModel.ipEditModel = buildEditSubmit("IP地址",
                    devProperty.ip, 2);
        }
        // 备注
        if (((DevBaseListAdapter) adapter).findItemById(3).editListener.dismissOnConfirm) {

            editSubmitRequestModel.notesEditModel = buildEditSubmit("备注",
                    devProperty.notes, 3);
        }


        // 责任人
        if (((DevBaseListAdapter) adapter).findItemById(12).editListener.dismissOnConfirm) {
            editSubmitRequestModel.auditPersonModel = buildEditSubmit("责任人", devProperty.auditPerson, 12);
        }

        // 责任电话
        if (((DevBaseListAdapter) adapter).findItemById(13).editListener.dismissOnConfirm) {
            editSubmitRequestModel.maintainTelModel = buildEditSubmit("责任电话", devProperty.maintainTelephone, 13);
        }


        // 所属机架
        if (devProperty.isYth && rackChosen) {
            // Sends the old rack name and id along with the newly chosen rackId.
            editSubmitRequestModel.rackEditModel = buildTextSubmit("所属机架",
                    devProperty.getWare(), devProperty.getWareid(),
                    this.rackId, 5);
        }


        // Null for devices without isYth, because row 9 was never added.
        DevBaseListAdapterItemModel model = ((DevBaseListAdapter) adapter).findItemById(9);

        // The mount height needs a rack id: the new pick first, then the existing wareid. Example:
        // no new pick and wareid "R7" sends "R7". When neither is set, the edits are reverted
        // through onCancelClicked and nothing is submitted.
        if (model != null && model.editListener.dismissOnConfirm) {
            if (!TextUtils.isEmpty(this.rackId)) {
                editSubmitRequestModel.rackId = rackId;
                editSubmitRequestModel.upHeightEditModel = buildEditSubmit(
                        "上架高度", devProperty.upHeight, 9);
            } else if (!TextUtils.isEmpty(devProperty.wareid)) {
                editSubmitRequestModel.rackId = devProperty.wareid;
                editSubmitRequestModel.upHeightEditModel = buildEditSubmit(
                        "上架高度", devProperty.upHeight, 9);
            } else {
                Toast.makeText(activity, "所属机架为空，不允许修改上架高度！",
                        Toast.LENGTH_SHORT).show();

                onCancelClicked();
                return;
            }

        }
        // 提交
        submitEditRequest(editSubmitRequestModel);

    }

    public final void submitEditRequest(DevDevicePropertyEditSubmitRequestModel editSubmitReq) {
        // Stored in dialog2 so both callbacks can dismiss it. This replaces any long-press dialog
        // reference held there.
        dialog2 = DialogFactoryUtil.showTextDialog(activity,
                activity.getString(R.string.submitting_wait), false);
        PageLoader loader = new PageLoader(activity);
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "374");
        // The whole edit model is serialized with Gson into one form field.
        loader.addFormParam("REQUEST_MODEL",
                new Gson().toJson(editSubmitReq));
        PageRequestConfig config = new PageRequestConfig();
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object result, final int code) {
                DialogFactoryUtil.dismissDialog(dialog2);
                if (code == 1) {
                    // Code 1 runs resetEditState, which also handles the department and post
                    // submissions that share this method.
                    resetEditState();
                } else {
                    // Any other code shows the server's keyword. The rows keep their edited text
                    // and the save bar stays visible.
                    showDialog(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(final String responseText) {
                DialogFactoryUtil.dismissDialog(dialog2);
                showDialog(activity.getString(R.string.request_failed_retry));
            }
        });
    }

    /**
     * Keeps the saved values in devProperty for the next cancel or save, turns off edit mode on the
     * editable rows and clears rackChosen. Without that, the next save would resend the rack change.
     */
    public final void resetEditState() {
        DevBaseListAdapter devAdapter = (DevBaseListAdapter) adapter;
        // The row hints hold the values just submitted, so they become the baseline that
        // onCancelClicked restores.
        devProperty.name = devAdapter.findItemById(1).editListener.hint;
        devProperty.ip = devAdapter.findItemById(2).editListener.hint;
        devProperty.notes = devAdapter.findItemById(3).editListener.hint;
        devProperty.auditPerson = devAdapter.findItemById(12).editListener.hint;
        devProperty.maintainTelephone = devAdapter.findItemById(13).editListener.hint;
        // Row 9 exists only when isYth is set, so it is copied only when present.
        if (devAdapter.findItemById(9) != null) {
            devProperty.upHeight = devAdapter.findItemById(9).editListener.hint;
        }
        if (rackChosen) {
            // A confirmed rack pick becomes the device's stored rack, so a later long press on row
            // 5 offers unmounting.
            devProperty.ware = devAdapter.findItemById(5).checkListener.hint;
            devProperty.wareid = rackId;
        }
        setTextEditBtn_BtnFlag(false, 1);
        setTextEditBtn_BtnFlag(false, 2);
        setTextEditBtn_BtnFlag(false, 3);
        setTextEditBtn_BtnFlag(false, 12);
        setTextEditBtn_BtnFlag(false, 13);
        // The department and post rows use the text-text variant of the flag reset.
        setTextTextBtn_BtnFlag(false, 11);

        setTextTextBtn_BtnFlag(false, 10);

        rackChosen = false;

        setContainerVisibility(false);
        showDialog("设备基本属性修改成功！");
    }

    public final void openAssetInfo() {
        AssetInformationActivity.launch(this.activity, devProperty.id, devProperty.assertCode);
    }

    @Override
    public void onItemLongClick5(int position) {
        super.onItemLongClick5(position);
        // The item's layout weight is the number given to it in onDataReceived, so this dispatches
        // on which row was pressed.
        int layoutWeight = ((DevBaseListAdapterItemModel) adapter.getItem(position))
                .getLayoutWeight();
        // Name row: shows the name with the power-components action (only if isPower), one print
        // entry per vendor in printerCompany, and the RRU action for ENODEB or CDMABTS spec ids.
        if (layoutWeight == 1) {
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(activity);
            builder.setMessage(devProperty.name);
            String deviceSpecId = devProperty.spec_id;
            if (devProperty.isPower) {
                builder.setAction("关联动力组件", this::openPowerList);
            }
            // 打印标签
            builder.setItems(devProperty.printerCompany, this::sendDeviceCommand);

            if (DevTypeEnum.ENODEB.getSpecId().equals(deviceSpecId)
                    || DevTypeEnum.CDMABTS.getSpecId().equals(deviceSpecId)) {
                builder.setAction("查看关联RRU", this::openRelatedRru);
            }
            // Kept in dialog2 so sendDeviceCommand can close it after a vendor is chosen.
            dialog2 = builder.build();
        } else if (layoutWeight == 5) {
            // Rack row actions exist only when isYth is set. A non-empty wareid offers unmounting,
            // otherwise mounting through the rack selector.
            if (devProperty.isYth) {
                DialogBuilder builder = TextBinder.createBuilder();
                builder.setContext(activity);
                if (!TextUtils.isEmpty(devProperty.getWareid())) {
                    builder.setAction("设备下架", this::unmountDevice);
                } else {
                    builder.setAction("设备上架", this::openRackSelector);
                }
                dialog2 = builder.build();
            }
        } else if (layoutWeight == 8 && !TextUtils.isEmpty(devProperty.assertCode)) {
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(activity);
            builder.setMessage(devProperty.assertCode);
            builder.setAction("资产详情", this::openAssetInfo);
            dialog2 = builder.build();
        } else if (layoutWeight == 4 && !TextUtils.isEmpty(this.gluCode)) {
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(activity);
            builder.setMessage(this.gluCode);
            dialog2 = builder.build();
        }
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        int layoutWeight = ((DevBaseListAdapterItemModel) adapter.getItem(position))
                .getLayoutWeight();

        // Room row: starts the room display with the room's id, code and name from devProperty.
        if (layoutWeight == 7) {
            Intent intent = new Intent(activity, RoomDisplayActivity.class);
            DevRoomExtraModel rober = new DevRoomExtraModel();
            rober.id = devProperty.room_id;
            rober.code = devProperty.room_code;
            rober.name = devProperty.getRoom();
            intent.putExtra(DevRoomExtraModel.TAG, rober);
            activity.startActivity(intent);
        }

        // Both branches below require a non-empty gluCode, so the facilityType row also opens only
        // for ONU devices.
        if (!"".equals(this.gluCode) && this.gluCode != null) {
            if (layoutWeight == 4) {

                    Intent intent = new Intent(activity,
                            GluListActivity.class);
                    IGResChangeQueryExtra changeQueryExtra =new IGResChangeQueryExtra();

                    // The code is upper-cased with a fixed locale and trimmed before it is used as
                    // the query.
                    changeQueryExtra.gluCode=gluCode.toUpperCase(Locale.US).trim();
                    changeQueryExtra.querytype=IGResChangeQueryExtra.QUERY_TYPE_GLU;


                    intent.putExtra(IGResChangeQueryExtra.TAG,changeQueryExtra);

                activity.startActivity(intent);
            }
            if (layoutWeight == facilityType) {
                openRoomDisplay(devProperty.facility_id);
            }

        }
    }
}
