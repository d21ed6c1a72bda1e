/*
 * Shows one ODF/DDF frame's details in an editable list and submits a "no abnormality" room
 * inspection result for it. preInit reads itemDetail from the intent, startRequest asks for the
 * frame by itemDetail.id, and onDataLoaded parses the reply into odfInfo and builds the rows.
 * odfInfo is the shared state: clicks are ignored until it is set, and the save, cancel and submit
 * paths read it. A first submission sends QUERYTIMES FIRST; if the server reports an earlier
 * result, the user may resend with SECOND to overwrite it. Scans use request code 3, both when
 * launched and when handled in onActivityResult.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.RoomInspectionItemDetailExtraObject;
import cn.com.solvidex.frame.entity.request.OdfPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevOdfListResponseObject;
import cn.com.solvidex.frame.entity.response.RoomInspectionDetailObject;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.StrategyFactory;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class RoomInspectionOdfDdfDetailActivity extends EditBaseListActivity {
    /**
     * Extra passed in by the previous screen and read in preInit. Its name builds the header
     * title, its id keys the detail request, and its position and globalResource steer navigation
     * after a submit.
     */
    public RoomInspectionItemDetailExtraObject itemDetail;

    public BootstrapButton noAbnormalButton;
    public BootstrapButton abnormalButton;
    public ViewGroup buttonContainer;

    /**
     * Stays null until onDataLoaded parses a non-null reply. onClick checks for null, but
     * onCancelClicked, onSaveClicked and submitInspection read it directly.
     */
    public DevOdfListResponseObject odfInfo;

    /**
     * Ids that tie list rows to later calls: 1 and 2 mark the editable row and column fields used
     * by the edit-flag setters, and 3 tags the name row.
     */
    public int rowFieldId = 1;
    public int colFieldId = 2;
    public int nameFieldId = 3;

    @Override
    public ListDataAdapter initToast() {
        // Supplies a DevBaseListAdapter bound to this activity as the list's data adapter.
        return new DevBaseListAdapter(this);
    }

    /**
     * Non-cancellable dialog whose confirm handler does nothing, so it only informs the user.
     */
    public void showMessage(String msg) {
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.message = msg;

        DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Confirming relaunches ScanCodeActivity with request code 3, so the user goes back to
     * scanning and the result comes back through onActivityResult.
     */
    public void showScanPrompt(String msg) {
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.message = msg;

        DialogFactoryUtil.showTwoButtonDialog(this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setClass(RoomInspectionOdfDdfDetailActivity.this, ScanCodeActivity.class);
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * 已有巡检结果时，确认后以覆盖方式重新提交
     */
    public void showOverwriteConfirm(String msg) {
        // Reached when the server answers a FIRST submission with count "-1". Confirming builds a
        // fresh loader and config that carry QUERYTIMES SECOND, and the negative button drops the
        // submission.
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.title = "温馨提示：";
        dialogOptions.message = msg;

        DialogFactoryUtil.showConfigDialog(this, dialogOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                PageLoader loader = new PageLoader(RoomInspectionOdfDdfDetailActivity.this);
                PageRequestConfig config = new PageRequestConfig();
                loader.addFormParam("QUERYTIMES", "SECOND");
                submitInspection(loader, config);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        return itemDetail.name + "详情";
    }

    @Override
    public void preInit() {
        super.preInit();
        // 获取上个页面传入的参数
        itemDetail = (RoomInspectionItemDetailExtraObject) getIntent().getSerializableExtra(RoomInspectionItemDetailExtraObject.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the list load, whose request parameters come from startRequest.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Both buttons go to this activity's onClick, which tells them apart by reference.
        abnormalButton.setOnClickListener(this);
        noAbnormalButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled scans are ignored. The scanned text is read from the "data" extra, and empty
        // text stops with a message.
        if (resultCode == Activity.RESULT_OK) {
            String resultStr = data.getExtras().get("data").toString();
            if (TextUtils.isEmpty(resultStr)) {
                showMessage("您所扫描的二维码信息为空！");
                return;
            }
            // Only request code 3 is handled. Text counts as a device code when it holds both
            // "ID:" and ";SPEC_ID:102", or any "/". For example, "ID:5;SPEC_ID:102" is accepted,
            // while "ID:5" is rejected and brings up the rescan prompt.
            switch (requestCode) {
                case 3:
                    //只针对设备标签二维码
                    if ((resultStr.contains("ID:") && resultStr.contains(";SPEC_ID:102")) || resultStr.contains("/")) {//设备二维码
                        try {
                            // Any exception from the scan handler is only printed, and the user
                            // sees nothing.
                            bindScanResult(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showScanPrompt("您所扫描的二维码标签不是设备二维码或该二维码标签数据格式不匹配！");
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Submitting needs odfInfo.id, so neither button does anything before the detail has
        // loaded.
        if (null == odfInfo) {
            return;
        }
        if (v.equals(noAbnormalButton)) {
            PageLoader loader = new PageLoader(this);
            PageRequestConfig config = new PageRequestConfig();
            // FIRST marks a first attempt; the server may reply with count "-1" to ask for an
            // overwrite, which then resends with SECOND.
            loader.addFormParam("QUERYTIMES", "FIRST");
            submitInspection(loader, config);
        } else if (v.equals(abnormalButton)) {
            // The abnormal path hands the same itemDetail to RoomInspectionOdfDdfAbnormalActivity
            // and submits nothing from here.
            Intent intent = new Intent(this, RoomInspectionOdfDdfAbnormalActivity.class);
            intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, itemDetail);
            startActivity(intent);
        }
    }

    /**
     * 获取视图中的各个控件
     */
    @Override
    public void findViews() {
        super.findViews();
        buttonContainer = (ViewGroup) findViewById(R.id.prompt_button_container);
        // The inflated layout must hold two BootstrapButtons as children 0 and 1, in that order;
        // both get the same colour and new labels.
        ViewGroup child = (ViewGroup) View.inflate(this, R.layout.room_inspection_device_item2, null);
        abnormalButton = (BootstrapButton) child.getChildAt(0);
        abnormalButton.setBackgroundColor(Color.parseColor("#1C86EE"));
        abnormalButton.setText("有异常");
        noAbnormalButton = (BootstrapButton) child.getChildAt(1);
        noAbnormalButton.setBackgroundColor(Color.parseColor("#1C86EE"));
        noAbnormalButton.setText("无异常");

        buttonContainer.addView(child);
        buttonContainer.setVisibility(View.VISIBLE);

        // 设置默认状态为修改不可编辑状态
        setBottomVisibility(false);
    }

    @Override
    public void onCancelClicked() {
        //取消
        String rowNo = odfInfo.rowNo;
        // Cancel puts back the loaded row and column values, dropping any edits, then locks both
        // fields and hides the bottom bar.
        setTextEditBtnFlagAndText(false, rowNo == null ? "" : rowNo, rowFieldId);
        String colNo = odfInfo.colNo;
        setTextEditBtnFlagAndText(false, colNo == null ? "" : colNo, colFieldId);
        setBottomVisibility(false);
    }

    @Override
    public void onSaveClicked() {
        //保存
        OdfPropertyEditSubmitRequestModel requestModel = new OdfPropertyEditSubmitRequestModel();

        // A null rowNo, colNo, code or name is submitted as empty text.
        requestModel.rowEditModel = buildEditSubmit("行号", odfInfo.rowNo != null ? odfInfo.rowNo : "", rowFieldId);
        requestModel.colEditModel = buildEditSubmit("列号", odfInfo.colNo != null ? odfInfo.colNo : "", colFieldId);
        // Base info sends odfInfo.id as text together with a fixed code string and the code and
        // name, each null turned into "".
        requestModel.baseModel = buildBaseInfoSubmit("" + odfInfo.id, "1020200001",
                odfInfo.code != null ? odfInfo.code : "", odfInfo.name != null ? odfInfo.name : "");
        // On success the fields are locked again by refreshAfterSave; on failure they stay
        // editable.
        saveProperties(requestModel);
    }

    /**
     * Locks both edit fields and hides the bottom bar; the edited values stay on screen without a
     * reload.
     */
    public final void refreshAfterSave() {
        setTextEditBtnFlag(false, rowFieldId);
        setTextEditBtnFlag(false, colFieldId);
        setBottomVisibility(false);
        showMessage("ODF基本属性修改成功！");
    }

    public final void submitInspection(PageLoader loader, PageRequestConfig pageConfig) {
        // Allows 60 seconds for the request. The caller must already have put QUERYTIMES on the
        // loader.
        pageConfig.setRefreshState(false, true);
        pageConfig.setTimeout(60 * 1000);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "803");

        // The area code is passed as returned, while each user field is replaced by "" when null.
        String areaCode = getContexts().getAreaCode();
        String userId = getContexts().getUserId() == null ? "" : getContexts().getUserId();
        String userName = getContexts().getUserName() == null ? "" : getContexts().getUserName();
        String userCode = getContexts().getUserCode() == null ? "" : getContexts().getUserCode();
        String userPhone = getContexts().getUserPhone() == null ? "" : getContexts().getUserPhone();
        // REQUEST_TYPE is always NOABNORMAL here, because abnormal results go through the other
        // activity.
        String inspectionResult = "NOABNORMAL";

        loader.addFormParam("REQUEST_TYPE", inspectionResult);
        loader.addFormParam("CODE", "ODFDDF");
        loader.addFormParam("ID", odfInfo.id);
        loader.addFormParam("AREACODE", areaCode);
        loader.addFormParam("USER_ID", userId);
        loader.addFormParam("USERNAME", userName);
        loader.addFormParam("USERCODE", userCode);
        loader.addFormParam("USERPHONE", userPhone);

        // The progress dialog is dismissed in both the result and the failure callback.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        loader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int what) {
                dialog.dismiss();
                // Any what other than 1 counts as a server-side failure and shows the message left
                // in the config's keyword.
                if (1 != what) {

                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = pageConfig.getKeyword();

                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionOdfDdfDetailActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });

                } else {
                    // A success with null data only switches on the loading view and shows no
                    // dialog.
                    if (null == data) {
                        setLoadingVisible(true);
                        return;
                    }
                    String name = odfInfo.name;
                    name = null == name ? "" : name;

                    Gson gson = new Gson();
                    RoomInspectionDetailObject object = gson.fromJson(data.toString(), RoomInspectionDetailObject.class);

                    // The count string picks the outcome: "0" is a failed submit, "-1" means an
                    // earlier result exists and offers an overwrite naming its time, user and
                    // result, and "1" is success. Any other value shows nothing.
                    if ("0".equals(object.count)) {
                        showMessage("ODF/DDF " + name + "巡检结果：“现场和系统一致”，提交失败！");
                    } else if ("-1".equals(object.count)) {
                        showOverwriteConfirm("您巡检的ODF/DDF " + name + "已在" + object.inspection_time + "由" + object.name + "提交了‘" + object.result + "’的巡检结果，您是否确定要覆盖上次巡检结果？");
                    } else if ("1".equals(object.count)) {
                        // For GLOBAL items a success asks whether to inspect the devices on this
                        // frame. "Yes" returns to the item list, and "No" opens the scanner with
                        // request code 3.
                        if ("GLOBAL".equals(itemDetail.globalResource)) {
                            DialogFactoryUtil.DialogOptions options1 = new DialogFactoryUtil.DialogOptions();
                            options1.cancelable = false;
                            options1.title = "温馨提示";
                            options1.message = "ODF/DDF " + name + "巡检结果：“现场和系统一致”，提交成功！是否巡检该架下的设备？";
                            options1.leftButtonText = "否";
                            options1.rightButtonText = "是";
                            DialogFactoryUtil.showConfigDialog(RoomInspectionOdfDdfDetailActivity.this, options1, new DialogFactoryUtil.TwoButtonListener() {
                                @Override
                                public void onPositiveClick() {
                                    //是
                                    Intent intent = new Intent(RoomInspectionOdfDdfDetailActivity.this, RoomInspectionItemListActivity.class);
                                    // The new extra carries only the position and inspectionResult
                                    // 2. SINGLE_TOP with CLEAR_TOP brings back an existing list
                                    // activity and drops the screens above it.
                                    RoomInspectionItemDetailExtraObject object = new RoomInspectionItemDetailExtraObject();
                                    object.position = itemDetail.position;
                                    object.inspectionResult = 2;
                                    intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, object);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    RoomInspectionOdfDdfDetailActivity.this.startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {
                                    //否
                                    Intent intent = new Intent();
                                    intent.setClass(RoomInspectionOdfDdfDetailActivity.this, ScanCodeActivity.class);
                                    startActivityForResult(intent, 3);
                                }
                            });
                        } else {
                            showSuccessAndGoToList("ODF/DDF " + name + "巡检结果：“现场和系统一致”，提交成功！");
                        }
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                // A transport failure shows a toast instead of a dialog, and nothing is
                // resubmitted.
                showToast(getString(R.string.network_exception));
            }
        });
    }

    /**
     * Used for non-GLOBAL successes: confirming the message returns to
     * RoomInspectionItemListActivity, marking itemDetail.position with inspectionResult 2.
     */
    public void showSuccessAndGoToList(String msg) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = msg;

        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(RoomInspectionOdfDdfDetailActivity.this, RoomInspectionItemListActivity.class);
                RoomInspectionItemDetailExtraObject object = new RoomInspectionItemDetailExtraObject();
                object.position = itemDetail.position;
                object.inspectionResult = 2;
                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, object);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                RoomInspectionOdfDdfDetailActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 处理二维码扫描结果
     */
    public final void bindScanResult(Intent data) throws Exception {
        // Reads the same "data" extra, cast to CharSequence, and hands it to the StrategyFactory
        // handler with itemDetail.position. Failures, including a failed cast, reach the catch in
        // onActivityResult.
        StrategyFactory.createResCodeHandler(this, ((CharSequence) data.getExtras().get("data")).toString()).scanInspectionLabel(itemDetail.position);
    }

    public final void saveProperties(final OdfPropertyEditSubmitRequestModel requestModel) {
        // 显示进度条效果
        dialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.submit_loading_message), false);

        final PageLoader loader = new PageLoader(RoomInspectionOdfDdfDetailActivity.this);
        // The whole edit model is sent as one JSON string under REQUEST_MODEL.
        loader.addFormParam("METHOD", "18");
        loader.addFormParam("ACTION", "465");

        Gson gson = new Gson();
        loader.addFormParam("REQUEST_MODEL", gson.toJson(requestModel));

        final PageRequestConfig config = new PageRequestConfig();
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int what) {
                DialogFactoryUtil.dismissDialog(dialog);
                if (1 == what) {
                    refreshAfterSave();
                } else {
                    // On a server failure the keyword message is shown and the fields stay in edit
                    // mode for another try.
                    showMessage(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(dialog);
                showMessage(getString(R.string.network_exception));
            }
        });
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        // The detail request is keyed only by the id from the extra passed into this screen.
        config.setShowing(true);
        config.setRefreshing(false);
        loader.addFormParam("METHOD", "18");
        loader.addFormParam("ACTION", "461");
        getIntent();
        loader.addFormParam("ID", itemDetail.id);
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            Gson gson = new Gson();
            // A null parse result returns without adding rows, so odfInfo stays null and the
            // buttons stay inert.
            odfInfo = gson.fromJson(data.toString(), DevOdfListResponseObject.class);

            if (null == odfInfo) {
                return;
            }
            String name = odfInfo.name;
            // Rows are added in display order. Null text fields show as "", and the row and column
            // rows are editable, tagged with their field ids for the edit-flag calls.
            addTwoColItem("ODF名称", name == null ? "" : odfInfo.name, ColorConstant.BLACK, ColorConstant.GRAY, nameFieldId);
            String code = odfInfo.code;
            code = code == null ? "" : odfInfo.code;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "ODF编码", code, ColorConstant.BLACK, ColorConstant.GRAY);
            String ofRoom = odfInfo.ofRoom;
            ofRoom = ofRoom == null ? "" : ofRoom;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机房", ofRoom, ColorConstant.BLACK, ColorConstant.GRAY);
            String ofSite = odfInfo.ofSite;
            ofSite = ofSite == null ? "" : ofSite;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属局站", ofSite, ColorConstant.BLACK, ColorConstant.GRAY);
            String address = odfInfo.address;
            address = address == null ? "" : address;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "安装地址", address, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "端子总数", "" + odfInfo.dzzs, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "占用端子数", "" + odfInfo.zydz, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "空闲端子数", "" + odfInfo.kxdz, ColorConstant.BLACK, ColorConstant.GRAY);
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "ODF框数", "" + odfInfo.kuangshu, ColorConstant.BLACK, ColorConstant.GRAY);
            addTextEditButtonItem("行号", odfInfo.rowNo == null ? "" : odfInfo.rowNo, rowFieldId);
            addTextEditButtonItem("列号", odfInfo.colNo == null ? "" : odfInfo.colNo, colFieldId);
            String isScaned = odfInfo.isScaned;
            isScaned = isScaned == null ? "" : odfInfo.isScaned;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "二维码已扫描", isScaned, ColorConstant.BLACK, ColorConstant.GRAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasMore() {
        // The screen shows one record, so there is never a further page to load.
        return false;
    }

}
