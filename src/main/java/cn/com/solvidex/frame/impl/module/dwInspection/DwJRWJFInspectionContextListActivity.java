/*
 * Shows the inspection items of one task as a list of text-entry rows and dropdown rows, built
 * from the JSON that the base list class loads with the parameters set in startRequest. Picking
 * 正常, 满足 or 已做 in a dropdown sends that one result to the server at once. Any other choice opens
 * DwInspectionImageActivity. Text rows are gathered into a name-to-value map. onSaveClicked sends
 * that map; onEndInspectClick sends it and then asks the server to finish the inspection, turning
 * the returned count into a message. A header photo button leads through the camera or the album
 * picker to ImageUploadActivity, and a local broadcast receiver, registered in preInit and removed
 * in onDestroy, closes the upload dialog when an upload reports its state.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ListDataAdapter;
import unnamed.PhotoUtils;
import unnamed.DevBaseListAdapter;
import unnamed.CommonUtils;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

/**
 * 接入网机房巡检项列表页
 */

public class DwJRWJFInspectionContextListActivity extends DwBaseListActivity {

    /**
     * Every item parsed in onDataLoaded is appended here, text rows and dropdown rows alike; the
     * dropdown listener looks items up here by the row position it receives.
     */
    public List<DwInspectionContextResponseObject> resultList;
    /**
     * Header views looked up in findViews; they stay null until then, and bindListeners calls
     * setOnClickListener on both.
     */
    public ViewGroup backView2, photoView;
    /**
     * Set true when the upload page returns OK and set false by a failure broadcast;
     * dismissUploadDialog shows the success message only while this is true.
     */
    public boolean isUploading = false;
    /**
     * Target file for a camera shot; the request code 1 branch uploads it only if it exists on
     * disk.
     */
    public File tempImageFile;

    /**
     * Read from the launch intent in preInit and null before that; its taskId goes into the load,
     * save, finish and upload paths.
     */
    public DwInspectionExtraModel inspectionExtra = null;
    /**
     * Holds only the items that have no context options, i.e. the text rows; save and
     * end-inspection read each one's typed value by name and num.
     */
    public List<DwInspectionContextResponseObject> itemList = new ArrayList<>();
    /**
     * Launch extra passed on unchanged to the image page and to the finish request.
     */
    public String skipType = null;
    /**
     * Rebuilt each time the photo dialog opens; the order matters because the selection listener
     * switches on the index.
     */
    public List<String> photoOptions = new ArrayList<>();
    /**
     * Kept so unregisterUploadReceiver can remove the same instance it registered.
     */
    public BroadcastReceiver uploadReceiver;

    /**
     * Created on first use by getCameraDisplayModel and reused after that.
     */
    public CameraDisplayModel cameraDisplayModel = null;
    /**
     * Overwritten for each parsed item in onDataLoaded, so it ends up holding the last item of the
     * most recent load.
     */
    public DwInspectionContextResponseObject currentItem;

    /**
     * Supplies a DevBaseListAdapter bound to this activity as the list's data adapter.
     */
    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    public final void initTempImageFile() {
        // Whatever PhotoUtils returns under the fixed temp-image directory is kept;
        // onActivityResult request code 1 later checks that this file exists.
        tempImageFile = PhotoUtils.takePhotoToFile("/sdcard/ossmobile/tmpimg/", DwJRWJFInspectionContextListActivity.this);
    }

    /**
     * Dismisses and clears progressDialog, so a second call does nothing. Because the success
     * message depends on isUploading, the failure branch of the receiver must clear that flag
     * before calling here.
     */
    public void dismissUploadDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            if (isUploading) {
                showMessage("图片上传成功！");
            }
            progressDialog = null;
        }
    }

    /**
     * Unlike dismissUploadDialog, keeps the dialog reference and shows no message.
     */
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The option dialog is stored in progressDialog, the same field the upload progress dialog
     * uses, so the cancel branch closes it through dismissDialog.
     */
    public void showPhotoSourceDialog() {
        photoOptions.clear();
        photoOptions.add(getString(R.string.photo_option_camera));
        photoOptions.add(getString(R.string.photo_option_album));
        photoOptions.add(getString(R.string.photo_option_cancel));

        progressDialog = DialogFactoryUtil.showStringListDialog(this, photoOptions, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Index 0 is the camera option, 1 the album option; index 2 (cancel) and any other
                // index just close the dialog.
                switch (position) {
                    case 0:
                        initTempImageFile();
                        break;
                    case 1:
                        openPhotoSelector();
                        break;
                    default:
                        dismissDialog();
                        break;
                }
            }
        });
    }

    /**
     * 打开照片选择器
     */
    public final void openPhotoSelector() {
        // Opens the in-app photo picker; the chosen photos come back under the "IMAGES_MODLE"
        // extra in onActivityResult.
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        // 设置最大显示图片数
        intent.putExtra("KEY_MAX", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 5 sends the result to the picker branch of onActivityResult.
        this.startActivityForResult(intent, 5);
    }

    /**
     * Returns one shared instance whose id is refreshed from inspectionExtra.taskId on every call,
     * so it needs preInit to have set inspectionExtra.
     */
    public CameraDisplayModel getCameraDisplayModel() {
        if (cameraDisplayModel == null) {
            cameraDisplayModel = new CameraDisplayModel();
        }
        cameraDisplayModel.id = inspectionExtra.taskId;
        return cameraDisplayModel;
    }

    /**
     * 跳转至巡检列表页面
     */
    public final void startListActivity() {
        // Reads the "REFRESH_PAGE" extra, not DwInspectionExtraModel.TAG; if it is absent, null is
        // passed on under TAG.
        DwInspectionExtraModel extraModel = (DwInspectionExtraModel) getIntent().getSerializableExtra("REFRESH_PAGE");

        Intent intent = new Intent();
        intent.setClass(this, DwInspectionListActivity.class);
        // With SINGLE_TOP plus CLEAR_TOP, an existing DwInspectionListActivity in the back stack
        // is reused: activities above it, this one included, are closed, and it receives the
        // intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(DwInspectionExtraModel.TAG, extraModel);
        startActivity(intent);
    }

    /**
     * 注册上传广播接收器
     */
    public final void registerUploadReceiver() {
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents without an UPLOAD_STATE string are ignored; states other than SUCCESS
                // and FIAL are only logged.
                if (intent == null || intent.getStringExtra("UPLOAD_STATE") == null) {
                    return;
                }
                Log.d(logTag, CommonUtils.currentCodeLocation() + " onReceive " + intent.getStringExtra("UPLOAD_STATE"));
                String state = intent.getStringExtra("UPLOAD_STATE");
                // Both SUCCESS and FIAL close the upload dialog; only FIAL first clears
                // isUploading, so only SUCCESS shows the success message.
                if (state.equals("SUCCESS") || state.equals("FIAL")) {
                    if (state.equals("FIAL")) {
                        isUploading = false;
                    }
                    dismissUploadDialog();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_IMAGE_UPLOAD");
        // Registered with LocalBroadcastManager, so only broadcasts sent in this process with
        // action ACTION_IMAGE_UPLOAD arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver,
                intentFilter);
    }

    /**
     * 取消注册上传广播接收器
     */
    public final void unregisterUploadReceiver() {
        // The null check makes this a no-op if registration never happened; the field is not
        // cleared afterwards.
        if (uploadReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
    }

    /**
     * Non-cancelable dialog whose confirm button returns to the inspection list page through
     * startListActivity.
     */
    public void showMessageAndRefresh(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                startListActivity();
            }
        });
    }

    /**
     * Same non-cancelable dialog with an empty confirm callback, so it only informs.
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
     * Confirming closes this activity.
     */
    public void showMessageAndFinish(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        // Must be set here before any request runs, because startRequest and the save paths
        // dereference inspectionExtra.taskId.
        inspectionExtra = (DwInspectionExtraModel) intent.getSerializableExtra(DwInspectionExtraModel.TAG);
        skipType = intent.getStringExtra("skipType");
        // Reset here, before any data arrives, so onDataLoaded can append to it.
        resultList = new ArrayList<>();

        // 注册广播接收器
        registerUploadReceiver();
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the first load; the request parameters come from startRequest.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // The back view goes to this activity's onClick, which finishes it; the photo view opens
        // the photo source dialog.
        backView2.setOnClickListener(this);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSourceDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code: 5 the album picker, 1 the camera, 4 the upload page;
        // 0, 2 and 3 read data but start nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, CommonUtils.currentCodeLocation() + " requestCode " + requestCode);
        switch (requestCode) {
            case 5: // 巡检图片上传
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK this expects data and its extras to be present; an empty
                    // selection (null extra) uploads nothing.
                    if (data.getExtras().getSerializable("IMAGES_MODLE") != null) {
                        // 调用上传方法
                        startImageUpload((ArrayList<PhotoModel>) data.getExtras().getSerializable("IMAGES_MODLE"));
                    }
                } else {
                    // Any non-OK picker result, including a cancel, shows the file-not-found
                    // toast.
                    Toast.makeText(this, getString(R.string.photo_file_not_found), Toast.LENGTH_SHORT).show();
                }
                break;

            case 0:
                if (data == null)
                    return;
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri sourcePhotoUri = data.getData();
                        if (sourcePhotoUri == null) {
                            return;
                        }

                        // 取出照片路径
                        String[] projection = {MediaStore.Images.Media.DATA};
                        // managedQuery gives a cursor tied to the activity's lifecycle, so it is
                        // not closed here.
                        Cursor cursor = managedQuery(sourcePhotoUri, projection,
                                null, null, null);
                        if (cursor == null) {
                            return;
                        }

                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // Only the first row is read, and only when the cursor has at least one.
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String path = cursor.getString(column_index);
                            PhotoUtils.isLargeEnough(PhotoUtils.decodeFile(path));
                        }
                    }
                }
                break;
            case 1:
                // A missing or absent temp file shows the toast whatever the result code; an
                // existing file with a non-OK result is left untouched.
                if (tempImageFile != null && tempImageFile.exists()) {

                    if (resultCode == Activity.RESULT_OK) {
                        uploadPhotoFile(tempImageFile);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.photo_file_not_found), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("path");
                }

                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("path");
                }

                break;
            case 4: // 巡检图片上传
                // The upload page returned OK, so a progress dialog is shown and isUploading set;
                // the broadcast receiver later closes it.
                if (resultCode == Activity.RESULT_OK) {
                    progressDialog = DialogFactoryUtil.showTextDialog(this, "照片上传中...", true);
                    isUploading = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the header back view is handled here; other clicks go to the base class.
        if (v.equals(backView2)) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Dismisses without clearing the field, so a later dismissUploadDialog still finds the
        // dialog and dismisses it again.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // 注销广播接收器
        unregisterUploadReceiver();
        // The receiver is removed before the base teardown runs.
        super.onDestroy();
    }

    @Override
    public boolean hasMore() {
        // Reports no further pages, so the list is loaded in one request.
        return false;
    }

    @Override
    public void findViews() {
        super.findViews();
        // The back and photo views are searched inside the normal_header layout and cast to
        // ViewGroup.
        ViewGroup vg = (ViewGroup) findViewById(R.id.normal_header);
        backView2 = (ViewGroup) vg.findViewById(R.id.v_nav_backImage);
        photoView = (ViewGroup) vg.findViewById(R.id.v_nav_photoImage);
    }

    @Override
    public String getHeaderTitle() {
        return "接入网机房-巡检项列表";
    }

    @Override
    public void onCancelClicked() {
        // The cancel button runs the same end-inspection flow as the end button.
        onEndInspectClick();
    }

    @Override
    public void onSaveClicked() {
        // Saves without requiring every field, unlike onEndInspectClick: only non-blank values go
        // into the map, and an item with the same name as an earlier one overwrites its entry.
        if (itemList != null && itemList.size() > 0) {
            // 初始化map，并赋值
            Map<String, String> map = new HashMap<String, String>();
            for (DwInspectionContextResponseObject model : itemList) {
                String value = getTextEditContent(model.name, model.num);
                if(value != null && !"".equals(value.trim())){
                    map.put(model.name, value);
                }
            }

            // With no typed values nothing is sent and no message is shown.
            if (map.size() == 0) {
                return;
            }

            // Each missing context value is sent as an empty string.
            String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
            String loginname = getContexts().getLoginName() != null ? getContexts().getLoginName() : "";
            String logincode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
            String ic_phone = getContexts().getPhone() != null ? getContexts().getPhone() : "";
            String user_id = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";

            PageLoader request = new PageLoader(this);
            request.addParam("METHOD", "69");

            request.addParam("ACTION", "1809");
            request.addParam("taskId", inspectionExtra.taskId);
            request.addParam("userId", userId);
            request.addParam("loginname", loginname);
            request.addParam("logincode", logincode);
            request.addParam("ic_phone", ic_phone);
            request.addParam("shardingId", user_id);
            // The map travels as one JSON object string keyed by item name.
            request.addParam("MAP", new Gson().toJson(map));
            request.loadWithConfig(new PageRequestConfig(),
                    new PageLoader.ResultCallback() {
                        @Override
                        public void onResult(Object data,
                                                  int totalCount) {
                            // Only a count of 1 means saved; any other count shows the failure
                            // message, and a request error offers a return to the list page.
                            if (totalCount == 1) {
                                showMessage("巡检项数据保存成功");
                            } else {
                                showMessage("巡检项数据保存失败，请稍后重试！");
                            }
                        }
                    }, new PageLoader.StringCallback() {
                        @Override
                        public void onResponse(String message) {
                            showMessageAndRefresh(getString(R.string.request_failed_retry));
                        }
                    });
        }
    }

    /**
     * A camera shot arrives as a bare file, so it is wrapped in a one-element PhotoModel list to
     * share the album path's upload entry point.
     */
    public final void uploadPhotoFile(File currentFile) {
        // 从系统相机获取的照片，需要自己构造PhotoModels
        PhotoModel photoModel = new PhotoModel(currentFile.getName(),
                currentFile.getAbsolutePath(), true);
        ArrayList<PhotoModel> photoModels = new ArrayList<PhotoModel>();
        photoModels.add(photoModel);

        startImageUpload(photoModels);
    }

    public void startImageUpload(ArrayList<PhotoModel> photoModels) {
        // 打开图片上传页
        Intent intent = new Intent(this, ImageUploadActivity.class);
        // The upload page starts only when the model id (the task id) is non-null; otherwise
        // nothing happens and no message is shown.
        CameraDisplayModel cameraDisplayModel = getCameraDisplayModel();
        if (null != cameraDisplayModel && null != cameraDisplayModel.id) {
            intent.putExtra("ENTITY_ID", cameraDisplayModel.id);
            intent.putExtra("PHOTO_MODELS", photoModels);
            // Request code 4 makes onActivityResult show the upload progress dialog when the page
            // returns OK.
            this.startActivityForResult(intent, 4);
        }

    }

    @Override
    public void onDataLoaded(Object data) {
        // 已巡检的任务提示后关闭页面
        if ("已巡检，无需再次巡检！".equals(data.toString())) {
            showMessageAndFinish(data.toString());
        } else {
            try{
                // The JSON must be a list. If parsing throws, the error is printed and reported,
                // and finishLoad is not called.
                List<DwInspectionContextResponseObject> list = new Gson().fromJson(data.toString(), new TypeToken<List<DwInspectionContextResponseObject>>(){}.getType());
                // Gson yields null for empty input or a JSON null, in which case no rows are added
                // and the bottom bar is not shown.
                if (list == null) {
                    return;
                }

                // Appended, not replaced, so each load adds to what earlier loads put here.
                resultList.addAll(list);

                int size = list.size();
                for (int i = 0; i < size; i++) {

                    if (currentItem == null) {
                        currentItem = new DwInspectionContextResponseObject();
                    }
                    // Each pass makes the current parsed item currentItem before its row is built.
                    currentItem = list.get(i);
                    // An item without context options becomes a text row labelled with its name
                    // and prefilled with RESULT; one with options becomes a dropdown.
                    if (currentItem.context == null) {
                        String contextValue = currentItem.name;
                        addTextEditDwItem(currentItem.num, contextValue, currentItem.RESULT, true, false, false, true, false, 0, null);
                        itemList.add(currentItem);
                    } else {
                        // The dropdown shows the context array as choices, with inceptionContext
                        // passed alongside the name and num.
                        addDropdownItem(currentItem.num, currentItem.name, currentItem.inceptionContext, currentItem.context, 0, true, new DevBaseListAdapter.ItemSelectListener() {
                            @Override
                            public void onItemSelectedWithValue(int selectedItemPosition, final int itemPosition) {
                                DwInspectionContextResponseObject responseObject = resultList.get(itemPosition);

                                // 选择【正常】、【满足】、【已做】时直接保存结果，其余选项跳转巡检项图片页
                                String selectType = null;
                                // Only the first three options are read; a fourth or later option
                                // gives an empty string, which then leads to the image page.
                                if (selectedItemPosition == 0) {
                                    selectType = responseObject.context[0];
                                } else if (selectedItemPosition == 1) {
                                    selectType = responseObject.context[1];
                                } else if (selectedItemPosition == 2) {
                                    selectType = responseObject.context[2];
                                } else {
                                    selectType = "";
                                }
                                // Example: with context {正常, 异常, ...}, choosing index 0 saves 正常
                                // straight away, while choosing index 1 opens the image page with
                                // 异常 as selectType.
                                if ("正常".equals(selectType) || "满足".equals(selectType) || "已做".equals(selectType)) {
                                    saveItemResult(resultList.get(itemPosition), selectType, inspectionExtra.taskId);
                                } else {
                                    openInspectionImage(resultList.get(itemPosition), selectType, inspectionExtra.taskId);
                                }
                            }

                            @Override
                            public void onItemSelected(int position) {

                            }
                        }, false);

                    }

                }
                // The bottom bar is shown only after every item was parsed and its row built
                // without an exception.
                super.setBottomVisibility(true);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing or building rows ends in the same result-error
                // message.
                showMessage(getString(R.string.message_result_error));
            }

        }

    }

    /**
     * 跳转巡检项图片上传页
     */
    public void openInspectionImage(DwInspectionContextResponseObject item, String type, String powerTaskId) {
        Intent intent = new Intent();
        intent.setClass(this, DwInspectionImageActivity.class);
        RoomInspectionImageExtraModel extraModel = new RoomInspectionImageExtraModel();
        extraModel.name = item.name;
        extraModel.powerTaskId = powerTaskId;
        extraModel.queryType = RoomInspectionImageExtraModel.defaultQueryType;
        intent.putExtra(RoomInspectionImageExtraModel.TAG, extraModel);

        intent.putExtra("selectType", type); // 点击选项传参
        intent.putExtra("skipType", skipType);
        startActivity(intent);
    }

    /**
     * 巡检项点击【正常】、【满足】、【已做】时设置选择结果
     */
    public void saveItemResult(DwInspectionContextResponseObject item, String selectType, String powerTaskId) {
        String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String loginname = getContexts().getLoginName() != null ? getContexts().getLoginName() : "";
        String logincode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
        String ic_phone = getContexts().getPhone() != null ? getContexts().getPhone() : "";
        String user_id = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";

        PageLoader request = new PageLoader(this);
        request.addParam("METHOD", "69");

        request.addParam("ACTION", "1806");
        request.addParam("taskId", powerTaskId);
        request.addParam("name", item.name);
        request.addParam("userId", userId);
        request.addParam("loginname", loginname);
        request.addParam("logincode", logincode);
        request.addParam("ic_phone", ic_phone);
        request.addParam("shardingId", user_id);
        request.addParam("selectType", selectType);

        request.loadWithConfig(new PageRequestConfig(),
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object data,
                                              int totalCount) {

                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String message) {
                        showMessageAndRefresh(getString(R.string.request_failed_retry));
                    }
                });
    }

    @Override
    public void startRequest(PageLoader request, PageRequestConfig contexts) {
        String loginname = getContexts().getLoginName() != null ? getContexts().getLoginName() : "";
        String logincode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
        String ic_phone = getContexts().getPhone() != null ? getContexts().getPhone() : "";
        String user_id = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";

        contexts.setRefreshState(true, true);

        request.addParam("METHOD", "69");

        request.addParam("ACTION", "1804");
        request.addParam("taskId", inspectionExtra.taskId);
        request.addParam("userId", getContexts().getUserId());
        request.addParam("loginname", loginname);
        request.addParam("logincode", logincode);
        request.addParam("ic_phone", ic_phone);
    }

    /**
     * 点击结束巡检按钮
     */
    @Override
    public void onEndInspectClick() {
        // The progress dialog opens at once, and every exit path below dismisses it, either here
        // or in finishInspection.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "巡检项提交中...");

        // 判断列表中每一项是否有操作记录
        if (itemList != null && itemList.size() > 0) {
            // 初始化map，并赋值
            Map<String, String> map = new HashMap<String, String>();
            for (DwInspectionContextResponseObject model : itemList) {
                String value = getTextEditContent(model.name, model.num);
                if(value != null && !"".equals(value.trim())){
                    map.put(model.name, value);
                }
            }
            // Every text row must be filled: with 3 text rows and 2 filled the map holds 2
            // entries, 3 > 2, so the required-field message appears; two rows sharing a name also
            // shrink the map and trigger it.
            if (map.size() == 0 || itemList.size() > map.size()) {
                dialog.dismiss();
                showMessage("带星号的为必填项，请检查！");
                return;
            }

            String userId = getContexts().getUserId() != null ? getContexts().getUserId() : "";
            String loginname = getContexts().getLoginName() != null ? getContexts().getLoginName() : "";
            String logincode = getContexts().getLoginCode() != null ? getContexts().getLoginCode() : "";
            String ic_phone = getContexts().getPhone() != null ? getContexts().getPhone() : "";
            String user_id = getContexts().getShardingId() != null ? getContexts().getShardingId() : "";

            PageLoader request = new PageLoader(this);
            request.addParam("METHOD", "69");

            request.addParam("ACTION", "1809"); // 先调用保存
            request.addParam("taskId", inspectionExtra.taskId);
            request.addParam("userId", userId);
            request.addParam("loginname", loginname);
            request.addParam("logincode", logincode);
            request.addParam("ic_phone", ic_phone);
            request.addParam("shardingId", user_id);
            request.addParam("MAP", new Gson().toJson(map));
            request.loadWithConfig(new PageRequestConfig(),
                    new PageLoader.ResultCallback() {
                        @Override
                        public void onResult(Object data,
                                                  int totalCount) {
                            // A save count of 1 chains to finishInspection with the same dialog,
                            // which dismisses it when the finish request answers.
                            if (totalCount == 1) {
                                finishInspection(dialog); // 保存成功后再调用结束巡检
                            } else {
                                dialog.dismiss();
                                showMessage("巡检项数据保存失败，请稍后重试！");
                            }
                        }
                    }, new PageLoader.StringCallback() {
                        @Override
                        public void onResponse(String message) {
                            dialog.dismiss();
                            showMessageAndRefresh(getString(R.string.request_failed_retry));
                        }
                    });
        } else {
            // With no text rows the save step is skipped and the finish request goes out directly.
            finishInspection(dialog);
        }
    }

    /**
     * 结束巡检
     */
    public void finishInspection(final Dialog dialog) {
        // Result counts: 1 means done and offers a return to the list page; 0 means a photo upload
        // is still required; -2 means under five minutes since the start; -3 means not all items
        // are inspected; any other count gives a general reminder.
        PageLoader request = new PageLoader(this);
        request.addParam("METHOD", "69");

        request.addParam("ACTION", "1807");
        request.addParam("taskId", inspectionExtra.taskId);
        request.addParam("skipType", skipType);
        request.loadWithConfig(new PageRequestConfig(),
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object data,
                                              int totalCount) {
                        // The dialog is dismissed before any message, whatever the count.
                        dialog.dismiss();
                        if (totalCount == 1) {
                            showMessageAndRefresh("巡检已完成！");
                        } else if (totalCount == 0) {
                            showMessage("温馨提示：巡检提交必须要拍照上传，请上传照片后再结束巡检！");
                        } else if (totalCount == -2) {
                            showMessage("温馨提示：您开始巡检的时间与结束巡检的时间小于5分钟，不允许结束巡检，请再次确认后进行结束巡检！");
                        } else if (totalCount == -3) {
                            showMessage("温馨提示：巡检项未全部巡检，请核查巡检项后重新结束巡检！");
                        } else {
                            showMessage("温馨提示：请检查是否有未巡检的巡检项或巡检时间未超过5分钟！");
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String message) {
                        dialog.dismiss();
                        showMessageAndRefresh(getString(R.string.request_failed_retry));
                    }
                });
    }

}
