/*
 * Shows one OBD log record, passed as the "log" extra, as label–value rows, and adds a delete
 * button. The delete button asks for confirmation, builds an IResDeleteObdRequestModel from the
 * record and the login context, and sends it as JSON through deleteObd. After a successful delete,
 * confirming returns to ObdLogActivity with CLEAR_TOP and SINGLE_TOP, so the existing list is
 * reused and reloads in its onNewIntent.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.request.IResDeleteObdRequestModel;
import cn.com.solvidex.frame.entity.response.IResAddObdLogReponseObject;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import unnamed.EditListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;

/**
 * 二级OBD日志查询-详情
 */
public class ObdLogDetailActivity extends IResCustomInfoActivity {

    /**
     * Read from the Intent in onCreate; the displayed rows and the delete request both come from
     * it.
     */
    public IResAddObdLogReponseObject obdLog;


    /**
     * A single record has no further pages to load.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public String getTitleText() {
        return "本机录入二级OBD日志查询";
    }

    @Override
    public void bindPresenter(PageLoader request) {

    }

    /**
     * obdData is the JSON-serialized delete request, sent as the DATA form parameter.
     */
    public void deleteObd(String obdData){
        // Any earlier dialog is dismissed before the progress dialog replaces it, so
        // progressDialog holds only one dialog at a time.
        DialogFactoryUtil.dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.msg_del_ongoing), false);
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "35");
        pageLoader.addFormParam("ACTION", "176");
        pageLoader.addFormParam("MODIFY_TYPE", "8");
        pageLoader.addFormParam("DATA", obdData);

        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        // Sets a timeout of 60000, in units that PageRequestConfig defines.
        config.setTimeout(60000);

        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int requestCode) {
                // Both callbacks dismiss the progress dialog before showing their own dialog.
                progressDialog.dismiss();
                // Code 1 counts as success; the success dialog cannot be cancelled, so the user
                // must confirm it to leave.
                if (requestCode == 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "删除二级OBD成功！";
                    DialogFactoryUtil.showTwoButtonDialog(ObdLogDetailActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Going back to the list screen, not finishing, makes it reload
                            // without the deleted record.
                            Intent intent = new Intent(ObdLogDetailActivity.this, ObdLogActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除上面所有activity
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 不新建activity
                            startActivity(intent);
                        }
                    });
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(ObdLogDetailActivity.this, options,
                            new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                progressDialog.dismiss();
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = getString(R.string.warning_server_success);
                DialogFactoryUtil.showTwoButtonDialog(ObdLogDetailActivity.this, options,
                        new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        });
            }
        });
    }

    @Override
    public ListDataAdapter initToast() {
        // Supplies an EditListAdapter as the adapter that the rows in onDataLoaded are added to.
        return new EditListAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delete button is set up before obdLog is read; that is safe because its click
        // handler reads obdLog only later.
        initDeleteButton();
        obdLog = (IResAddObdLogReponseObject) getIntent().getSerializableExtra("log");
        // obdLog must be set before this call, because onDataLoaded reads the field.
        onDataLoaded(obdLog);
    }

    public final void initDeleteButton() {
        ViewGroup panel = findViewById(R.id.bottom_panel);
        // The panel layout is inflated without a parent, then added to the bottom panel, which is
        // made visible.
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.bottom_panel_dropout, null);
        BootstrapButton dropoutBtn = view.findViewById(R.id.bottom_btn_left);
        dropoutBtn.setText("删除");
        dropoutBtn.setRounded(false);
        dropoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactoryUtil.DialogOptions  options = new DialogFactoryUtil.DialogOptions();
                options.title = "温馨提示";
                // The confirmation names both the OBD code and its optical route code, which the
                // delete request sends as OBDBM and GRBM.
                options.message = "是否删除："+obdLog.getObd_CODE()+"以及对应的光路："+obdLog.getOptical_CODE();
                options.leftButtonText = "是";
                options.rightButtonText = "否";
                DialogFactoryUtil.showConfigDialog(ObdLogDetailActivity.this, options, new DialogFactoryUtil.TwoButtonListener() {
                    @Override
                    public void onPositiveClick() {
                        // 调用删除二级obd接口
                        IResDeleteObdRequestModel requestModel = new IResDeleteObdRequestModel();
                        requestModel.setBM(obdLog.getObd_CODE());
                        requestModel.setHTTPMETHOD("0");
                        requestModel.setMINOR("GZYZZETQUERY");
                        requestModel.setLOGINNAMECHECK(getContexts().getLoginName());
                        requestModel.setUSERVERSION("USER_MAINTENANCE");
                        requestModel.setID0(obdLog.getObd_ID());
                        // Sends only the last four characters of the user ID, so a value of 100234
                        // becomes 0234; the ID must therefore have at least four characters.
                        requestModel.setUSERID(obdLog.getUser_ID().substring(obdLog.getUser_ID().length()-4));
                        requestModel.setLOGINNAME(getContexts().getLoginName());
                        requestModel.setAREACODE(getContexts().getAreaCode());
                        requestModel.setGRBM(obdLog.getOptical_CODE());
                        requestModel.setOBDBM(obdLog.getObd_CODE());

                        // The whole model is serialized to one JSON string, which deleteObd sends
                        // as a single form field.
                        String requestData = new Gson().toJson(requestModel);
                        deleteObd(requestData);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
        });
        panel.addView(view);
        panel.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDataLoaded(Object result) {
        addToAdapter(adapter, new ResListItemObject(false, 0, 2, "OBD编码", obdLog.getObd_CODE()));
        addToAdapter(adapter, new ResListItemObject(false, 0, 2, "OBD名称", obdLog.getObd_NAME()));
        addToAdapter(adapter, new ResListItemObject(false, 0, 2, "OBD地址", obdLog.getObd_ADDRESSDESC()));
        addToAdapter(adapter, new ResListItemObject(false, 0, 2, "光分编码", obdLog.getZt_CODE()));
        addToAdapter(adapter, new ResListItemObject(false, 0, 2, "光分名称", obdLog.getZt_NAME()));
        addToAdapter(adapter, new ResListItemObject(false, 0, 2, "光分地址", obdLog.getZt_ADDRESSDESC()));
        addToAdapter(adapter, new ResListItemObject(false, 0, 2, "主光路编码", obdLog.getOptical_CODE()));
        addToAdapter(adapter, new ResListItemObject(false, 0, 2, "录入人工号", obdLog.getUsername()));
        addToAdapter(adapter, new ResListItemObject(false, 0, 2, "录入人", obdLog.getName()));
        addToAdapter(adapter, new ResListItemObject(false, 0, 2, "录入时间", obdLog.getOpertime()));

    }
}
