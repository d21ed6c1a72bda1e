/*
 * Loads one room-inspection device's properties into a list, lets the name, IP, notes and, for
 * some devices, the rack be edited and saved, and records an inspection result. preInit reads the
 * item passed in, and startRequest adds that item's id to the load request. onDataLoaded parses
 * the response into deviceModel, which the save, cancel and inspection paths then read. The "无异常"
 * button calls queryInspectionResult with QUERYTIMES FIRST, and a "-1" count leads
 * showOverwriteConfirm to resend it with SECOND. Scanner results come back through
 * onActivityResult under request code 3.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionItemDetailExtraObject;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyResponseModel;
import cn.com.solvidex.frame.entity.response.RoomInspectionDetailObject;
import cn.com.solvidex.frame.impl.module.rack.RackQueryActivity;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import unnamed.ActionItem;
import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.ListDataAdapter;
import unnamed.PageRequestConfig;
import unnamed.StrategyFactory;

/**
 * Rows built in onDataLoaded use fixed ids: 1 name, 2 IP and 3 notes are editable text rows, 4 is
 * the sub-path code row, and 5 is the rack row. Save, cancel and success handling look rows up by
 * these ids.
 */
public class RoomInspectionDeviceDetailActivity extends EditBaseListActivity {
    public ViewGroup container;
    public BootstrapButton normalButton, abnormalButton;
    /**
     * Null until onDataLoaded parses a response. onClick checks it so that the bottom buttons do
     * nothing before the device is loaded.
     */
    public DevDevicePropertyResponseModel deviceModel = null;
    /**
     * Set only for devices whose spec is "ONU设备", and reset to "" on each such load.
     */
    public String ponCode;

    // 所属机架
    public String rackValue = "";

    // 由上一级列表传递过来
    public RoomInspectionItemDetailExtraObject itemObject;

    @Override
    public void preInit() {
        super.preInit();
        // The title, the load request, the abnormal screen and the return to the item list all
        // read itemObject. It must therefore be read here, before any of them runs.
        itemObject = (RoomInspectionItemDetailExtraObject) this.getIntent().getSerializableExtra(RoomInspectionItemDetailExtraObject.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();

        refreshList();
    }

    @Override
    public String getHeaderTitle() {
        // Items marked "GLOBAL" get a generic title. Any other item uses its own name, e.g. name
        // "交换机A" gives "交换机A详情".
        if ("GLOBAL".equals(itemObject.globalResource)) {
            return "设备详情";
        }
        return itemObject.name + "详情";
    }

    @Override
    public void startRequest(PageLoader helper, PageRequestConfig requestConfig) {
        requestConfig.setShowing(true);
        requestConfig.setLoading(false);

        // The load is keyed by METHOD 19, ACTION 371 and the item id. sendSubmitRequest sends the
        // same METHOD with ACTION 374 to save.
        helper.addParam("METHOD", "19");
        helper.addParam("ACTION", "371");
        helper.addParam("ID", itemObject.id);
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            // The response text is parsed with Gson. Any exception, including one from a null
            // data, drops to the catch at the end, which prints it and keeps the rows added so
            // far.
            deviceModel = new Gson().fromJson(data.toString(), DevDevicePropertyResponseModel.class);

            if (deviceModel == null) {
                return;
            }
            // Row id 1 is the handle that onSaveClicked and onCancelClicked use to read and reset
            // the edited name.
            addTextEditButtonItem("设备名称", deviceModel.getName(), 1);

            // Each optional field that is null is replaced by "" before its row is added, so that
            // row shows blank.
            String net = "";
            if (deviceModel.getNet() != null) {
                net = deviceModel.getNet();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属网络", net, ColorConstant.BLACK, ColorConstant.GRAY);

            String devType = "";
            if (deviceModel.getDevType() != null) {
                devType = deviceModel.getDevType();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "设备型号", devType, ColorConstant.BLACK, ColorConstant.GRAY);

            String ip = "";
            if (deviceModel.ip != null) {
                ip = deviceModel.ip;
            }
            addTextEditButtonItem("IP地址", ip, 2);
            String devSpec = "";
            if (deviceModel.getDevSpec() != null) {
                devSpec = deviceModel.getDevSpec();
            }
            // ONU 设备额外显示子光路编码
            if ("ONU设备".equals(devSpec)) {
                // Reset before reading, so a null ponZiGl yields "" rather than a value from an
                // earlier load.
                ponCode = "";
                if (deviceModel.ponZiGl != null) {
                    ponCode = deviceModel.ponZiGl;
                }

                // This row is coloured green where the other read-only values are gray, and it
                // gets row id 4.
                int[] colors = new int[]{ColorConstant.BLACK, ColorConstant.GREEN};
                addStyledItem(new String[]{"子光路编码", ponCode}, colors, 4, DevBaseListAdapterStyleEnum.TOW_COL_1);
            }

            String vendor = "";
            if (deviceModel.getVendor() != null) {
                vendor = deviceModel.getVendor();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "生产厂商", vendor, ColorConstant.BLACK, ColorConstant.GRAY);

            //设备规格
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "设备规格", devSpec, ColorConstant.BLACK, ColorConstant.GRAY);

            String owner = "";
            if (deviceModel.getOwner() != null) {
                owner = deviceModel.getOwner();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "产权归属", owner, ColorConstant.BLACK, ColorConstant.GRAY);

            String sjDev = "";
            if (deviceModel.getSjDev() != null) {
                sjDev = deviceModel.getSjDev();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "上级设备", sjDev, ColorConstant.BLACK, ColorConstant.GRAY);

            String ware = "";
            if (deviceModel.getWare() != null) {
                ware = deviceModel.getWare();
            }
            // isYth makes the rack row clickable, opening the rack query, and makes onSaveClicked
            // include a rack edit. Without it the rack is a plain read-only row.
            if (deviceModel.isYth) {
                // 可以选择机架
                addRoomInspectionItem("所属机架", ware, ColorConstant.BLACK, 5, new ActionItem.OnClickAction() {
                    @Override
                    public void onClick() {
                        openRackQuery();
                    }
                });
            } else {
                addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机架", ware, ColorConstant.BLACK, ColorConstant.GRAY);
            }

            String warehlh = "";
            if (deviceModel.getWarehlh() != null) {
                warehlh = deviceModel.getWarehlh();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机架行列号", warehlh, ColorConstant.BLACK, ColorConstant.GRAY);

            String room = "";
            if (deviceModel.getRoom() != null) {
                room = deviceModel.getRoom();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机房", room, ColorConstant.BLACK, ColorConstant.GRAY);

            String org = "";
            if (deviceModel.getOrg() != null) {
                org = deviceModel.getOrg();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "维护责任部门", org, ColorConstant.BLACK, ColorConstant.GRAY);

            String notes = "";
            if (deviceModel.getNotes() != null) {
                notes = deviceModel.getNotes();
            }
            // Row id 3 holds the notes that onSaveClicked always submits and that onCancelClicked
            // restores.
            addTextEditButtonItem("备注", notes, 3);

            String isScan = "";
            // isScaned is shown as the string the server sent, or blank when it is absent.
            if (deviceModel.isScaned != null) {
                isScan = deviceModel.isScaned;
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "二维码已扫描", isScan, ColorConstant.BLACK, ColorConstant.GRAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        // onSaveClicked casts the adapter to DevBaseListAdapter to find rows by id, so this must
        // return that type.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onCancelClicked() {
        // Rows 1 and 3 go back to the values from the last load and leave edit mode, and then the
        // bottom bar is hidden.
        setTextEditBtnFlagAndText(false, deviceModel.getName(), 1);
        setTextEditBtnFlagAndText(false, deviceModel.getNotes(), 3);
        setBottomVisibility(false);
    }

    @Override
    public void onSaveClicked() {
        DevDevicePropertyEditSubmitRequestModel submitRequestModel = new DevDevicePropertyEditSubmitRequestModel();
        // The base info always carries the loaded id, code and name with the fixed type code
        // "1030200001", whatever was edited.
        submitRequestModel.baseModel = buildBaseInfoSubmit(deviceModel.id, "1030200001", deviceModel.code, deviceModel.getName());

        // A row whose editListener.dismissOnConfirm is set is treated as edited. Only then is it
        // checked for emptiness and added. An empty name or IP stops the whole save with a
        // message.
        if (((DevBaseListAdapter) adapter).findItemById(1).editListener.dismissOnConfirm) {
            if (isTextEditEmpty(1)) {
                showMessage("设备名称不能为空！");
                return;
            }
            submitRequestModel.nameEditModel = buildEditSubmit("设备名称", deviceModel.getName(), 1);
        }
        if (((DevBaseListAdapter) adapter).findItemById(2).editListener.dismissOnConfirm) {
            if (isTextEditEmpty(2)) {
                showMessage("设备IP不能为空！");
                return;
            }
            submitRequestModel.ipEditModel = buildEditSubmit("IP地址", deviceModel.ip, 2);
        }

        // Notes are added on every save, whether or not row 3 was edited.
        submitRequestModel.notesEditModel = buildEditSubmit("备注", deviceModel.notes, 3);

        if (deviceModel.isYth) {
            // The rack edit pairs the old rack name and id from deviceModel with rackValue as the
            // new value.
            submitRequestModel.rackEditModel = buildTextSubmit("所属机架", deviceModel.getWare(), deviceModel.getWareid(), rackValue, 5);
        }
        sendSubmitRequest(submitRequestModel);
    }

    public final void sendSubmitRequest(DevDevicePropertyEditSubmitRequestModel submitRequestModel) {
        // The waiting dialog is kept in the inherited dialog field, so that both callbacks below
        // can dismiss it.
        dialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.submitting_wait), false);

        PageLoader helper = new PageLoader(this);
        helper.addParam("METHOD", "19");
        helper.addParam("ACTION", "374");
        // The whole request model, including unset edit parts, is sent as one JSON string under
        // REQUEST_MODEL.
        helper.addParam("REQUEST_MODEL", new Gson().toJson(submitRequestModel));

        final PageRequestConfig config = new PageRequestConfig();

        helper.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int requestType) {
                // data 未用到
                DialogFactoryUtil.dismissDialog(dialog);

                // A requestType of 1 counts as success. Any other value shows config.getKeyword()
                // as the failure text, while a transport failure reaches the StringCallback and
                // shows the generic retry text.
                if (requestType == 1) {
                    showSaveSuccess();
                } else {
                    showMessage(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String msg) {
                DialogFactoryUtil.dismissDialog(dialog);
                showMessage(getString(R.string.request_failed_retry));
            }
        });
    }

    public final void showSaveSuccess() {
        // This only leaves edit mode on rows 1 to 3 and hides the bottom bar. deviceModel is not
        // reloaded, so a later cancel restores the values from before the save.
        setTextEditBtnFlag(false, 1);
        setTextEditBtnFlag(false, 2);
        setTextEditBtnFlag(false, 3);

        setBottomVisibility(false);

        showMessage("设备基本属性修改成功！");
    }

    public void openRackQuery() {
        Intent intent = new Intent();
        DevRackExtraModel extraModel = new DevRackExtraModel();
        // The rack query gets the device_change_rack_flag extra. It is started with startActivity,
        // not for a result, so nothing from it returns through onActivityResult.
        extraModel.device_change_rack_flag = true;
        intent.putExtra(DevRackExtraModel.TAG, extraModel);
        intent.setClass(RoomInspectionDeviceDetailActivity.this, RackQueryActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results are handled, and they are read from the "data" extra. An empty
        // string shows a prompt whose confirm reopens the scanner.
        if (resultCode == RESULT_OK) {
            String resultStr = intent.getExtras().get("data").toString();

            if (TextUtils.isEmpty(resultStr)) {
                showScanPrompt("您所扫描的二维码信息为空！");
                return;
            }

            if (requestCode == 3) {
                // A code passes if it contains both "ID:" and ";SPEC_ID:102", or any "/". For
                // example, "ID:55;SPEC_ID:102" passes and "ID:55" alone fails. Codes that fail get
                // a prompt that reopens the scanner.
                if ((resultStr.contains("ID:") && resultStr.contains(";SPEC_ID:102")) || resultStr.contains("/")) {
                    try {
                        // Binding failures are printed and a message is shown to the user.
                        bindScannedDevice(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("二维码标签绑定失败！");
                    }
                } else {
                    showScanPrompt("您所扫描的二维码标签不是设备二维码或该二维码标签数据格式不匹配！");
                }
            }
        }
    }

    /**
     * 绑定二维码
     *
     * @param intent
     */
    public final void bindScannedDevice(Intent intent) throws Exception {
        // The same "data" extra is read again, this time cast to CharSequence, so a non-text value
        // throws to the caller's catch.
        String msg = ((CharSequence) intent.getExtras().get("data")).toString();

        // The handler that StrategyFactory picks for this scanned text does the binding, and
        // receives the item's position from the previous list.
        StrategyFactory.createResCodeHandler(this, msg).scanInspectionLabel(itemObject.position);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // Both buttons are assigned in findViews, so this relies on findViews having run first.
        normalButton.setOnClickListener(this);
        abnormalButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Base-class click handling runs for every view before the device-loaded check below.
        super.onClick(v);

        // 如果还没加载，不允许点击
        if (deviceModel == null) {
            return;
        }

        // The "无异常" button submits a first-time result through queryInspectionResult. The "有异常"
        // button opens the abnormal screen with the same itemObject.
        if (v.equals(normalButton)) {
            PageLoader helper = new PageLoader(this);
            PageRequestConfig config = new PageRequestConfig();
            helper.addParam("QUERYTIMES", "FIRST");
            queryInspectionResult(helper, config);
        } else if (v.equals(abnormalButton)) {
            Intent intent = new Intent(this, RoomInspectionDeviceAbnormalActivity.class);
            intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, itemObject);
            startActivity(intent);
        }
    }

    public final void queryInspectionResult(final PageLoader helper, final PageRequestConfig config) {
        // The timeout is 60000 ms, that is 60 seconds.
        config.setRefreshState(false, true);
        config.setTimeout(60000);

        helper.addParam("METHOD", "14");
        helper.addParam("ACTION", "803");

        String areaCode = getContexts().getAreaCode();
        // Null user fields are sent as "", while the area code is sent as it is.
        String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String userName = getContexts().getUserName() != null ? getContexts().getUserName() : "";
        String userCode = getContexts().getUserCode() != null ? getContexts().getUserCode() : "";
        String userPhone = getContexts().getUserPhone() != null ? getContexts().getUserPhone() : "";

        // REQUEST_TYPE NOABNORMAL marks this as a no-abnormality result. CODE and ID name the
        // device being inspected.
        helper.addParam("REQUEST_TYPE", "NOABNORMAL"); //是否有异常设备

        helper.addParam("CODE", "设备侧设备");
        helper.addParam("ID", deviceModel.id);
        helper.addParam("AREACODE", areaCode);
        helper.addParam("USER_ID", userId);
        helper.addParam("USERNAME", userName);
        helper.addParam("USERCODE", userCode);
        helper.addParam("USERPHONE", userPhone);

        // This local dialog is dismissed first in both the result callback and the failure
        // callback.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");

        helper.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int requestType) {
                dialog.dismiss();

                // A success with null data only calls setLoadingVisible(true) and shows no
                // message.
                if (requestType == 1) {
                    if (data == null) {
                        setLoadingVisible(true);
                        return;
                    }

                    String deviceName = "";
                    if (deviceModel.getName() != null) {
                        deviceName = deviceModel.getName();
                    }

                    // count "0" refuses the result, "-1" asks whether to overwrite the earlier
                    // result, and "1" is success. Any other value, or a null count, shows nothing.
                    RoomInspectionDetailObject detailModel = new Gson().fromJson(data.toString(), RoomInspectionDetailObject.class);
                    // count   0现场和系统一致；  -1 已存在提示是否覆盖；  1、默认提交成功；
                    if ("0".equals(detailModel.count)) {
                        // 0现场和系统一致
                        showMessage("设备侧设备" + deviceName + "巡检结果：“现场和系统一致”，提交失败！");
                    } else if ("-1".equals(detailModel.count)) {
                        // -1 已存在提示是否覆盖
                        showOverwriteConfirm("您巡检的设备侧设备" + deviceName + "已在" + detailModel.inspection_time + "由" + detailModel.name + "提交了‘" + detailModel.result + "’的巡检结果，您是否确定要覆盖上次巡检结果？");
                    } else if ("1".equals(detailModel.count)) {
                        // 1、默认提交成功；

                        if ("GLOBAL".equals(itemObject.globalResource)) {
                            // For GLOBAL items a success asks what to do next: onNegativeClick
                            // reopens the scanner under code 3, and onPositiveClick returns to the
                            // item list.
                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.cancelable = false;
                            options.title = "温馨提示";
                            options.message = "设备侧设备" + deviceName + "巡检结果：“现场和系统一致”，提交成功！是否巡检该架下的设备？";
                            options.leftButtonText = "否";
                            options.rightButtonText = "是";
                            DialogFactoryUtil.showConfigDialog(RoomInspectionDeviceDetailActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
                                @Override
                                public void onNegativeClick() {
                                    // 继续扫码
                                    Intent intent = new Intent();
                                    intent.setClass(RoomInspectionDeviceDetailActivity.this, ScanCodeActivity.class);
                                    startActivityForResult(intent, 3);
                                }

                                @Override
                                public void onPositiveClick() {
                                    // 跳转到设备列表
                                    Intent intent = new Intent(RoomInspectionDeviceDetailActivity.this, RoomInspectionItemListActivity.class);
                                    RoomInspectionItemDetailExtraObject extraObject = new RoomInspectionItemDetailExtraObject();
                                    extraObject.position = itemObject.position;
                                    // The list receives the item position and inspectionResult 2.
                                    // SINGLE_TOP with CLEAR_TOP brings an existing list instance
                                    // to the front and closes the screens above it, instead of
                                    // stacking a new list.
                                    extraObject.inspectionResult = 2;
                                    intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, extraObject);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // 弹出对话框之后点击确定是，则跳转到设备列表
                            showItemListPrompt("设备侧设备" + deviceName + "巡检结果：“现场和系统一致”，提交成功！");
                        }
                    }
                } else {

                    // When requestType is not 1, the server's keyword is shown in a dialog that
                    // cannot be dismissed by back or an outside touch.
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionDeviceDetailActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 空实现，不执行其他动作
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String msg) {
                dialog.dismiss();
                // A transport failure here shows a toast, whereas a failed save shows the dialog
                // from showMessage.
                showToast(getString(R.string.request_failed_retry));
            }
        });
    }

    /**
     * Confirming resends the same request with a fresh loader and config and QUERYTIMES SECOND.
     * The reply goes through the same count handling in queryInspectionResult. Declining does
     * nothing.
     */
    public void showOverwriteConfirm(String message) {

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.title = "温馨提示：";
        options.message = message;
        DialogFactoryUtil.showConfigDialog(RoomInspectionDeviceDetailActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onNegativeClick() {
                // 空实现，不执行其他动作
            }

            @Override
            public void onPositiveClick() {
                PageLoader helper = new PageLoader(RoomInspectionDeviceDetailActivity.this);
                PageRequestConfig config = new PageRequestConfig();
                helper.addParam("QUERYTIMES", "SECOND");
                queryInspectionResult(helper, config);
            }
        });
    }

    /**
     * 显示消息提示、点击确定，不跳转到任何页面，停留在当前页
     *
     * @param message
     */
    public void showMessage(String message) {

        // This dialog cannot be cancelled or closed by an outside touch, so the user must press
        // its button.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(RoomInspectionDeviceDetailActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 空实现，不执行任何动作
            }
        });
    }

    /**
     * 显示消息提示、点击确定，跳转到设备列表
     *
     * @param message
     */
    public void showItemListPrompt(String message) {

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(RoomInspectionDeviceDetailActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 确定跳转到当前点击的设备所属的列表
                Intent intent = new Intent(RoomInspectionDeviceDetailActivity.this, RoomInspectionItemListActivity.class);
                RoomInspectionItemDetailExtraObject extraObject = new RoomInspectionItemDetailExtraObject();
                // The list receives the same position and inspectionResult 2 as the GLOBAL "是"
                // path, with the same flags, so both success paths return alike.
                extraObject.position = itemObject.position;
                extraObject.inspectionResult = 2;
                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, extraObject);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示扫码提示
     *
     * @param message
     */
    public void showScanPrompt(String message) {

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(RoomInspectionDeviceDetailActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 确定返回到扫码
                Intent intent = new Intent();
                intent.setClass(RoomInspectionDeviceDetailActivity.this, ScanCodeActivity.class);
                // Request code 3 makes the next scan result go through the device-label check in
                // onActivityResult.
                startActivityForResult(intent, 3);
            }
        });
    }

    @Override
    public boolean hasMore() {
        // The detail view is one page, so no further paging is requested.
        return false;
    }

    @Override
    public void findViews() {
        super.findViews();

        container = (ViewGroup) findViewById(R.id.inner_list2_bottom_container);
        // The nav layout's first child becomes "有异常" and its second "无异常". Swapping the children
        // would swap what the buttons do.
        ViewGroup selfVG = (ViewGroup) View.inflate(RoomInspectionDeviceDetailActivity.this, R.layout.layout_nav_buttons, null);
        abnormalButton = (BootstrapButton) selfVG.getChildAt(0);
        abnormalButton.setBackgroundColor(Color.parseColor("#1C86EE"));
        abnormalButton.setText("有异常");
        normalButton = (BootstrapButton) selfVG.getChildAt(1);
        normalButton.setBackgroundColor(Color.parseColor("#1C86EE"));
        normalButton.setText("无异常");
        container.addView(selfVG);

        container.setVisibility(View.VISIBLE);

        // The screen starts with setBottomVisibility(false), the same call that cancel and save
        // success use.
        setBottomVisibility(false);
    }

}
