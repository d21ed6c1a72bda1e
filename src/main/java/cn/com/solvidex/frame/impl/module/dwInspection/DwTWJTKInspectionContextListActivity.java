/*
 * Loads the inspection items of one task from the server, shows each item as a text field or a
 * dropdown, and lets the user save the text answers, end the inspection, and attach photos.
 * preInit reads the task and skipType from the intent and registers an upload receiver.
 * startRequest supplies the parameters of the list request, and onDataLoaded turns the reply into
 * rows. Rows without options are text fields tracked in pendingItems and gathered into a
 * name-to-value map by save and end. Dropdown choices are sent one at a time. Photos go from the
 * camera (request 1) or the selector (request 5) to ImageUploadActivity (request 4), whose
 * progress dialog is closed by a local broadcast.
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

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PhotoUtils;
import unnamed.PageRequestConfig;
import unnamed.CommonUtils;

/**
 * Inherits from the base list activity the row helpers used below (addTextEditDwItem,
 * addDropdownItem, getTextEditContent), getUserInfo, progressDialog and the bottom-bar hooks it
 * overrides.
 */
public class DwTWJTKInspectionContextListActivity
   extends DwBaseListActivity {
    /**
     * Both buttons are looked up in findViews from the title bar and must be set before
     * bindListeners attaches listeners to them.
     */
    public ViewGroup backButton;
    public ViewGroup photoButton;

    /**
     * Read from the intent in preInit; its taskId goes into every request below, so a missing
     * extra fails at the first request.
     */
    public DwInspectionExtraModel extraModel = null;
    /**
     * Collects every parsed row, in reply order; the dropdown callback reads it by adapter
     * position.
     */
    public List<DwInspectionContextResponseObject> resultList;
    /**
     * Overwritten on each pass of the onDataLoaded loop, so after a load it holds the last row of
     * that reply.
     */
    public DwInspectionContextResponseObject currentObject;
    /**
     * Text rows, meaning rows whose context is null. Save sends only their non-blank values, while
     * end inspection treats every one of them as required.
     */
    public List<DwInspectionContextResponseObject> pendingItems = new ArrayList<>();
    /**
     * Passed through unchanged, even when null, to finishInspection and to the image screen.
     */
    public String skipType = null;

    @Override
    public void preInit() {
        // Extras are read and the receiver registered here, before any row exists; onDestroy
        // undoes the registration.
        super.preInit();
        final Intent intent = getIntent();
        extraModel = (DwInspectionExtraModel) intent.getSerializableExtra(DwInspectionExtraModel.TAG);
        skipType = intent.getStringExtra("skipType");

        resultList = new ArrayList<>();
        registerUploadReceiver();
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the list load only after the base init has built the views and listeners.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        backButton.setOnClickListener(this);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSourceDialog();
            }
        });
    }

    @Override
    public ListDataAdapter initToast() {
        // DevBaseListAdapter also defines the ItemSelectListener that the dropdown rows use.
        return new DevBaseListAdapter(this);
    }


    @Override
    public String getHeaderTitle() {
        return "塔桅及天馈-巡检项列表";
    }

    @Override
    public boolean hasMore() {
        // Everything arrives in one reply, so no further pages are requested.
        return false;
    }

    @Override
    public void onDataLoaded(Object result) {
        // This reply is plain text rather than JSON, so it is compared before parsing; confirming
        // the dialog closes the screen.
        if ("已巡检，无需再次巡检！".equals(result.toString())) {
            showMessageAndFinish(result.toString());
        } else {
            try {
                // This local list shadows the field, and the field receives the same rows through
                // addAll below.
                final List<DwInspectionContextResponseObject> resultList = new Gson().fromJson(result.toString(),
                        new TypeToken<List<DwInspectionContextResponseObject>>() {
                        }.getType());
                // Gson gives null for an empty reply; then no rows are added and the bottom bar
                // stays as it was.
                if (resultList == null) return;
                this.resultList.addAll(resultList);
                for (int i = 0, len = resultList.size(); i < len; i++) {
                    if (currentObject == null) {
                        currentObject = new DwInspectionContextResponseObject();
                    }
                    currentObject = resultList.get(i);
                    if (currentObject.context == null) {
                        String item = currentObject.name;
                        String back = currentObject.RESULT;
                        // The row is keyed by num and name, the same pair getTextEditContent uses
                        // to read the answer back in save and end.
                        this.addTextEditDwItem(currentObject.num, item, back, true, false, false, true, false, 0, null);
                        pendingItems.add(currentObject);
                    } else {
                        // Builds a dropdown from the row's context options, with inceptionContext
                        // passed as the row's initial content.
                        super.addDropdownItem(currentObject.num, currentObject.name,
                                currentObject.inceptionContext, currentObject.context, 0, true, new DevBaseListAdapter.ItemSelectListener() {
                                    @Override
                                    public void onItemSelected(int position) {

                                    }

                                    @Override
                                    public void onItemSelectedWithValue(int selectedIndex, int position) {
                                        String value = "";
                                        final DwInspectionContextResponseObject object =
                                                DwTWJTKInspectionContextListActivity.this.resultList.get(position);

                                        if (selectedIndex == 0) {
                                            value = object.context[0];
                                        } else if (selectedIndex == 1) {
                                            value = object.context[1];
                                        }
                                        if ("异常".equals(value)) {
                                            openImageActivity(DwTWJTKInspectionContextListActivity.this.resultList.get(position), value, extraModel.taskId);
                                        } else {
                                            submitItemContext(DwTWJTKInspectionContextListActivity.this.resultList.get(position), value, extraModel.taskId);
                                        }
                                    }
                                }, false);
                    }
                }

                // The bottom bar is shown only after the reply parsed without an exception.
                super.setBottomVisibility(true);
            } catch (Exception e) {
                // Any exception in parsing or row building, including a JSON syntax error, ends
                // here and shows the reply text.
                e.printStackTrace();
                showMessage(result.toString());
            }
        }

    }


    @Override
    public void startRequest(final PageLoader loader, final PageRequestConfig requestConfig) {
        // Null user fields are sent as "" so that no parameter value is null.
        String logincode = "";
        String loginname = "";
        String ic_phone = "";
        String shardingId = "";

        if (getUserInfo().getLoginName() != null) {
            loginname = getUserInfo().getLoginName();
        }

        if (getUserInfo().getLoginCode() != null) {
            logincode = getUserInfo().getLoginCode();
        }

        if (getUserInfo().getIcPhone() != null) {
            ic_phone = getUserInfo().getIcPhone();
        }

        if (getUserInfo().getShardingId() != null) {
            shardingId = getUserInfo().getShardingId();
        }


        requestConfig.setRefreshState(true, true);
        loader.addParam("METHOD", "69");
        loader.addParam("ACTION", "1804");
        loader.addParam("taskId", extraModel.taskId);
        loader.addParam("userId", getUserInfo().getUserId());
        loader.addParam("loginname", loginname);
        loader.addParam("logincode", logincode);
        loader.addParam("ic_phone", ic_phone);
    }

    /**
     * Created on first use by getCameraModel; its id is reset to the task id on every call.
     */
    public CameraDisplayModel cameraModel = null;


    /* file for the photo taken with the camera (request code 1) */
    public File tempImageFile;
    /**
     * Reused for each dialog and cleared first. Its order fixes the positions: 0 is camera, 1 is
     * selector, 2 is cancel.
     */
    public List<String> menuItems = new ArrayList<>();

    /* register upload receiver to update ui */
    public BroadcastReceiver uploadReceiver;

    public final void registerUploadReceiver() {
        // Receives the upload state while the screen exists, between preInit and onDestroy.
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without an UPLOAD_STATE extra are ignored.
                if (intent != null &&
                        intent.getStringExtra("UPLOAD_STATE") != null) {
                    Log.d(logTag, CommonUtils.currentCodeLocation() +
                            " onReceive " + intent.getStringExtra("UPLOAD_STATE"));
                    String result = intent.getStringExtra("UPLOAD_STATE");
                    // Only the two final states "SUCCESS" and "FIAL" close the upload dialog; any
                    // other state is ignored. "FIAL" clears uploadPending, so no success message
                    // is shown for it.
                    if (!result.equals("SUCCESS") && !result.equals("FIAL")) {
                        return;
                    }
                    if (result.equals("FIAL")) {
                        uploadPending = false;
                    }
                    dismissUploadDialog();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_IMAGE_UPLOAD");
        // Only local broadcasts inside this app with action ACTION_IMAGE_UPLOAD reach this
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, intentFilter);
    }

    public final void unregisterUploadReceiver() {
        // Null only when registration never ran, so unregistering is skipped.
        if (uploadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        }
    }

    /**
     * Closes the dialog opened for request 4. The success message appears only while uploadPending
     * is still true. Example: request 4 returns OK, so uploadPending becomes true; SUCCESS then
     * shows the message, while FIAL clears the flag first and shows nothing. Both fields are then
     * reset, so a repeated broadcast does nothing.
     */
    public void dismissUploadDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            if (uploadPending) {
                showMessage("图片上传成功！");
            }
            uploadPending = false;
            progressDialog = null;
        }
    }

    /**
     * Unlike dismissUploadDialog, this leaves progressDialog and uploadPending unchanged.
     */
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The list dialog is stored in progressDialog, so a configuration change or an upload
     * broadcast also closes it.
     */
    public void showPhotoSourceDialog() {
        menuItems.clear();
        menuItems.add(this.getString(R.string.common_take_photo));
        menuItems.add(this.getString(R.string.common_choose_photo));

        menuItems.add(this.getString(R.string.common_cancel));

        // Position 0 starts the camera, 1 opens the multi-photo selector, and anything else
        // (cancel) only closes the dialog.
        this.progressDialog = DialogFactoryUtil.showStringListDialog(this, menuItems, new DialogFactoryUtil.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                switch (position) {
                    case 0:
                        createTempImageFile();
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

    public final void createTempImageFile() {
        // The returned file is kept so that request code 1 can check it exists and upload it.
        tempImageFile = PhotoUtils.takePhotoToFile("/sdcard/ossmobile/tmpimg/", this);
    }

    public final void openPhotoSelector() {
        /* open photo selector with multi photo choices */
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        // At most three images per selection; the chosen list comes back under request code 5.
        int uploadMax = 3;
        intent.putExtra("KEY_MAX", uploadMax);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 5);
    }


    /**
     * Because id is always overwritten with the current taskId, startImageUpload's null check
     * fails only when taskId is null.
     */
    public CameraDisplayModel getCameraModel() {
        if (cameraModel == null) {
            cameraModel = new CameraDisplayModel();
        }
        cameraModel.id = extraModel.taskId;
        return cameraModel;
    }

    public final void returnToList() {
        // Reads the REFRESH_PAGE extra, possibly null, and passes it on under
        // DwInspectionExtraModel.TAG.
        DwInspectionExtraModel refreshModel = (DwInspectionExtraModel) getIntent()
                .getSerializableExtra("REFRESH_PAGE");
        Intent intent = new Intent();
        intent.setClass(this, DwInspectionListActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing list activity in the task and removes the
        // activities above it, this one included, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(DwInspectionExtraModel.TAG, refreshModel);
        startActivity(intent);
    }

    /* shows the message, then goes back to the inspection list */
    public void showMessageAndReturn(String message) {
        // The dialog can't be cancelled or dismissed by an outside touch, so only the confirm
        // button leads back to the list.
        DialogFactoryUtil.DialogOptions option = new DialogFactoryUtil.DialogOptions();
        option.cancelable = false;
        option.cancelOnTouchOutside = false;
        option.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, option, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                returnToList();
            }
        });
    }

    /**
     * Same dialog setup with an empty confirm action, so the user stays on this screen.
     */
    public void showMessage(String message) {
        DialogFactoryUtil.DialogOptions option = new DialogFactoryUtil.DialogOptions();
        option.cancelable = false;
        option.cancelOnTouchOutside = false;
        option.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, option, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {}
        });
    }

    /**
     * Used for the reply saying the task needs no further inspection; confirming closes this
     * screen.
     */
    public void showMessageAndFinish(String message) {
        DialogFactoryUtil.DialogOptions option = new DialogFactoryUtil.DialogOptions();
        option.cancelable = false;
        option.cancelOnTouchOutside = false;
        option.message = message;
        DialogFactoryUtil.showTwoButtonDialog(this, option, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }


    @Override
    public void findViews() {
        super.findViews();
        ViewGroup titleBar = (ViewGroup) findViewById(R.id.app_title);
        backButton = (ViewGroup) titleBar.findViewById(R.id.title_bar_btn_back);
        photoButton = (ViewGroup) titleBar.findViewById(R.id.title_bar_btn_next);
    }

    @Override
    public void onClick(View view) {
        // The back button closes the screen without saving or submitting anything.
        super.onClick(view);
        if (view.equals(backButton)) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no broadcast reaches a destroyed activity.
        unregisterUploadReceiver();
        super.onDestroy();
    }

    /**
     * True from an OK result of request 4 until a final upload broadcast arrives.
     */
    public boolean uploadPending = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d(logTag, CommonUtils.currentCodeLocation() + " requestCode " + requestCode);

        switch (requestCode) {
            case 0:
                // Stops on a missing intent, a non-OK result or a missing image URI, before any
                // query runs.
                if (intent == null) {
                    return;
                }
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                if (intent.getData() == null) {
                    return;
                }
                // Get image path from media.
                Cursor cursor = managedQuery(intent.getData(), new String[]{
                        MediaStore.Images.Media.DATA
                }, null, null, null);
                if (cursor == null) {
                    return;
                }
                int ImageIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row of the query is read.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    String path = cursor.getString(ImageIndex);
                    PhotoUtils.isLargeEnough(PhotoUtils.decodeFile(path));
                }
                break;
            case 1:
                // The camera returns no data of its own, so the existence of the file shows a
                // photo was written. An existing file with a non-OK result does nothing, and a
                // missing file shows the no-picture toast.
                if (tempImageFile != null && tempImageFile.exists()) {
                    if (resultCode == Activity.RESULT_OK) {
                        // handle tempImageFile
                        uploadPhotoFile(tempImageFile);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.common_no_picture_selected), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    intent.getStringExtra("path");
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    intent.getStringExtra("path");
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // handle selected pictures
                    if (intent.getExtras().getSerializable("IMAGES_MODLE") != null) {
                        startImageUpload((ArrayList<PhotoModel>) intent.getExtras().
                                getSerializable("IMAGES_MODLE"));
                    }

                } else {
                    Toast.makeText(this, getString(R.string.common_no_picture_selected), Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // The dialog stays open until the receiver gets SUCCESS or FIAL; setting
                    // uploadPending allows the success message.
                    this.progressDialog = DialogFactoryUtil.showTextDialog(this, "照片上传中...", true);
                    uploadPending = true;
                }
                break;
        }
    }

    @Override
    public void onCancelClicked() {
        // The cancel button of the bottom bar runs the same path as end inspection.
        onEndInspectClick();
    }

    @Override
    public void onSaveClicked() {
        /*保存已填写的巡检项*/
        if (pendingItems != null && pendingItems.size() > 0) {
            final Map<String, String> map = new HashMap<>();
            String value;
            for (DwInspectionContextResponseObject obj : pendingItems) {
                value = getTextEditContent(obj.name, obj.num);
                if (value != null && !"".equals(value.trim())) {
                    // Keyed by name, so of two rows with the same name only the later value is
                    // kept.
                    map.put(obj.name, value);
                }
            }
            // When every answer is blank nothing is sent and no message is shown.
            if(map.size() == 0) {
                return;
            }
            String userId = "";
            String loginname = "";
            String logincode = "";
            String ic_phone = "";
            String shardingId = "";
            if (getUserInfo().getUserId() != null) {
                userId = getUserInfo().getUserId();
            }

            if (getUserInfo().getLoginName() != null) {
                loginname = getUserInfo().getLoginName();
            }

            if (getUserInfo().getLoginCode() != null) {
                logincode = getUserInfo().getLoginCode();
            }

            if (getUserInfo().getIcPhone() != null) {
                ic_phone = getUserInfo().getIcPhone();
            }

            if (getUserInfo().getShardingId() != null) {
                shardingId = getUserInfo().getShardingId();
            }


            final PageLoader loader = new PageLoader(this);
            loader.addParam("METHOD", "69");
            loader.addParam("ACTION", "1809");
            loader.addParam("taskId", extraModel.taskId);
            loader.addParam("userId", userId);
            loader.addParam("loginname", loginname);
            loader.addParam("logincode", logincode);
            loader.addParam("ic_phone", ic_phone);
            loader.addParam("shardingId", shardingId);
            final String json = new Gson().toJson(map);
            loader.addParam("MAP", json);

            loader.request(new PageRequestConfig(), new PageLoader.ResultCallback() {

                @Override
                public void onResult(Object result, int countTotal) {
                    if (countTotal == 1) {
                        showMessage("巡检项数据保存成功");
                    } else {
                        showMessage("巡检项数据保存失败，请稍后重试！");
                    }
                }
            }, new PageLoader.StringCallback() {

                @Override
                public void onResponse(String response) {
                    showMessageAndReturn(getString(R.string.inspection_connect_fail));
                }
            });
        }
    }

    @Override
    public void onEndInspectClick() {
        // The dialog is shown first and passed on through every branch, so every outcome must
        // dismiss it.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "巡检项提交中...");
        if (pendingItems != null && pendingItems.size() > 0) {
            final Map<String, String> map = new HashMap<>();
            String value;
            for (DwInspectionContextResponseObject obj : pendingItems) {
                value = getTextEditContent(obj.name, obj.num);
                if (value != null && !"".equals(value.trim())) {
                    map.put(obj.name, value);
                }
            }
            // Every text row is required. Example: with three text rows and two filled, the map
            // size is 2, which is less than 3, so the request is refused. Duplicate names also
            // shrink the map and cause a refusal even when every row is filled.
            if(map.size() == 0 || pendingItems.size() > map.size()) {
                dialog.dismiss();
                showMessage("带星号的为必填项，请检查！");
                return;
            }

            String userId = "";
            String loginname = "";
            String logincode = "";
            String ic_phone = "";
            String shardingId = "";
            if (getUserInfo().getUserId() != null) {
                userId = getUserInfo().getUserId();
            }

            if (getUserInfo().getLoginName() != null) {
                loginname = getUserInfo().getLoginName();
            }

            if (getUserInfo().getLoginCode() != null) {
                logincode = getUserInfo().getLoginCode();
            }

            if (getUserInfo().getIcPhone() != null) {
                ic_phone = getUserInfo().getIcPhone();
            }

            if (getUserInfo().getShardingId() != null) {
                shardingId = getUserInfo().getShardingId();
            }

            final PageLoader loader = new PageLoader(this);
            loader.addParam("METHOD", "69");
            loader.addParam("ACTION", "1809");
            loader.addParam("taskId", extraModel.taskId);
            loader.addParam("userId", userId);
            loader.addParam("loginname", loginname);
            loader.addParam("logincode", logincode);
            loader.addParam("ic_phone", ic_phone);
            loader.addParam("shardingId", shardingId);
            final String json = new Gson().toJson(map);
            loader.addParam("MAP", json);

            loader.request(new PageRequestConfig(), new PageLoader.ResultCallback() {

                @Override
                public void onResult(Object result, int countTotal) {
                    if (countTotal == 1) {
                        // The inspection is finished only after the save request returns 1; the
                        // open dialog is handed on to finishInspection.
                        finishInspection(dialog);
                    } else {
                        dialog.dismiss();
                        showMessage("巡检项数据保存失败，请稍后重试！");
                    }
                }
            }, new PageLoader.StringCallback() {

                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    showMessageAndReturn(getString(R.string.inspection_connect_fail));
                }
            });
        } else {
            // With no text rows there is nothing to save, so the inspection is finished directly.
            finishInspection(dialog);
        }
    }

    /**
     * Sends ACTION 1807 with taskId and skipType, and dismisses the dialog in every outcome. A
     * countTotal of 1 leads back to the list after confirm. The codes 0, -2 and -3 each get their
     * own message, and any other value gets a general hint. A connection failure also returns to
     * the list.
     */
    public void finishInspection(final Dialog dialog) {
        // 提交巡检结果
        final PageLoader loader = new PageLoader(DwTWJTKInspectionContextListActivity.this);
        loader.addParam("METHOD", "69");
        loader.addParam("ACTION", "1807");
        loader.addParam("taskId", extraModel.taskId);
        loader.addParam("skipType", skipType);
        loader.request(new PageRequestConfig(), new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int countTotal) {
                dialog.dismiss();
                if (countTotal == 1) {
                    showMessageAndReturn("巡检已完成！");
                } else {
                    if (countTotal == 0) {
                        // No photo.
                        showMessage("温馨提示：巡检提交必须要拍照上传，请上传照片后再结束巡检！");
                    } else if (countTotal == -2) {
                        // Less than 5 minutes between start and end of the inspection.
                        showMessage("温馨提示：您开始巡检的时间与结束巡检的时间小于5分钟，不允许结束巡检，请再次确认后进行结束巡检！");
                    } else if (countTotal == -3) {
                        // Inspection items have not been completed
                        showMessage("温馨提示：巡检项未全部巡检，请核查巡检项后重新结束巡检！");
                    } else {
                        showMessage("温馨提示：请检查是否有未巡检的巡检项或巡检时间未超过5分钟！");
                    }
                }
            }
        }, new PageLoader.StringCallback() {

            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                showMessageAndReturn(getString(R.string.inspection_connect_fail));
            }
        });
    }

    /**
     * Wraps the single camera file in a one-item list so it uses the same upload path as selected
     * photos.
     */
    public final void uploadPhotoFile(File file) {
        /* upload single picture */
        PhotoModel model = new PhotoModel(file.getName(), file.getAbsolutePath(), true);
        ArrayList<PhotoModel> modelList = new ArrayList<>();
        modelList.add(model);
        startImageUpload(modelList);
    }

    /**
     * Starts the upload screen for request 4 only when the camera model has a task id; otherwise
     * nothing happens and no message is shown.
     */
    public void startImageUpload(ArrayList<PhotoModel> modelList) {
        Intent intent = new Intent(this, ImageUploadActivity.class);
        CameraDisplayModel cameraDisplayModel = getCameraModel();
        if (cameraDisplayModel != null && cameraDisplayModel.id != null) {
            intent.putExtra("ENTITY_ID", cameraDisplayModel.id);
            intent.putExtra("PHOTO_MODELS", modelList);
            startActivityForResult(intent, 4);
        }
    }

    /**
     * Passes the item name, the task id as powerTaskId, the default query type, the chosen value
     * and skipType. Because the screen is started without a result request, this list gets no
     * result back from it.
     */
    public void openImageActivity(DwInspectionContextResponseObject currentObject, final String selectType, final String taskId) {
        Intent intent = new Intent();
        intent.setClass(this, DwInspectionImageActivity.class);
        RoomInspectionImageExtraModel imageExtraModel = new RoomInspectionImageExtraModel();
        imageExtraModel.name = currentObject.name; // item name
        imageExtraModel.powerTaskId = taskId;
        imageExtraModel.queryType = RoomInspectionImageExtraModel.defaultQueryType;
        intent.putExtra(RoomInspectionImageExtraModel.TAG, imageExtraModel);
        intent.putExtra("selectType", selectType);
        intent.putExtra("skipType", skipType);
        startActivity(intent);
    }

    /**
     * Sends the chosen dropdown value with ACTION 1806 for one item name. The result callback is
     * empty, so a success shows nothing; only the second callback reacts, with the connection
     * failure message and a return to the list.
     */
    public void submitItemContext(DwInspectionContextResponseObject currentObject, final String selectType, final String taskId) {
        String userId = "";
        String loginname = "";
        String logincode = "";
        String ic_phone = "";
        String shardingId = "";
        if (getUserInfo().getUserId() != null) {
            userId = getUserInfo().getUserId();
        }

        if (getUserInfo().getLoginName() != null) {
            loginname = getUserInfo().getLoginName();
        }

        if (getUserInfo().getLoginCode() != null) {
            logincode = getUserInfo().getLoginCode();
        }

        if (getUserInfo().getIcPhone() != null) {
            ic_phone = getUserInfo().getIcPhone();
        }

        if (getUserInfo().getShardingId() != null) {
            shardingId = getUserInfo().getShardingId();
        }


        final PageLoader loader = new PageLoader(this);
        loader.addParam("METHOD", "69");
        loader.addParam("ACTION", "1806");
        loader.addParam("taskId", taskId);
        loader.addParam("name", currentObject.name);
        loader.addParam("userId", userId);
        loader.addParam("loginname", loginname);
        loader.addParam("logincode", logincode);
        loader.addParam("ic_phone", ic_phone);
        loader.addParam("shardingId", shardingId);
        loader.addParam("selectType", selectType);
        loader.request(new PageRequestConfig(), new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int countTotal) {
            }
        }, new PageLoader.StringCallback() {

            @Override
            public void onResponse(String response) {
                showMessageAndReturn(getString(R.string.inspection_connect_fail));
            }
        });
    }
}
