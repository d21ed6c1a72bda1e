/*
 * Shows one rack's properties during a room inspection, lets four of them be edited and saved, and
 * records either a "no abnormality" result or opens the abnormal-report screen. preInit reads the
 * page extra, startRequest adds the form parameters for loading the rack by id, and onDataLoaded
 * parses the reply into rackProperty and builds the rows; rackProperty is the shared state that
 * the buttons, cancel, save and the inspection query all read. The "无异常" button posts the
 * inspection with QUERYTIMES FIRST, and the returned count picks the next step: a failure message,
 * an overwrite prompt that resends with SECOND, or a success dialog. Scanner results come back
 * through onActivityResult under request code 3 and go to a StrategyFactory handler.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.RoomInspectionItemDetailExtraObject;
import cn.com.solvidex.frame.entity.request.DevRackPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevRackPropertyResponseModel;
import cn.com.solvidex.frame.entity.response.RoomInspectionDetailObject;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.StrategyFactory;

public class RoomInspectionRackDetailActivity extends EditBaseListActivity {
    /**
     * 页面参数
     */
    public RoomInspectionItemDetailExtraObject extraObject;
    /**
     * 页面数据
     */
    public DevRackPropertyResponseModel rackProperty;
    /**
     * 按钮
     */
    public ViewGroup buttonContainer;// 底部容器
    public BootstrapButton abnormalButton;// 有异常
    public BootstrapButton normalButton;// 无异常

    /**
     * Row ids for the four editable rows added in onDataLoaded; cancel, save and
     * exitEditModeWithSuccess pass the same ids, so the calls that belong to one row share one id
     * and the four values must stay distinct.
     */
    public int rowNoItemId = 1;
    public int colNoItemId = 2;
    public int rackNameItemId = 3;
    public int rackNotesItemId = 4;

    /**
     * Returns a new DevBaseListAdapter built on this activity as the ListDataAdapter; the method
     * name is kept as it stands.
     */
    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        // Joins room name, the rack word, rack name and the detail word, e.g. roomname "A101" and
        // name "R3" give "A101-机架R3详情"; a null part appears as the text null, and extraObject must
        // already be set by preInit.
        String ChineseNumber = extraObject.roomname + "-"+ "机架"+extraObject.name + "详情";

        return (ChineseNumber);
    }

    @Override
    public void preInit() {
        super.preInit();
        // Reads the page extra after the superclass setup; the title, the load request and the
        // inspection flow all read this object.
        extraObject = (RoomInspectionItemDetailExtraObject) getIntent().getSerializableExtra(RoomInspectionItemDetailExtraObject.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Runs after the base setup so the rack record is requested as soon as the screen opens.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Both buttons go to this activity's onClick; they must already have been created by
        // findViews.
        normalButton.setOnClickListener(this);
        abnormalButton.setOnClickListener(this);
    }

    /**
     * 处理扫码结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and any other result is ignored; the scanned text is
        // read from the "data" extra.
        if (Activity.RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            String ex = bundle.get("data").toString();
            if (TextUtils.isEmpty(ex)) {
                // An empty scan shows a prompt whose confirm button reopens the scanner, so the
                // user can retry.
                showScanPrompt("您所扫描的二维码信息为空！");
                return;
            }
            switch (requestCode) {
                // Code 3 is the request code used by every scanner launch in this class.
                case 3:
                    // Accepts text holding both "ID:" and ";SPEC_ID:102", or any text with a
                    // slash; "ID:55;SPEC_ID:102" passes, while "ID:55" alone gets the format
                    // prompt.
                    if ((ex.contains("ID:") && ex.contains(";SPEC_ID:102")) || (ex.contains("/"))) {
                        try {
                            handleScanResult(data);
                        } catch (Exception e) {
                            // A failure in the handler is only printed, and the user sees no
                            // message.
                            e.printStackTrace();
                        }
                    } else {
                        showScanPrompt("您所扫描的二维码标签不是设备二维码或该二维码标签数据格式不匹配！");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons do nothing until the rack has loaded, because the inspection query reads
        // rackProperty.id.
        if (rackProperty == null) {
            return;
        }
        if (v.equals(normalButton)) {//机架无异常
            // A fresh loader per click; QUERYTIMES FIRST marks a first submission, and a server
            // count of -1 leads to showOverwriteConfirm, which resends with SECOND.
            PageLoader mPageLoader = new PageLoader(this);
            PageRequestConfig requestConfig = new PageRequestConfig();
            mPageLoader.addFormParam("QUERYTIMES", "FIRST");//查询次数
            queryRackInspection(mPageLoader, requestConfig);
        } else if (v.equals(abnormalButton)) {//机架异常
            // The abnormal report screen gets the same page extra this screen received.
            Intent intent = new Intent(this, RoomInspectionRackAbnormalActivity.class);
            intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, extraObject);
            startActivity(intent);
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        buttonContainer = (ViewGroup) findViewById(R.id.linear_node_button_container_id);
        // The inflated layout must hold BootstrapButtons at child positions 0 and 1, since the
        // casts below take them by index.
        ViewGroup twoButtonContainer = (ViewGroup) View.inflate(this, R.layout.layout_view_two_button_container, null);
        //有异常按钮
        abnormalButton = (BootstrapButton) twoButtonContainer.getChildAt(0);
        abnormalButton.setBackgroundColor(Color.parseColor("#1C86EE"));
        abnormalButton.setText("有异常");
        //无异常按钮
        normalButton = (BootstrapButton) twoButtonContainer.getChildAt(1);
        normalButton.setBackgroundColor(Color.parseColor("#1C86EE"));
        normalButton.setText("无异常");
        // The two-button row is placed into the bottom container and shown, while
        // setBottomVisibility(false) hides the bottom area that cancel and a successful save also
        // hide.
        buttonContainer.addView(twoButtonContainer);
        buttonContainer.setVisibility(View.VISIBLE);
        setBottomVisibility(false);
    }

    @Override
    public void onCancelClicked() {
        //取消所有编辑框
        setTextEditBtnFlagAndText(false, rackProperty.row_no, rowNoItemId);
        // Each row is turned off with the value loaded in rackProperty, which discards text typed
        // since the load.
        setTextEditBtnFlagAndText(false, rackProperty.col_no, colNoItemId);
        setTextEditBtnFlagAndText(false, rackProperty.name, rackNameItemId);
        setTextEditBtnFlagAndText(false, rackProperty.notes, rackNotesItemId);
        setBottomVisibility(false);
    }

    @Override
    public void onSaveClicked() {
        // One edit entry per editable row, each built from its label, the loaded value and its row
        // id, so the ids must match those used in onDataLoaded.
        DevRackPropertyEditSubmitRequestModel model = new DevRackPropertyEditSubmitRequestModel();
        model.rowNoEditModel = buildEditSubmit("行号", rackProperty.row_no, rowNoItemId);
        model.colNoEditModel = buildEditSubmit("列号", rackProperty.col_no, colNoItemId);
        model.rackNameEditModel = buildEditSubmit("机架名称", rackProperty.name, rackNameItemId);
        model.rackNotesEditModel = buildEditSubmit("备注", rackProperty.notes, rackNotesItemId);
        // Base info carries the rack id, a fixed code string, the rack code and the loaded name.
        model.baseModel = buildBaseInfoSubmit(rackProperty.id, "1030100002", rackProperty.code, rackProperty.name);
        sendEditRequest(model);
    }

    /**
     * Called only when the save request succeeds; unlike onCancelClicked it clears the edit flags
     * without resetting the text, so the saved values stay on screen.
     */
    public final void exitEditModeWithSuccess() {
        setTextEditBtnFlag(false, rowNoItemId);
        setTextEditBtnFlag(false, colNoItemId);
        setTextEditBtnFlag(false, rackNameItemId);
        setTextEditBtnFlag(false, rackNotesItemId);
        setBottomVisibility(false);
        showMessageDialog5("机架基本属性修改成功！");
    }

    public final void sendEditRequest(DevRackPropertyEditSubmitRequestModel model) {
        // The progress dialog goes into the inherited dialog field, and both callbacks dismiss it
        // before showing anything else.
        dialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.submitting), false);
        PageLoader mPageLoader = new PageLoader(this);
        mPageLoader.addFormParam("METHOD", "15");
        mPageLoader.addFormParam("ACTION", "231");
        // The whole edit model is sent as one JSON form field, serialized by Gson.
        mPageLoader.addFormParam("REQUEST_MODEL", new Gson().toJson(model));
        final PageRequestConfig requestConfig = new PageRequestConfig();
        mPageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int resultCode) {
                DialogFactoryUtil.dismissDialog(dialog);
                // A result code of 1 means success; any other code shows the keyword that
                // requestConfig holds after the load.
                if (resultCode == 1) {
                    exitEditModeWithSuccess();
                } else {
                    RoomInspectionRackDetailActivity.this.showMessageDialog5(requestConfig.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(dialog);
                // Reached on an HTTP-level failure, which shows a fixed failure text instead of a
                // server message.
                RoomInspectionRackDetailActivity.this.showMessageDialog5(getString(R.string.toast_http_fail));
            }
        });
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig requestConfig) {
        // Parameters for loading the rack record: METHOD 15 with ACTION 230 and the rack id from
        // the page extra; the save uses the same METHOD with ACTION 231.
        requestConfig.setRefreshState(false, true);
        loader.addFormParam("METHOD", "15");
        loader.addFormParam("ACTION", "230");
        loader.addFormParam("ID", extraObject.id);
    }

    @Override
    public void onDataLoaded(Object o) {
        try {
            String result = o.toString();
            // Gson returns null for empty input, in which case no rows are added and both buttons
            // stay inert.
            rackProperty = new Gson().fromJson(result, DevRackPropertyResponseModel.class);
            if (rackProperty == null) {
                return;
            }
            String name = rackProperty.name == null ? "" : rackProperty.name;
            // Rows appear in this order: name, type, manufacturer, row, column, room, ownership,
            // length, width, height, notes, scanned flag; only name, row, column and notes are
            // editable, under their row ids.
            addTextEditButtonItem("机架名称", name, rackNameItemId);
            String type = rackProperty.type == null ? "" : rackProperty.type;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机架类型", type, ColorConstant.BLACK, ColorConstant.GRAY);
            String manufactor = rackProperty.manufactor == null ? "" : rackProperty.manufactor;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "生产厂商", manufactor, ColorConstant.BLACK, ColorConstant.GRAY);
            String rowNo = rackProperty.row_no == null ? "" : rackProperty.row_no;
            addTextEditButtonItem("行号", rowNo, rowNoItemId);

            String colNo = rackProperty.col_no == null ? "" : rackProperty.col_no;
            addTextEditButtonItem("列号", colNo, colNoItemId);
            String facility = rackProperty.facility == null ? "" : rackProperty.facility;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机房", facility, ColorConstant.BLACK, ColorConstant.GRAY);
            String ownerShip = rackProperty.property_owner == null ? "" : rackProperty.property_owner;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "产权归属", ownerShip, ColorConstant.BLACK, ColorConstant.GRAY);
            String length = rackProperty.length == null ? "" : rackProperty.length;
            // A value starting with a dot gets a leading zero, so ".5" shows as "0.5"; "-.5" and
            // "" are left as they are.
            if (length.startsWith(".")) {
                length = "0" + length;
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "长", length, ColorConstant.BLACK, ColorConstant.GRAY);
            String width = rackProperty.width == null ? "" : rackProperty.width;
            if (width.startsWith(".")) {
                width = "0" + width;
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "宽", width, ColorConstant.BLACK, ColorConstant.GRAY);
            String height = rackProperty.height == null ? "" : rackProperty.height;
            if (height.startsWith(".")) {
                height = "0" + height;
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "高", height, ColorConstant.BLACK, ColorConstant.GRAY);
            String notes = rackProperty.notes == null ? "" : rackProperty.notes;
            addTextEditButtonItem("备注", notes, rackNotesItemId);
            String scaned = rackProperty.isScaned == null ? "" : rackProperty.isScaned;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "二维码已扫描", scaned, ColorConstant.BLACK, ColorConstant.GRAY);
        } catch (Exception e) {
            // Any parse or row error is printed and swallowed, which can leave only some rows
            // shown.
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasMore() {
        // The rack is a single record, so no further pages are requested.
        return false;
    }

    /**
     * The parameter holds the full prompt text despite its name; the dialog cannot be closed by
     * touching outside or going back.
     */
    public void showOverwriteConfirm(String count) {
        DialogFactoryUtil.DialogOptions config = new DialogFactoryUtil.DialogOptions();
        config.cancelOnTouchOutside = false;//设置为不可以点击外部取消
        config.cancelable = (false);//为false时，不能释放
        config.title = "温馨提示：";
        config.message = count;   //提示文字
        DialogFactoryUtil.showConfigDialog(this, config, new DialogFactoryUtil.TwoButtonListener() {

            @Override
            public void onPositiveClick() {
                PageLoader mPageLoader = new PageLoader(RoomInspectionRackDetailActivity.this);
                PageRequestConfig requestConfig = new PageRequestConfig();
                // Resends the same inspection with QUERYTIMES SECOND, which goes with the
                // overwrite prompt for a previous result; the negative button leaves that result
                // unchanged.
                mPageLoader.addFormParam("QUERYTIMES", "SECOND");//查询次数
                queryRackInspection(mPageLoader, requestConfig);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * The caller adds QUERYTIMES before this; the timeout is 60 × 1000 = 60000 ms, and null user
     * fields are sent as empty strings, while the area code is sent as returned.
     */
    public final void queryRackInspection(PageLoader pageLoader, PageRequestConfig requestConfig) {
        requestConfig.setRefreshState(false, true);
        requestConfig.setTimeout(60 * 1000);//设置请求超时为1分钟
        pageLoader.addFormParam("METHOD", "14");
        pageLoader.addFormParam("ACTION", "803");
        String area = getContexts().getAreaCode();
        String userId = (getContexts().getUserId() == null) ? "" : getContexts().getUserId();
        String userName = (getContexts().getUserName() == null) ? "" : getContexts().getUserName();
        String userCode = (getContexts().getUserCode() == null) ? "" : getContexts().getUserCode();
        String userPhone = (getContexts().getUserPhone() == null) ? "" : getContexts().getUserPhone();
        pageLoader.addFormParam("REQUEST_TYPE", "NOABNORMAL");
        pageLoader.addFormParam("CODE", "机架");
        pageLoader.addFormParam("ID", rackProperty.id);
        pageLoader.addFormParam("AREACODE", area);
        pageLoader.addFormParam("USER_ID", userId);
        pageLoader.addFormParam("USERNAME", userName);
        pageLoader.addFormParam("USERCODE", userCode);
        pageLoader.addFormParam("USERPHONE", userPhone);
        // The progress dialog is dismissed first in both callbacks.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        pageLoader.loadWithConfig(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int resultCode) {
                dialog.dismiss();
                if (resultCode == 1) {//请求成功
                    if (result == null) {
                        // A success code with no body only turns on the loading view and shows no
                        // dialog.
                        setLoadingVisible(true);
                        return;
                    }
                    String name = rackProperty.name == null ? "" : rackProperty.name;
                    String extraObjectResult = result.toString();
                    RoomInspectionDetailObject r = new Gson().fromJson(extraObjectResult, RoomInspectionDetailObject.class);
                    // count is compared as a string, so a null count matches nothing and no dialog
                    // appears; "0" means failure, "-1" means an earlier result exists, "1" means
                    // success.
                    if ("0".equals(r.count)) {
                        showMessageDialog5("机架" + name + "巡检结果：“现场和系统一致”，提交失败！");
                    } else if ("-1".equals(r.count)) {
                        // Built from the earlier inspection's time, inspector name and result,
                        // e.g. "您巡检的机架R3已在…由…提交了‘…’的巡检结果…".
                        String message = "您巡检的机架" + name + "已在" + r.inspection_time + "由" + r.name + "提交了‘" + r.result + "’的巡检结果，您是否确定要覆盖上次巡检结果？";
                        showOverwriteConfirm(message);
                    } else if ("1".equals(r.count)) {
                        // Only a page extra marked "GLOBAL" offers to go on to the rack's devices;
                        // any other value gets the plain success dialog.
                        if ("GLOBAL".equals(extraObject.globalResource)) {
                            DialogFactoryUtil.DialogOptions config = new DialogFactoryUtil.DialogOptions();
                            config.cancelable = (false);//为false时，不能释放
                            config.title = "温馨提示";
                            config.message = "机架" + name + "巡检结果：“现场和系统一致”，提交成功！是否巡检该架下的设备？";   //提示文字
                            config.leftButtonText = "否";
                            config.rightButtonText = "是";
                            DialogFactoryUtil.showConfigDialog(RoomInspectionRackDetailActivity.this, config, new DialogFactoryUtil.TwoButtonListener() {

                                @Override
                                public void onPositiveClick() {
                                    // Positive choice: back to the item list with a new extra
                                    // holding only the position and inspectionResult 2; SINGLE_TOP
                                    // with CLEAR_TOP reuses an existing list activity in the task
                                    // and closes the activities above it.
                                    Intent intent = new Intent(RoomInspectionRackDetailActivity.this, RoomInspectionItemListActivity.class);
                                    RoomInspectionItemDetailExtraObject obj = new RoomInspectionItemDetailExtraObject();
                                    obj.position = extraObject.position;
                                    obj.inspectionResult = 2;
                                    intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, obj);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {
                                    // Negative choice: opens the scanner under request code 3, so
                                    // its result comes back to onActivityResult.
                                    Intent intent = new Intent();
                                    intent.setClass(RoomInspectionRackDetailActivity.this, ScanCodeActivity.class);
                                    startActivityForResult(intent, 3);
                                }
                            });

                        } else {
                            String message = "机架" + name + "巡检结果：“现场和系统一致”，提交成功！";
                            showResultDialog(message);
                        }
                    }
                } else {//请求失败！
                    // The server's keyword is shown in a dialog whose confirm button only closes
                    // it.
                    DialogFactoryUtil.DialogOptions config = new DialogFactoryUtil.DialogOptions();
                    config.cancelOnTouchOutside = false;//设置为不可以点击外部取消
                    config.cancelable = (false);//为false时，不能释放
                    config.message = requestConfig.getKeyword();  //提示文字
                    //显示自定义对话框
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionRackDetailActivity.this, config, new DialogFactoryUtil.ConfirmListener() {

                        @Override
                        public void onConfirm() {//确定监听器

                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // An HTTP-level failure shows a toast, unlike the dialogs on the other paths.
                showToast(getString(R.string.toast_http_fail));
            }
        });
    }

    /**
     * A plain message dialog that cannot be closed by touching outside or going back; its confirm
     * button only closes it. The edit results and the failed inspection use it.
     */
    public void showMessageDialog5(String message) {
        DialogFactoryUtil.DialogOptions config = new DialogFactoryUtil.DialogOptions();
        config.cancelOnTouchOutside = false;//设置为不可以点击外部取消
        config.cancelable = (false);//为false时，不能释放
        config.message = message;
        //显示自定义对话框
        DialogFactoryUtil.showTwoButtonDialog(this, config, new DialogFactoryUtil.ConfirmListener() {

            @Override
            public void onConfirm() {//确定监听器

            }
        });
    }

    /**
     * Used after a non-global success: confirming returns to the item list with the same position,
     * result value and flags as the positive choice in queryRackInspection.
     */
    public void showResultDialog(String message) {
        DialogFactoryUtil.DialogOptions config = new DialogFactoryUtil.DialogOptions();
        config.cancelOnTouchOutside = false;//设置为不可以点击外部取消
        config.cancelable = (false);//为false时，不能释放
        config.message = message;
        //显示自定义对话框
        DialogFactoryUtil.showTwoButtonDialog(this, config, new DialogFactoryUtil.ConfirmListener() {

            @Override
            public void onConfirm() {//确定监听器
                //跳转到巡检项列表界面
                Intent intent = new Intent(RoomInspectionRackDetailActivity.this, RoomInspectionItemListActivity.class);
                RoomInspectionItemDetailExtraObject obj = new RoomInspectionItemDetailExtraObject();
                obj.position = extraObject.position;
                obj.inspectionResult = 2;
                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, obj);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Confirming reopens the scanner under code 3, so a bad or empty scan leads straight to
     * another scan.
     */
    public void showScanPrompt(String message) {
        DialogFactoryUtil.DialogOptions config = new DialogFactoryUtil.DialogOptions();
        config.cancelOnTouchOutside = false;//设置为不可以点击外部取消
        config.cancelable = (false);//为false时，不能释放
        config.message = message;  //提示文字

        //显示自定义对话框
        DialogFactoryUtil.showTwoButtonDialog(this, config, new DialogFactoryUtil.ConfirmListener() {

            @Override
            public void onConfirm() {//确定监听器
                Intent intent = new Intent();
                intent.setClass(RoomInspectionRackDetailActivity.this, ScanCodeActivity.class);
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * 处理扫描到的二维码
     *
     * @throws Exception
     */
    public final void handleScanResult(Intent data) throws Exception {
        // Re-reads the scanned extra as a CharSequence, and the handler is given the current
        // position; any exception goes up to onActivityResult, which prints it.
        String ex = ((CharSequence) data.getExtras().get("data")).toString();
        StrategyFactory.createResCodeHandler(RoomInspectionRackDetailActivity.this, ex).scanInspectionLabel(extraObject.position);
    }
}
