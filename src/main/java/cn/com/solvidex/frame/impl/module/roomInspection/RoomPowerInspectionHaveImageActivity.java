/*
 * Shows the photos attached to one room power inspection task, lets the user add more through the
 * inherited image source dialog, and returns to the inspection list. onCreate reads the INFO
 * string and the RoomInspectionImageExtraModel extra, builds a NetImageLayout keyed by
 * powerTaskId, adds it to the content area and refreshes it; the default query type opens the
 * image chooser at once. The submit button asks the server (ACTION 1515) whether the task has
 * photos and either returns to the list with sign "是" or asks the user to confirm returning with
 * sign "否". A local receiver for ACTION_IMAGE_UPLOAD shows the upload message and closes the page
 * after two seconds.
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
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import cn.com.solvidex.frame.R;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class RoomPowerInspectionHaveImageActivity extends CameraDisplayActivity implements View.OnClickListener {

    /**
     * 拍照相关
     */
    public CameraDisplayModel cameraModel = null;

    /**
     * 布局和控件
     */
    public ViewGroup confirmLayout, backLayout;
    /**
     * Created in initImageLayout, so that method must run before initViews adds it to the content
     * view and before loadImages refreshes it.
     */
    public NetImageLayout imageLayout;

    /**
     * 广播接收器和对话框
     */
    public BroadcastReceiver uploadReceiver3;
    /**
     * Kept in a field so the delayed runnable dismisses the same dialog the receiver showed.
     */
    public Dialog dialog;


    /**
     * 附带数据
     */
    public RoomInspectionImageExtraModel extraModel;
    /**
     * The INFO string from the caller; it appears in the tip message and is handed back to the
     * list as "data".
     */
    public String info;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The submit button does not leave directly; initMenuItems decides based on the
            // server's photo check.
            case R.id.img_submit_layout:
                // 检查是否已上传照片，再决定是否返回巡检列表
                initMenuItems();

                break;

            // This view is stored in backLayout but opens the image source chooser instead of
            // going back.
            case R.id.img_layout:
                showImageSourceDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //得到从上一页面传过来的信息
        info = (String) getIntent().getSerializableExtra("INFO");

        //不显示标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above must run before setContentView, because Android rejects
        // window features requested after the content is set.
        setContentView(R.layout.ac_viewer_and_editor);

        // Registered before any image is picked, so the result broadcast of an upload started from
        // this page is not missed.
        registerUploadReceiver3();

        //初始化显示图片的Layout
        initImageLayout();
        // initViews reads extraModel.name and adds imageLayout, both set by initImageLayout just
        // above.
        initViews();
        loadImages();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so no broadcast reaches a destroyed
        // activity.
        unregisterUploadReceiver3();
        super.onDestroy();
    }

    /**
     * 注册图片上传结果广播
     */
    private void registerUploadReceiver3() {
        uploadReceiver3 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getStringExtra("UPLOAD_STATE") != null) {
                    String state = intent.getStringExtra("UPLOAD_STATE");
                    // Only the "SUCCESS" and "FIAL" states end the upload; any other value returns
                    // without touching the dialogs.
                    if (!state.equals("SUCCESS") && !state.equals("FIAL")) {
                        return;
                    }
                    clearProgressDialog();
                    dialog = DialogFactoryUtil.showMessageDialog(RoomPowerInspectionHaveImageActivity.this,
                            intent.getStringExtra("MESSAGE"));
                    // 延时关闭并退出页面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 2000 ms the message dialog is closed and the page finishes,
                            // for success and failure alike.
                            DialogFactoryUtil.dismissDialog(dialog);
                            finish();
                        }
                    }, 2000L);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        // The action string must match the one the uploader broadcasts, otherwise onReceive never
        // runs.
        filter.addAction("ACTION_IMAGE_UPLOAD");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver3, filter);
    }

    /**
     * 注销图片上传结果广播
     */
    private void unregisterUploadReceiver3() {
        if (uploadReceiver3 != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver3);
        }
    }

    /**
     * 初始化文件Layout
     */
    public final void initImageLayout() {

        // 被拍摄的记录的id
        extraModel = (RoomInspectionImageExtraModel) getIntent().getSerializableExtra(RoomInspectionImageExtraModel.TAG);

        // The user id and the task id together tell NetImageLayout which images to fetch.
        String userId = getContexts().getUserId();
        // 图片展示控件
        imageLayout = new NetImageLayout(this, extraModel.powerTaskId, userId);
    }

    /**
     * 加载图片
     */
    public final void loadImages() {
        // 加载机房的图片
        imageLayout.initAndRefresh();

        // 查询类型为默认类型时，直接选择图片
        if (extraModel.queryType == RoomInspectionImageExtraModel.defaultQueryType) {
            // With the default query type the chooser opens right after the refresh starts,
            // without waiting for a tap.
            showImageSourceDialog();
        }
        getContexts().getUserId();
    }

    public void showTipDialog(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        // Neither back nor an outside touch closes the dialog, so the user must pick a button.
        options.cancelable = false;
        options.title = "温馨提示：";
        options.message = message;
        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                // 如果没有上传照片，提示是否确定返回，返回则跳转到巡检列表
                    Intent intent = new Intent();
                    intent.putExtra("sign","否");
                    intent.putExtra("data", info);
                    // CLEAR_TOP with SINGLE_TOP removes the pages above an existing list activity
                    // and hands it this intent instead of creating a second list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(RoomPowerInspectionHaveImageActivity.this, RoomPowerInspectionListActivity.class);
                    startActivity(intent);
                    finish();
            }

            @Override
            public void onNegativeClick() {
                // 不做处理
            }
        });
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        ViewGroup commonTitleLayout = (ViewGroup) findViewById(R.id.common_title_layout);
        TextView title = (TextView) commonTitleLayout.findViewById(R.id.title);
        // The inspection name is wrapped in curly quotes, giving for example ‘Room A’的照片.
        title.setText("\u2018" + extraModel.name + "\u2019" + "的照片");

        confirmLayout = (ViewGroup) commonTitleLayout.findViewById(R.id.img_submit_layout);
        backLayout = (ViewGroup) commonTitleLayout.findViewById(R.id.img_layout);

        confirmLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        ViewGroup contentView = (ViewGroup) findViewById(R.id.content);
        // 添加图片展示视图
        contentView.addView(imageLayout);
    }


    @Override
    public CameraDisplayModel getDisplayModel() {
        // Created once and reused, but the id is rewritten on every call so the camera base class
        // always uploads against powerTaskId.
        if (cameraModel == null) {
            cameraModel = new CameraDisplayModel();
        }
        // 将ID存入最新模型中
        cameraModel.id = extraModel.powerTaskId;
        return cameraModel;
    }

    /**
     * 初始化功能项数据
     */
    public final void initMenuItems() {

        PageLoader task = new PageLoader(RoomPowerInspectionHaveImageActivity.this);
        task.addFormParam("METHOD", "14");
        task.addFormParam("ACTION", "1515");
        // The check uses the task id, the same id the image layout was built with.
        task.addFormParam("id", extraModel.powerTaskId);
        task.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object resultObj, int flag) {
                //s返回值为1，有照片，跳转到巡检列表
                Intent intent = new Intent();
                // Flag 1 means the server found photos; any other flag leads to the confirmation
                // dialog, and the empty string callback below adds nothing.
                if (flag == 1) {
                    intent.putExtra("sign","是");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(RoomPowerInspectionHaveImageActivity.this, RoomPowerInspectionListActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showTipDialog("“" + info + "”的巡检结果必须提交照片，是否确认返回？");
                }
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {

            }
        });
    }
}
