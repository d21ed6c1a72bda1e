/*
 * Shows one port's inspection record, lets the user pick a result, type or scan the on-site route
 * code, and submit or delete the record. onCreate reads the DevOdfQueryExtra from the intent,
 * binds views and listeners, then posts a detail request whose JSON fills inspectionModel, the
 * info list, the result drop-down and the distance rule. Submitting runs validateInput, a confirm
 * dialog, an optional distance check against devLocation, then saveInspection; for an idle port
 * with result '现场有纤有编码' it goes on to look up the route type and offers a route change or an
 * auto-modify. All requests share requestClient and progressHelper, and each dialog is stored in
 * the single progressDialog field, which the callbacks dismiss. In batch mode, finishing a port
 * opens the next id in portInspectionIds instead of only closing.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.request.PortInspectionDkxAutoModifyRequestModel;
import cn.com.solvidex.frame.entity.response.DevOdfPortInspectionResponseModel;
import cn.com.solvidex.frame.entity.response.IResLightRouteResponseObject;
import cn.com.solvidex.frame.entity.response.PortInspectionDkxAutoModifyResponseModel;
import cn.com.solvidex.frame.entity.response.PortInspectionGluCodeResponseModel;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResGluDetailActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluDetailActivity;
import cn.com.solvidex.frame.impl.module.gl.GluDisplayActivity;
import cn.com.solvidex.frame.impl.module.odf.OdfHistoryGlDetails;
import cn.com.solvidex.frame.impl.module.odf.OdfPortImageActivity;
import cn.com.solvidex.frame.impl.module.odf.OdmPortDetailActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResNumberDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.ui.widgets.ListViewForScrollView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.CommonUtils;
import unnamed.CoordinateConverter;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.RouteHistoryListener;

public class InspectionDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The only field bound by ButterKnife; the other views are looked up in bindViews.
     * parseInspectionDetail makes it visible once the whole response has been applied.
     */
    @BindView(R.id.pi_detail_config_container)
    public LinearLayout configContainer;

    /**
     * Set from the intent in loadIntentExtras; its dz, dzId, devId, devCode and devType feed the
     * detail, delete and auto-modify requests and the next-port intent.
     */
    public DevOdfQueryExtra queryExtra = null;

    public ViewGroup titleBar;

    /**
     * Passed to every loadWithConfig call; its getKeyword() supplies the message of the failure
     * dialogs here and in RouteChangeCallback.
     */
    public PageRequestConfig progressHelper;

    /**
     * One client shared by all requests of this screen; each request method after the first calls
     * clearParams before adding its own form params.
     */
    public PageLoader requestClient = null;

    /**
     * Null until the detail response is parsed; the photo, image and submit paths read it, and
     * saveInspection writes the edited code and details into it before sending it back as JSON.
     */
    public DevOdfPortInspectionResponseModel inspectionModel = null;

    public ListViewForScrollView resultListView;

    public BootstrapDropDown resultDropDown;

    public InstantAutoComplete gluCodeInput;

    public InstantAutoComplete detailsInput;

    public Button scanButton = null;

    public BootstrapButton searchButton;

    public BootstrapButton submitButton;

    public BootstrapButton deleteButton;

    public ListDataAdapter resultAdapter;

    public BootstrapButton openPortImageButton;

    public BootstrapButton viewPhotoButton;

    /**
     * Index 0 is the empty 'nothing chosen' entry that validateInput rejects; index 1 is the only
     * result that requires a route code and, for an idle port, leads to the route lookup after
     * saving.
     */
    public final static String[] resultOptions = new String[]{"", "现场有纤有编码", "现场有纤无编码", "现场和系统一致", "现场无纤"};
    /**
     * resultOptions without its last entry ('现场无纤'), offered for idle ports; because it is a
     * prefix, a drop-down id from either list indexes resultOptions correctly.
     */
    public final static String[] shortResultOptions = new String[]{"", "现场有纤有编码", "现场有纤无编码", "现场和系统一致"};

    /**
     * Ids of the ports in a batch, with portIndex as the position of the current one; both are set
     * only when the intent carries a list.
     */
    public List<String> portInspectionIds;

    public int portIndex;

    /**
     * Device position from the detail response, compared with the user's position when
     * checkDistance is on.
     */
    public LatLng devLocation;

    /**
     * Accessors used by {@link RouteChangeCallback} for the inherited progress dialog.
     */
    public static void cancelDialog(InspectionDetailActivity activity, Dialog dialog) {
        activity.dismissDialog(dialog);
    }

    public static Dialog getProgressDialog(InspectionDetailActivity activity) {
        return activity.progressDialog;
    }

    public static Dialog setProgressDialog(InspectionDetailActivity activity, Dialog dialog) {
        activity.progressDialog = dialog;
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            Bundle bundle = data.getExtras();
            // 显示扫描到的内容
            CharSequence result = ((CharSequence) bundle.get("data"));
            String content = result.toString();
            // A scan starting with E or F is taken as a route code and shown as is; anything else
            // is treated as a prefabricated label and resolved through queryPrefabLabel, which
            // fills the field when the server returns a code.
            if (content.startsWith("E") || content.startsWith("F")) {
                this.gluCodeInput.setText(result);
            } else {
                queryPrefabLabel(content);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.scanButton)) {
            startScanForResult(this, 1);
        } else if (v.equals(this.searchButton)) {
            searchGlu();
        } else if (v.equals(this.titleBar)) {
            finish();
        } else if (v.equals(this.submitButton)) {
            onSubmitClick();
        } else if (v.equals(this.deleteButton)) {
            confirmDelete();
        } else if (v.equals(this.openPortImageButton)) {
            openPortImage();
        } else if (v.equals(this.viewPhotoButton)) {
            openPortPhoto();
        }
    }

    /**
     * Opens the port image screen in ODM mode and differs from openPortImage only in queryType.
     * devCode comes from inspectionModel, so the detail response must have loaded first.
     */
    public final void openPortPhoto() {
        DevOdfQueryExtra queryExtra = new DevOdfQueryExtra();

        queryExtra.dz = this.queryExtra.dz;
        queryExtra.dzId = this.queryExtra.dzId;
        queryExtra.devCode = this.inspectionModel.devCode;
        queryExtra.queryType = DevOdfQueryExtra.QUERY_TYPE_ODM;

        Intent intent = new Intent(this, OdfPortImageActivity.class);
        intent.putExtra(DevOdfQueryExtra.TAG, queryExtra);
        startActivity(intent);
    }

    /**
     * Same extras as openPortPhoto, but with queryType DZ.
     */
    public final void openPortImage() {
        DevOdfQueryExtra queryExtra = new DevOdfQueryExtra();

        queryExtra.dz = this.queryExtra.dz;
        queryExtra.dzId = this.queryExtra.dzId;
        queryExtra.devCode = this.inspectionModel.devCode;
        queryExtra.queryType = DevOdfQueryExtra.QUERY_TYPE_DZ;

        Intent intent = new Intent(this, OdfPortImageActivity.class);
        intent.putExtra(DevOdfQueryExtra.TAG, queryExtra);
        startActivity(intent);

    }

    public final void onSubmitClick() {
        // A failed check has already shown its own dialog, so nothing more is done here.
        if (!validateInput()) {
            return;
        }
        confirmSubmit();
    }

    /**
     * Outside batch mode this only closes the screen. In batch mode it opens OdmPortDetailActivity
     * for the next id and closes this one: with 3 ids and portIndex 1 it opens the id at 2, while
     * at portIndex 2 it shows a toast and stays.
     */
    public final void goToNextOrFinish() {
        if (!this.batchMode) {
            finish();
            return;
        }

        if (this.portIndex == this.portInspectionIds.size() - 1) {
            this.showToast("已经是最后一个端子");
            return;
        }

        // portIndex is advanced before the extra is built, so both the position and dzId point at
        // the next port; the device fields are carried over unchanged.
        this.portIndex++;
        DevOdfQueryExtra queryExtra = new DevOdfQueryExtra();
        queryExtra.portInspectionIdList = this.portInspectionIds;
        queryExtra.portInspectionIdPosition = this.portIndex;
        queryExtra.dzId = this.portInspectionIds.get(this.portIndex);

        queryExtra.devId = this.queryExtra.devId;
        queryExtra.devCode = this.queryExtra.devCode;
        queryExtra.devType = this.queryExtra.devType;

        Intent intent = new Intent(this, OdmPortDetailActivity.class);
        intent.putExtra(DevOdfQueryExtra.TAG, queryExtra);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the drop-down text, not inspectionModel.result: an empty text blocks submit, and
     * result 1 ('现场有纤有编码') also needs a non-empty code field.
     */
    public boolean validateInput() {
        if (this.resultDropDown.getText().equals(InspectionDetailActivity.resultOptions[0])) {
            DialogFactoryUtil.showOneButtonDialog(this, "请选择巡检结果", null);
            return false;
        }
        if (this.resultDropDown.getText().equals(InspectionDetailActivity.resultOptions[1]) && TextUtils.isEmpty(this.gluCodeInput.getText().toString())) {
            DialogFactoryUtil.showOneButtonDialog(this, "“现场有纤有编码”则必须输入完整的光路编码!", null);
            return false;
        }
        return true;
    }

    /**
     * The left button ('确认') starts the save. When the detail response enabled checkDistance, the
     * user's coordinates from getAppComponent() are compared with devLocation: a distance of 520
     * against the default maxDistance 499 closes the progress dialog and shows a blocking notice,
     * while 499 or less saves.
     */
    public final void confirmSubmit() {
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.title = "温馨提示";
        alertOptions.message = "您是否要提交端子巡检记录";
        alertOptions.leftButtonText = "确认";
        alertOptions.rightButtonText = "取消";
        this.progressDialog = DialogFactoryUtil.showConfigDialog(this, alertOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                // Opened before the save so saveInspection's callbacks have a dialog to dismiss;
                // the distance branch dismisses it itself before returning.
                progressDialog = DialogFactoryUtil.showMessageDialog(InspectionDetailActivity.this, "正在请求...");

                if (!checkDistance) {
                    saveInspection();
                    return;
                }

                LatLng userLocation = new LatLng(getAppComponent().getLatitude(), getAppComponent().getLongitude());
                double dis = CoordinateConverter.distanceBetween(devLocation, userLocation);

                if (dis > maxDistance) {
                    dismissDialog(progressDialog);
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.title = "温馨提示";
                    alertOptions.message = "您当前位置距离巡检实体超过限定距离，无法提交巡检信息！";
                    progressDialog = DialogFactoryUtil.showTwoButtonDialog(InspectionDetailActivity.this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }

                saveInspection();
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Fills the code field from the label lookup: a null parse result writes a 'no code found'
     * message into the field, an empty gluCode leaves the field as it was, and parse errors are
     * only logged.
     */
    public void applyGluCodeResponse(Object respObj) {
        try {
            Gson gson = new Gson();
            PortInspectionGluCodeResponseModel gluCodeResponseModel = gson.fromJson(respObj.toString(), PortInspectionGluCodeResponseModel.class);
            if (gluCodeResponseModel == null) {
                this.gluCodeInput.setText("根据预制标签没有获取到光路编码");
                return;
            }

            if (!TextUtils.isEmpty(gluCodeResponseModel.gluCode)) {
                this.gluCodeInput.setText(gluCodeResponseModel.gluCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server about the code just saved. A non-success response means the code is not in
     * the resource system and offers the route-history dialog; success goes to handleRouteLookup;
     * a transport failure shows a timeout toast.
     */
    public final void queryGluTypeByCode(final String gluCode) {
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "获取光路类型中...");

        progressHelper.setShowing(true);
        progressHelper.setRefreshing(false);

        requestClient.clearParams(true, true);

        requestClient.addFormParam("METHOD", "10");
        requestClient.addFormParam("ACTION", "108");
        requestClient.addFormParam("GRBM", gluCode);
        requestClient.addFormParam("AREACODE", this.getContexts().getAreaCode());
        requestClient.addFormParam("USERNAME", this.getContexts().getUserName());

        requestClient.loadWithConfig(progressHelper, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object respObj, int resp) {
                // Dismissed before progressDialog is overwritten by the next dialog, or the open
                // one would no longer be reachable through the field.
                dismissDialog(progressDialog);
                if (resp != 1) {
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.title = "温馨提示";
                    alertOptions.message = "您输入的现场光路编码“" + gluCode + "”在资源系统中不存在，点击“历史路由信息”可以查看该光路最后删除前的全程路由信息，请您慎重考虑，决定是否现场拔纤！";
                    alertOptions.leftButtonText = "历史路由";
                    alertOptions.rightButtonText = "取消";
                    progressDialog = DialogFactoryUtil.showConfigDialog(InspectionDetailActivity.this, alertOptions, new RouteHistoryListener(InspectionDetailActivity.this, gluCode));
                    return;
                }
                handleRouteLookup(respObj, gluCode);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
                dismissDialog(progressDialog);
                showToast("网络请求超时");
            }
        });
    }

    /**
     * ywType 1 leads to the change (调割) confirmation; any other value goes to the single/double
     * fiber modify choice.
     */
    public final void handleRouteLookup(Object respObj, String gluCode) {
        Gson gson = new Gson();
        IResLightRouteResponseObject r = gson.fromJson(respObj.toString(), IResLightRouteResponseObject.class);


        if (1 == r.getYwType()) { // 如果是需要进行调割的业务
            confirmRouteChange(gluCode);
        } else {
            confirmRouteModify(r, gluCode);
        }
    }

    /**
     * Resolves a scanned prefab label to a route code. A failure shows a dialog with
     * progressHelper's keyword, yet any non-null respObj is still handed to applyGluCodeResponse;
     * transport failures produce no message.
     */
    public final void queryPrefabLabel(final String labelCode) {
        progressHelper.setShowing(true);
        progressHelper.setRefreshing(true);

        requestClient.clearParams(true, true);

        requestClient.addFormParam("METHOD", "18");
        requestClient.addFormParam("ACTION", "622");
        requestClient.addFormParam("PREFAB_LABEL", labelCode);
        requestClient.addFormParam("SHARDING_ID", this.getContexts().getAreaCode());

        requestClient.loadWithConfig(progressHelper, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object respObj, int resp) {
                if (resp != 1) {
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.message = InspectionDetailActivity.this.progressHelper.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(InspectionDetailActivity.this, alertOptions, null);
                }
                if (respObj == null) {
                    return;
                }
                applyGluCodeResponse(respObj);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
            }
        });
    }

    /**
     * Offers an auto-modify of the route to this port, worded by qxType: '单纤' gets a yes/no
     * dialog, '双纤' a three-button one, and any other value shows no dialog, so the user stays on
     * this screen. Declining goes to goToNextOrFinish.
     */
    public final void confirmRouteModify(final IResLightRouteResponseObject r, final String gluCode) {

        if ("单纤".equals(r.qxType)) {
            final String content = "端子巡检结果已经提交成功！是否将现场单纤光路" + gluCode + "在资源系统中路由位置调整到当前端子位置？";
            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.title = "温馨提示";
            alertOptions.message = content;
            alertOptions.leftButtonText = "是";
            alertOptions.rightButtonText = "否";
            this.progressDialog = DialogFactoryUtil.showConfigDialog(this, alertOptions, new DialogFactoryUtil.TwoButtonListener() {
                @Override
                public void onPositiveClick() { // 调用单纤光路调整接口
                    requestDkxAutoModify(r, gluCode, true);
                }

                @Override
                public void onNegativeClick() {
                    goToNextOrFinish();
                }
            });
        } else if ("双纤".equals(r.qxType)) {
            final String content = "端子巡检结果已经提交成功！是否将现场双纤光路" + gluCode + "进行双纤修改？";
            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.title = "温馨提示";
            alertOptions.message = content;
            // Button roles differ from the labels' usual order. Neutral "是" sends flag false (a
            // double fiber change), positive "否" sends flag true, and negative "撤销" skips the
            // modify entirely.
            alertOptions.neutralButtonText = "是";
            alertOptions.positiveButtonText = "否";
            alertOptions.negativeButtonText = "撤销";

            this.progressDialog = DialogFactoryUtil.showThreeButtonDialog(this, alertOptions, new DialogFactoryUtil.ThreeButtonListener() {
                @Override
                public void onNeutralClick() {
                    requestDkxAutoModify(r, gluCode, false);
                }

                @Override
                public void onPositiveClick() {
                    requestDkxAutoModify(r, gluCode, true);
                }

                @Override
                public void onNegativeClick() {
                    goToNextOrFinish();
                }
            });
        }
    }

    // 跳转到 调割详情页
    public final void openChangeResNumber(final String code) {
        // Calls finish() rather than goToNextOrFinish, so a batch does not move on from here.
        ChangeResNumberDetailsActivity.startForOdmPort(this, code);
        finish();
    }

    // 调整光缆路由
    public final void confirmRouteChange(final String gluCode) {
        // The message names inspectionModel.xcglbm, which saveInspection set from the same input
        // that later became gluCode.
        final String content = "端子巡检结果已经提交成功！是否将现场光路“" + this.inspectionModel.xcglbm + "”在资源系统中路由位置调整到当前端子位置";
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.title = "温馨提示";
        alertOptions.message = content;
        alertOptions.leftButtonText = "确认";
        alertOptions.rightButtonText = "取消";

        this.progressDialog = DialogFactoryUtil.showConfigDialog(this, alertOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                openChangeResNumber(gluCode);
            }

            @Override
            public void onNegativeClick() {
                goToNextOrFinish();
            }
        });
    }

    /**
     * Looks up a route's deletion history and opens OdfHistoryGlDetails with the code carried in
     * devCode; a non-success response shows a 'no history' notice, and a transport failure shows a
     * timeout toast.
     */
    public final void queryGluHistory(final String gluCode) {
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "正在请求...");
        progressHelper.setShowing(true);
        progressHelper.setRefreshing(false);

        requestClient.clearParams(true, true);

        requestClient.addFormParam("METHOD", "18");
        requestClient.addFormParam("ACTION", "485");
        requestClient.addFormParam("GLBM", gluCode);

        requestClient.loadWithConfig(progressHelper, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object respObj, int resp) {
                dismissDialog(progressDialog);
                if (resp != 1) {
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.title = "温馨提示";
                    alertOptions.message = "您输入的光路“" + gluCode + "”在资源系统找不到光路历史记录信息";
                    progressDialog = DialogFactoryUtil.showTwoButtonDialog(InspectionDetailActivity.this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                    return;
                }

                Intent i = new Intent(InspectionDetailActivity.this, OdfHistoryGlDetails.class);
                DevOdfQueryExtra extra = new DevOdfQueryExtra();
                extra.devCode = gluCode;
                i.putExtra(DevOdfQueryExtra.TAG, extra);
                startActivity(i);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
                dismissDialog(progressDialog);
                showToast("网络请求超时");
            }
        });
    }

    /**
     * Sends the whole inspectionModel as JSON under portInspReq. Callers open progressDialog
     * first, and both callbacks dismiss it.
     */
    public final void saveInspection() {
        this.progressHelper.setShowing(false);
        this.progressHelper.setRefreshing(false);

        this.requestClient.clearParams(true, true);

        this.requestClient.addFormParam("METHOD", "18");
        this.requestClient.addFormParam("ACTION", "481");
        // Upper-cased with Locale.US, so the result does not depend on the device language, and
        // then trimmed, so 'e12 ' and 'E12' are stored alike; null texts become empty strings.
        // handleSubmitOutcome later looks up this stored value.
        this.inspectionModel.xcglbm = this.gluCodeInput.getText() != null ? this.gluCodeInput.getText().toString().toUpperCase(Locale.US).trim() : "";
        this.inspectionModel.details = this.detailsInput.getText() != null ? this.detailsInput.getText().toString() : "";
        Gson gson = new Gson();
        String modelJson = gson.toJson(this.inspectionModel);

        this.requestClient.addFormParam("portInspReq", modelJson);
        this.requestClient.addFormParam("userId", this.getContexts().getUserId());

        this.requestClient.loadWithConfig(this.progressHelper, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object respObj, int resp) {
                dismissDialog(progressDialog);
                if (resp != 1) {
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.cancelable = false;
                    alertOptions.cancelOnTouchOutside = false;
                    alertOptions.message = InspectionDetailActivity.this.progressHelper.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(InspectionDetailActivity.this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }

                handleSubmitOutcome(respObj);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
                dismissDialog(progressDialog);
            }
        });
    }

    /**
     * Opens the route detail for the typed code, normalised the same way as in saveInspection; an
     * empty field does nothing.
     */
    public final void searchGlu() {
        String gluCode = this.gluCodeInput.getText().toString();

        if (TextUtils.isEmpty(gluCode)) {
            return;
        }

        Intent i = new Intent(this, GResGluDetailActivity.class);
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.gluCode = gluCode.toUpperCase(Locale.US).trim();
        i.putExtra(IGResChangeQueryExtra.TAG, extra);
        startActivity(i);
    }

    /**
     * Asks before deleting all inspection records of the port; the request carries the port's dzId
     * and the user id and is sent by sendDeleteRequest with the shared progressHelper.
     */
    public final void confirmDelete() {
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.title = "温馨提示";
        alertOptions.message = "您是否要删除该端子所有巡检记录";
        alertOptions.leftButtonText = "确认";
        alertOptions.rightButtonText = "取消";

        progressDialog = DialogFactoryUtil.showConfigDialog(this, alertOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                progressDialog = DialogFactoryUtil.showMessageDialog(InspectionDetailActivity.this, "正在请求...");

                progressHelper.setShowing(false);
                progressHelper.setRefreshing(false);

                requestClient.clearParams(true, true);

                requestClient.addFormParam("METHOD", "18");
                requestClient.addFormParam("ACTION", "482");
                requestClient.addFormParam("ID", queryExtra.dzId);
                String userId = getContexts().getUserId();
                requestClient.addFormParam("USERID", userId);
                sendDeleteRequest(progressHelper);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Runs after a successful save. Only an idle port ('空闲') whose result is '现场有纤有编码' continues
     * to the route lookup with the saved code; every other case shows a success notice whose
     * confirm moves to the next port or closes.
     */
    public final void handleSubmitOutcome(Object respObj) {
        if (this.inspectionModel.result.equals("现场有纤有编码") && this.inspectionModel.stateName.equals("空闲")) {
            queryGluTypeByCode(this.inspectionModel.xcglbm);
        } else {
            DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
            alertOptions.title = "温馨提示";
            alertOptions.message = "端子巡检结果提交成功";
            progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    goToNextOrFinish();
                }
            });
        }
    }

    /**
     * Only the system route code row is clickable: texts[0] is '系统光路编码' and texts[1] holds the
     * code. An empty code or any other row does nothing.
     */
    public final void openGluDisplay(int position) {
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) this.resultAdapter.getItem(position);
        String[] texts = item.getTexts();
        if ("系统光路编码".equals(texts[0])) {
            if (TextUtils.isEmpty(texts[1])) { // texts[1] 为系统光路编码
                return;
            }

            Intent i = new Intent(this, GluDisplayActivity.class);
            DevGluExtraModel extraModel = new DevGluExtraModel();
            extraModel.gluCode = texts[1];
            i.putExtra(DevGluExtraModel.TAG, extraModel);
            startActivity(i);
        }
    }

    /**
     * On success the confirm closes the screen with finish() rather than goToNextOrFinish, so a
     * batch also ends after a delete.
     */
    public final void sendDeleteRequest(PageRequestConfig p) {
        this.requestClient.loadWithConfig(p, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object respObj, int resp) {
                dismissDialog(progressDialog);
                if (resp != 1) {
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.cancelable = false;
                    alertOptions.cancelOnTouchOutside = false;
                    alertOptions.message = InspectionDetailActivity.this.progressHelper.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(InspectionDetailActivity.this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });

                    return;
                }

                DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                alertOptions.title = "温馨提示";
                alertOptions.message = "端子巡检结果删除成功";
                progressDialog = DialogFactoryUtil.showTwoButtonDialog(InspectionDetailActivity.this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
                dismissDialog(progressDialog);
            }
        });
    }

    /**
     * Sends the route auto-modify request with this port (devId, devCode, devType, dz and dzId
     * from queryExtra) as the new location, plus qxType from the lookup. RouteChangeCallback
     * handles the result and dismisses progressDialog; a transport failure shows a timeout toast.
     */
    public final void requestDkxAutoModify(final IResLightRouteResponseObject routeResp, final String gluCode, final boolean modifySingleFiberFlag) {
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "获取光路类型中...");

        progressHelper.setShowing(true);
        progressHelper.setRefreshing(false);

        requestClient.clearParams(true, true);
        requestClient.addFormParam("METHOD", "10");
        requestClient.addFormParam("ACTION", "489");

        PortInspectionDkxAutoModifyRequestModel requestModel = new PortInspectionDkxAutoModifyRequestModel();
        requestModel.gluCode = gluCode;
        requestModel.newLocalDevId = this.queryExtra.devId;
        requestModel.newLocalDevCode = this.queryExtra.devCode;
        requestModel.newLocalDevType = this.queryExtra.devType;
        requestModel.newLocalDz = this.queryExtra.dz;
        requestModel.newLocalDzId = this.queryExtra.dzId;
        requestModel.shardingId = this.getContexts().getAreaCode(); // 管区
        requestModel.qxType = routeResp.qxType; // 纤芯数
        // True for the single fiber "是" and the double fiber "否"; false only for the double fiber "是".
        requestModel.modifySingleFiberFlag = modifySingleFiberFlag; // 是否为 单纤

        Gson gson = new Gson();

        requestClient.addFormParam("REQUEST_MODEL", gson.toJson(requestModel));

        requestClient.loadWithConfig(progressHelper, new RouteChangeCallback(this, gluCode), new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
                dismissDialog(progressDialog);
                showToast("网络请求超时");
            }
        });
    }

    /**
     * Opens the change-detail screen in DKX-modify mode with the parsed response, then closes this
     * one; a parse error is only logged and leaves the screen open.
     */
    public final void handleDkxModifyResponse(Object respObj, String gluCode) {
        try {
            Gson gson = new Gson();
            PortInspectionDkxAutoModifyResponseModel responseModel = gson.fromJson(respObj.toString(), PortInspectionDkxAutoModifyResponseModel.class);

            Intent i = new Intent(this, GResChangeResGluDetailActivity.class);
            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
            extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_DKX_MODIFY;
            extra.startFromClass = IGResChangeQueryExtra.START_FROM_INSPECTION;
            extra.dkxAutoModifyResponseModel = responseModel;
            i.putExtra(IGResChangeQueryExtra.TAG, extra);
            startActivity(i);

            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the change-detail screen looked up by route code, with an empty gluId, and closes this
     * one; RouteChangeDialogListener calls it after a failed auto-modify.
     */
    public final void openChangeResDetail(String gluCode) {
        Intent intent = new Intent(this, GResChangeResGluDetailActivity.class);
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        extra.gluCode = gluCode;
        extra.gluId = "";
        extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_GLU_CODE;
        extra.startFromClass = IGResChangeQueryExtra.START_FROM_INSPECTION;
        intent.putExtra(IGResChangeQueryExtra.TAG, extra);
        startActivity(intent);
        finish();
    }

    /**
     * Appends one two-column row in which texts[0] is the label and texts[1] the value, as
     * openGluDisplay and showItemMenu read them back; the colors array is parallel to texts.
     */
    public void addListItem(final String code, final String detail, final int colorCode, final int colorDetail) {
        final String[] texts = new String[]{
                code, detail
        };
        final int[] colors = new int[]{
                colorCode, colorDetail
        };
        DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.TOW_COL_1,
                texts, colors);
        this.resultAdapter.add(model);
    }

    /**
     * Long-press menu with the single entry '复制', which copies the row's value (texts[1]) to the
     * clipboard unless it is empty.
     */
    public void showItemMenu(final int position) {
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) this.resultAdapter.getItem(position);
        final String[] texts = item.getTexts();
        final DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelable = true;
        alertOptions.items = new LinkedList<String>();
        alertOptions.items.add("复制");
        alertOptions.adapter = new ArrayAdapter<String>(this, R.layout.popup_dialog_cell, R.id.mxx_dialog_list_item_textview, alertOptions.items);

        DialogFactoryUtil.showOptionsDialog(this, alertOptions, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int i) {
                if (0 == i) {
                    if (TextUtils.isEmpty(texts[1])) {
                        return;
                    }
                    CommonUtils.copyToClipboard(InspectionDetailActivity.this, texts[1]);
                }
            }
        });
    }

    /**
     * requestCode must match the one onActivityResult checks, which is 1 as passed from onClick.
     */
    public void startScanForResult(Context context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, ScanCodeActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * True only when the intent carried portInspectionIdList; it switches goToNextOrFinish from
     * closing to stepping through the list.
     */
    public boolean batchMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //必须放在 this.setContentView(layoutId) 之前
        this.setContentView(this.getLayoutId());
        // Must follow setContentView so the bound view exists.
        ButterKnife.bind(this);

        this.loadIntentExtras();
        this.bindViews();
        this.bindListeners();

        // 必要参数
        this.setupRequestParams();
        this.loadInitialData();
    }

    /**
     * queryExtra stays null when the intent has no DevOdfQueryExtra; portInspectionIdPosition is
     * used as given for the current index.
     */
    public void loadIntentExtras() {
        if (null == this.getIntent().getSerializableExtra(DevOdfQueryExtra.TAG)) {
            return;
        }
        this.queryExtra = (DevOdfQueryExtra) this.getIntent().getSerializableExtra(DevOdfQueryExtra.TAG);

        if (null != this.queryExtra.portInspectionIdList) {
            this.batchMode = true;
            this.portInspectionIds = this.queryExtra.portInspectionIdList;
            this.portIndex = this.queryExtra.portInspectionIdPosition;
        }
    }

    public void bindViews() {
        this.titleBar = (ViewGroup) this.findViewById(R.id.l_title);
        TextView titleTextView = (TextView) this.titleBar.findViewById(R.id.tv_title);
        titleTextView.setText("端子巡检");

        this.resultListView = (ListViewForScrollView) this.findViewById(R.id.pi_detail_listview);
        this.resultDropDown = this.findViewById(R.id.pi_detail_result);
        this.gluCodeInput = this.findViewById(R.id.pi_detail_glucode);
        this.detailsInput = this.findViewById(R.id.pid_input);

        this.gluCodeInput.setHint("“现场有纤有编码”则必须输入完整的光路编码!");
        this.detailsInput.setHint("在此您可以输入巡检异常的详细信息！");

        this.scanButton = (Button) this.findViewById(R.id.pi_detail_scan);
        this.searchButton = (BootstrapButton) this.findViewById(R.id.pi_detail_search);
        // A transformation method changes only how the code is displayed; the stored text is
        // upper-cased separately in saveInspection and searchGlu.
        this.gluCodeInput.setTransformationMethod(new AllCapsTransformation());
        this.submitButton = (BootstrapButton) this.findViewById(R.id.pi_detail_submit);
        this.deleteButton = (BootstrapButton) this.findViewById(R.id.pi_detail_delete);

        this.openPortImageButton = (BootstrapButton) this.findViewById(R.id.pi_detail_openportimage);
        this.viewPhotoButton = (BootstrapButton) this.findViewById(R.id.pi_detail_openphoto);
    }

    public void bindListeners() {
        // resultAdapter is created here, so addListItem and the list callbacks work only after
        // bindListeners has run.
        this.resultAdapter = new DevBaseListAdapter(this);
        this.resultListView.setAdapter(this.resultAdapter);

        this.resultDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {

                // The id indexes resultOptions even while the idle list is shown, which works
                // because shortResultOptions is its prefix; inspectionModel.result is updated at
                // once, so saveInspection sends the choice.
                InspectionDetailActivity.this.resultDropDown.setText(InspectionDetailActivity.resultOptions[id]);
                InspectionDetailActivity.this.inspectionModel.result = InspectionDetailActivity.resultOptions[id];
            }
        });


        this.resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGluDisplay(position);
            }
        });

        this.resultListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemMenu(position);
                return false;
            }
        });

        this.scanButton.setOnClickListener(this);
        this.searchButton.setOnClickListener(this);
        this.titleBar.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.openPortImageButton.setOnClickListener(this);
        this.viewPhotoButton.setOnClickListener(this);
    }

    public void setupRequestParams() {
        // The detail request's params are added straight to the new client without clearParams,
        // and requestPortDetail sends them as they stand.
        this.requestClient = new PageLoader(this);

        this.progressHelper = new PageRequestConfig();

        this.progressHelper.setShowing(true);
        this.progressHelper.setRefreshing(false);

        // 必要参数
        this.requestClient.addFormParam("METHOD", "18");
        this.requestClient.addFormParam("ACTION", "480");
        this.requestClient.addFormParam("ID", this.queryExtra.dzId);
        this.requestClient.addFormParam("DEVID", this.queryExtra.devId);
    }

    public void loadInitialData() {
        this.requestPortDetail();
    }

    /**
     * Posting to the handler sends the request after onCreate has returned.
     */
    public final void requestPortDetail() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                sendPortRequest(progressHelper);
            }
        });
    }

    public final void sendPortRequest(PageRequestConfig p) {
        // Non-success and null responses are dropped without any message, and no failure callback
        // is given.
        this.requestClient.loadWithConfig(p, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object respObj, int resp) {
                if (resp != 1) {
                    return;
                }
                if (respObj == null) {
                    return;
                }
                parseInspectionDetail(respObj);
            }
        }, null);
    }

    /**
     * Rebuilds the screen from the detail JSON: six info rows, the photo count on its button, the
     * distance rule, the device position, the drop-down list chosen by port state, and any saved
     * result, code and details. An exception is logged and skips the remaining steps, so
     * configContainer becomes visible only when every step has run.
     */
    public final void parseInspectionDetail(Object respObj) {
        try {
            Gson gson = new Gson();
            this.inspectionModel =
                    gson.fromJson(respObj.toString(), DevOdfPortInspectionResponseModel.class);

            if (this.inspectionModel == null) {
                return;
            }

            String picCount = this.inspectionModel.picCount;
            this.viewPhotoButton.setText("查看照片(" + picCount + ")");

            this.addListItem("系统光路编码", this.inspectionModel.glbm, ColorConstant.BLACK, ColorConstant.GRAY);
            this.addListItem("端子编码", this.inspectionModel.portCode, ColorConstant.BLACK, ColorConstant.GRAY);
            this.addListItem("端子框号", this.inspectionModel.frameCode, ColorConstant.BLACK, ColorConstant.GRAY);
            this.addListItem("端子业务状态", this.inspectionModel.stateName, ColorConstant.BLACK, ColorConstant.GRAY);
            this.addListItem("巡检设备编码", this.inspectionModel.devCode, ColorConstant.BLACK, ColorConstant.GRAY);
            this.addListItem("光缆名称", this.inspectionModel.glName, ColorConstant.BLACK, ColorConstant.GRAY);

            this.checkDistance = this.inspectionModel.chekDistance;
            if (!TextUtils.isEmpty(this.inspectionModel.distance)) {
                // An empty or non-integer value (e.g. "500.5") keeps the 499 default.
                try {
                    this.maxDistance = Integer.parseInt(this.inspectionModel.distance);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            this.devLocation = new LatLng(this.inspectionModel.latitude, this.inspectionModel.longitude);

            // An idle port ('空闲') gets the short list without '现场无纤', and both lists start with
            // the empty choice; a null or empty state leaves the drop-down data as the layout set
            // it.
            if (!TextUtils.isEmpty(this.inspectionModel.stateName)) {
                if (this.inspectionModel.stateName.equals("空闲")) {
                    this.resultDropDown.setDropdownData(InspectionDetailActivity.shortResultOptions);
                    this.resultDropDown.setText(InspectionDetailActivity.resultOptions[0]);
                } else {
                    this.resultDropDown.setDropdownData(InspectionDetailActivity.resultOptions);
                    this.resultDropDown.setText(InspectionDetailActivity.resultOptions[0]);
                }
            }
            // A saved result is shown only if it equals one of options 1 to 4; unknown text leaves
            // the empty choice showing, while inspectionModel.result keeps the saved text.
            if (!TextUtils.isEmpty(this.inspectionModel.result)) {
                for (int i = 1; i < InspectionDetailActivity.resultOptions.length; i++) {
                    if (this.inspectionModel.result.equals(InspectionDetailActivity.resultOptions[i])) {
                        this.resultDropDown.setText(InspectionDetailActivity.resultOptions[i]);
                        break;
                    }
                }
            }
            this.gluCodeInput.setText(this.inspectionModel.xcglbm);
            this.detailsInput.setText(this.inspectionModel.details);

            this.configContainer.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from the detail response; when false, confirmSubmit saves without reading the user's
     * position.
     */
    public boolean checkDistance = false;

    /**
     * Used when the response gives no distance or one that is not an integer.
     */
    public int maxDistance = 499;

    public final int getLayoutId() {
        return R.layout.activity_pi_detail;
    }

}
