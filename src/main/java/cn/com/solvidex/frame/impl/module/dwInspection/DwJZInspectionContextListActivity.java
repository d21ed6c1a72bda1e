/*
 * Shows the check items of one base-station inspection task as a list and submits the results.
 * preInit reads the task extras and registers a local broadcast receiver for upload state. The
 * list request is built with ACTION 1804, and onDataLoaded turns the JSON reply into rows: items
 * with a context array become two-option dropdowns, and the others become text-edit rows that are
 * also kept in selectedItems. Picking an option either sends it at once (ACTION 1806) or opens the
 * item photo page. The save and end buttons send the typed values as one JSON map (ACTION 1809);
 * ending then sends ACTION 1807, whose flag picks the message shown. Photos taken or selected go
 * to ImageUploadActivity tagged with the task id, and the receiver closes the progress dialog when
 * the upload reports back.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PhotoUtils;
import unnamed.PageRequestConfig;
import unnamed.CommonUtils;

/**
 * 电维基站-巡检点/巡检项
 */
public class DwJZInspectionContextListActivity extends DwBaseListActivity {

    /**
     * Read in preInit from the intent under DwInspectionExtraModel.TAG; its taskId is used without
     * a null check by every request and by the photo model, so the extra must be present when the
     * page opens.
     */
    public DwInspectionExtraModel inspectionExtra = null;
    /**
     * Holds only the text-edit items, appended in onDataLoaded; save and end read each one's typed
     * value back through getTextEditContent(name, num).
     */
    public List<DwInspectionContextResponseObject> selectedItems = new ArrayList<>();

    /**
     * Taken from the "skipType" intent extra and passed on unchanged to ACTION 1807 and to the
     * item photo page; it is null when the extra is absent.
     */
    public String skipType = null;  //跳过类型

    /**
     * Every parsed item in response order; the dropdown listener looks items up here by the
     * position it is given.
     */
    public List<DwInspectionContextResponseObject> itemList;
    /**
     * Points at the item being turned into a row during the onDataLoaded loop, and afterwards at
     * the last one.
     */
    public DwInspectionContextResponseObject item;

    public ViewGroup backButton;

    /**
     * Rebuilt each time the photo menu opens; the entry's index (0 camera, 1 gallery, 2 cancel) is
     * what the selection switch tests.
     */
    public List<String> photoOptions = new ArrayList<>();
    public CameraDisplayModel cameraDisplayModel = null;

    //拍照
    public BroadcastReceiver uploadReceiver;
    /**
     * Set true when ImageUploadActivity returns RESULT_OK and reset to false on a "FIAL"
     * broadcast; onUploadFinished shows the success dialog only while it is true.
     */
    public boolean uploadStarted = false;
    /**
     * Set by createTempFile; request code 1 uploads it only if the file exists and the result is
     * RESULT_OK.
     */
    public File tempImageFile;
    public ViewGroup photoButton;

    /**
     * The item list is treated as a single page with nothing more to fetch.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    /******************拍照******************************/
    public final void createTempFile() {
        // The file is kept in a field so the result handler for request code 1 can find and upload
        // it.
        tempImageFile = PhotoUtils.takePhotoToFile("/sdcard/ossmobile/tmpimg/", this);
    }

    @Override
    public void onCancelClicked() {
        // Cancel takes the same path as ending the inspection, including the required-field check
        // and both submissions.
        onEndInspectClick();
    }

    //结束巡检
    @Override
    public void onEndInspectClick() {

        // Every exit path below closes this dialog: the validation failure, both callbacks here,
        // and finishInspection's callbacks on the success path or the no-input path.
        final Dialog progressDg = DialogFactoryUtil.showMessageDialog(this, "巡检项提交中...");

        // 保存巡检结果
        if (selectedItems != null && selectedItems.size() > 0) {
            // 保存必填巡检项数据
            Map<String, String> map = new HashMap<String, String>();
            for (DwInspectionContextResponseObject item : selectedItems) {
                String inputValue = getTextEditContent(item.name, item.num);
                // Whitespace-only input counts as empty, but a non-blank value is stored
                // untrimmed, e.g. " 12 " is sent as " 12 ".
                if (inputValue != null && !"".equals(inputValue.trim())) {
                    map.put(item.name, inputValue);
                }
            }

            // Every text-edit item is required: with 3 items and 2 filled, map size 2 < 3 blocks
            // ending. Items that share a name collapse into one map key, so they also keep
            // map.size() below selectedItems.size().
            if (map.size() == 0 || selectedItems.size() > map.size()) {
                progressDg.dismiss();
                showMessage("带星号的为必填项，请检查！");
                return;
            }

            // 请求url
            String userId = getUserInfo().getUserId() != null ? getUserInfo().getUserId() : "";
            String loginname = getUserInfo().getLoginName() != null ? getUserInfo().getLoginName() : "";
            String logincode = getUserInfo().getLoginCode() != null ? getUserInfo().getLoginCode() : "";
            String icPhone = getUserInfo().getIcPhone() != null ? getUserInfo().getIcPhone() : "";
            String shardingId = getUserInfo().getShardingId() != null ? getUserInfo().getShardingId() : "";

            PageLoader loader = new PageLoader(this);
            // Same ACTION 1809 batch save as onSaveClicked; MAP is the name-to-value JSON, e.g.
            // {"A":"12"}.
            loader.addParam("METHOD", "69");
            loader.addParam("ACTION", "1809");
            loader.addParam("taskId", inspectionExtra.taskId);
            loader.addParam("userId", userId);
            loader.addParam("loginname", loginname);
            loader.addParam("logincode", logincode);
            loader.addParam("ic_phone", icPhone);
            loader.addParam("shardingId", shardingId);
            loader.addParam("MAP", new Gson().toJson(map));
            loader.request(new PageRequestConfig(), new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object result, int flag) {
//				    根据flag去判断是通过还是不通过
                    if (flag == 1) {
                        // The end request is sent only after the server confirms the values were
                        // saved (flag 1); any other flag stops here.
                        finishInspection(progressDg);
                    } else {
                        progressDg.dismiss();
                        showMessage("巡检项数据保存失败，请稍后重试！");
                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String error) {
                    progressDg.dismiss();
                    showMessageAndReturn(getString(R.string.NetDataFault));
                }
            });

        } else {
            // Pages without text-edit items have nothing to save and go straight to the end
            // request.
            finishInspection(progressDg);
        }
    }

    /**
     * Sends ACTION 1807 for the task with skipType. Only flag 1 sends the user back to the list;
     * every other flag shows a plain dialog and keeps the page open, so the user can fix the cause
     * and end again.
     */
    public void finishInspection(final Dialog progressDg) {
        // 请求url
        PageLoader loader = new PageLoader(this);
        loader.addParam("METHOD", "69");
        loader.addParam("ACTION", "1807");
        loader.addParam("taskId", inspectionExtra.taskId);
        loader.addParam("skipType", skipType);
        loader.request(new PageRequestConfig(), new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object result, int flag) {
                        progressDg.dismiss();  //关闭进度框

                        if (flag == 1) { // status 1 巡检成功
                            showMessageAndReturn("巡检已完成！");
                        } else if (flag == 0) { // status 0 需要先上传至少一张照片
                            showMessage("温馨提示：巡检提交必须要拍照上传，请上传照片后再结束巡检！");
                        } else if (flag == -2) { // status -2 //巡检用时要超过5分钟
                            showMessage("温馨提示：您开始巡检的时间与结束巡检的时间小于5分钟，不允许结束巡检，请再次确认后进行结束巡检！");
                        } else if (flag == -3) { // status -3 // 巡检项未全部巡检
                            showMessage("温馨提示：巡检项未全部巡检，请核查巡检项后重新结束巡检！");
                        } else { // 其他状态
                            showMessage("温馨提示：请检查是否有未巡检的巡检项或巡检时间未超过5分钟！");
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String error) {
                        progressDg.dismiss();
                        showMessageAndReturn(getString(R.string.NetDataFault));
                    }
                }
        );
    }

    @Override
    public void preInit() {
        super.preInit();
        // Reads the task model and skipType before anything uses them; receiver registration here
        // pairs with unregisterUploadReceiver in onDestroy.
        Intent tmpIntent = getIntent();
        this.inspectionExtra = (DwInspectionExtraModel) tmpIntent.getSerializableExtra(DwInspectionExtraModel.TAG);
        this.skipType = tmpIntent.getStringExtra("skipType");
        itemList = new ArrayList<>();

        registerUploadReceiver();
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    /**
     * 关闭本页面，返回到巡检列表页面
     */
    public final void returnToList() {
        // The "REFRESH_PAGE" extra of this page is passed back under DwInspectionExtraModel.TAG.
        // SINGLE_TOP with CLEAR_TOP reuses an existing list activity and removes the activities
        // above it, including this one, instead of stacking a new list page.
        DwInspectionExtraModel model = (DwInspectionExtraModel) getIntent().getSerializableExtra("REFRESH_PAGE");
        Intent intent = new Intent();
        intent.setClass(DwJZInspectionContextListActivity.this, DwInspectionListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(DwInspectionExtraModel.TAG, model);
        startActivity(intent);
    }

    /**
     * The three dialog helpers differ only in the confirm action: return to the list, do nothing,
     * or finish. Each is non-cancelable, so the user must press a button.
     */
    public void showMessageAndReturn(String msg) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = msg;
        DialogFactoryUtil.showTwoButtonDialog(DwJZInspectionContextListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                returnToList();
            }
        });
    }

    public void showMessage(String msg) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = msg;
        DialogFactoryUtil.showTwoButtonDialog(DwJZInspectionContextListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

    public void showMessageAndFinish(String msg) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = msg;
        DialogFactoryUtil.showTwoButtonDialog(DwJZInspectionContextListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        // Both title-bar buttons are looked up inside the layoutTitleBtn container, not the whole
        // window.
        ViewGroup bottomView = (ViewGroup) findViewById(R.id.layoutTitleBtn);
        backButton = (ViewGroup) bottomView.findViewById(R.id.right_Btn);
        photoButton = (ViewGroup) bottomView.findViewById(R.id.titleUpPhotoBtn);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // The back button goes through onClick below; the photo button has its own listener that
        // opens the menu.
        this.backButton.setOnClickListener(this);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoOptions();
            }
        });
    }

    public void showPhotoOptions() {
        photoOptions.clear();
        photoOptions.add(getString(R.string.PhotoDialog_Camera));
        photoOptions.add(getString(R.string.UploadPhoto));
        photoOptions.add(getString(R.string.Button_Cancel));
        // The menu is stored in progressDialog, the same field later used for the upload progress
        // dialog, so dismissUploadDialog, onConfigurationChanged and onUploadFinished close
        // whichever one it currently holds.
        progressDialog = DialogFactoryUtil.showStringListDialog(this, photoOptions, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                switch (position) {
                    case 0:
                        //调用系统照相机
                        createTempFile();
                        break;
                    case 1:
                        // 选择图片上传
                        startPhotoSelector();
                        break;
                    // Cancel and any unexpected index close the menu.
                    case 2:
                    default:
                        dismissUploadDialog();
                        break;
                }
            }
        });

    }

    public void dismissUploadDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, CommonUtils.currentCodeLocation() + " requestCode " + requestCode);
        // Request codes: 0 gallery file, 1 camera capture, 4 return from the upload page, 5 return
        // from the photo selector.
        switch (requestCode) {
            case 0://文件管理器上传图片
                if (data == null) {
                    return;
                }
                if (resultCode == RESULT_OK) {

                    // no data to process
                    if (data.getData() == null) {
                        return;
                    }

                    Uri selectedImageUri = data.getData();

                    // The content URI is resolved to a file path through the MediaStore DATA
                    // column, reading only the first row.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor imageCursor = managedQuery(selectedImageUri, filePathColumn, null, null, null);
                    if (imageCursor == null) {
                        return;
                    }
                    int columnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (imageCursor.getCount() > 0 && imageCursor.moveToFirst()) {
                        String picturePath = imageCursor.getString(columnIndex);
                        Bitmap mPullBitmap = PhotoUtils.decodeFile(picturePath);
                        PhotoUtils.isLargeEnough(mPullBitmap);
                    }
                }
                break;
            case 1://拍照回来
                // The file is checked before the result code: a missing file shows the canceled
                // toast, and an existing file with a non-OK result does nothing.
                if (tempImageFile != null && tempImageFile.exists()) {
                    if (resultCode == RESULT_OK) {
                        uploadFile(tempImageFile);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.PhotoDialog_TakePhotoCanceled), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("path");
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("path");
                }
                break;
            case 4: //图片上传页面返回
                if (resultCode == RESULT_OK) {
                    // An OK return means the upload has begun; the dialog stays open until the
                    // receiver gets SUCCESS or FIAL.
                    progressDialog = DialogFactoryUtil.showTextDialog(this, "照片上传中...", true);
                    uploadStarted = true;
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    // The selector returns its picks as a PhotoModel list under "IMAGES_MODLE"; a
                    // non-OK result shows the canceled toast.
                    if (data.getExtras().getSerializable("IMAGES_MODLE") != null) {
                        ArrayList<PhotoModel> photoModelArrayList = (ArrayList<PhotoModel>) data.getExtras().getSerializable("IMAGES_MODLE");
                        startImageUpload(photoModelArrayList);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.PhotoDialog_TakePhotoCanceled), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public final void uploadFile(File imageFile) {
        // A single captured file is wrapped in a one-element list so camera and gallery photos
        // take the same upload path.
        PhotoModel photoModel = new PhotoModel(imageFile.getName(), imageFile.getAbsolutePath(), true);
        ArrayList<PhotoModel> photoModelArrayList = new ArrayList<PhotoModel>();
        photoModelArrayList.add(photoModel);
        startImageUpload(photoModelArrayList);
    }

    public final void startPhotoSelector() {
        Intent intent = new Intent(DwJZInspectionContextListActivity.this, PhotoSelectorActivity.class);
        intent.putExtra("KEY_MAX", 3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 5);
    }

    public void startImageUpload(ArrayList<PhotoModel> photoModelArrayList) {
        Intent intent = new Intent(DwJZInspectionContextListActivity.this, ImageUploadActivity.class);
        CameraDisplayModel model = getCameraDisplayModel();
        // getCameraDisplayModel never returns null, so this check depends only on taskId; a null
        // taskId skips the upload with no message.
        if (model != null && model.id != null) {
            intent.putExtra("ENTITY_ID", model.id);
            intent.putExtra("PHOTO_MODELS", photoModelArrayList);
            startActivityForResult(intent, 4);
        }
    }

    // 照片关联到当前巡检任务
    public CameraDisplayModel getCameraDisplayModel() {
        // Created once and reused, but its id is refreshed from the current taskId on every call.
        if (cameraDisplayModel == null) {
            cameraDisplayModel = new CameraDisplayModel();
        }
        cameraDisplayModel.id = inspectionExtra.taskId;
        return cameraDisplayModel;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the menu or upload dialog held in progressDialog when the configuration changes.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base class handles the click first; the back button closes the page without saving
        // anything.
        if (view.equals(backButton)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy; preInit has always set the receiver by then.
        unregisterUploadReceiver();
        super.onDestroy();

    }

    /**
     * Acts only while a dialog is open and clears the field, so a repeated broadcast does nothing.
     * SUCCESS closes the dialog and shows the success message; FIAL has already cleared
     * uploadStarted, so the dialog closes silently.
     */
    public void onUploadFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            if (uploadStarted) {
                showMessage("图片上传成功！");
            }
        }
    }

    public final void registerUploadReceiver() {
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without UPLOAD_STATE are ignored, and only "SUCCESS" and "FIAL" end
                // the upload; any other state value leaves the dialog open.
                if (intent == null || intent.getStringExtra("UPLOAD_STATE") == null) {
                    return;
                }
                Log.d(logTag, CommonUtils.currentCodeLocation() + " onReceive " + intent.getStringExtra("UPLOAD_STATE"));
                String state = intent.getStringExtra("UPLOAD_STATE");
                if (state.equals("SUCCESS") || state.equals("FIAL")) {
                    if (state.equals("FIAL")) {
                        uploadStarted = false;
                    }
                    onUploadFinished();
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        // Only in-process local broadcasts with action ACTION_IMAGE_UPLOAD reach the receiver.
        filter.addAction("ACTION_IMAGE_UPLOAD");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, filter);
    }

    public final void unregisterUploadReceiver() {
        if (uploadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        }
    }

    // 保存巡检项提交结果
    public void submitItemResult(DwInspectionContextResponseObject item, String inputValue, String id) {
        // 请求url
        String userId = getUserInfo().getUserId() != null ? getUserInfo().getUserId() : "";
        String loginname = getUserInfo().getLoginName() != null ? getUserInfo().getLoginName() : "";
        String logincode = getUserInfo().getLoginCode() != null ? getUserInfo().getLoginCode() : "";
        String icPhone = getUserInfo().getIcPhone() != null ? getUserInfo().getIcPhone() : "";
        String shardingId = getUserInfo().getShardingId() != null ? getUserInfo().getShardingId() : "";

        // Sends one dropdown choice at once with ACTION 1806, the choice as selectType and the
        // given id as taskId.
        PageLoader loader = new PageLoader(this);
        loader.addParam("METHOD", "69");
        loader.addParam("ACTION", "1806");
        loader.addParam("taskId", id);
        loader.addParam("name", item.name);
        loader.addParam("userId", userId);
        loader.addParam("loginname", loginname);
        loader.addParam("logincode", logincode);
        loader.addParam("ic_phone", icPhone);
        loader.addParam("shardingId", shardingId);
        loader.addParam("selectType", inputValue);
        // A server reply of any flag is ignored; only a network error shows a dialog, and that
        // dialog returns to the list.
        loader.request(new PageRequestConfig(), new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object result, int flag) {

                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String error) {
                        showMessageAndReturn(getString(R.string.NetDataFault));
                    }
                }
        );

    }

    // 进入巡检项拍照页面
    public void openItemImages(DwInspectionContextResponseObject item, String inputValue, String id) {
        // Used for abnormal choices: the choice is not sent here but passed to the photo page
        // along with the item name, the task id as powerTaskId, and skipType.
        Intent intent = new Intent();
        intent.setClass(DwJZInspectionContextListActivity.this, DwInspectionImageActivity.class);
        RoomInspectionImageExtraModel model = new RoomInspectionImageExtraModel();
        model.name = item.name;
        model.powerTaskId = id;
        model.queryType = RoomInspectionImageExtraModel.defaultQueryType;
        intent.putExtra(RoomInspectionImageExtraModel.TAG, model);
        intent.putExtra("selectType", inputValue);
        intent.putExtra("skipType", skipType);
        startActivity(intent);
    }

    @Override
    public String getHeaderTitle() {
        return "基站-巡检项列表";
    }

    /******************** 需要重写的函数  头********************************/

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig extraConfig) {
        // Parameters of the list request; userId is added as returned, with no empty-string
        // fallback like the other user fields.
        String loginname = getUserInfo().getLoginName() != null ? getUserInfo().getLoginName() : "";
        String logincode = getUserInfo().getLoginCode() != null ? getUserInfo().getLoginCode() : "";
        String icPhone = getUserInfo().getIcPhone() != null ? getUserInfo().getIcPhone() : "";
        String shardingId = getUserInfo().getShardingId() != null ? getUserInfo().getShardingId() : "";

        extraConfig.setRefreshState(true, true);

        loader.addParam("METHOD", "69");
        loader.addParam("ACTION", "1804");
        loader.addParam("taskId", this.inspectionExtra.taskId);
        loader.addParam("userId", getUserInfo().getUserId());
        loader.addParam("loginname", loginname);
        loader.addParam("logincode", logincode);
        loader.addParam("ic_phone", icPhone);
    }

    //Response处理
    @Override
    public void onDataLoaded(Object result) {
        // The server sends this plain text instead of a JSON array when the task is already done,
        // so it is checked before parsing and closes the page.
        if ("已巡检，无需再次巡检！".equals(result.toString())) {
            showMessageAndFinish(result.toString());
            return;
        }

        try {
            Type type = new TypeToken<List<DwInspectionContextResponseObject>>() {
            }.getType();
            // Gson returns null for an empty reply, which leaves the list without rows.
            List<DwInspectionContextResponseObject> inspectionContextResponseObjects = new Gson().fromJson(result.toString(), type);
            if (inspectionContextResponseObjects == null) {
                return;
            }
            // Appended in response order, which the dropdown listener relies on when it indexes by
            // position.
            itemList.addAll(inspectionContextResponseObjects);

            final int listSize = inspectionContextResponseObjects.size();
            for (int i = 0; i < listSize; i++) {
                if (item == null) {
                    item = new DwInspectionContextResponseObject();
                }
                // A non-null context makes a two-option dropdown whose choice is handled per
                // click; a null context makes a text-edit row that must be filled before the
                // inspection can end.
                item = inspectionContextResponseObjects.get(i);

                //有可选择项的item
                if (item.context != null) {
                    // 左侧是标题，右侧是可选择项
                    addDropdownItem(item.num, item.name, item.inceptionContext,
                            item.context,
                            0, true, new DevBaseListAdapter.ItemSelectListener() {
                                //数据填充项点击事件
                                //在监听中获取用户点击的那一项对应的数据，结合自己的点击化效果做处理。
                                @Override
                                public void onItemSelectedWithValue(int index, int position) {

                                    // This local item shadows the field; it is the row that was
                                    // tapped, found by position in itemList.
                                    DwInspectionContextResponseObject item = itemList.get(position);
                                    String selectType = "";

                                    // Only indexes 0 and 1 pick an option; any other index leaves
                                    // selectType empty, and the empty value is then sent through
                                    // submitItemResult.
                                    if (index == 0) {
                                        selectType = item.context[0];
                                    } else if (index == 1) {
                                        selectType = item.context[1];
                                    }

                                    // The four abnormal answers send the user to the photo page;
                                    // any other choice, e.g. the item's first option when it is
                                    // not one of these, is saved at once.
                                    if ("异常".equals(selectType) || "不满足".equals(selectType) || "未做".equals(selectType) || "有".equals(selectType)) {
                                        //调到拍照页面
                                        openItemImages(itemList.get(position), selectType,
                                                inspectionExtra.taskId);

                                    } else {
                                        //保存数据
                                        submitItemResult(itemList.get(position), selectType,
                                                inspectionExtra.taskId);
                                    }
                                }

                                @Override
                                public void onItemSelected(int position) {

                                }
                            }, false);

                } else {
                    // 右侧展示数值
                    String resName = item.name;

                    // The row is prefilled with the server's RESULT, so values saved earlier show
                    // up again on reload.
                    addTextEditDwItem(item.num, resName,
                            item.RESULT, true, false, false, true, false, 0, null);

                    // 需要输入数据的巡检项，提交和保存时读取其输入值
                    selectedItems.add(item);
                }
            }

            // The bottom bar appears only after the whole response is parsed without error.
            setBottomVisibility(true);
        } catch (Exception e) {
            // Any exception, such as a malformed reply, shows the error dialog; rows added before
            // the failure stay on screen.
            e.printStackTrace();
            showMessage(getString(R.string.message_result_error));
        }
    }

    @Override
    public void onSaveClicked() {
        // 批量保存巡检项
        if (selectedItems != null && selectedItems.size() > 0) {
            // 保存必填巡检项数据
            Map<String, String> map = new HashMap<String, String>();
            // Unlike ending, saving accepts partial input: only filled items are sent, and blank
            // ones are skipped.
            for (DwInspectionContextResponseObject item : selectedItems) {
                String inputValue = getTextEditContent(item.name, item.num);
                if (inputValue != null && !"".equals(inputValue.trim())) {
                    map.put(item.name, inputValue);
                }
            }

            // With nothing filled the method returns without a request or any message, and no
            // progress dialog is used here.
            if (map.size() == 0) {
                return;
            }

            // 请求url
            String userId = getUserInfo().getUserId() != null ? getUserInfo().getUserId() : "";
            String loginname = getUserInfo().getLoginName() != null ? getUserInfo().getLoginName() : "";
            String logincode = getUserInfo().getLoginCode() != null ? getUserInfo().getLoginCode() : "";
            String icPhone = getUserInfo().getIcPhone() != null ? getUserInfo().getIcPhone() : "";
            String shardingId = getUserInfo().getShardingId() != null ? getUserInfo().getShardingId() : "";

            PageLoader loader = new PageLoader(this);
            loader.addParam("METHOD", "69");
            loader.addParam("ACTION", "1809");
            loader.addParam("taskId", inspectionExtra.taskId);
            loader.addParam("userId", userId);
            loader.addParam("loginname", loginname);
            loader.addParam("logincode", logincode);
            loader.addParam("ic_phone", icPhone);
            loader.addParam("shardingId", shardingId);
            loader.addParam("MAP", new Gson().toJson(map));
            loader.request(new PageRequestConfig(), new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object result, int flag) {
                    // Flag 1 means the batch was stored; the page stays open either way.
                    if (flag == 1) {
                        showMessage("巡检项数据保存成功");
                    } else {
                        showMessage("巡检项数据保存失败，请稍后重试！");
                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String error) {
                    // A network error on save also leaves the page after the user confirms.
                    showMessageAndReturn(getString(R.string.NetDataFault));
                }
            });

        }
    }
}
