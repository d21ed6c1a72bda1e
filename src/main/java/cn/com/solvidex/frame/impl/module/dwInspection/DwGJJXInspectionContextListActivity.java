/*
 * Loads and shows the inspection items for one task, identified by extraModel.taskId from the
 * launching intent, and lets the user mark each item or attach photos. The base list class calls
 * startRequest to build the query, and onDataLoaded parses the JSON reply into contextList and
 * adds a dropdown row for each item with options or a text row otherwise. Choosing "正常" on a
 * dropdown submits that item at once, while "异常" opens the image page for it. Photos from the
 * camera or the selector go to the upload page, and a local broadcast receiver registered in
 * preInit and removed in onDestroy closes the shared progressDialog when the upload ends. Ending
 * the inspection sends one more request and turns its return code into a message.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.R;
import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.entity.local.DwInspectionExtraModel;
import cn.com.solvidex.frame.entity.local.PhotoModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionImageExtraModel;
import cn.com.solvidex.frame.entity.response.DwInspectionContextResponseObject;
import cn.com.solvidex.frame.impl.module.image.PhotoSelectorActivity;
import cn.com.solvidex.frame.module.base.DwBaseListActivity;
import cn.com.solvidex.frame.ui.activities.ImageUploadActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PhotoUtils;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.CommonUtils;

/*光交接箱巡检项列表*/
public class DwGJJXInspectionContextListActivity extends DwBaseListActivity {

    /*--------------------------------控件或布局--------------------------------*/
    public ViewGroup submitButton; /*提交按钮*/
    /**
     * Both buttons are looked up inside the pageFooter layout in findViews; bindListeners
     * dereferences them, so it relies on findViews having run first.
     */
    public ViewGroup photoButton;  /*拍照抓拍*/

    /*--------------------------------常量--------------------------------*/

    /*被动抓拍相关*/
    private static final int CAMERA_WITH_DATA = 1;  /*相机*/
    /**
     * Together with CAMERA_WITH_DATA above, these are request codes that onActivityResult switches
     * on, so each must stay distinct from the others and from the literal codes 2 and 3 handled
     * there.
     */
    private static final int PHOTO_WITH_DATA = 0;   /*相册*/
    /**
     * Passed by startImageUpload; an OK result under this code opens the upload progress dialog.
     */
    private static final int UPLOAD_IMAGE = 4;      /*图片上传*/

    /**
     * Used by startPhotoSelector; an OK result carries a list of PhotoModel under the
     * "IMAGES_MODLE" extra.
     */
    private static final int REQUEST_CODE_LOCAL_IMAGE = 5;  /*相册*/


    /*--------------------------------传参数据--------------------------------*/
    public String skipType;   /*返回列表参数*/
    /**
     * Read from the launching intent in preInit; its taskId feeds every server request, the camera
     * model and the image page, so all of those paths need it to be non-null.
     */
    public DwInspectionExtraModel extraModel=null;

    /*--------------------------------数据--------------------------------*/
    public List<DwInspectionContextResponseObject> contextList;    /*列表数据*/
    /**
     * Holds the last item handled by the loop in onDataLoaded; the dropdown listeners do not read
     * it and instead look items up in contextList by the value they receive.
     */
    public DwInspectionContextResponseObject currentContext;       /*当前处理的事件*/

    /*被动抓拍相关*/
    public File tempImageFile;         /*相机的临时照片*/
    /**
     * Set to true when the upload page returns RESULT_OK, then overwritten from the broadcast
     * state; onUploadCompleted shows the success message only when it is true.
     */
    public boolean uploadSucceeded=false;              /*上传照片是否成功*/
    /**
     * Rebuilt on each showPhotoOptions call so the menu has exactly three entries in the order
     * camera, local album, cancel; the selection listener switches on indexes 0 and 1, so this
     * order matters.
     */
    public List<String> photoMenuItems= new ArrayList<>();     /*上传照片选择的数据*/
    /**
     * Created lazily and reused by getCameraModel, which refreshes its id from extraModel.taskId
     * on every call.
     */
    public CameraDisplayModel cameraModel = null;                      /*抓拍模型*/


    /*--------------------------------功能方法--------------------------------*/
    /*关闭当前弹框*/
    public void dismissDialog() {
        // Closes whatever dialog progressDialog currently refers to; when called from the photo
        // menu this is the option list itself. The reference is left in the field.
        if (progressDialog!= null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Reads the intent extras and registers the upload receiver; the fields set here are read
     * later by startRequest, getCameraModel and onEndInspectClick.
     */
    @Override
    public void preInit() {
        super.preInit();
        Intent intent = this.getIntent();

        /*获取传参参数*/
        this.skipType = intent.getStringExtra("skipType");
        // The extra is looked up by DwInspectionExtraModel.TAG; if it is absent extraModel stays
        // null and later reads of taskId throw.
        this.extraModel = (DwInspectionExtraModel) intent.getSerializableExtra(DwInspectionExtraModel.TAG);

        /*初始化数据*/
        this.contextList = new ArrayList<>();

        /*注册照片上传广播*/
        this.registerUploadReceiver();
    }

    /**
     * Starts the first load through the base class's refreshList once the base setup has finished.
     */
    @Override
    public void postInit() {
        super.postInit();
        this.refreshList();
    }

    /**
     * submitButton uses this activity's own onClick, which closes the page; photoButton opens the
     * three-entry photo menu.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        submitButton.setOnClickListener(this);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoOptions(); /*可以拍照上传或相册选择*/
            }
        });
    }

    /**
     * Dispatches each returned activity by request code. Only the camera, upload and
     * local-selector branches start further work; the album branch reads the image path and checks
     * its size, and codes 2 and 3 only read the "path" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, CommonUtils.currentCodeLocation() + " requestCode " + requestCode);
        switch (requestCode) {
            // 如果是直接从相册获取
            case PHOTO_WITH_DATA:
                // A null intent or a non-OK result ends the album branch early without any
                // feedback.
                if (data == null)
                    return;
                if (resultCode != RESULT_OK)
                    return;

                Uri originalUri = data.getData();
                if (originalUri == null) {
                    return;
                }

                // Resolves the content URI to a file path through the MediaStore DATA column using
                // managedQuery, whose cursor is managed by the activity rather than closed here.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                if (cursor == null) {
                    return;
                }

                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                // Only the first row is used; an empty cursor leaves nothing to check.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String path = cursor.getString(columnIndex);

                    PhotoUtils.isLargeEnough(PhotoUtils.decodeFile(path));
                }

                break;
            // 如果是调用相机拍照时
            case CAMERA_WITH_DATA:
                // The camera branch needs the file created by createTempImageFile; if it is
                // missing an error toast is shown whatever the resultCode, and if it exists but
                // the result is not OK nothing happens.
                if (tempImageFile != null && tempImageFile.exists()) {
                    if (resultCode == RESULT_OK) {
                        // The single file is wrapped into a one-item list by uploadPhotoFile and
                        // sent the same way as selector results.
                        this.uploadPhotoFile(tempImageFile);
                    }
                } else {
                    Toast.makeText(this, this.getString(R.string.message_result_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case UPLOAD_IMAGE:
                // The progress dialog stays up until the upload page broadcasts
                // ACTION_IMAGE_UPLOAD; uploadSucceeded is set to true here and the receiver sets
                // it from the broadcast state.
                if (resultCode == RESULT_OK) {
                    // The dialog is stored in the shared progressDialog field so that
                    // onUploadCompleted can close it when the broadcast arrives.
                    progressDialog = DialogFactoryUtil.showTextDialog(this,
                            "照片上传中...",
                            true);
                    uploadSucceeded = true;
                }
                break;
            case REQUEST_CODE_LOCAL_IMAGE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // The chosen photos arrive as a serializable ArrayList of PhotoModel under
                    // "IMAGES_MODLE"; when that extra is absent no upload starts.
                    if (bundle.getSerializable("IMAGES_MODLE") != null) {
                        ArrayList<PhotoModel> photoList = (ArrayList<PhotoModel>) data.getExtras().getSerializable("IMAGES_MODLE");
                        this.startImageUpload(photoList);
                    }
                } else {
                    // A non-OK result from the selector shows the generic error toast.
                    Toast.makeText(this, this.getString(R.string.message_result_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    data.getStringExtra("path");
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    data.getStringExtra("path");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Stores the file returned by PhotoUtils.takePhotoToFile for the "/sdcard/ossmobile/tmpimg/"
     * folder; the CAMERA_WITH_DATA branch later checks that this file exists before uploading it.
     */
    public final void createTempImageFile() {
        this.tempImageFile = PhotoUtils.takePhotoToFile("/sdcard/ossmobile/tmpimg/", this);
    }

    /*将单个照片文件交给上传页面*/
    public final void uploadPhotoFile(File file) {
        // The file's name and absolute path go into one PhotoModel, so the upload page receives
        // the same list shape as from the selector.
        PhotoModel photoModel = new PhotoModel(file.getName(), file.getAbsolutePath(), true);
        ArrayList<PhotoModel> photoList = new ArrayList<>();
        photoList.add(photoModel);
        this.startImageUpload(photoList);
    }

    /*!
     * @brief 跳转图片上传页面
     * */
    public void startImageUpload(ArrayList<PhotoModel> photoList) {
        // Starts the upload page only when getCameraModel yields a non-null id, which is
        // extraModel.taskId; otherwise the photos are dropped with no message. The id and list
        // travel as "ENTITY_ID" and "PHOTO_MODELS", and the result returns under UPLOAD_IMAGE.
        Intent intent = new Intent(this, ImageUploadActivity.class);
        CameraDisplayModel model = this.getCameraModel();
        if (model != null) {
            String entityId = model.id;
            if (entityId != null) {
                intent.putExtra("ENTITY_ID", entityId);
                intent.putExtra("PHOTO_MODELS", photoList);
                this.startActivityForResult(intent, UPLOAD_IMAGE);
            }
        }
    }


    /**
     * 上传结束后的处理
     */
    public void onUploadCompleted(){
        // Called from the broadcast receiver. It acts only while a progressDialog exists: it
        // dismisses it, shows the success message if uploadSucceeded, and clears the field so a
        // repeated broadcast does nothing. For example, state "FIAL" sets uploadSucceeded to
        // false, so the dialog closes with no message.
        if (this.progressDialog!= null) {
            this.progressDialog.dismiss();
            if (uploadSucceeded) {
                this.showMessage("图片上传成功！");
            }
            this.progressDialog = null;
        }
    }


    /**
     * The base class's save and cancel hooks are both left empty, so those actions do nothing on
     * this page.
     */
    @Override
    public void onSaveClicked() {

    }

    @Override
    public void onCancelClicked() {

    }

    /**
     * Always returns false; startRequest sends no page parameters, so each load asks for the whole
     * item list at once.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * The base handler runs first; only the submit button is checked here, and it just closes the
     * page because items are submitted one by one as they are selected.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.equals(submitButton)) {
            this.finish();  /*无提交操作，关闭页面*/
        }
    }

    /**
     * Dismisses any open dialog on a configuration change but keeps the reference, so
     * onUploadCompleted can still dismiss it again and show its message later.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Unregisters the local receiver before the base teardown so no broadcast reaches
     * onUploadCompleted after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        /*销毁广播*/
        this.unregisterUploadReceiver();
        super.onDestroy();
    }

    @Override
    public void findViews() {
        super.findViews();
        // Both buttons live inside the pageFooter view, so they are searched for there rather than
        // in the whole layout.
        ViewGroup footer = (ViewGroup) this.findViewById(R.id.pageFooter);
        this.submitButton = (ViewGroup) footer.findViewById(R.id.btn_submit);
        this.photoButton = (ViewGroup) footer.findViewById(R.id.btn_photo);
    }

    /**
     * The menu is stored in progressDialog, the same field the upload progress dialog uses, so
     * dismissDialog on cancel closes the menu. Choosing 0 prepares the camera file and 1 opens the
     * selector; in those cases the menu reference stays in the field.
     */
    public void showPhotoOptions() {
        this.photoMenuItems.clear();
        photoMenuItems.add(this.getString(R.string.btn_menu_take_photo));
        photoMenuItems.add(this.getString(R.string.btn_menu_take_photo_local));
        photoMenuItems.add(this.getString(R.string.btn_menu_cancel));
        this.progressDialog = DialogFactoryUtil.showStringListDialog(this, photoMenuItems, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                switch (index) {
                    case 0:
                        createTempImageFile();
                        break;
                    case 1:
                        startPhotoSelector();
                        break;
                    // Index 2, the cancel entry, and any other index only close the menu.
                    default:
                        dismissDialog();
                }
            }
        });
    }


    /**
     * Opens the photo selector with "KEY_MAX" set to 3 and no transition animation; the chosen
     * list returns under REQUEST_CODE_LOCAL_IMAGE.
     */
    public final void startPhotoSelector() {
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        intent.putExtra("KEY_MAX", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.startActivityForResult(intent, REQUEST_CODE_LOCAL_IMAGE);
    }


    /*!
     * @brief 根据巡检ID构建上传的控制模型
     * */
    public CameraDisplayModel getCameraModel() {
        // Reuses one model instance but resets its id on every call, so a changed taskId is picked
        // up; a null extraModel makes this throw.
        if (cameraModel==null) {
            cameraModel = new CameraDisplayModel();
        }
        cameraModel.id = extraModel.taskId;
        return cameraModel;
    }


    /*!
     * @brief 跳转返回列表页面
     * */
    public final void openInspectionList () {
        /*获取刷新页信息*/
        DwInspectionExtraModel dwInspectionExtraModel = (DwInspectionExtraModel) this.getIntent().getSerializableExtra("REFRESH_PAGE");
        /*1、建立intent*/
        Intent intent = new Intent();
        /*2、指定intent要启动的类*/
        intent.setClass(this, DwInspectionListActivity.class);
        /*3、如果要跳转的Activity已在栈顶,则不新建实例*/
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        /*4、如果要跳转的Activity以及已经存在与Activity堆中,则不需要新建实例*/
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        /*5、传值*/
        intent.putExtra(DwInspectionExtraModel.TAG, dwInspectionExtraModel);
        /*6、启动intent对应的Activity*/
        this.startActivity(intent);
    }


    /*!
     * @brief 订阅上传成功的拍照广播
     * */
    public BroadcastReceiver uploadReceiver;
    /**
     * Builds the receiver and registers it with LocalBroadcastManager for "ACTION_IMAGE_UPLOAD",
     * so only broadcasts sent inside this app reach it. Each call creates a new receiver and
     * overwrites the field.
     */
    public final void registerUploadReceiver() {
        this.uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {    /*接收上传结果广播，关闭上传进度框*/
                // Broadcasts without an "UPLOAD_STATE" extra are ignored, and states other than
                // "SUCCESS" and "FIAL" are logged but change nothing.
                if (intent != null && intent.getStringExtra("UPLOAD_STATE") != null) {
                    Log.d(logTag, CommonUtils.currentCodeLocation() + " onReceive " + intent.getStringExtra("UPLOAD_STATE"));
                    String result = intent.getStringExtra("UPLOAD_STATE");
                    // Both states end the wait; uploadSucceeded is taken from this string, and
                    // success is reported only when it is true.
                    if (result.equals("SUCCESS") || result.equals("FIAL")) {
                        uploadSucceeded = result.equals("SUCCESS");
                        onUploadCompleted();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_IMAGE_UPLOAD");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.uploadReceiver, intentFilter);
    }

    /**
     * Does nothing if registration never ran; the field itself is not cleared afterwards.
     */
    public final void unregisterUploadReceiver() {
        if (this.uploadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.uploadReceiver);
        }
    }


    /*--------------------------------RecyclerView--------------------------------*/
    /*!
     * @brief 构建列表Adapter
     */
    @Override
    public ListDataAdapter initToast() {
        // The list rows are handled by a DevBaseListAdapter bound to this activity.
        return new DevBaseListAdapter(this);
    }

    /*--------------------------------数据查询--------------------------------*/
    /*!
     * @brief 查询成功并回填数据后的回调方法
     * */
    @Override
    public void onDataLoaded(Object data) {
        // A reply equal to this exact text is shown in a dialog whose confirmation closes the
        // page; any other reply is parsed as JSON.
        if("已巡检，无需再次巡检！".equals(data.toString())){
            showMessageAndFinish(data.toString());
        }else {
            try {
                Gson gson = new Gson();
                // TypeToken captures the generic List type so Gson builds
                // DwInspectionContextResponseObject elements instead of generic maps.
                Type listType = new TypeToken<List<DwInspectionContextResponseObject>>() {
                }.getType();
                List<DwInspectionContextResponseObject> inspectionContextList = gson.fromJson(data.toString(), listType);
                // A JSON null reply returns early, leaving the list unchanged and the bottom area
                // untouched.
                if (inspectionContextList == null) {
                    return;
                }
                // Items are appended; contextList is never cleared in this class, and the dropdown
                // listeners look items up in it by the value they get back.
                this.contextList.addAll(inspectionContextList);
                int size = inspectionContextList.size();
                for (int i = 0; i < size; i++) {
                    if (currentContext == null) {
                        currentContext = new DwInspectionContextResponseObject();
                    }
                    currentContext = inspectionContextList.get(i);
                    // Items with a context option array become dropdown rows built from num, name,
                    // inceptionContext and the options; items without one become a text row
                    // showing name and num.
                    if (currentContext.context != null) {    /*有选项的弹出下拉*/
                        super.addDropdownItem(currentContext.num, currentContext.name, currentContext.inceptionContext, currentContext.context, 0, true, new DevBaseListAdapter.ItemSelectListener() {
                            @Override
                            public void onItemSelected(int index) {

                            }

                            @Override
                            public void onItemSelectedWithValue(int index, int value) {
                                // value indexes contextList; index 0 or 1 picks the first or
                                // second option, and any other index gives an empty string that
                                // matches neither branch. For example, index 1 on an item whose
                                // context is {"正常","异常"} yields "异常" and opens the image page.
                                DwInspectionContextResponseObject selectedContext = contextList.get(value);
                                String selectType;
                                if (index == 0) {
                                    selectType = selectedContext.context[0];
                                } else if (index == 1) {
                                    selectType = selectedContext.context[1];
                                } else {
                                    selectType = "";
                                }
                                if ("正常".equals(selectType)) {
                                    submitContextItem(contextList.get(value), selectType, extraModel.taskId);
                                } else if ("异常".equals(selectType)) {
                                    openInspectionImage(contextList.get(value), selectType, extraModel.taskId);
                                }
                            }
                        }, false);
                    } else {          /*无选项的直接显示文本*/
                        super.addTextEditItem(currentContext.name, "", currentContext.num);
                    }

                }
                // The bottom area is made visible only after the whole reply is turned into rows,
                // so an error or null reply leaves it as it was.
                super.setBottomVisibility(true);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getString(R.string.message_result_error));
            }
        }

    }

    /**
     * Builds the list query after calling requestConfig.setRefreshState(true, true). userId is
     * sent exactly as the context returns it, while the other login fields fall back to an empty
     * string.
     */
    @Override
    public void startRequest(PageLoader pageUtil, PageRequestConfig requestConfig) {
        String userId = super.getContexts().getUserId() != null ? super.getContexts().getUserId() : "";
        String loginName = super.getContexts().getLoginName() != null ? super.getContexts().getLoginName() : "";
        String loginCode = super.getContexts().getLoginCode() != null ? super.getContexts().getLoginCode() : "";
        String ic_phone = super.getContexts().getIcPhone() != null ? super.getContexts().getIcPhone() : "";
        String shardingId = super.getContexts().getShardingId() != null ? super.getContexts().getShardingId() : "";
        requestConfig.setRefreshState(true, true);

        // The ACTION value separates this list query from the item submit and end-inspection
        // requests below, which share the same METHOD value.
        pageUtil.addParam("METHOD", "69");
        pageUtil.addParam("ACTION", "1804");
        pageUtil.addParam("taskId", extraModel.taskId);
        pageUtil.addParam("userId", super.getContexts().getUserId());
        pageUtil.addParam("loginname", loginName);
        pageUtil.addParam("logincode", loginCode);
        pageUtil.addParam("ic_phone", ic_phone);
    }

    /*--------------------------------下拉选框--------------------------------*/
    public void submitContextItem(DwInspectionContextResponseObject selectedContext, String selectType, String powerTaskId) {
        // Each login field falls back to an empty string when absent, so every parameter sent here
        // is a non-null string.
        String userId = super.getContexts().getUserId() != null ? super.getContexts().getUserId() : "";
        String loginName = super.getContexts().getLoginName() != null ? super.getContexts().getLoginName() : "";
        String loginCode = super.getContexts().getLoginCode() != null ? super.getContexts().getLoginCode() : "";
        String ic_phone = super.getContexts().getIcPhone() != null ? super.getContexts().getIcPhone() : "";
        String shardingId = super.getContexts().getShardingId() != null ? super.getContexts().getShardingId() : "";

        // Each submission uses a fresh loader and config; the item name and selected type tell the
        // server what is reported for the task.
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig requestConfig = new PageRequestConfig();

        pageLoader.addParam("METHOD", "69");
        pageLoader.addParam("ACTION", "1806");
        pageLoader.addParam("taskId", powerTaskId);
        pageLoader.addParam("name", selectedContext.name);
        pageLoader.addParam("userId", userId);
        pageLoader.addParam("loginname", loginName);
        pageLoader.addParam("logincode", loginCode);
        pageLoader.addParam("ic_phone", ic_phone);
        pageLoader.addParam("shardingId", shardingId);
        pageLoader.addParam("selectType", selectType);

        // A successful reply is ignored with no feedback; only the error path shows a dialog, and
        // confirming it leads back to the inspection list.
        PageLoader.ResultCallback resultCallback = new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int retCode) {
            }
        };
        PageLoader.StringCallback errorListener = new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                String message = getString(R.string.message_feedback_submit_error);
                showMessageAndReturn(message);
            }
        };
        pageLoader.request(requestConfig, resultCallback, errorListener);
    }

    /**
     * Passes the item name, task id and default query type through a
     * RoomInspectionImageExtraModel, plus the selected type as "selectType"; the page opens with
     * startActivity, so no result comes back here.
     */
    public void openInspectionImage(DwInspectionContextResponseObject selectedContext, String selectType, String powerTaskId) {
        /*1、建立intent*/
        Intent intent = new Intent();
        /*2、指定intent要启动的类*/
        intent.setClass(this, DwInspectionImageActivity.class);
        RoomInspectionImageExtraModel roomInspectionImageExtraModel = new RoomInspectionImageExtraModel();
        roomInspectionImageExtraModel.name = selectedContext.name;
        roomInspectionImageExtraModel.powerTaskId = powerTaskId;
        roomInspectionImageExtraModel.queryType = RoomInspectionImageExtraModel.defaultQueryType;
        intent.putExtra(RoomInspectionImageExtraModel.TAG, roomInspectionImageExtraModel);
        intent.putExtra("selectType", selectType);
        /*6、启动intent对应的Activity*/
        this.startActivity(intent);
    }

    /*--------------------------------弹框--------------------------------*/
    public void showMessageAndReturn(String message){
        // All three message helpers build the same dialog that cannot be cancelled or closed by
        // touching outside, and differ only in what confirming does: here it reopens the
        // inspection list through openInspectionList.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                openInspectionList();
            }
        });
    }

    public void showMessage(String message){
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        // Confirming only closes the dialog.
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

    public void showMessageAndFinish(String message){
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        // Confirming finishes this activity.
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    /*结束巡检接口*/
    @Override
    public void onEndInspectClick(){
        // Sends the end-inspection request with the task id and the skipType read in preInit,
        // showing a loading dialog that both callbacks dismiss.
        PageLoader pageLoader = new PageLoader(this);
        PageRequestConfig requestConfig = new PageRequestConfig();

        pageLoader.addParam("METHOD", "69");
        pageLoader.addParam("ACTION", "1807");
        pageLoader.addParam("taskId", extraModel.taskId);
        pageLoader.addParam("skipType", skipType);

        final Dialog loadingDialog = DialogFactoryUtil.showMessageDialog(this, "巡检项提交中...");

        PageLoader.ResultCallback resultCallback = new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int retCode) {
                loadingDialog.dismiss();
                // retCode 1 is treated as completed and returns to the list; 0, -2 and -3 each
                // show their own reminder, and any other code shows a combined reminder, all
                // staying on this page. For example, -3 shows the message that not every item has
                // been inspected.
                if (retCode == 1) {
                    showMessageAndReturn("巡检已完成！");
                } else if (retCode == 0) {
                    showMessage("温馨提示：巡检提交必须要拍照上传，请上传照片后再结束巡检！");
                } else if (retCode == -2) {
                    showMessage("温馨提示：您开始巡检的时间与结束巡检的时间小于5分钟，不允许结束巡检，请再次确认后进行结束巡检！");
                } else if (retCode == -3) {
                    showMessage("温馨提示：巡检项未全部巡检，请核查巡检项后重新结束巡检！");
                } else {
                    showMessage("温馨提示：请检查是否有未巡检的巡检项或巡检时间未超过5分钟！");
                }
            }
        };
        PageLoader.StringCallback errorListener = new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // A request failure is reported with the submit-error text and, once confirmed,
                // returns to the inspection list.
                loadingDialog.dismiss();
                String message = getString(R.string.message_feedback_submit_error);
                showMessageAndReturn(message);
            }
        };
        pageLoader.request(requestConfig, resultCallback, errorListener);
    }

    @Override
    public String getHeaderTitle() {
        return "光交接箱-巡检项列表";
    }
}
