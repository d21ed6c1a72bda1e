/*
 * Records an anomaly for one inspection item of a room together with its photos. onCreate reads
 * the extras and asks the server (ACTION 1504) for an existing anomaly; its "text,recordId" result
 * fills the edit box and adds a NetImageLayout for that record. The upload button saves new
 * anomaly text (ACTION 1502) and keeps the returned id, after which the photo button becomes
 * usable. recordId is the shared state: it gates the photo button and saving, is handed to the
 * camera base class by getDisplayModel, and is the key for the photo checks. After an upload
 * broadcast, initMenuItems rechecks the photos (ACTION 1505) and finishes when the server reports
 * them. Submitting with empty text returns to the inspection list with a DevRoomExtraModel.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import cn.com.solvidex.frame.R;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class RoomPowerInspectionImageActivity extends CameraDisplayActivity implements View.OnClickListener {


    /**
     * 拍照相关
     */
    public CameraDisplayModel cameraModel = null;

    /**
     * 布局和控件
     */
    public ViewGroup confirmLayout, backLayout;
    public NetImageLayout imageLayout;
    public EditText contextEdit;
        /**
         * Bound to R.id.upload in initViews; a tap calls saveAnomaly.
         */
        public BootstrapButton uploadButton = null;
    /**
     * 广播接收器和对话框
     */
    public BroadcastReceiver uploadReceiver4;
    public Dialog dialog;

    /**
     * 附带数据
     */
    public DevRoomExtraModel devRoomExtra = null;
    public RoomInspectionImageExtraModel imageExtra;
    public String inspectionContent;
    /**
     * Stays null until the 1504 lookup or the 1502 save supplies an id; until then photos cannot
     * be picked and saveAnomaly may run.
     */
    public String recordId = null;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_submit_layout:
                String context;
                if (contextEdit.getText() == null) {
                    context = null;
                } else {
                    context = contextEdit.getText().toString();
                }

                // 未输入异常信息则返回巡检列表，否则检查是否已上传图片
                if (context.equals("")) {
                    // Empty text means no anomaly to attach photos to, so the page returns to the
                    // list with the item content, task id, text and room data.
                    Intent intent = new Intent();
                    devRoomExtra = new DevRoomExtraModel();
                    devRoomExtra.id = imageExtra.id;  //机房的id
                    devRoomExtra.name = imageExtra.name;
                    devRoomExtra.taskId = imageExtra.powerTaskId;

                    intent.putExtra("data", inspectionContent);
                    intent.putExtra("taskId", imageExtra.powerTaskId);
                    intent.putExtra("context", context);
                    intent.putExtra(DevRoomExtraModel.TAG, devRoomExtra);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(RoomPowerInspectionImageActivity.this, RoomPowerInspectionListActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Text is present, so the server is asked whether photos exist for the record
                    // before the user may leave.
                    checkAnomalyRecorded();
                }
                break;

            case R.id.img_layout:
                // Photos need a record to belong to, because getDisplayModel sends recordId as the
                // target id.
                if (recordId != null) {
                    // 点击拍取按钮则显示图片获取方式选择Dialog
                    showImageSourceDialog();
                } else {
                    showTipDialog("温馨提示：需先提交机房异常信息，才能上传异常图片！！！");
                }

                break;

            case R.id.upload:
                saveAnomaly();
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //不显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This layout holds the desc_edit text box and the upload button that initViews binds.
        setContentView(R.layout.ac_viewer_and_editor2);

        // Registered first so an upload started later on this page always reports back here.
        registerUploadReceiver4();

        //初始化UI
        initIntentData();
        // initViews reads imageExtra.name, so initIntentData must come first; the 1504 callback in
        // turn writes to contextEdit, which initViews assigns, so it relies on onCreate finishing
        // before the result is delivered.
        initViews();
        initUserInfo();
    }

    @Override
    public void onDestroy() {
        unregisterUploadReceiver4();
        super.onDestroy();
    }

    /**
     * 注册图片上传结果广播
     */
    private void registerUploadReceiver4() {
        uploadReceiver4 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getStringExtra("UPLOAD_STATE") != null) {
                    String state = intent.getStringExtra("UPLOAD_STATE");
                    // Only "SUCCESS" and "FIAL" count as a finished upload; any other state
                    // returns and leaves the progress dialog shown.
                    if (!state.equals("SUCCESS") && !state.equals("FIAL")) {
                        return;
                    }
                    clearProgressDialog();
                    dialog = DialogFactoryUtil.showMessageDialog(RoomPowerInspectionImageActivity.this,
                            intent.getStringExtra("MESSAGE"));
                    // 延时关闭并检查图片上传情况
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DialogFactoryUtil.dismissDialog(dialog);
                            // Instead of finishing, the page rechecks with the server that the
                            // record now has photos, and initMenuItems finishes it on success.
                            initMenuItems();
                        }
                    }, 2000L);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_IMAGE_UPLOAD");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver4, filter);
    }

    /**
     * 注销图片上传结果广播
     */
    private void unregisterUploadReceiver4() {
        if (uploadReceiver4 != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver4);
        }
    }

    /**
     * 加载机房图片信息
     */
    public final void loadInspectionInfo() {
        PageLoader task = new PageLoader(RoomPowerInspectionImageActivity.this);
        task.addFormParam("METHOD", "14");
        task.addFormParam("ACTION", "1504");
        task.addFormParam("taskId", imageExtra.powerTaskId);
        task.addFormParam("inspectionContent", inspectionContent);

        task.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int flag) {
                // An empty string means no anomaly exists for this item: recordId stays null and
                // no image layout is added.
                if (flag == 1 && result instanceof String) {
                    String str = (String) result;
                    if (!str.equals("")) {
                        String userId = getContexts().getUserId();
                        // The last comma splits text from id, so commas inside the text survive:
                        // "pump noisy, loud,42" gives index 16, text "pump noisy, loud" and
                        // recordId "42".
                        int index = str.lastIndexOf(',');
                        contextEdit.setText(str.substring(0, index));
                        recordId = str.substring(index + 1);
                        // 如果recordId为空则说明没有记录，直接用空串刷新，否则用recordId
                        if (recordId == null) {
                            imageLayout = new NetImageLayout(RoomPowerInspectionImageActivity.this, "", userId);
                        } else {
                            imageLayout = new NetImageLayout(RoomPowerInspectionImageActivity.this, recordId, userId);
                        }
                        // 添加图片展示视图
                        ViewGroup contentView = (ViewGroup) findViewById(R.id.content);
                        // The image area is attached only here, so it exists only for items that
                        // already have a record.
                        contentView.addView(imageLayout);
                        // 加载机房图片信息
                        imageLayout.initAndRefresh();
                    }
                }
            }
        }, new PageLoader.StringCallback() {

            @Override
            public void onResponse(String result) {
            }
        });
    }

    /**
     * 请求数据，检查已录入的异常信息是否上传了图片
     */
    public final void checkAnomalyRecorded() {

        PageLoader task = new PageLoader(RoomPowerInspectionImageActivity.this);
        task.addFormParam("METHOD", "14");
        task.addFormParam("ACTION", "1515");
        // Uses the record id; the photo-less case gets a tip, while flag 1 leaves the user on the
        // page.
        task.addFormParam("id", recordId);

        task.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int flag) {
                if (flag != 1) {
                    showTipDialog("温馨提示：您巡检的这条巡检项已经填写异常信息，未上传图片，请上传照片或删除异常信息！");
                }
            }
        }, new PageLoader.StringCallback() {

            @Override
            public void onResponse(String result) {
                // The string callback is treated as a failed request and shows the get_failure
                // text.
                showTipDialog(getString(R.string.get_failure));
            }
        });
    }


    public void showTipDialog(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;

        // The confirm listener does nothing, so this dialog only informs the user.
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 不做处理
            }
        });
    }

    public void showConfirmDialog(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;

        // Used after a successful save: confirming opens the image chooser for the new record.
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 选择要上传的图片
                showImageSourceDialog();
            }
        });
    }


    /**
     * 初始化Intent数据
     */
    public final void initIntentData() {

        Intent intent = getIntent();
        // 被拍摄的记录的id,类型
        imageExtra = (RoomInspectionImageExtraModel) intent.getSerializableExtra(RoomInspectionImageExtraModel.TAG);
        // The inspection item content; it is sent with the 1504 and 1502 requests and passed back
        // to the list as "data".
        inspectionContent = (String) intent.getSerializableExtra("INFO");

        loadInspectionInfo();
    }

    /**
     * 初始化用户信息
     */
    public final void initUserInfo() {
        getContexts().getUserId();
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        ViewGroup commonTitleLayout = (ViewGroup) findViewById(R.id.common_title_layout);
        TextView title = (TextView) commonTitleLayout.findViewById(R.id.title);

        // The room name is wrapped in curly quotes before the fixed title text.
        title.setText("\u2018" + imageExtra.name + "\u2019" + "机房的异常情况及照片");
        contextEdit = findViewById(R.id.desc_edit);
        uploadButton = findViewById(R.id.upload);

        confirmLayout = (ViewGroup) commonTitleLayout.findViewById(R.id.img_submit_layout);
        backLayout = (ViewGroup) commonTitleLayout.findViewById(R.id.img_layout);

        confirmLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        uploadButton.setOnClickListener(this);


    }

    public final void saveAnomaly() {

        // Saving only happens while no record exists; once recordId is set, further taps do
        // nothing, so the same item is not saved twice.
        if (recordId == null) {
            String context;
            if (contextEdit.getText() == null) {
                context = null;
            } else {
                context = contextEdit.getText().toString();
            }

            if (context.equals("")) {
                showTipDialog("温馨提示：您没有输入异常信息，请您重新输入！！！");
            } else {
                // Each session value falls back to an empty string when null, so every form
                // parameter is sent as a string.
                String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
                String loginname = getContexts().getLoginName() != null ? getContexts().getLoginName() : "";
                String logincode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
                String icPhone = getContexts().getIcPhone() != null ? getContexts().getIcPhone() : "";
                String shardingId = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";
                // 调用保存异常信息的接口
                PageLoader task = new PageLoader(RoomPowerInspectionImageActivity.this);
                task.addFormParam("METHOD", "14");
                task.addFormParam("ACTION", "1502");
                task.addFormParam("userId", userId);
                task.addFormParam("loginname", loginname);
                task.addFormParam("loginname", loginname);
                task.addFormParam("logincode", logincode);
                task.addFormParam("ic_phone", icPhone);
                task.addFormParam("shardingId", shardingId);
                // The room id, task id and item content identify where the anomaly text belongs.
                task.addFormParam("roomId", imageExtra.id);  //机房id
                task.addFormParam("taskId", imageExtra.powerTaskId); // 巡检任务id
                task.addFormParam("inspectionContent", inspectionContent);//巡检项
                task.addFormParam("context", context);//异常内容

                // 提交
                task.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {

                    @Override
                    public void onResult(Object result, int flag) {
                        if (flag == 1 && result != null && (result instanceof String)) {
                            // The returned string becomes the record id, which unlocks the photo
                            // button and is what getDisplayModel hands to the camera base class.
                            recordId = (String) result;
                            showConfirmDialog("已保存" + inspectionContent + "的异常问题信息,请点击“确定”上传机房问题图片！");
                        }
                    }
                }, new PageLoader.StringCallback() {

                    @Override
                    public void onResponse(String result) {
                        // A string response is treated as a failure; recordId stays null, so the
                        // user can tap upload again.
                        showTipDialog(getString(R.string.get_failure));
                    }
                });
            }
        }

    }

    @Override
    public CameraDisplayModel getDisplayModel() {
        if (cameraModel == null) {
            // Created once and reused, but its id is set on every call so a recordId obtained
            // after creation is still used.
            cameraModel = new CameraDisplayModel();
        }
        // 将ID存入最新模型中
        cameraModel.id = recordId;
        return cameraModel;

    }

    /**
     * 初始化功能项数据
     */
    public final void initMenuItems() {
        PageLoader task = new PageLoader(RoomPowerInspectionImageActivity.this);
        task.addFormParam("METHOD", "14");
        // This check uses ACTION 1505 with the record id; flag 1 closes the page, -1 asks for
        // photos, and any other flag changes nothing.
        task.addFormParam("ACTION", "1505");
        task.addFormParam("id", recordId);
        task.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultObj, int flag) {
                if (flag == 1) {
                    finish();
                } else if (flag == -1) {
                    showTipDialog("温馨提示：此巡检项没有上传机房问题照片，请上传图片！");
                }

            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // A string response shows the generic get_failure message and keeps the page open.
                showTipDialog(getString(R.string.get_failure));
            }
        });
    }

}
