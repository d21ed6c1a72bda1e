/*
 * Shows one machine room's properties, lets the user edit five of them, and starts the room or
 * power inspection flows, choosing its header buttons and return routes by the launching
 * DevRoomExtraModel. preInit reads the intent extras into roomExtra and inspectionExtra.
 * startRequest adds the room id to the load, and onDataLoaded parses the reply into roomProperty
 * and builds the rows; onClick ignores every click until roomProperty is set. Starting an
 * inspection asks the server whether a QR scan is needed, then either opens the next screen
 * directly or launches ScanCodeActivity. onActivityResult checks the scanned code against
 * roomProperty's id before going on. The dialog field is shared: saveRoomProperty and
 * openMapLocation set it, and the submit callbacks and triggerPrintRoomLabel dismiss it.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.DwInspectionExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionItemDetailExtraObject;
import cn.com.solvidex.frame.entity.request.DevRoomPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.request.DeviceQueryRequestObjcect;
import cn.com.solvidex.frame.entity.request.IResDeviceLocationRequestObject;
import cn.com.solvidex.frame.entity.response.DevRoomPropertyResponseModel;
import cn.com.solvidex.frame.entity.response.RoomStatsInfoResp;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionListActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwJRWJFInspectionContextListActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwJZInspectionContextListActivity;
import cn.com.solvidex.frame.impl.module.dwInspection.DwTWJTKInspectionContextListActivity;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.rack.UnScanRackListActivity;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.module.device.UnScanDeviceListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.LinkedList;

import unnamed.ApiFactory;
import unnamed.CommonUtils;
import unnamed.DevBaseListAdapter;
import unnamed.DeviceRouteLocator;
import unnamed.InspNavigator;
import unnamed.ListDataAdapter;
import unnamed.LabelPrinter;
import unnamed.PageLoader;
import unnamed.PrinterCompanyDialog;
import unnamed.PrinterFactory;
import unnamed.PrinterSelectCallback;
import unnamed.PageRequestConfig;

/**
 * 机房详情
 *
 */
public class RoomDetailInspectionActivity extends EditBaseListActivity {

    /**
     * Stays null until onDataLoaded parses the server reply. onClick checks it, but the edit,
     * scan-result, print and new-intent handlers dereference it directly, so they rely on the data
     * having loaded first.
     */
    public DevRoomPropertyResponseModel roomProperty = null;/*实体类*/
    /******************* 按钮栏 ********************/
    public BootstrapButton startButton, checkInfoButton, inspectButton, resourceInspectButton;
    /**
     * These ids tie the five editable rows in onDataLoaded to onCancelClicked, onSaveClicked and
     * finishPropertyEdit. All four places must use the same id for a field.
     */
    public int addressFieldId = 1,/*具体位置*/
            ringStationFieldId = 2,/*动环规范局站名称*/
            lengthFieldId = 3,/*长度*/
            widthFieldId = 4,/*宽度*/
            heightFieldId = 5;/*高度*/

    /**
     * Copied from the intent extra "taskId" in startRequest when that extra exists, otherwise left
     * unchanged. startInspection and openRoomPowerList send it, and the power-list models carry it
     * onward.
     */
    public String taskId;
    /**
     * Read in preInit, and findViews and bindListeners dereference it, so the launching intent
     * must carry this extra. actionType 7, 10 or any other value picks the header layout, the
     * buttons that exist and the back route from the header.
     */
    public DevRoomExtraModel roomExtra;
    /**
     * Passed back unchanged to DwInspectionListActivity when leaving through the back button or
     * back view, so that list can restore its own state.
     */
    public DwInspectionExtraModel inspectionExtra = null;
    /**
     * Holds the last parsed server answer from either start flow. Boolean.parseBoolean yields true
     * only for "true" in any letter case, so "1", "null" or an empty reply all mean no scan is
     * needed.
     */
    public boolean scanRequired;

    @Override
    public void findViews() {
        super.findViews();
        ViewGroup v;
        // Power inspection takes its two buttons by child position 0 and 1, so reordering the
        // children of that header layout swaps the buttons.
        if (roomExtra.actionType == 7) {//电源
            v = (ViewGroup) View.inflate(this, R.layout.activity_room_detail_node_inspection_header, null);
            checkInfoButton = (BootstrapButton) v.getChildAt(0);
            checkInfoButton.setText("机房核对信息");
            inspectButton = (BootstrapButton) v.getChildAt(1);
            inspectButton.setText("开始巡检");
        } else if (roomExtra.actionType == 10) {//代维巡检
            // The inspection header for actionType 10 looks its buttons up by id, so child order
            // does not matter here. All three buttons are created, and only their visibility
            // varies.
            v = (ViewGroup) View.inflate(this, R.layout.activity_room_detail_node_inspection_wz_header, null);
            checkInfoButton = (BootstrapButton) v.findViewById(R.id.btn_sub);
            checkInfoButton.setText("核对信息");
            inspectButton = (BootstrapButton) v.findViewById(R.id.btn_qry);
            inspectButton.setText("代维巡检");

            resourceInspectButton = (BootstrapButton) v.findViewById(R.id.btn_resource_inspect);
            String sharding_id = getContexts().getShardingId();
            //梧州的巡检任务且巡检对象类型为“接入网机房/基站”时显示“资源巡检”按钮，否则隐藏
            if(Constant.SHARDING_ID_WZ.equals(sharding_id)) {
                if ("接入网机房".equals(roomExtra.skipType) || "基站".equals(roomExtra.skipType)) {
                    resourceInspectButton.setText("资源巡检");
                } else {
                    resourceInspectButton.setVisibility(View.GONE);
                }
            } else {//非梧州地市隐藏按钮
                resourceInspectButton.setVisibility(View.GONE);
            }
        } else {//资源类型巡检
            // In this branch only startButton is assigned, and the other three buttons stay null.
            // bindListeners repeats the same branch test so it never touches a null button.
            v = (ViewGroup) View.inflate(this, R.layout.activity_room_detail_small_header, null);
            startButton = (BootstrapButton) v.getChildAt(0);
            startButton.setText("开始巡检");
        }
        // The header holds the buttons, and the bottom save/cancel bar stays hidden until an
        // editable row is switched into edit mode.
        headerView.addView(v);
        headerView.setVisibility(View.VISIBLE);
        setBottomVisibility(false);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // Must mirror the branches of findViews exactly. Attaching a listener to a button that the
        // current actionType did not create would throw.
        if (roomExtra.actionType == 7) {//电源

            checkInfoButton.setOnClickListener(this);
            inspectButton.setOnClickListener(this);
        } else if (roomExtra.actionType == 10) {//代维巡检
            checkInfoButton.setOnClickListener(this);
            inspectButton.setOnClickListener(this);
            resourceInspectButton.setOnClickListener(this);
        } else {//资源类型巡检
            startButton.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click, including the back view, is ignored until roomProperty has loaded. Buttons
        // left null never match below, because v is never null and equals(null) is false.
        if (roomProperty == null) return;
        if (v.equals(startButton)) {
            // Uses an empty string in place of a null name, so the name query always sends a
            // value.
            String roomName = roomProperty.getName() != null ? roomProperty.getName() : "";

            queryRoomByName(roomName, getContexts().getUserId());

        } else if (v.equals(backView)) {

            // Return route for the header back view, read from the roomExtra field. actionType 5
            // and 8 reopen their lists with CLEAR_TOP and SINGLE_TOP, which removes this screen
            // when the target lies below it in the task. Type 8 also passes back the room id.
            DevRoomExtraModel d = roomExtra;
            if (d.actionType == 5) {
                Intent i = new Intent(this, RoomInspectionQueryActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } else if(d.actionType == 8){
                RoomInspectionItemDetailExtraObject extraModel = new RoomInspectionItemDetailExtraObject();
                Intent i;
                i = new Intent(this, RoomInspectionMyTaskListActivity.class);
                extraModel.id = roomExtra.id;
                i.putExtra(RoomInspectionItemDetailExtraObject.TAG,extraModel);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } else if (d.actionType == 7) {
                // For power inspection only actionSign 100, 101 and 103 react. Any other sign
                // leaves the user on this screen.
                if(d.actionSign == 100){//返回电源巡检任务列表页
                    Intent i = new Intent(this, RoomPowerInspectionMyTaskListActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else if(d.actionSign == 101){
                    finish();
                } else if(d.actionSign == 103){
                    finish();
                }
            } else if (d.actionType == 10) {//返回代维巡检页面
                Intent i = new Intent(this, DwInspectionListActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra(DwInspectionExtraModel.TAG, this.inspectionExtra);
                startActivity(i);
                finish();
            } else {
                finish();
            }

        } else if (v.equals(checkInfoButton)) {//机房核对信息
            openPowerInfoCheck();
        } else if (v.equals(inspectButton)) {//开始巡检
            // Only actionType 7 and 10 create inspectButton. Type 10 opens the context list for
            // its skipType, and type 7 starts the server check for a power inspection.
            if (roomExtra.actionType == 10) {
                openInspectionContextList();
            } else {
                startRoomInspection();
            }

        } else if (v.equals(resourceInspectButton)) {//资源巡检-梧州
            if (roomExtra.actionType == 10) {
                // Takes its task id from roomExtra.taskId, not from the taskId field filled by
                // startRequest.
                InspNavigator.getInstance().navigate(this, roomProperty.getId(), roomProperty.getName(), roomProperty.getCode(), roomExtra.taskId);
            }
        }
    }

    /**
     * Builds a fresh extra model holding only code, name and id, each replaced by "" when null,
     * and opens the power info check screen with it.
     */
    public final void openPowerInfoCheck() {
        String roomName = roomProperty.getName() != null ? roomProperty.getName() : "";
        String roomCode = roomProperty.getCode() != null ? roomProperty.getCode() : "";
        String roomId = roomProperty.getId() != null ? roomProperty.getId() : "";
        DevRoomExtraModel d = new DevRoomExtraModel();
        d.code = roomCode;
        d.name = roomName;
        d.id = roomId;

        Intent i = new Intent();
        i.setClass(this, RoomPowerInfoCheckActivity.class);
        i.putExtra(DevRoomExtraModel.a, d);
        startActivity(i);
    }

    /**
     * A null room id is sent as "", and the user id comes from the shared context.
     */
    public final void startRoomInspection() {
        //开始巡检选型
        String roomId = roomProperty.getId() != null ? roomProperty.getId() : "";
        startInspection(roomId, getContexts().getUserId());
    }

    /**
     * 启动巡检
     */
    public void startInspection(String roomId, String userId) {
        // Asks the server (METHOD 14, ACTION 229) whether this power inspection may start and
        // whether a scan is required. The request is sent with showing turned off. Flag 1 passes
        // the result to dispatchPowerInspectionResult, flag 6 warns that the minimum interval
        // since the last inspection has not passed, and any other flag is ignored.
        PageRequestConfig card2 = new PageRequestConfig();
        card2.setShowing(false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "229");
        loader.addFormParam("roomId", roomId);
        loader.addFormParam("USER_ID", userId);
        loader.addFormParam("id", taskId);
        loader.loadWithConfig(card2, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int flag) {
                if (flag == 1) {
                    dispatchPowerInspectionResult(result);
                } else if (flag == 6) {
                    String result2 = (String) result;
                    showWarningDialog("此机房巡检与上次巡检结束时间未超过3小时40分钟，请之后在次巡检！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                showMessage(getString(R.string.already_inspection_error_content_tip));
            }
        });
    }

    /**
     * When the result is true, the scan dialog leads to request code 2, which onActivityResult
     * handles. When it is false, the power inspection list opens at once with actionType 7, taskId
     * and the room id and name. Any exception is printed and the user stays on this screen.
     */
    public final void dispatchPowerInspectionResult(Object result) {
        try {
            scanRequired = Boolean.parseBoolean(String.valueOf(result));
            String roomName = roomProperty.getName() != null ? roomProperty.getName() : "";

            if (scanRequired) {
                String alertString = "先扫描机房二维码后，才能进入" + roomName + "后续的巡检功能！请点击'确认'后进入二维码扫描界面！";
                showScanDialog(alertString);
            } else {
                Intent i = new Intent(this, RoomPowerInspectionListActivity.class);
                Intent intent = getIntent();
                // Leaves silently if the launching intent no longer carries the room extra, even
                // though the model is built from roomProperty.
                if (intent.getSerializableExtra(DevRoomExtraModel.a) == null) return;
                DevRoomExtraModel model = new DevRoomExtraModel();

                model.actionType = 7;
                model.taskId = taskId;
                String roomId = roomProperty.getId() != null ? roomProperty.getId() : "";
                model.id = roomId;
                model.name = roomProperty.getName() != null ? roomProperty.getName() : "";

                i.putExtra(DevRoomExtraModel.a, model);
                startActivity(i);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps the three skipType values to their context-list screens and passes the integrated task
     * id as the DwInspectionExtraModel taskId. The incoming inspection extra goes along under
     * "REFRESH_PAGE".
     */
    public void openInspectionContextList() {
        DwInspectionExtraModel dwInspectionExtraModel = new DwInspectionExtraModel();
        dwInspectionExtraModel.taskId = roomExtra.integratedTaskId;
        Intent i = new Intent();
        if ("接入网机房".equals(roomExtra.skipType)) {
            i.setClass(this, DwJRWJFInspectionContextListActivity.class);
        } else if ("基站".equals(roomExtra.skipType)) {
            i.setClass(this, DwJZInspectionContextListActivity.class);
        } else if ("塔桅及天馈".equals(roomExtra.skipType)) {
            i.setClass(this, DwTWJTKInspectionContextListActivity.class);
        }

        i.putExtra(DwInspectionExtraModel.TAG, dwInspectionExtraModel);
        i.putExtra("skipType", roomExtra.skipType);
        i.putExtra("REFRESH_PAGE", this.getIntent().getSerializableExtra(DwInspectionExtraModel.TAG));
        startActivity(i);
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        // Both extras may be absent. Only roomExtra is dereferenced later without a check, by
        // findViews, bindListeners and onClick.
        roomExtra = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.a);
        inspectionExtra = (DwInspectionExtraModel) intent.getSerializableExtra(DwInspectionExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the list load after base initialisation. startRequest and onDataLoaded below are
        // the hooks that supply its parameters and consume its reply.
        refreshList();
    }

    /**
     * Restores the five editable rows to the raw values in roomProperty and leaves edit mode.
     * Unlike onDataLoaded, no null substitution or leading zero is applied, so a stored ".5" shown
     * as "0.5" comes back as ".5".
     */
    @Override
    public void onCancelClicked() {
        setTextEditBtnFlagAndText(false, roomProperty.getAddress_desc(), addressFieldId);
        setTextEditBtnFlagAndText(false, roomProperty.getRing_staion_name(), ringStationFieldId);
        setTextEditBtnFlagAndText(false, roomProperty.getLength(), lengthFieldId);
        setTextEditBtnFlagAndText(false, roomProperty.getWidth(), widthFieldId);
        setTextEditBtnFlagAndText(false, roomProperty.getHeight(), heightFieldId);
        setBottomVisibility(false);
    }

    @Override
    public void onSaveClicked() {
        // Each buildEditSubmit call pairs a row label and its loaded value with the row id, so the
        // ids must match those used in onDataLoaded. The base model carries room id, a fixed type
        // code, code and name.
        DevRoomPropertyEditSubmitRequestModel requestModel = new DevRoomPropertyEditSubmitRequestModel();
        requestModel.addressEditModel = buildEditSubmit("具体位置", roomProperty.getAddress_desc(), addressFieldId);
        requestModel.ringStationEditModel = buildEditSubmit("动环规范局站名称", roomProperty.getRing_staion_name(), ringStationFieldId);
        requestModel.lengthEditModel = buildEditSubmit("长度（米）", roomProperty.getLength(), lengthFieldId);
        requestModel.widthEditModel = buildEditSubmit("宽度（米）", roomProperty.getWidth(), widthFieldId);
        requestModel.heightEditModel = buildEditSubmit("高度（米）", roomProperty.getHeight(), heightFieldId);
        requestModel.baseModel = buildBaseInfoSubmit(roomProperty.getId(), "1010100001", roomProperty.getCode(), roomProperty.getName());
        saveRoomProperty(requestModel);
    }

    /**
     * 保存机房属性
     */
    public final void saveRoomProperty(DevRoomPropertyEditSubmitRequestModel requestModel) {
        //提交修改
        dialog = DialogFactoryUtil.showTextDialog(this, this.getString(R.string.submitting), false);
        // Sends the whole request model as one Gson JSON string in REQUEST_MODEL under ACTION 223.
        // The submitting dialog is kept in the shared dialog field so that both callbacks can
        // close it.
        final PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "223");
        Gson gson = new Gson();
        String submitResult = gson.toJson(requestModel);
        loader.addFormParam("REQUEST_MODEL", submitResult);

        final PageRequestConfig config = new PageRequestConfig();

        // The submitting dialog is dismissed on every outcome. A non-1 flag shows the keyword
        // PageRequestConfig holds after the call.
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int flag) {
                DialogFactoryUtil.dismissDialog(dialog);
                if (flag == 1) {
                    finishPropertyEdit();
                } else {
                    showWarningDialog(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(dialog);
                showWarningDialog(getString(R.string.http_error));
            }
        });
    }

    /**
     * 完成属性修改
     */
    public final void finishPropertyEdit() {
        // Leaves the edited texts on screen but does not update roomProperty. A later cancel or
        // save therefore still uses the values loaded from the server.
        setTextEditBtnFlag(false, addressFieldId);
        setTextEditBtnFlag(false, ringStationFieldId);
        setTextEditBtnFlag(false, lengthFieldId);
        setTextEditBtnFlag(false, widthFieldId);
        setTextEditBtnFlag(false, heightFieldId);
        setBottomVisibility(false);
        showWarningDialog("机房基本属性修改成功！");
    }

    @Override
    public void onDataLoaded(Object item) {
        try {
            // Parses the reply's toString() as JSON. A parse exception is caught below, leaving
            // roomProperty at its previous value and the list unbuilt.
            roomProperty = new Gson().fromJson(item.toString(), DevRoomPropertyResponseModel.class);
            if (roomProperty == null) return;
            /***************机房基本信息***************/
            String roomName = roomProperty.getName() != null ? roomProperty.getName() : "";
            // The first five rows are read-only name/value pairs. onItemLongClick4 matches the
            // first two by their label text, so changing "机房名称" or "机房编码" breaks the long-press
            // menu.
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机房名称", roomName,
                    ColorConstant.BLACK, ColorConstant.GRAY);

            String roomCode = roomProperty.getCode() != null ? roomProperty.getCode() : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机房编码", roomCode,
                    ColorConstant.BLACK, ColorConstant.GRAY);

            String belongSite = roomProperty.getBelongSite() != null ? roomProperty.getBelongSite() : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属局站", belongSite,
                    ColorConstant.BLACK, ColorConstant.GRAY);

            String belongRegion = roomProperty.getBelongRegion() != null ? roomProperty.getBelongRegion() : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属区域", belongRegion,
                    ColorConstant.BLACK, ColorConstant.GRAY);

            String roomKind = roomProperty.getRoom_kind() != null ? roomProperty.getRoom_kind() : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机房种类", roomKind,
                    ColorConstant.BLACK, ColorConstant.GRAY);

            String addressDesc = roomProperty.getAddress_desc() != null ? roomProperty.getAddress_desc() : "";
            // Editable rows use ids 1 to 5, which onCancelClicked, onSaveClicked and
            // finishPropertyEdit address again.
            addTextEditButtonItem("具体位置", addressDesc, addressFieldId);

            String ringStationName = roomProperty.getRing_staion_name() != null ? roomProperty.getRing_staion_name() : "";
            addTextEditButtonItem("动环规范局站名称", ringStationName, ringStationFieldId);

            String length = roomProperty.getLength() != null ? roomProperty.getLength() : "";
            // A value such as ".5" is shown as "0.5". An empty string does not start with "." and
            // stays empty.
            length = length.startsWith(".") ? "0" + length : length;
            addTextEditButtonItem("长度（米）", length, lengthFieldId);

            String width = roomProperty.getWidth() != null ? roomProperty.getWidth() : "";
            width = width.startsWith(".") ? "0" + width : width;
            addTextEditButtonItem("宽度（米）", width, widthFieldId);

            String height = roomProperty.getHeight() != null ? roomProperty.getHeight() : "";
            height = height.startsWith(".") ? "0" + height : height;
            addTextEditButtonItem("高度（米）", height, heightFieldId);

            // The trailing 6 and 7 are the keys that loadScanStatus finds with findItemById and
            // that onItemClick4 switches on through getLayoutWeight. Both rows start with an empty
            // value.
            addTwoColItem("机架扫描情况", "", ColorConstant.BLACK, ColorConstant.GREEN, 6);
            addTwoColItem("设备扫描情况", "", ColorConstant.BLACK, ColorConstant.GREEN, 7);

            // Must run after the two scan rows are added, because it looks them up by id to fill
            // in their values.
            loadScanStatus();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadScanStatus() {
        // Fetches rack and device scan counts for the room. When the response is null, both rows
        // keep their empty value. The casts hold because initToast supplies a DevBaseListAdapter.
        ApiFactory.createRoomInspectionApi().queryRoomStatsInfo(roomProperty.getId(), (RoomStatsInfoResp resp) -> {
            if (resp != null) {
                DevBaseListAdapterItemModel rack = ((DevBaseListAdapter)adapter).findItemById(6);
                // The server value is shown as given, followed by the "(总数/未粘贴数)" suffix, and
                // notifyDataSetChanged redraws the list.
                rack.setTexts(new String[]{"机架扫描情况", resp.rackScan + "(总数/未粘贴数)"});

                DevBaseListAdapterItemModel dev = ((DevBaseListAdapter)adapter).findItemById(7);
                dev.setTexts(new String[]{"设备扫描情况", resp.devScan + "(总数/未粘贴数)"});

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public ListDataAdapter initToast() {
        // The adapter must be a DevBaseListAdapter, because loadScanStatus and the click handlers
        // cast to it or to its item model.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemLongClick4(int position) {
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        // Only rows with layout weight 0 go on. The editable rows and the scan rows are filtered
        // out here, before the label test.
        if (item.getLayoutWeight() != 0) {
            return;
        }
        if (item.getTexts()[0].equals("机房名称") || item.getTexts()[0].equals("机房编码")) {
            final String roomName = roomProperty.getName();
            // The menu needs a non-empty room name even when the code row is pressed, because the
            // locate option searches by name.
            if (TextUtils.isEmpty(roomName)) {
                return;
            }
            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.cancelOnTouchOutside = true;
            alertOptions.items = new LinkedList<String>();
            alertOptions.items.add("定位");
            alertOptions.items.add("复制");
            alertOptions.items.add("机房标签打印");
            // The menu positions are fixed. 0 opens the map by facility name, 1 copies the pressed
            // row's value (name or code), and 2 prints the room label.
            alertOptions.adapter = new ArrayAdapter<String>(this, R.layout.select_dialog_item2,
                    R.id.tv_item, alertOptions.items);
            DialogFactoryUtil.showOptionsDialog(this, alertOptions, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int which) {
                    switch (which) {
                        case 0: {//定位
                            IResDeviceLocationRequestObject requestObject = new IResDeviceLocationRequestObject();
                            requestObject.setFacilityName(roomName);
                            openMapLocation(RoomDetailInspectionActivity.this, requestObject);
                        }
                        break;
                        case 1: {//复制
                            CommonUtils.copyToClipboard(RoomDetailInspectionActivity.this, item.getTexts()[1]);
                        }
                        break;
                        case 2: {//机房标签打印
                            triggerPrintRoomLabel();
                        }
                        break;
                    }
                }
            });
        }
    }

    public final void triggerPrintRoomLabel() {
        // Closes whatever dialog the shared field holds before printing. With no printer company
        // configured, a toast appears and nothing prints.
        DialogFactoryUtil.dismissDialog(dialog);
        if(roomProperty.printerCompany == null || roomProperty.printerCompany.size() < 1){
            toastObject("本地网还没有指定打印机厂家");
            return;
        }
        final String id = roomProperty.getId();
        final String address = roomProperty.getAddress_desc();
        final String name = roomProperty.getName();
        try {
            // With exactly one company the label prints at once through PrinterFactory. With
            // several, the user picks one in PrinterCompanyDialog and the callback prints with the
            // same fields. Exceptions are printed and swallowed.
            if(roomProperty.printerCompany.size() == 1){
                PrinterFactory.createPrinter(roomProperty.printerCompany.get(0)).print(this, id, address, name,
                        roomProperty.getRoomDepartmentName(), roomProperty.safePerson, roomProperty.getManagementPhone());
            } else {
                PrinterCompanyDialog dialog = new PrinterCompanyDialog();
                dialog.show(this, roomProperty.printerCompany, new PrinterSelectCallback() {
                    @Override
                    public void onPrinterSelected(LabelPrinter printer) {

                        printer.print(RoomDetailInspectionActivity.this, id, address, name,
                                roomProperty.getRoomDepartmentName(), roomProperty.safePerson, roomProperty.getManagementPhone());
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        int layoutWeight = item.getLayoutWeight();
        // Switches on the same 6 and 7 given to addTwoColItem. Other rows get only the base class
        // handling.
        switch (layoutWeight) {
            case 6: {//机架扫描情况
                // Opens the unscanned rack list, filtered by this room's id.
                Intent intent = new Intent(this, UnScanRackListActivity.class);

                DevRackExtraModel rackExtraModel = new DevRackExtraModel();
                rackExtraModel.roomId = roomProperty.getId();
                intent.putExtra(DevRackExtraModel.TAG, rackExtraModel);

                startActivity(intent);
                break;
            }

            case 7: {//设备扫描情况
                // Opens the unscanned device list. The room filter is sent as a query object under
                // a string key that the target screen must read.
                Intent intent = new Intent(this, UnScanDeviceListActivity.class);
                DeviceQueryRequestObjcect request = new DeviceQueryRequestObjcect();
                request.roomId = roomProperty.getId();
                intent.putExtra("DEVICE_QUERY_REQUEST_OBJCECT", request);
                startActivity(intent);
                break;
            }
        }

    }

    @Override
    public boolean hasMore() {
        // The room detail is a single page, so the list never asks for more.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Unlike the back view, this reads the room extra from the intent and never calls super.
        // With the extra missing, the back key does nothing.
        Intent intent = getIntent();
        if (intent.getSerializableExtra(DevRoomExtraModel.a) == null) return;
        DevRoomExtraModel d = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.a);
        if(d.actionType == 5){
            Intent i = new Intent(this, RoomInspectionQueryActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }else if(d.actionType == 8){
            RoomInspectionItemDetailExtraObject extraModel = new RoomInspectionItemDetailExtraObject();
            Intent i;
            i = new Intent(this, RoomInspectionMyTaskListActivity.class);
            extraModel.id = d.id;
            i.putExtra(RoomInspectionItemDetailExtraObject.TAG,extraModel);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else if (!"".equals(d.skipType)) {//有跳转类型时返回到带参的代维巡检页面
            Intent i = new Intent(this, DwInspectionListActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra(DwInspectionExtraModel.TAG, this.inspectionExtra);
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public String getHeaderTitle() {
        return "机房详情";
    }

    // 机房二维码扫描结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan or any non-OK result is ignored. super.onActivityResult is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        String qrCodeStr = "";
        switch (requestCode) {
            // Request code 1 comes from showRoomScanDialog on the room inspection path.
            case 1: {//跳转到RoomInspectionItemActivity页面

                String temp = data.getExtras().get("data").toString();
                // The text must contain both markers. The id is then taken from the first ";"
                // segment after its first ":". For example, "ID:123;SPEC_ID:..." gives "ID:123",
                // which splits into ["ID","123"], so the id is "123".
                if (TextUtils.isEmpty(temp) || !(temp.contains("ID:") && temp.contains(";SPEC_ID:1010000000"))) {
                    showWarningDialog("您所扫描的二维码标签不是机房二维码或该二维码标签数据格式不匹配！");
                    return;
                }

                //判断您扫描的二维码是否和机房二维码相一致
                String roomId = roomProperty.getId() != null ? roomProperty.getId() : "";
                String[] idParts = temp.split(";")[0].split(":");
                qrCodeStr = idParts.length > 1 ? idParts[1] : "";
                // A segment with no colon gives an empty id and is rejected, as is any id
                // different from the loaded room's id.
                if (qrCodeStr.isEmpty() || !qrCodeStr.equals(roomId)) {
                    showWarningDialog("您扫描的二维码信息和巡检机房信息不匹配，请重新扫描或联系资源室确认机房二维码是否粘贴正确");
                    return;
                }

                String roomName = roomProperty.getName() != null ? roomProperty.getName() : "";


                Intent i = new Intent(this, RoomInspectionItemActivity.class);

                DevRoomExtraModel model = new DevRoomExtraModel();
                model.id = qrCodeStr;
                model.name = roomName;

                Intent intent = getIntent();
                if (intent.getSerializableExtra(DevRoomExtraModel.a) == null) return;
                // This local shadows the roomExtra field. actionType 8 is kept and any other type
                // becomes 6, the same rule dispatchInspectionResult uses when no scan is needed.
                DevRoomExtraModel roomExtra = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.a);
                if (roomExtra.actionType == 8) {
                    model.actionType = 8;
                } else {
                    model.actionType = 6;
                }
                i.putExtra(DevRoomExtraModel.a, model);
                startActivity(i);
                break;
            }
            // Request code 2 comes from showScanDialog on the power path. It runs the same format
            // and id checks before asking the server through openRoomPowerList.
            case 2: {//跳转到机房电源检查包页面，和上面的二维码扫描类似
                //先获取扫描数据返回值
                String temp = data.getExtras().get("data").toString();
                if (TextUtils.isEmpty(temp) || !(temp.contains("ID:") && temp.contains(";SPEC_ID:1010000000"))) {
                    showWarningDialog("您所扫描的二维码标签不是机房二维码或该二维码标签数据格式不匹配！");
                    return;
                }

                String roomId = roomProperty.getId() != null ? roomProperty.getId() : "";
                String[] idParts = temp.split(";")[0].split(":");
                qrCodeStr = idParts.length > 1 ? idParts[1] : "";
                if (qrCodeStr.isEmpty() || !qrCodeStr.equals(roomId)) {
                    showWarningDialog("您扫描的二维码信息和巡检机房信息不匹配，请重新扫描或联系资源室确认机房二维码是否粘贴正确");
                    return;
                }
                String roomName = roomProperty.getName() != null ? roomProperty.getName() : "";


                //直接跳转到机房电源检查包页面
                openRoomPowerList(qrCodeStr, roomName);

                break;
            }
        }
    }

    /**
     * Asks the server (METHOD 14, ACTION 227) by room name and user id whether the room inspection
     * needs a scan. The request is sent with showing turned off.
     */
    public void queryRoomByName(String roomName, String userId) {
        PageRequestConfig card2 = new PageRequestConfig();
        card2.setShowing(false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "227");
        loader.addFormParam("ROOM_NAME", roomName);
        loader.addFormParam("USER_ID", userId);
        loader.loadWithConfig(card2, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int flag) {
                // The reply is dispatched only on flag 1; other flags show the keyword.
                if (flag == 1) {
                    dispatchInspectionResult(result);
                } else {
                    showWarningDialog(card2.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                showMessage(getString(R.string.already_inspection_error_content_tip));
            }
        });
    }

    /**
     * Builds the model with the room id and name before branching, though only the no-scan branch
     * uses it. When the result is true, the scan dialog leads to request code 1. Exceptions are
     * printed and swallowed.
     */
    public final void dispatchInspectionResult(Object result) {
        try {
            scanRequired = Boolean.parseBoolean(String.valueOf(result));
            DevRoomExtraModel model = new DevRoomExtraModel();
            String roomId = roomProperty.getId() != null ? roomProperty.getId() : "";
            String roomName = roomProperty.getName() != null ? roomProperty.getName() : "";
            model.id = roomId;
            model.name = roomName;

            if (scanRequired) {
                String alertString = "先扫描机房二维码后，才能进入" + roomName + "后续的巡检功能！请点击'确认'后进入二维码扫描界面！";
                showRoomScanDialog(alertString);
            } else {
                Intent i = new Intent(this, RoomInspectionItemActivity.class);
                Intent intent = getIntent();
                // Leaves silently when the launching intent lacks the room extra. Otherwise
                // actionType 8 is passed on, and any other type becomes 6.
                if (intent.getSerializableExtra(DevRoomExtraModel.a) == null) return;
                DevRoomExtraModel roomExtra = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.a);
                if (roomExtra.actionType == 8) {
                    model.actionType = 8;
                } else {
                    model.actionType = 6;
                }
                i.putExtra(DevRoomExtraModel.a, model);
                startActivity(i);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 扫描后进入机房巡检项页面
    public void showRoomScanDialog(String alertString) {
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        // Neither touch nor back can close this prompt. Confirming opens the scanner with request
        // code 1, and the negative button just closes the prompt.
        alertOptions.cancelOnTouchOutside = false;
        alertOptions.cancelable = false;
        alertOptions.title = "温馨提示：";
        alertOptions.message = alertString;
        DialogFactoryUtil.showConfigDialog(this, alertOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {

                Intent i = new Intent();
                i.setClass(RoomDetailInspectionActivity.this, ScanCodeActivity.class);
                startActivityForResult(i, 1);
            }

            @Override
            public void onNegativeClick() {
                return;
            }
        });
    }

    // 扫描后进入机房电源检查包页面
    public void showScanDialog(String alertString) {
        // Same prompt as showRoomScanDialog, but confirming uses request code 2, so
        // onActivityResult routes the scan to the power list.
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = false;
        alertOptions.cancelable = false;
        alertOptions.title = "温馨提示：";
        alertOptions.message = alertString;
        DialogFactoryUtil.showConfigDialog(this, alertOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {

                Intent i = new Intent();
                i.setClass(RoomDetailInspectionActivity.this, ScanCodeActivity.class);
                startActivityForResult(i, 2);
            }

            @Override
            public void onNegativeClick() {
                return;
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the intent this activity was created with, because setIntent
        // is not called. The new intent's extras are therefore not consulted.
        Intent intent2 = getIntent();
        if (intent2.getSerializableExtra(DevRoomExtraModel.a) == null) return;
        DevRoomExtraModel roomExtra = (DevRoomExtraModel) intent2.getSerializableExtra(DevRoomExtraModel.a);
        if (roomExtra.actionType == 8) {
            return;
        }
        // Except for actionType 8, bringing this screen back re-checks the room with ACTION 807
        // and the BYSIMPLEQUERY code. roomProperty must already be loaded.
        String roomId = roomProperty.getId() != null ? roomProperty.getId() : "";
        PageLoader loader = new PageLoader(this);

        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, true);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "807");
        loader.addFormParam("ID", roomId);
        loader.addFormParam("USER_ID", getContexts().getUserId());
        loader.addFormParam("CODE", "BYSIMPLEQUERY");

        loader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int flag) {
                // Only a non-1 flag reacts, by showing the keyword held by pageConfig in a dialog
                // that cannot be dismissed by touch or back.
                if (flag != 1) {
                    DialogFactoryUtil.DialogOptions alertOption = new DialogFactoryUtil.DialogOptions();
                    alertOption.cancelOnTouchOutside = false;
                    alertOption.cancelable = false;
                    alertOption.message = pageConfig.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomDetailInspectionActivity.this, alertOption, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            return;
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                showMessage(getString(R.string.http_error));
            }
        });
    }

    public final void openRoomPowerList(String qrCodeStr, String roomName) {
        // Checks the task with ACTION 1501 using the user id and taskId. Only flag 1 opens the
        // power inspection list, with actionType 7 and the room id and name from roomProperty.
        // Other flags and the second callback do nothing.
        PageLoader loader = new PageLoader(this);
        PageRequestConfig card2 = new PageRequestConfig();
        card2.setShowing(false);
        card2.setRefreshing(false);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1501");
        loader.addFormParam("userId", getContexts().getUserId());
        loader.addFormParam("taskId", taskId);
        loader.loadWithConfig(card2, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int flag) {
                if (flag == 1) {
                    Intent i = new Intent(RoomDetailInspectionActivity.this, RoomPowerInspectionListActivity.class);
                    DevRoomExtraModel model = new DevRoomExtraModel();
                    model.id = roomProperty.getId() != null ? roomProperty.getId() : "";
                    model.name = roomProperty.getName() != null ? roomProperty.getName() : "";
                    model.actionType = 7;
                    model.taskId = taskId;

                    i.putExtra(DevRoomExtraModel.a, model);
                    startActivity(i);
                }

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
            }
        });
    }

    public void showWarningDialog(String alertString) {
        // Builds a titled notice that touch and back cannot close. Confirming does no further
        // work.
        DialogFactoryUtil.DialogOptions alertOption = new DialogFactoryUtil.DialogOptions();
        alertOption.cancelOnTouchOutside = false;
        alertOption.cancelable = false;
        alertOption.message = alertString;
        alertOption.title = "温馨提示：";

        DialogFactoryUtil.showTwoButtonDialog(this, alertOption, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                return;
            }
        });

    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        // Fills in the main detail load (METHOD 14, ACTION 220) and captures taskId from the
        // intent along the way. This is where the later start flows get the task id they send.
        config.setShowing(true);
        config.setRefreshing(false);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "220");
        Intent intent = getIntent();
        // With no room extra it returns after adding only METHOD and ACTION, so the request
        // carries no ID and taskId is left unchanged.
        if (intent.getSerializableExtra(DevRoomExtraModel.a) == null) return;
        DevRoomExtraModel roomExtra = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.a);
        Serializable data2 = intent.getSerializableExtra("taskId") == null ? null : intent.getSerializableExtra("taskId");
        if (data2 != null) {
            taskId = (String) data2;
        }

        loader.addFormParam("ID", roomExtra.id);
    }

    /**
     * 打开机房地图定位
     */
    public void openMapLocation(Context context, IResDeviceLocationRequestObject requestObject) {
        // Stores the querying dialog in the shared field and hands it to DeviceRouteLocator, which
        // looks up the location by facility name to open MapActivity.
        dialog = DialogFactoryUtil.showTextDialog(context, this.getString(R.string.querying), true);
        Intent intent = new Intent(context, MapActivity.class);
        DeviceRouteLocator routeLocator = new DeviceRouteLocator();
        routeLocator.requestDeviceLocationMap(context, dialog, intent, requestObject);
    }
}
