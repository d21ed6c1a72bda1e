/*
 * Drives a screen that either enters a new second-level OBD under a parent device (type 1, the
 * default) or changes the split ratio of an existing one (type 2), with the mode read from the
 * launching Intent. onCreate runs initRatioList, initViews and setListeners in that order, because
 * the first sets type and the ratio choices that the other two read. In add mode the submit button
 * checks the form and hands a new OBD object plus query extras to ChangeResPortListActivity. In
 * modify mode it serializes a request model to JSON and posts it through submitRatioChange. The
 * parent device arrives as the "gf" extra and is read again on every submit.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.AddObdDevObject;
import cn.com.solvidex.frame.entity.request.IResChangeObdPbRequestModel;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 录入二级OBD或修改二级OBD配比
 */
public class ChangeResAddObdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Back area of the title bar; setListeners makes a click on it finish the screen.
     */
    public ViewGroup levelOneLayout;
    /**
     * Shows the "code" extra; it is a plain TextView in both modes, so the code is never edited
     * here.
     */
    public TextView codeView;
    public BootstrapEditText nameEdit;
    public BootstrapDropDown ratioDropDown;
    public BootstrapEditText addressEdit;
    public BootstrapButton submitButton;

    /**
     * 可变配比
     */
    public List<String> ratioList;
    /**
     * Position of the chosen ratio in ratioList. initViews sets it to 1 in add mode, or to indexOf
     * the current "pb" in modify mode, where it is -1 when that value is not offered; onClick
     * refuses to submit while it is negative.
     */
    public int ratioIndex = 0;
    /**
     * 添加(1)或修改(2)
     */
    public int type;

    /**
     * Model row state, used only in add mode. modelNames starts from a resource array and may be
     * replaced by the server list from initToast; modelIndex indexes whichever array is current.
     */
    public BootstrapDropDown modelDropDown = null;
    public String[] modelNames = null;
    public int modelIndex = 0;

    /**
     * Requests model names with form params METHOD 35 and ACTION 207, with the showing and
     * refreshing flags both off. modelDropDown is assigned by initViews, which onCreate calls
     * after this request starts. The failure callback is empty, so the resource-array names stay
     * in place.
     */
    public final void initToast() {
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(false);
        pageConfig.setRefreshing(false);
        pageLoader.addFormParam("METHOD", "35");
        pageLoader.addFormParam("ACTION", "207");
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int checkCode) {
                Object responseStr_xtxz = result;
                if (checkCode == 1) {
                    // Only a successful checkCode with an ArrayList result replaces the names; any
                    // other result keeps the current list.
                    if (responseStr_xtxz != null && responseStr_xtxz != "" && responseStr_xtxz instanceof ArrayList) {
                        List<String> toastString = (ArrayList) responseStr_xtxz;
                        int length = toastString.size();
                        // The server list replaces the resource array, so modelIndex from here on
                        // indexes into it.
                        modelNames = toastString.toArray(new String[length]);

                        // 设置为首选型号
                        modelDropDown.setDropdownData(modelNames);
                        modelDropDown.setText(modelNames[0]);
                    }
                }
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * Reads the mode from the "type" extra (default 1) and fills ratioList with the ratios this
     * mode may offer, as strings so that they can be fed to the dropdown directly.
     */
    public final void initRatioList() {
        Intent intent = getIntent();

        // 添加1 修改2
        type = intent.getIntExtra("type", 1);

        ratioList = new ArrayList<>();
        int[] ratios = {16, 8, 4};
        if (type == 2) {
            // 修改配比
            int sjpb = intent.getIntExtra("sjpb", 0);
            // "pb" arrives as a string extra while "sjpb" is an int extra; pb is parsed here to
            // compare against the candidate ratios.
            int currPb = Integer.valueOf(intent.getStringExtra("pb"));
            for (int i = 0; i < ratios.length; i++) {
                // A ratio is kept only if sjpb times it is at most 64 and it is not below the
                // current ratio. With sjpb 4 and pb 8: 16 gives 64 and is kept, 8 gives 32 and is
                // kept, 4 is below 8 and dropped, so the list is 16 and 8. With sjpb 16 and pb 4
                // only 4 survives (16*4 = 64).
                if (sjpb * ratios[i] <= 64 && ratios[i] >= currPb) {
                    ratioList.add(ratios[i] + "");
                }
            }

        } else {
            // 1 | 录入二级OBD
            // 执行获取型号及首选型号的命令
            initToast();
            for (int i = 0; i < ratios.length; i++) {
                ratioList.add(ratios[i] + "");
            }
        }
    }

    /**
     * Wires the dropdowns, submit button and back area; must run after initViews, since it uses
     * the views assigned there.
     */
    public final void setListeners() {
        ratioDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                ratioIndex = id;
                ratioDropDown.setText(ratioList.get(id));
            }
        });

        // The model dropdown exists only in add mode, so its listener is registered only then.
        if (type == 1) {
            modelDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View v, int id) {
                    modelIndex = id;
                    modelDropDown.setText(modelNames[id]);
                }
            });
        }

        submitButton.setOnClickListener(this);
        levelOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each form row is a ViewGroup whose child 0 is the label TextView and child 1 is the value
     * view. The code below depends on that order for its casts.
     */
    public final void initViews() {
        ViewGroup titleLayout = findViewById(R.id.title_layout_title);
        levelOneLayout = titleLayout.findViewById(R.id.base_title_back);
        TextView titleTextview = titleLayout.findViewById(R.id.title_textview_title);
        if (type == 1) {
            titleTextview.setText("录入二级OBD");
        } else {
            titleTextview.setText("修改二级OBD的配比");
        }

        ViewGroup codeLayout = findViewById(R.id.change_res_add_obd_code);
        codeView = (TextView) codeLayout.getChildAt(1);
        ((TextView) codeLayout.getChildAt(0)).setText("编码");

        ViewGroup nameLayout = findViewById(R.id.change_res_add_obd_name);
        nameEdit = (BootstrapEditText) nameLayout.getChildAt(1);
        ((TextView) nameLayout.getChildAt(0)).setText("名称");

        ViewGroup ratioLayout = findViewById(R.id.change_res_add_obd_pb);
        ratioDropDown = (BootstrapDropDown) ratioLayout.getChildAt(1);
        ((TextView) ratioLayout.getChildAt(0)).setText("配比");

        // The model container is shown only in add mode; otherwise modelDropDown stays null.
        if (type == 1) {
            LinearLayout ll_model = findViewById(R.id.change_res_model_container);
            ll_model.setVisibility(View.VISIBLE);
            ViewGroup modelLayout = findViewById(R.id.change_res_add_obd_model);
            ((TextView) modelLayout.getChildAt(0)).setText("规格型号");
            modelDropDown = (BootstrapDropDown) modelLayout.getChildAt(1);

            // Fallback model names from resources, shown until initToast's result, if any,
            // replaces them.
            modelNames = getResources().getStringArray(R.array.change_res_model);
            modelDropDown.setDropdownData(modelNames);
            modelDropDown.setText(modelNames[0]);
            modelIndex = 0;
        }

        ViewGroup addressLayout = findViewById(R.id.change_res_add_obd_address);
        addressEdit = (BootstrapEditText) addressLayout.getChildAt(1);
        ((TextView) addressLayout.getChildAt(0)).setText("安装地址");

        submitButton = findViewById(R.id.change_res_add_obd_button);
        submitButton.setText("完成");

        // 数据
        Intent intent = getIntent();
        codeView.setText(intent.getStringExtra("code"));
        nameEdit.setText(intent.getStringExtra("name"));
        // The dropdown shows exactly the ratios built by initRatioList, so a clicked item id is
        // also an index into ratioList.
        String[] pbStrings = ratioList.toArray(new String[ratioList.size()]);
        ratioDropDown.setDropdownData(pbStrings);
        if (type == 1) {
            // Add mode preselects index 1, which is "8" in the list 16, 8, 4.
            ratioIndex = 1;
            ratioDropDown.setText(ratioList.get(1));
        } else {
            String sPb = intent.getStringExtra("pb");
            ratioDropDown.setText(sPb);
            // The text shows the current pb even when it is not in ratioList, but then ratioIndex
            // becomes -1 until the user picks a ratio.
            ratioIndex = ratioList.indexOf(sPb);
        }
        addressEdit.setText(intent.getStringExtra("address"));


        // Name and address can be typed only when adding; in modify mode they just display the
        // passed values.
        if (type == 1) {
            nameEdit.setEnabled(true);
            addressEdit.setEnabled(true);
        } else {
            nameEdit.setEnabled(false);
            addressEdit.setEnabled(false);
        }
    }

    /**
     * Submit handler. Both branches read the parent device from the "gf" extra.
     */
    @Override
    public void onClick(View v) {
        Intent intent = getIntent();
        AddObdDevObject parentObdObject = (AddObdDevObject) intent.getSerializableExtra("gf");

        if (type == 1) {
            // 添加二级obd 走端口 查子端的流程
            IGResChangeQueryExtra igResChangeQueryExtra = new IGResChangeQueryExtra();
            // Query extras describe the parent device for the port-list screen, with fixed flag
            // values and the end-device lookup change type.
            igResChangeQueryExtra.devCode = parentObdObject.getCode();
            igResChangeQueryExtra.devName = parentObdObject.getName();
            igResChangeQueryExtra.devId = parentObdObject.getId();
            igResChangeQueryExtra.dgflag = "1";
            igResChangeQueryExtra.devtype = String.valueOf(DevTypeEnum.GF.getSpecId());
            igResChangeQueryExtra.dzstate = "2";
            igResChangeQueryExtra.changeResType = ChangeResTypeEnum.CHANGE_FIBER_TYPE_ADD_OBD_FIND_END_DEV;

            AddObdDevObject addObdDevObject = new AddObdDevObject();
            addObdDevObject.setCode(getIntent().getStringExtra("code"));
            addObdDevObject.setName(nameEdit.getText().toString());
            // The new OBD carries the parent's id, not an id of its own.
            addObdDevObject.setId(parentObdObject.getId());
            // Port count is the chosen ratio parsed back to a number, e.g. "16" becomes 16.
            addObdDevObject.setPortCount(Integer.valueOf(ratioList.get(ratioIndex)));
            addObdDevObject.model = modelNames[modelIndex];

            // A model equal to this prompt text counts as no choice and stops the submit.
            if (addObdDevObject.model.equals("请选择型号类型")) {
                showMessageDialog("您没有选择对应的型号类型，请重新选择！");
                return;
            }

            if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                showMessageDialog("安装地址不能为空，请返回输入正确地址后重新提交！");
                return;
            }

            // Address is set only after the emptiness check above has passed.
            addObdDevObject.setAzdz(addressEdit.getText().toString());

            // 传递父obd信息
            Intent intent1 = new Intent(this, ChangeResPortListActivity.class);
            intent1.putExtra(IGResChangeQueryExtra.EXTRA_KEY, igResChangeQueryExtra);
            intent1.putExtra("new_obd", addObdDevObject);
            intent1.putExtra("gf", parentObdObject);
            startActivity(intent1);
        } else {
            // Blocks the case where the current pb was not among the offered ratios and no new one
            // was chosen.
            if (ratioIndex < 0) {
                showMessageDialog("您没有选择对应的配比，请重新选择！");
                return;
            }
            IResChangeObdPbRequestModel requestModel = new IResChangeObdPbRequestModel();
            // The old ratio is the original "pb" extra; the new one is the current dropdown
            // choice.
            requestModel.setOLDPB(getIntent().getStringExtra("pb"));
            requestModel.setNEWPB(ratioList.get(ratioIndex));
            requestModel.setGLDEVID0(parentObdObject.getId());
            requestModel.setOBDMC(getIntent().getStringExtra("name"));
            requestModel.setOBDID0(getIntent().getStringExtra("id"));
            requestModel.setHTTPMETHOD("0");
            requestModel.setMINOR("GZYZZETQUERY");
            requestModel.setLOGINNAMECHECK(getContexts().getLoginName());
            requestModel.setGLDEVBM(parentObdObject.getCode());
            requestModel.setUSERVERSION("USER_MAINTENANCE");
            requestModel.setGLDEVMC(parentObdObject.getName());
            // Only the last four characters of the user id are sent.
            requestModel.setUSERID(getContexts().getUserId().substring(getContexts().getUserId().length() - 4));
            requestModel.setLOGINNAME(getContexts().getLoginName());
            requestModel.setAREACODE(getContexts().getAreaCode());
            requestModel.setGRBM(intent.getStringExtra("grbm"));
            requestModel.setOBDBM(intent.getStringExtra("code"));
            requestModel.setGLDEVAZDZ(parentObdObject.getAzdz());
            requestModel.setOBDAZDZ(getIntent().getStringExtra("address"));
            Gson gson = new Gson();
            // The whole model travels as one JSON string in the DATA form field of
            // submitRatioChange.
            String obdPbJsonStr = gson.toJson(requestModel);
            submitRatioChange(obdPbJsonStr);
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initRatioList sets type and ratioList, which initViews and setListeners
        // both read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ires_change_res_add_obd);

        initRatioList();
        initViews();
        setListeners();
    }

    /**
     * Replaces any open progress dialog with a new one, then posts the ratio change with METHOD
     * 35, ACTION 176 and MODIFY_TYPE 9 and a timeout of 35000.
     */
    public final void submitRatioChange(String obdPbJsonStr) {
        DialogFactoryUtil.dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.ires_submit_ratio_change), false);

        final PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "35");
        pageLoader.addFormParam("ACTION", "176");
        pageLoader.addFormParam("MODIFY_TYPE", "9");
        pageLoader.addFormParam("DATA", obdPbJsonStr);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(true);
        pageConfig.setTimeout(35000);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int checkCode) {
                // Each outcome closes the progress dialog before showing its own dialog.
                progressDialog.dismiss();
                if (checkCode == 1) {

                    DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                    // The success dialog cannot be dismissed by touch or back, so the user has to
                    // confirm it.
                    dialogOptions.cancelOnTouchOutside = false;
                    dialogOptions.cancelable = false;
                    dialogOptions.message = "修改OBD配比成功！";
                    DialogFactoryUtil.showTwoButtonDialog(ChangeResAddObdActivity.this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(ChangeResAddObdActivity.this, DeviceDetailsActivity.class);
                            // SINGLE_TOP with CLEAR_TOP returns to an existing
                            // DeviceDetailsActivity in the task and finishes every screen above
                            // it, this one included.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });

                } else {
                    DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                    // On a non-success checkCode the message shown is the keyword held by the
                    // request config.
                    dialogOptions.message = pageConfig.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(ChangeResAddObdActivity.this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // Request failure closes the progress dialog and shows the generic request-error
                // string.
                progressDialog.dismiss();

                DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
                dialogOptions.message = getString(R.string.ires_dialog_message_error_request);
                DialogFactoryUtil.showTwoButtonDialog(ChangeResAddObdActivity.this, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }
        });
    }
}
