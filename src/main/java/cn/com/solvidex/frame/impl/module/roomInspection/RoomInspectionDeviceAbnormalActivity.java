/*
 * Displays one device-side equipment record during a room inspection and lets the inspector record
 * an abnormal result for it, delete that result, view its photos, scan a label, and edit its name,
 * IP and notes. preInit reads the inspection item from the launching intent, findViews builds the
 * result header, and startRequest describes the record query whose parsed response onDataLoaded
 * stores in device and renders as rows. Every button in onClick waits until device is set. A
 * submission first goes out marked FIRST; if the server reports an earlier result,
 * confirmOverwriteResult resends it marked SECOND. Success dialogs return to
 * RoomInspectionItemListActivity with the item's position and a result code.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionItemDetailExtraObject;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyResponseModel;
import cn.com.solvidex.frame.entity.response.RoomInspectionDetailObject;
import cn.com.solvidex.frame.impl.module.rack.RackQueryActivity;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import unnamed.ActionItem;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.StrategyFactory;

/**
 * 设备侧设备异常(比如未上架的效果)
 */
public class RoomInspectionDeviceAbnormalActivity extends EditBaseListActivity {
    /**
     * Stays null until onDataLoaded parses the server response, and onClick ignores every button
     * while it is null, so the submit, delete and photo paths can read device.id without their own
     * checks.
     */
    public DevDevicePropertyResponseModel device = null;
    /**
     * Read from the launching intent in preInit; the header title, the record query ID, the delete
     * prompt and the position sent back to the list all depend on it.
     */
    public RoomInspectionItemDetailExtraObject itemDetail;
    public BootstrapDropDown resultDropDown;
    public InstantAutoComplete detailInput;
    public BootstrapButton submitButton, deleteButton,deviceImageButton, photoButton;
    /**
     * The dropdown reports a click as an index into this array, so its order must match the list
     * given to resultDropDown in findViews. The chosen text is shown and also sent as the
     * inspection result.
     */
    public static final String[] errorMessages = {
            "设备上架错误(未上架）",
            "设备标签未粘贴",
            "设备类型错误",
            "现场无此设备"
    };
    /**
     * Passed as the new rack id when the rack row is included in a property save.
     */
    public String rackId = "";
    /**
     * Empty means no result chosen yet, and submission is refused. onDataLoaded preloads the
     * server's previous result, so a saved result can be resubmitted without picking it again.
     */
    public String inspectionResult = "";
    /**
     * Filled only when the device spec is the ONU value, and shown as the sub-optical-path row.
     */
    public String ponZiGl;

    @Override
    public String getHeaderTitle() {
        return itemDetail.name+"异常详情";
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(RoomInspectionItemDetailExtraObject.TAG);
        // Runs before the views are built, so itemDetail is available to getHeaderTitle and
        // startRequest.
        itemDetail = (RoomInspectionItemDetailExtraObject)serializable;
    }

    @Override
    public void postInit() {
        super.postInit();
        // Runs after super.postInit so the header views from findViews exist before any loaded
        // data is written into them.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // 对下拉列表进行监听
        resultDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // For example, a click with id 1 shows and stores errorMessages[1]. The label and
                // the submitted value therefore always match.
                resultDropDown.setText(errorMessages[id]);
                inspectionResult = errorMessages[id];
            }
        });
        submitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deviceImageButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);

    }

    @Override
    public void findViews() {
        super.findViews();
        headerView = findViewById(R.id.plt_header);
        // Inflated without a parent and then added to headerView, so the dropdown, detail input
        // and buttons sit above the property list.
        ViewGroup listHeader =(ViewGroup) View.inflate(this, R.layout.list_header_device_abnormal, null);
        resultDropDown = listHeader.findViewById(R.id.result_drop);
        // Uses the same array that the click listener indexes, which keeps dropdown ids and result
        // strings aligned.
        resultDropDown.setDropdownData(errorMessages);
        detailInput = listHeader.findViewById(R.id.detail_input);
        submitButton = listHeader.findViewById(R.id.submit_inspection_result);
        deleteButton = listHeader.findViewById(R.id.delete_inspection_result);
        deviceImageButton = listHeader.findViewById(R.id.device_image);
        photoButton = listHeader.findViewById(R.id.device_image_association);
        headerView.addView(listHeader);
        headerView.setVisibility(View.VISIBLE);
        // 刚进来的时候先设计底部状态的隐藏
        setBottomVisibility(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All four buttons act on the loaded record. Until onDataLoaded succeeds, clicks do
        // nothing beyond the base class handling.
        if(device == null){
            return;
        }
        if(v.equals(submitButton)){
            if(TextUtils.isEmpty(inspectionResult)){
                showMessage("请选择巡检结果！");
                return;
            }
            PageLoader pageLoader = new PageLoader(this);
            PageRequestConfig requestConfig = new PageRequestConfig();
            // FIRST marks a first attempt; the server can answer with count "-1", and the
            // overwrite confirmation then resends with SECOND.
            pageLoader.addFormParam("QUERYTIMES", "FIRST");
            sendInspectionResult(pageLoader, requestConfig);
        }else if(v.equals(deleteButton)){
            // 进行删除结果的网络请求，先弹出提示框
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.title = "温馨提示：";
            // Cancel has no effect. Only the positive button sends the delete request.
            options.message = "您是否确定要删除设备侧设备‘"+itemDetail.name+"’的上次巡检结果？";
            DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() {
                    // 发送删除请求
                    sendDeleteRequest();
                }

                @Override
                public void onNegativeClick() {
                    // 取消
                }
            });
        }else if(v.equals(deviceImageButton)) {
            openDeviceImages();
        }else if(v.equals(photoButton)){
            openDeviceImagesByQuery();
        }
    }

    /**
     * 巡检设备结果提交
     */
    public final void sendInspectionResult(PageLoader requestLoader, PageRequestConfig requestConfig) {
        // The 60000 ms timeout gives the submit call up to 60 seconds.
        requestConfig.setRefreshState(false, true);
        requestConfig.setTimeout(60000);
        requestLoader.addFormParam("METHOD", "14");
        requestLoader.addFormParam("ACTION", "803");
        String areaCode = getUserInfo().getAreaCode();
        String userId = "";
        String userName = "";
        String code = "";
        String phone = "";
        // Each user field that is null is sent as an empty string, so no form parameter carries a
        // null value.
        if(getUserInfo().getUserId() != null){
            userId = getUserInfo().getUserId();
        }
        if(getUserInfo().getUserName() != null){
            userName = getUserInfo().getUserName();
        }
        if(getUserInfo().getUserCode() != null){
            code = getUserInfo().getUserCode();
        }
        if(getUserInfo().getUserPhone() != null){
            phone = getUserInfo().getUserPhone();
        }
        requestLoader.addFormParam("REQUEST_TYPE", "ABNORMAL");
        requestLoader.addFormParam("CODE", "设备侧设备");
        requestLoader.addFormParam("ID", device.id);
        requestLoader.addFormParam("AREACODE", areaCode);
        requestLoader.addFormParam("USER_ID", userId);
        requestLoader.addFormParam("USERNAME", userName);
        requestLoader.addFormParam("USERCODE", code);
        requestLoader.addFormParam("USERPHONE", phone);
        requestLoader.addFormParam("INSPECTIONRESULT", inspectionResult);
        // The free-text detail goes with the chosen result; a null text becomes an empty string.
        requestLoader.addFormParam("INSPECTIONDETAIL", detailInput.getText() != null ? detailInput.getText().toString() : "");
        // Both the result callback and the invalid-response callback dismiss this dialog, so it
        // cannot stay on screen after either outcome.
        final Dialog progressDialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        requestLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int type) {
                progressDialog.dismiss();
                // Only type 1 is handled as a completed call; any other type shows the text from
                // requestConfig.getKeyword() in a one-button dialog.
                if(type != 1){
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = requestConfig.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionDeviceAbnormalActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
                    return;
                }else {
                    // A successful call with no body only shows the loading state; the count is
                    // never parsed.
                    if(result == null){
                        setLoadingVisible(true);
                        return;
                    }
                    String deviceName = "";
                    if(device.getName() != null){
                        deviceName = device.getName();
                    }
                    // The count string in the response picks the outcome: "0" means failure, "-1"
                    // means someone already submitted a result (their time, name and result are
                    // quoted), "1" means success. Any other value shows nothing.
                    RoomInspectionDetailObject inspectionDetailObject = new Gson().fromJson(result.toString(), RoomInspectionDetailObject.class);
                    if("0".equals(inspectionDetailObject.count)){
                        showMessage("设备侧设备-"+deviceName+"巡检结果：“"+inspectionResult+"”，提交失败！");
                    }else if("-1".equals(inspectionDetailObject.count)){
                        confirmOverwriteResult("您巡检的设备侧设备-"+deviceName+"已在"+inspectionDetailObject.inspection_time+"由"
                                +inspectionDetailObject.name+"提交了‘"+inspectionDetailObject.result+"’的巡检结果，您是否确定要覆盖上次巡检结果？");

                    }else if("1".equals(inspectionDetailObject.count)){
                        // For a GLOBAL item, success offers two paths: "是" returns to the list
                        // with result code 1, and "否" opens the scanner under request code 3.
                        if("GLOBAL".equals(itemDetail.globalResource)){
                            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                            options.cancelable = false;
                            options.title = "温馨提示";
                            options.message = "设备侧设备-"+deviceName+"巡检结果：“"+inspectionResult+"”，提交成功！是否巡检该架下的设备？";
                            options.negativeButtonText = "否";
                            options.positiveButtonText = "是";
                            DialogFactoryUtil.showConfigDialog(RoomInspectionDeviceAbnormalActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
                                @Override
                                public void onPositiveClick() {
                                    // 点击了是之后，跳转到当前列表
                                    Intent intent = new Intent(RoomInspectionDeviceAbnormalActivity.this, RoomInspectionItemListActivity.class);
                                    RoomInspectionItemDetailExtraObject inspectionItemDetailExtraObject = new RoomInspectionItemDetailExtraObject();
                                    inspectionItemDetailExtraObject.position=itemDetail.position;
                                    inspectionItemDetailExtraObject.inspectionResult = 1;
                                    intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, inspectionItemDetailExtraObject);
                                    // SINGLE_TOP together with CLEAR_TOP brings back the existing
                                    // list activity and removes everything above it, instead of
                                    // stacking a new copy. The list receives the item position and
                                    // result code through the extra.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                                @Override
                                public void onNegativeClick() {
                                    // 打开扫码界面
                                    Intent intent = new Intent(  );
                                    intent.setClass( RoomInspectionDeviceAbnormalActivity.this, ScanCodeActivity.class );
                                    // Request code 3 is the only code onActivityResult handles.
                                    startActivityForResult( intent, 3);
                                }
                            });
                        }else {
                            showResultAndGoToList("设备侧设备-"+deviceName+"巡检结果：“"+inspectionResult+"”，提交成功！");
                        }
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            // Called when the response cannot be used. It closes the progress dialog and shows a
            // generic invalid-response toast instead of a result dialog.
            @Override
            public void onResponse(String result) {
                progressDialog.dismiss();
                showToast(getString(R.string.response_invalid));
            }
        });
    }

    /**
     * Opens the image screen for this device with the default query type. openDeviceImagesByQuery
     * differs only in using the ODM query type. Both read device, which onClick has already
     * checked.
     */
    public final void openDeviceImages() {
        RoomInspectionImageExtraModel imageListExtraModel = new RoomInspectionImageExtraModel();
        // 标题名
        imageListExtraModel.name = device.getName();
        // 设备id
        imageListExtraModel.id = device.id;
        // 巡检类型
        imageListExtraModel.inspectionType = "设备侧设备-";
        // 查询类型
        imageListExtraModel.queryType = RoomInspectionImageExtraModel.defaultQueryType;;
        Intent intent = new Intent( this , RoomInspectionImageActivity.class);
        intent.putExtra(RoomInspectionImageExtraModel.TAG, imageListExtraModel);
        startActivity(intent);
    }

    public final void openDeviceImagesByQuery() {
        RoomInspectionImageExtraModel imageListExtraModel = new RoomInspectionImageExtraModel();
        // 标题名
        imageListExtraModel.name = device.getName();
        // 设备id
        imageListExtraModel.id = device.id;
        // 巡检类型
        imageListExtraModel.inspectionType = "设备侧设备-";
        // 查询类型
        imageListExtraModel.queryType = DevOdfQueryExtra.QUERY_TYPE_ODM;;
        Intent intent = new Intent( this , RoomInspectionImageActivity.class);
        intent.putExtra(RoomInspectionImageExtraModel.TAG, imageListExtraModel);
        startActivity(intent);
    }

    /**
     * Sends action 804 with only the device id. It is reached solely from the delete
     * confirmation's positive button.
     */
    public final void sendDeleteRequest() {
        PageLoader deleteLoader = new PageLoader(this);
        PageRequestConfig deleteConfig = new PageRequestConfig();
        deleteConfig.setRefreshState(false, true);
        deleteConfig.setTimeout(60000);
        deleteLoader.addFormParam("METHOD", "14");
        deleteLoader.addFormParam("ACTION", "804");
        deleteLoader.addFormParam("ID", device.id);
        final Dialog progressDialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        deleteLoader.loadWithConfig(deleteConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int type) {
                progressDialog.dismiss();
                if(type != 1){
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = deleteConfig.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionDeviceAbnormalActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {}
                    });
                    return;
                }else {
                    if(result == null){
                        setLoadingVisible(true);
                        return;
                    }
                    // On success, returns to the list through showMessageThenGoToList, which
                    // reports result code 3 rather than the 1 used after a submit.
                    showMessageThenGoToList("删除设备侧设备-’"+itemDetail.name+"‘的上次巡检结果成功！");
                }
            }
        }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String result) {
                        progressDialog.dismiss();
                        showToast(getString(R.string.response_invalid));
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed scan is ignored. The scanned text is read from the "data" extra.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            Object obj = extras.get( "data" );
            String qrText = obj.toString();
            // An empty scan shows showScanPrompt, whose confirm button reopens the scanner, so the
            // user can retry at once.
            if(TextUtils.isEmpty(qrText)){
                showScanPrompt("您所扫描的二维码信息为空！");
                return;
            }
            if(requestCode == 3){
                // Accepts text containing both "ID:" and ";SPEC_ID:102", or any text with a "/".
                // For example, "ID:7;SPEC_ID:102" passes, while "ABC" goes to the mismatch prompt.
                if((qrText.contains("ID:") && qrText.contains(";SPEC_ID:102")) || qrText.contains("/")){
                    try {
                        handleScanResult(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    showScanPrompt("您所扫描的二维码标签不是设备二维码或该二维码标签数据格式不匹配！");
                }
            }
        }
    }

    // 对扫码结果的处理
    public final void handleScanResult(Intent data) {
        // Reads the same "data" extra again, this time as a CharSequence. A handler chosen by
        // StrategyFactory from the text then processes the label for this item's list position.
        String qrText = ((CharSequence) data.getExtras().get( "data" )).toString();
        StrategyFactory.createResCodeHandler(this, qrText).scanInspectionLabel(itemDetail.position);
    }

    @Override
    public ListDataAdapter initToast() {
        // onSaveClicked casts the list adapter to DevBaseListAdapter to find rows by id, which
        // matches the adapter type returned here.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void startRequest(PageLoader requestLoader, PageRequestConfig requestConfig) {
        // Method 19 action 371 fetches the record for itemDetail.id. It is shown with a loading
        // indicator rather than as a pull-to-refresh.
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(false);
        requestLoader.addFormParam("METHOD", "19");
        requestLoader.addFormParam("ACTION", "371");
        requestLoader.addFormParam("ID", itemDetail.id);
    }

    @Override
    public boolean hasMore() {
        // 不分页
        return false;
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            // The whole render is inside one try: if a step throws, the rows added before it stay
            // and the rest are skipped. Row ids 1, 2 and 3 (name, IP, notes) are the editable rows
            // that onCancelClicked, onSaveClicked and notifyPropertySaved refer to. 4 is the
            // ONU-only row and 5 is the rack row.
            device = new Gson().fromJson(data.toString(), DevDevicePropertyResponseModel.class);
            if(device == null){
                return;
            }
            String len = device.picCount;
            // The photo count is shown in the button label; for example, picCount "3" gives
            // "查看照片(3)".
            photoButton.setText("查看照片("+len+")");
            String result = device.inspectionResult;
            // Sets the header and the stored result to the server's last result, so a resubmission
            // sends it unchanged unless the user picks another.
            inspectionResult = result;
            resultDropDown.setText(result);
            String detail = device.inspectionDetail;
            detailInput.setText(detail);
            addTextEditButtonItem("设备名称", device.getName(), 1);
            String net = "";
            if(device.getNet() != null){
                net = device.getNet();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属网络", net, ColorConstant.BLACK, ColorConstant.GRAY);
            String type ="";
            if(device.getDevType() != null){
                type = device.getDevType();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "设备型号", type, ColorConstant.BLACK, ColorConstant.GRAY);
            String mip = "";
            if(device.ip != null){
                mip = device.ip;
            }
            addTextEditButtonItem("IP地址", mip, 2);
            String standard = "";
            if(device.getDevSpec() != null){
                standard = device.getDevSpec();
            }
            // The spec string is also shown later as its own row. Only an exact match adds the
            // extra row with id 4.
            if("ONU设备".equals(standard)){
                ponZiGl = "";
                if( device.ponZiGl != null){
                    ponZiGl = device.ponZiGl;
                }
                String[] description = new String[2];
                description[0] = "子光路编码";
                description[1] = ponZiGl;
                int[] colors = new int[2];
                colors[0] = ColorConstant.BLUE;
                colors[1] = ColorConstant.GREEN;
                addStyledItem(description, colors,  4, DevBaseListAdapterStyleEnum.TOW_COL_1);
            }
            String vendor = "";
            if(device.getVendor() != null){
                vendor = device.getVendor();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "生产厂商", vendor, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "设备规格", standard, ColorConstant.BLACK, ColorConstant.GRAY);
            String owner = "";
            if(device.getOwner() != null){
                owner = device.getOwner();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "产权归属", owner, ColorConstant.BLACK, ColorConstant.GRAY);
            String sjDev = "";
            if(device.getSjDev() != null){
                sjDev = device.getSjDev();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "上级设备", sjDev, ColorConstant.BLACK, ColorConstant.GRAY);
            String ware = "";
            if(device.getWare() != null){
                ware = device.getWare();
            }
            // When isYth is true the rack row is clickable and opens the rack query, and
            // onSaveClicked includes a rack change. Otherwise the rack row is plain text.
            if(device.isYth){
                addRoomInspectionItem("所属机架", ware,  ColorConstant.BLACK, 5, new ActionItem.OnClickAction() {
                    @Override
                    public void onClick() {
                        openRackQuery();
                    }
                });
            }else {
                addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机架", ware, ColorConstant.BLACK, ColorConstant.GRAY);
            }
            String warehang = "";
            if(device.getWarehlh() != null){
                warehang = device.getWarehlh();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机架行列号", warehang, ColorConstant.BLACK, ColorConstant.GRAY);
            // 所属机房
            String room = "";
            if(device.getRoom() != null){
                room = device.getRoom();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机房", room, ColorConstant.BLACK, ColorConstant.GRAY);
            // 维护责任部门
            String org = "";
            if(device.getOrg() != null){
                org = device.getOrg();
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "维护责任部门", org, ColorConstant.BLACK, ColorConstant.GRAY);
            String notes = "";
            if(device.getNotes() != null){
                notes = device.getNotes();
            }
            addTextEditButtonItem("备注", notes, 3);
            String scanned = "";
            if( device.isScaned != null){
                scanned = device.isScaned;
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "二维码已扫描", scanned, ColorConstant.BLACK, ColorConstant.GRAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认巡检结果覆盖上次巡检结果
     * @param message msg
     */
    public void confirmOverwriteResult(String message) {
        // Shown when the server says a result already exists. Only the positive button resends,
        // through a new PageLoader that carries QUERYTIMES SECOND before sendInspectionResult adds
        // the other parameters.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.title = "温馨提示：";
        options.message = message;
        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                PageLoader pageLoader = new PageLoader(RoomInspectionDeviceAbnormalActivity.this);
                PageRequestConfig requestConfig = new PageRequestConfig();
                pageLoader.addFormParam("QUERYTIMES", "SECOND");
                sendInspectionResult(pageLoader, requestConfig);
            }
            @Override
            public void onNegativeClick() {
                // 什么也不做
            }
        });
    }

    /**
     * Confirming returns to the list with result code 3, the code used after a delete.
     */
    public void showMessageThenGoToList(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 跳转到相同列表
                Intent intent = new Intent(RoomInspectionDeviceAbnormalActivity.this, RoomInspectionItemListActivity.class);
                RoomInspectionItemDetailExtraObject inspectionItemDetailExtraObject = new RoomInspectionItemDetailExtraObject();
                inspectionItemDetailExtraObject.position=itemDetail.position;
                inspectionItemDetailExtraObject.inspectionResult = 3;
                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, inspectionItemDetailExtraObject);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * A one-button dialog whose confirm does nothing. Because it is neither cancelable nor
     * dismissed by an outside touch, the user must press the button to close it.
     */
    public void showMessage(String msg) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = msg;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * 显示扫描提示
     *
     * @param msg 提示内容
     */
    public void showScanPrompt(String msg) {
        // Confirming reopens the scanner with request code 3, so an empty or mismatched scan sends
        // the user straight back to scanning.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = msg;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 打开相机扫描设备信息
                Intent intent = new Intent(  );
                intent.setClass( RoomInspectionDeviceAbnormalActivity.this, ScanCodeActivity.class );
                startActivityForResult( intent , 3);
            }
        });
    }

    /**
     * 展示巡检结果提交成功，并退到list界面
     * @param message 提示内容
     */
    public void showResultAndGoToList( String message) {
        // Confirming returns to the list with result code 1, the same code as the GLOBAL "是" path.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 点击了是之后，跳转到当前列表
                Intent intent = new Intent(RoomInspectionDeviceAbnormalActivity.this, RoomInspectionItemListActivity.class);
                RoomInspectionItemDetailExtraObject itemDetailExtraObject = new RoomInspectionItemDetailExtraObject();
                itemDetailExtraObject.position=itemDetail.position;
                itemDetailExtraObject.inspectionResult = 1;
                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, itemDetailExtraObject);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    // 启动所属机架查询
    public void openRackQuery() {
        // Sets device_change_rack_flag on the extra. The screen is started with startActivity, so
        // nothing comes back to onActivityResult here.
        Intent intent = new Intent(  );
        DevRackExtraModel devRackExtraModel = new DevRackExtraModel();
        devRackExtraModel.device_change_rack_flag = true;
        intent.putExtra( DevRackExtraModel.TAG, devRackExtraModel );
        intent.setClass( RoomInspectionDeviceAbnormalActivity.this, RackQueryActivity.class );
        startActivity( intent );
    }

    @Override
    public void onCancelClicked() {
        // 取消修改
        setTextEditBtnFlagAndText(false, device.getName(), 1);
        setTextEditBtnFlagAndText(false, device.ip, 2);
        setTextEditBtnFlagAndText(false, device.getNotes(), 3);
        // 设置底部隐藏，恢复布局至未修改状态
        setBottomVisibility(false);
    }

    @Override
    public void onSaveClicked() {
        DevDevicePropertyEditSubmitRequestModel editSubmitRequestModel = new DevDevicePropertyEditSubmitRequestModel();
        // The base model identifies the device by its id, code and current name.
        editSubmitRequestModel.baseModel = buildBaseInfoSubmit(device.id, "1030200001", device.code, device.getName() );

        DevBaseListAdapterItemModel jWareRow = ((DevBaseListAdapter) adapter).findItemById(1);
        // A row is included only when its edit listener's dismissOnConfirm flag is set. An
        // included row that is empty stops the save with a message, and nothing is sent.
        if (jWareRow.editListener.dismissOnConfirm) {
            // check
            if (isTextEditEmpty(1)) {
                showMessage("设备名称不能为空！");
                return;
            }
            editSubmitRequestModel.nameEditModel = buildEditSubmit( "机框编码", device.getName(), 1 );
        }
        DevBaseListAdapterItemModel sjDevRow = ((DevBaseListAdapter) adapter).findItemById(2);
        if (sjDevRow.editListener.dismissOnConfirm) {
            // check
            if (isTextEditEmpty(2)) {
                showMessage("设备IP不能为空！");
                return;
            }
            editSubmitRequestModel.ipEditModel = buildEditSubmit( "IP地址", device.ip, 2 );
        }
        // Notes are always included. The rack change is added only for isYth devices, with rackId
        // as the new rack.
        editSubmitRequestModel.notesEditModel = buildEditSubmit( "备注", device.notes, 3 );
        if(device.isYth){
            editSubmitRequestModel.rackEditModel = buildTextSubmit( "所属机架", device.getWare(), device.getWareid(), rackId, 5);
        }
        submitDeviceProperty(editSubmitRequestModel);
    }
    public final void submitDeviceProperty(DevDevicePropertyEditSubmitRequestModel deviceModel) {
        // The loading dialog is kept in the shared dialog field. Both callbacks dismiss it before
        // showing any message.
        dialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.loading_waiting_string), false);
        PageLoader upLoader = new PageLoader(this);
        upLoader.addFormParam("METHOD", "19");
        upLoader.addFormParam("ACTION", "374");
        // The whole edit model is sent as JSON in REQUEST_MODEL with method 19 action 374. Type 1
        // counts as saved, and any other type shows the config keyword.
        upLoader.addFormParam("REQUEST_MODEL", new Gson().toJson(deviceModel));
        final PageRequestConfig pageConfig = new PageRequestConfig();
        upLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int type) {
                DialogFactoryUtil.dismissDialog(dialog);
                if (type != 1) {
                    showMessage(pageConfig.getKeyword());
                    return;
                }
                notifyPropertySaved();
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                DialogFactoryUtil.dismissDialog(dialog);
                showMessage(getString(R.string.response_invalid));
            }
        });
    }

    // 保存修改成功后，恢复未修改状态
    public final void notifyPropertySaved() {
        // Takes rows 1 to 3 out of edit mode and hides the save bar, then confirms the save. The
        // values held in device are not updated here.
        setTextEditBtnFlag(false, 1);
        setTextEditBtnFlag(false, 2);
        setTextEditBtnFlag(false, 3);
        setBottomVisibility(false);
        showMessage("设备基本属性修改成功！");
    }
}
