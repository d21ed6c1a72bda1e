/*
 * Shows one ODF/DDF record for a room inspection item and lets the user record an abnormal
 * inspection result, delete the previous result, edit the row and column properties, open photo
 * screens, and scan a label. preInit reads the item extra, findViews builds the header widgets and
 * bindListeners wires them, then postInit calls refreshList; startRequest fills in that load's
 * form parameters and onDataLoaded parses the reply into odfInfo and adds the list rows. Most
 * actions depend on three shared fields: itemDetail from the intent, odfInfo from the load, and
 * inspectionResult from the dropdown or the loaded record. Submitting is a two-step exchange: a
 * FIRST request may report an earlier result, and confirming the overwrite resends the request as
 * SECOND. After a successful submit or delete the screen returns to
 * RoomInspectionItemListActivity, or for GLOBAL items it may start the scanner with request code
 * 3, whose result comes back in onActivityResult.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionItemDetailExtraObject;
import cn.com.solvidex.frame.entity.request.OdfPropertyEditSubmitRequestModel;
import cn.com.solvidex.frame.entity.response.DevOdfListResponseObject;
import cn.com.solvidex.frame.entity.response.RoomInspectionDetailObject;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.StrategyFactory;

public class RoomInspectionOdfDdfAbnormalActivity extends EditBaseListActivity {
    /**
     * The only two result choices. The dropdown reports a click by index into this same array,
     * both here and through setDropdownData in findViews, so reordering it changes which text gets
     * submitted.
     */
    public static final String[] dropdownItems = {"现场无此ODF", "ODF标签未粘贴"};
    /**
     * Null until onDataLoaded parses a non-null reply. onClick returns early while it is null, so
     * submit, delete and both photo buttons do nothing before a successful load.
     */
    public DevOdfListResponseObject odfInfo;

    public BootstrapDropDown resultDropDown;
    public InstantAutoComplete detailInput;
    public BootstrapButton submitButton;
    public BootstrapButton deleteButton;
    public BootstrapButton imagesButton;
    public BootstrapButton photoButton;
    /**
     * Set once in preInit from the launching intent. It supplies the title and dialog name, the id
     * for the load request, the position sent back to the list screen, and the globalResource flag
     * that decides the post-submit flow.
     */
    public RoomInspectionItemDetailExtraObject itemDetail;

    /**
     * Starts empty so submit is refused until a choice exists. It is overwritten by the dropdown
     * and by the loaded record; a null from the record also blocks submit, because
     * TextUtils.isEmpty treats null as empty.
     */
    public String inspectionResult = "";

    /**
     * These three codes tag the name, row and column rows in the inherited list, so edit-mode and
     * text updates reach the right row; the row and column codes must match between onDataLoaded,
     * onCancelClicked and onSaveSuccess.
     */
    public int rowFieldCode = 1;
    public int colFieldCode = 2;
    public int nameFieldCode = 3;

    @Override
    public String getHeaderTitle() {
        // Relies on itemDetail having been read in preInit.
        return itemDetail.name + "巡检异常详情";
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void preInit() {
        super.preInit();
        // Every later use of itemDetail depends on this extra being present under its TAG key.
        itemDetail = (RoomInspectionItemDetailExtraObject) getIntent().getSerializableExtra(RoomInspectionItemDetailExtraObject.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Called after the base setup so that itemDetail and the header views already exist when
        // the load starts.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        resultDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // The clicked index selects both the text shown and the value sent, so the
                // displayed label is exactly what submit posts.
                resultDropDown.setText(dropdownItems[id]);
                inspectionResult= dropdownItems[id];
            }
        });
        // All four header buttons share onClick, which tells them apart by identity.
        submitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        imagesButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled scan, including backing out of the scanner, ends here without any prompt.
        if (resultCode != RESULT_OK)
            return;

        Bundle bundle = data.getExtras();
        // The scanner returns its text under the "data" extra.
        String scanResult = bundle.get("data").toString();
        // An empty code shows a prompt whose confirm button reopens the scanner.
        if (TextUtils.isEmpty(scanResult)) {
            showScanPrompt("您所扫描的二维码信息为空！");
            return;
        }
        // Request code 3 is the code used by showScanPrompt and by the "否" choice after a GLOBAL
        // submit when they start ScanCodeActivity.
        if (requestCode == 3) {
            // 判断二维码
            if ((!scanResult.contains("ID:") || !scanResult.contains(";SPEC_ID:102")) && !scanResult.contains("/")) {
                showScanPrompt("您所扫描的二维码标签不是设备二维码或该二维码标签数据格式不匹配！");
                return;
            }
            try {
                // Any exception from the handler is printed and swallowed, so the user stays on
                // this screen with no message.
                handleScanResult(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the branches below only handle this screen's
        // header buttons.
        super.onClick(v);
        if (odfInfo == null)
            return;
        if (v.equals(submitButton)) {
            if (TextUtils.isEmpty(inspectionResult)) {
                showMessage("请选择巡检结果！");
                return;
            }
            // A fresh loader marked QUERYTIMES FIRST. The overwrite confirmation resends with
            // SECOND, which is how the two attempts are told apart.
            PageLoader loader = new PageLoader(this);
            PageRequestConfig config = new PageRequestConfig();
            loader.addFormParam("QUERYTIMES", "FIRST");
            sendInspectionRequest(loader, config);
        } else if (v.equals(deleteButton)) {
            // The confirmation cannot be dismissed by touching outside or by back, so the user
            // must choose a button; only the positive one deletes.
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.title = "温馨提示：";
            options.message = "您是否确定要删除ODF/DDF‘" + itemDetail.name + "’的上次巡检结果？";
            DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {

                @Override
                public void onPositiveClick() {
                    deleteInspectionResult();
                }

                @Override
                public void onNegativeClick() {
                }
            });
        } else if (v.equals(imagesButton)) {
            // The two photo buttons open the same image screen and differ only in query type: the
            // default one here, QUERY_TYPE_ODM below.
            openPhotos();
        } else if (v.equals(photoButton)) {
            // This button carries the picCount label set in onDataLoaded.
            openImagesForQuery();
        }
    }

    @Override
    public void onSaveClicked() {
        // Row and column values are taken from odfInfo, and each is paired with its field code so
        // the request matches the rows added in onDataLoaded.
        OdfPropertyEditSubmitRequestModel req = new OdfPropertyEditSubmitRequestModel();
        req.rowEditModel = buildEditSubmit("行号", odfInfo.rowNo + "", rowFieldCode);
        req.colEditModel = buildEditSubmit("列号", odfInfo.colNo + "", colFieldCode);
        // The id, code and name come from the loaded record, and the second argument is a fixed
        // code.
        req.baseModel = buildBaseInfoSubmit(odfInfo.id + "", "1020200001", odfInfo.code + "", odfInfo.name + "");
        submitPropertyEdit(req);
    }

    @Override
    public void onCancelClicked() {
        // Cancelling turns edit mode off and puts back the loaded row and column values, showing
        // null as empty, then hides the bottom bar.
        setTextEditBtnFlagAndText(false, null == odfInfo.rowNo ? "" : odfInfo.rowNo, rowFieldCode);
        setTextEditBtnFlagAndText(false, null == odfInfo.colNo ? "" : odfInfo.colNo, colFieldCode);
        setBottomVisibility(false);
    }

    @Override
    public void findViews() {

        super.findViews();
        // The header layout is inflated on its own, its widgets are looked up inside it, and it is
        // then added to headerView; the widget fields are ready only after this method has run.
        headerView = findViewById(R.id.header);
        ViewGroup layout = (ViewGroup) View.inflate(this, R.layout.activity_room_inspection_odf_ddf_header, null);
        resultDropDown = layout.findViewById(R.id.dropdown);
        // Gives the dropdown the same array that the click listener indexes into.
        resultDropDown.setDropdownData(dropdownItems);
        detailInput = layout.findViewById(R.id.detail_text);
        submitButton = layout.findViewById(R.id.submit);
        deleteButton = layout.findViewById(R.id.delete);
        imagesButton = layout.findViewById(R.id.open_images);
        photoButton = layout.findViewById(R.id.to_camera);
        headerView.addView(layout);
        headerView.setVisibility(View.VISIBLE);
        // The bottom bar stays hidden until an edit starts; cancel and save success hide it again.
        setBottomVisibility(false);
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        // Supplies the list load's parameters; the record is looked up by itemDetail.id.
        config.setShowing(true);
        config.setRefreshing(false);
        loader.addFormParam("METHOD", "18");
        loader.addFormParam("ACTION", "461");
        loader.addFormParam("ID", itemDetail.id);
    }

    @Override
    public boolean hasMore() {
        // The reply is a single record, so paging is switched off.
        return false;
    }

    @Override
    public void onDataLoaded(Object obj) {

        try {
            // The whole reply becomes one object. Any exception here, including a null obj, is
            // printed and stops adding rows wherever it happened.
            odfInfo = new Gson().fromJson(obj.toString(), DevOdfListResponseObject.class);

            // Gson returns null for empty input, which leaves odfInfo null and keeps the header
            // buttons inactive.
            if (odfInfo == null)
                return;

            photoButton.setText("查看照片(" + odfInfo.picCount + ")");
            String nameStr = odfInfo.name != null ? odfInfo.name : "";
            // The loaded result replaces any earlier dropdown choice, so a previously saved result
            // can be resubmitted as it is.
            inspectionResult = odfInfo.inspectionResult;
            resultDropDown.setText(inspectionResult);
            detailInput.setText(odfInfo.inspectionDetail);
            // Only the name row is added with its own field code; the plain rows below take no
            // code.
            addTwoColItem("ODF名称", nameStr, ColorConstant.BLACK, ColorConstant.GRAY, nameFieldCode);


            String codeStr = odfInfo.code != null ? odfInfo.code : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "ODF编码", codeStr, ColorConstant.BLACK, ColorConstant.GRAY);

            String ofRoomStr = odfInfo.ofRoom != null ? odfInfo.ofRoom : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机房", ofRoomStr, ColorConstant.BLACK, ColorConstant.GRAY);

            String ofSiteStr = odfInfo.ofSite != null ? odfInfo.ofSite : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属局站", ofSiteStr, ColorConstant.BLACK, ColorConstant.GRAY);

            String addressStr = odfInfo.address != null ? odfInfo.address : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "安装地址", addressStr, ColorConstant.BLACK, ColorConstant.GRAY);

            // The counts are joined to text with no null substitution, unlike the string fields
            // above.
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "端子总数", odfInfo.dzzs + "", ColorConstant.BLACK, ColorConstant.GRAY);

            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "占用端子数", odfInfo.zydz + "", ColorConstant.BLACK, ColorConstant.GRAY);

            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "空闲端子数", odfInfo.kxdz + "", ColorConstant.BLACK, ColorConstant.GRAY);

            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "ODF框数", odfInfo.kuangshu + "", ColorConstant.BLACK, ColorConstant.GRAY);

            // Editable rows: their field codes connect them to onSaveClicked, onCancelClicked and
            // onSaveSuccess.
            addTextEditButtonItem("行号", odfInfo.rowNo == null ? "" : odfInfo.rowNo, rowFieldCode);
            addTextEditButtonItem("列号", odfInfo.colNo == null ? "" : odfInfo.colNo, colFieldCode);

            String sweepStr = odfInfo.isScaned != null ? odfInfo.isScaned : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "二维码已扫描", sweepStr, ColorConstant.BLACK, ColorConstant.GRAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除上次巡检结果
     */
    public final void deleteInspectionResult() {
        PageLoader loader = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        // Same refresh state and 60-second timeout as the submit request.
        config.setRefreshState(false, true);
        config.setTimeout(60000);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "804");
        // Deletes by the loaded record's id, not by itemDetail.id.
        loader.addFormParam("ID", odfInfo.id);
        // The loading dialog is dismissed in both callbacks, whatever the outcome.
        final Dialog loadingDialog = DialogFactoryUtil.showMessageDialog(
                RoomInspectionOdfDdfAbnormalActivity.this, "正在发送请求...");
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(final Object obj, int resultCode) {
                loadingDialog.dismiss();
                // Only result code 1 counts as success; otherwise the loader's keyword is shown in
                // a dialog whose only button does nothing.
                if (resultCode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionOdfDdfAbnormalActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }
                // Success with no body shows the loading state and no notice.
                if (obj == null) {
                    setLoadingVisible(true);
                    return;
                }
                // Success shows a notice whose confirm button returns to the list screen.
                showDeleteNotice("删除ODF/DDF’" + itemDetail.name + "‘的上次巡检结果成功！");
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // The string callback means the request itself failed, and it shows a generic
                // toast.
                loadingDialog.dismiss();
                showToast(getString(R.string.string_request_exception_hint));
            }
        });
    }

    /**
     * On confirm, returns to the list screen with the item's position and inspectionResult 3,
     * where a submit sends 1. The two flags make Android reuse an existing list instance instead
     * of stacking a new one.
     */
    public void showDeleteNotice(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(RoomInspectionOdfDdfAbnormalActivity.this, RoomInspectionItemListActivity.class);
                RoomInspectionItemDetailExtraObject extra = new RoomInspectionItemDetailExtraObject();
                extra.position = itemDetail.position;
                extra.inspectionResult = 3;
                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, extra);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //如果Task栈中存在该Activity实例，则将其带入前台并调用其onNewIntent()方法，不再新建该实例
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   //如果Task栈中存在该Activity实例，则将该Activity之上的所有Activity实例destroy掉,该Activity实例执行onNewIntent()方法，不再新建它
                RoomInspectionOdfDdfAbnormalActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * inspectionType is left empty; only the query type separates this from openImagesForQuery.
     */
    public final void openPhotos() {
        RoomInspectionImageExtraModel ext = new RoomInspectionImageExtraModel();
        ext.name = odfInfo.name;
        ext.id = odfInfo.id;
        ext.inspectionType = "";
        ext.queryType = RoomInspectionImageExtraModel.defaultQueryType;
        Intent intent = new Intent(RoomInspectionOdfDdfAbnormalActivity.this, RoomInspectionImageActivity.class);
        intent.putExtra(RoomInspectionImageExtraModel.TAG, ext);
        RoomInspectionOdfDdfAbnormalActivity.this.startActivity(intent);
    }

    public final void openImagesForQuery() {
        RoomInspectionImageExtraModel ext = new RoomInspectionImageExtraModel();
        ext.name = odfInfo.name;
        ext.id = odfInfo.id;
        ext.inspectionType = "";
        ext.queryType = DevOdfQueryExtra.QUERY_TYPE_ODM;
        Intent intent = new Intent(RoomInspectionOdfDdfAbnormalActivity.this, RoomInspectionImageActivity.class);
        intent.putExtra(RoomInspectionImageExtraModel.TAG, ext);
        RoomInspectionOdfDdfAbnormalActivity.this.startActivity(intent);
    }

    public final void submitPropertyEdit(OdfPropertyEditSubmitRequestModel req) {
        // dialog is an inherited field, and both callbacks close it through dismissDialog.
        dialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.submitting_wait), false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "18");
        loader.addFormParam("ACTION", "465");
        // The whole edit model is sent as one JSON form parameter.
        loader.addFormParam("REQUEST_MODEL", new Gson().toJson(req));

        // Declared final because the result callback reads its keyword after the load.
        final PageRequestConfig config = new PageRequestConfig();
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object obj, int resultCode) {
                DialogFactoryUtil.dismissDialog(dialog);
                if (resultCode != 1) {
                    showMessage(config.getKeyword());
                    return;
                }
                // Only code 1 leaves edit mode; on failure the rows stay editable, so the user can
                // retry or cancel.
                onSaveSuccess();
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(dialog);
                showMessage(getString(R.string.string_request_exception_hint));
            }
        });
    }

    public final void onSaveSuccess() {
        // Both editable rows leave edit mode and the bottom bar is hidden, the same end state that
        // onCancelClicked reaches.
        setTextEditBtnFlag(false, rowFieldCode);
        setTextEditBtnFlag(false, colFieldCode);
        setBottomVisibility(false);
        showMessage("ODF基本属性修改成功！");
    }

    public final void handleScanResult(Intent data) throws Exception {
        // Reads the raw extra again and casts it to CharSequence. A different type throws here,
        // and onActivityResult catches it. The scan is tied to the item's list position.
        StrategyFactory.createResCodeHandler(RoomInspectionOdfDdfAbnormalActivity.this, ((CharSequence) data.getExtras().get("data")).toString())
                .scanInspectionLabel(itemDetail.position);
    }

    /**
     * A modal dialog with one button that takes no action, used for validation and failure
     * messages.
     */
    public void showMessage(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {

            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Shared by the first submit and the confirmed overwrite; the caller must already have added
     * QUERYTIMES to the loader. The detail text is read at send time, so edits made before
     * confirming an overwrite are included.
     */
    public final void sendInspectionRequest(final PageLoader loader, PageRequestConfig config) {
        config.setRefreshState(false, true);
        config.setTimeout(60000);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "803");
        String areaCode = getContexts().getAreaCode();
        // Missing user fields are sent as empty strings; the area code is sent as it is.
        String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String userName = getContexts().getUserName() != null ? getContexts().getUserName() : "";
        String userCode = getContexts().getUserCode() != null ? getContexts().getUserCode() : "";
        String userPhone = getContexts().getUserPhone() != null ? getContexts().getUserPhone() : "";
        String detailText = detailInput.getText() != null ? detailInput.getText().toString() : "";
        loader.addFormParam("REQUEST_TYPE", "ABNORMAL");
        loader.addFormParam("CODE", "ODFDDF");
        loader.addFormParam("ID", odfInfo.id);
        loader.addFormParam("AREACODE", areaCode);
        loader.addFormParam("USER_ID", userId);
        loader.addFormParam("USERNAME", userName);
        loader.addFormParam("USERCODE", userCode);
        loader.addFormParam("USERPHONE", userPhone);
        loader.addFormParam("INSPECTIONRESULT", inspectionResult);
        loader.addFormParam("INSPECTIONDETAIL", detailText);
        final Dialog loadingDialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {

            @Override
            public void onResult(final Object obj, int resultCode) {
                // The loading dialog closes before any branch, including reply counts that match
                // none of the cases below.
                loadingDialog.dismiss();
                if (resultCode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionOdfDdfAbnormalActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }
                // Success with no body shows the loading state and stops there.
                if (obj == null) {
                    setLoadingVisible(true);
                    return;
                }
                String nameORCode = odfInfo.name != null ? odfInfo.name : "";
                // The reply count chooses the outcome: "0" means the submit failed, "-1" means a
                // result already exists and is shown with its time, submitter and value for an
                // overwrite decision, and "1" means success. Any other count shows nothing.
                RoomInspectionDetailObject response = new Gson().fromJson(obj.toString(), RoomInspectionDetailObject.class);
                if ("0".equals(response.count)) {
                    showMessage("ODF/DDF " + nameORCode + "巡检结果：“" + inspectionResult + "”，提交失败！");
                } else if ("-1".equals(response.count)) {
                    showOverwriteConfirm("您巡检的ODF/DDF " + nameORCode + "已在" + response.inspection_time + "由" + response.name + "提交了‘" + response.result + "’的巡检结果，您是否确定要覆盖上次巡检结果？");
                } else if ("1".equals(response.count)) {
                    // For GLOBAL items the user is asked whether to inspect the equipment under
                    // this rack: "是" returns to the list with result 1, and "否" starts the scanner
                    // with request code 3.
                    if ("GLOBAL".equals(itemDetail.globalResource)) {
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.cancelable = false;
                        options.title = "温馨提示";
                        options.message = "ODF/DDF " + nameORCode + "巡检结果：“" + inspectionResult + "”，提交成功！是否巡检该架下的设备？";
                        options.leftButtonText = "否";
                        options.rightButtonText = "是";
                        DialogFactoryUtil.showConfigDialog(RoomInspectionOdfDdfAbnormalActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
                            @Override
                            public void onPositiveClick() {
                                Intent intent = new Intent(RoomInspectionOdfDdfAbnormalActivity.this, RoomInspectionItemListActivity.class);
                                RoomInspectionItemDetailExtraObject extra = new RoomInspectionItemDetailExtraObject();
                                extra.position = itemDetail.position;
                                extra.inspectionResult = 1;
                                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, extra);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //如果Task栈中存在该Activity实例，则将其带入前台并调用其onNewIntent()方法，不再新建该实例
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   //如果Task栈中存在该Activity实例，则将该Activity之上的所有Activity实例destroy掉,该Activity实例执行onNewIntent()方法，不再新建它
                                RoomInspectionOdfDdfAbnormalActivity.this.startActivity(intent);
                            }

                            @Override
                            public void onNegativeClick() {
                                Intent intent = new Intent();
                                intent.setClass(RoomInspectionOdfDdfAbnormalActivity.this, ScanCodeActivity.class);
                                RoomInspectionOdfDdfAbnormalActivity.this.startActivityForResult(intent, 3);
                            }
                        });
                    } else {

                        // For other items a notice appears, and confirming it returns to the list.
                        showSaveNotice("ODF/DDF " + nameORCode + "巡检结果：“" + inspectionResult + "”，提交成功！");
                    }
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                // The request itself failed, so only a toast is shown and the chosen result stays
                // in place for a retry.
                showToast(getString(R.string.string_request_exception_hint));
            }
        });
    }

    /**
     * 询问是否覆盖上次巡检结果
     */
    public void showOverwriteConfirm(String message) {
        // The dialog cannot be cancelled, so the user has to choose explicitly whether to
        // overwrite.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.title = "温馨提示：";
        options.message = message;
        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {

            @Override
            public void onPositiveClick() {
                PageLoader loader = new PageLoader(RoomInspectionOdfDdfAbnormalActivity.this);
                PageRequestConfig config = new PageRequestConfig();
                // Resending as SECOND with the same inspectionResult asks the server to replace
                // the earlier result; the negative button leaves everything unchanged.
                loader.addFormParam("QUERYTIMES", "SECOND");
                sendInspectionRequest(loader, config);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Mirrors showDeleteNotice but reports inspectionResult 1 to the list screen.
     */
    public void showSaveNotice(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(RoomInspectionOdfDdfAbnormalActivity.this, RoomInspectionItemListActivity.class);
                RoomInspectionItemDetailExtraObject extra = new RoomInspectionItemDetailExtraObject();
                extra.position = itemDetail.position;
                extra.inspectionResult = 1;
                intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, extra);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); //如果Task栈中存在该Activity实例，则将其带入前台并调用其onNewIntent()方法，不再新建该实例
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   //如果Task栈中存在该Activity实例，则将该Activity之上的所有Activity实例destroy掉,该Activity实例执行onNewIntent()方法，不再新建它
                RoomInspectionOdfDdfAbnormalActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Confirming reopens the scanner with request code 3, so a rejected or empty scan loops
     * straight back to scanning.
     */
    public void showScanPrompt(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.setClass(RoomInspectionOdfDdfAbnormalActivity.this, ScanCodeActivity.class);
                RoomInspectionOdfDdfAbnormalActivity.this.startActivityForResult(intent, 3);
            }
        });
    }

}
