/*
 * Shows one device's properties as a list of labelled rows and lets the inspector record the
 * inspection result for it. initData reads the device, room, task, owner and inspection-type
 * extras that start puts in. requestData fetches the device, and showDevice turns it into info
 * rows, a photo row, an exception-detail row for the two known inspection types, and the bottom
 * submit buttons. Both submit paths first ask the server whether the device has photos;
 * submitResult then stores the device result and, on success, submitTask updates the task state.
 * Photos taken with the camera button come back through onActivityResult and are uploaded, after
 * which the device is reloaded.
 */
package cn.com.solvidex.frame.module.dev_insp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.dev_insp.DevInsp_DetailsAdapter;
import cn.com.solvidex.frame.constant.InspTypeEnum;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_DetailsItemEnum;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_ResultIdEnum;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyResponseModel;
import cn.com.solvidex.frame.module.base.BaseRecyclerDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.photo_show.PhotoGridShowActivity;
import com.dradatro.common.photo_upload.PhotoType;

import java.util.List;

import unnamed.ComponentFactory;
import unnamed.ModuleApiFactory;
import unnamed.PhotoServiceFactory;
import unnamed.SpecialDevApiFactory;
import unnamed.InspItem;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.TextBinder;

public class DevInsp_DetailsActivity extends BaseRecyclerDetailsActivity<DevDevicePropertyResponseModel> implements ItemClickListener, ItemLongClickListener {

    // tag
    public int infoTag = 1;
    /**
     * Row tags: infoTag marks plain info rows and codeTag the first row. photoTag marks the row
     * whose click opens the photo grid in onItemClick, and exceptionTag the row that
     * submitException looks up with findItemByTag to read the chosen detail.
     */
    public int codeTag = 101;
    public int photoTag = 102;
    public int exceptionTag = 103;

    /**
     * Device id from the "devId" extra; used for the property query, the photo check, the photo
     * upload and the submitted result.
     */
    public String devId;

    public String roomId;

    public String taskId;

    /**
     * Stops the bottom buttons from being added again when showDevice runs a second time, for
     * example after a photo upload reloads the device.
     */
    public boolean bottomButtonsAdded = false;

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new DevInsp_DetailsAdapter();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_dev_insp_details);
    }

    @Override
    public void initView() {
        super.initView();
        // The camera button opens the photo picker; the picked paths come back through
        // onActivityResult.
        setLeftButton(R.drawable.white_camera, v -> {
            unnamed.ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos);
        });
    }

    @Override
    public void initData() {
        super.initData();
        // These extra keys must match the ones written in start, otherwise the fields stay null.
        this.devId = getIntent().getStringExtra("devId");
        this.roomId = getIntent().getStringExtra("roomId");
        this.taskId = getIntent().getStringExtra("taskId");
        this.ownerName = getIntent().getStringExtra("ownerName");
        this.ownerId = getIntent().getStringExtra("ownerId");
        // typeEnum decides in showDevice which exception choices and which bottom row are shown;
        // for any value other than SCAN_INSP or LONG_CLICK_INSP no exception row is added.
        this.typeEnum = (InspTypeEnum) getIntent().getSerializableExtra("typeEnum");
    }

    public String ownerName, ownerId;

    public InspTypeEnum typeEnum;

    @Override
    public void requestData(boolean showLoading, boolean isRefresh, boolean isLoadMore) {
        // stopLoading is called in both the success and the error callback, so the loading state
        // is cleared either way.
        this.startLoading(showLoading, isRefresh, isLoadMore);
        SpecialDevApiFactory.create()
                .queryDevProperty(
                        this.devId,
                        result -> {
                            this.stopLoading(showLoading, isRefresh, isLoadMore);
                            this.showDevice(result);
                        },
                        e -> {
                            this.stopLoading(showLoading, isRefresh, isLoadMore);
                            this.toastObject(e.getMessage());
                        }
                );
    }

    /**
     * Does nothing when data is null, so detailData, the rows and the bottom-button flag stay as
     * they were. Rows are appended in the order below, and the adapter is refreshed once after all
     * of them are added.
     */
    public final void showDevice(DevDevicePropertyResponseModel data) {
        if (data != null) {
            this.detailData = data;
            this.addInfoItem(codeTag, "机房编码", data.code);
            this.addInfoItem(infoTag, "机房名称", data.name);
            this.addInfoItem(infoTag, "所属网络", data.net);
            this.addInfoItem(infoTag, "设备型号", data.devType);
            this.addInfoItem(infoTag, "IP地址", data.ip);
            // For devices whose spec is the ONU value, two extra optical-path rows are inserted
            // between the IP row and the vendor row.
            if ("ONU设备".equals(data.devSpec)) {
                String ponZiGl = "";
                if (!TextUtils.isEmpty(data.ponZiGl)) {
                    ponZiGl = data.ponZiGl;

                    // The sub-path code is trimmed in two cuts. Text up to and including the first
                    // "@" is dropped, then everything from the first full-width "（" on. For
                    // example, "X@GL01（A）" becomes "GL01". Each cut needs its mark at an index
                    // above 0, so a leading "@" or "（" is kept. An empty or null value gives an
                    // empty row.
                    int i = ponZiGl.indexOf("@");
                    if (i > 0) {
                        ponZiGl = ponZiGl.substring(i + 1);
                    }

                    i = ponZiGl.indexOf("（");
                    if (i > 0) {
                        ponZiGl = ponZiGl.substring(0, i);
                    }
                }
                this.addInfoItem(infoTag, "子光路编码", ponZiGl);
                this.addInfoItem(infoTag, "主光路编码", data.mainGlCode);
            }
            this.addInfoItem(infoTag, "生产厂商", data.vendor);
            this.addInfoItem(infoTag, "设备规格", data.devSpec);
            this.addInfoItem(infoTag, "产权归属", data.owner);
            this.addInfoItem(infoTag, "上级设备", data.sjDev);
            this.addInfoItem(infoTag, "所属机架", data.ware);
            this.addInfoItem(infoTag, "机架行列号", data.warehlh);
            this.addInfoItem(infoTag, "所属机房", data.room);
            this.addInfoItem(infoTag, "维护责任部门", data.org);
            this.addInfoItem(infoTag, "备注", data.notes);
            this.addInfoItem(infoTag, "二维码已扫描", data.isScaned);
            //查看照片区
            InspItem photosItem = new InspItem(
                    photoTag,
                    "查看照片",
                    null,
                    null,
                    null,
                    DevInsp_DetailsItemEnum.see_photo,
                    this
            );
            // The photo row gets this activity as its click listener, so tapping it reaches
            // onItemClick.
            adapter.addItem(photosItem);
            //异常详情
            if (typeEnum == InspTypeEnum.SCAN_INSP) {
                InspItem itemException = new InspItem(
                        exceptionTag,
                        "异常详情",
                        null,
                        new String[]{"实物与现场不一致", "原照片与实物不一致"},
                        "",
                        DevInsp_DetailsItemEnum.exception,
                        null
                );
                adapter.addItem(itemException);
            } else if (typeEnum == InspTypeEnum.LONG_CLICK_INSP) {
                InspItem itemException = new InspItem(
                        exceptionTag,
                        "异常详情",
                        null,
                        new String[]{"无二维码标签扫描记录", "已扫描二维码但现场无二维码", "现场无此设备"},
                        "",
                        DevInsp_DetailsItemEnum.exception,
                        null
                );
                adapter.addItem(itemException);
            }
            adapter.notifyDataSetChanged();
            if (!this.bottomButtonsAdded) {
                //提交底部
                if (typeEnum == InspTypeEnum.SCAN_INSP) {
                    TextBinder.getInstance().addBottomButtons(
                            this,
                            mContainerBottom,
                            "有异常",
                            "无异常",
                            v -> this.submitException(),
                            v -> this.submitNormal()
                    );
                } else {
                    TextBinder.getInstance().addConfirmRow(
                            this,
                            mContainerBottom,
                            "有异常",
                            "无异常",
                            v -> this.submitException(),
                            v -> {
                            }
                    );
                }
            }

            this.bottomButtonsAdded = true;
        }
    }

    public final void submitException() {
        // The exception detail chosen in the drop-down is read from the adapter item with exceptionTag.
        InspItem item = (InspItem) this.adapter.findItemByTag(exceptionTag);
        // Submission needs a chosen exception detail. After that, the server must confirm that the
        // device already has photos; otherwise a dialog names the device and nothing is submitted.
        if (!TextUtils.isEmpty(item.selected)) {
            //判断设备是否已关联照片
            ModuleApiFactory.createDevInspApi().checkDevicePhotos(
                    this,
                    this.devId,
                    b -> {
                        // b tells whether the device already has photos; only then is the
                        // exception result sent, with the chosen detail as its message.
                        if (b) {
                            //提交
                            this.submitResult(this.devId, DevInsp_ResultIdEnum.exception, item.selected);
                        } else {
                            // detailData is set in showDevice, so the name shown is that of the
                            // last loaded device.
                            String msg = "设备" + detailData.name + "在系统中未关联照片，必须上传此设备的相关照片后再进行提交巡检！";
                            DialogFactoryUtil.showOneButtonDialog(
                                    this,
                                    msg,
                                    (DialogFactoryUtil.ConfirmListener) null
                            );
                        }
                    },
                    e -> this.toastObject(e.getMessage())
            );
        } else {
            // Reached when no exception detail has been chosen; no request is sent to the server.
            this.toastObject("温馨提示：有异常提交时异常详情不允许为空！");
        }
    }

    /**
     * Runs the same photo check as submitException, but sends a normal result with an empty
     * message and needs no selection.
     */
    public final void submitNormal() {
        //判断设备是否已关联照片
        ModuleApiFactory.createDevInspApi().checkDevicePhotos(
                this,
                devId,
                b -> {
                    if (b) {
                        //提交
                        this.submitResult(devId, DevInsp_ResultIdEnum.normal, "");
                    } else {
                        String msg = "设备" + detailData.name + "在系统中未关联照片，必须上传此设备的相关照片后再进行提交巡检！";
                        DialogFactoryUtil.showOneButtonDialog(
                                this,
                                msg,
                                (DialogFactoryUtil.ConfirmListener) null
                        );
                    }
                },
                e -> this.toastObject(e.getMessage())
        );
    }

    /**
     * Each info row carries this activity as its click listener, but only the row tagged photoTag
     * reacts in onItemClick.
     */
    public final void addInfoItem(int tag, String key, String value) {
        InspItem item = new InspItem(
                tag,
                key,
                value,
                null,
                null,
                DevInsp_DetailsItemEnum.info,
                this
        );

        adapter.addItem(item);
    }

    /**
     * Sends the device result for this.taskId, with the deviceId parameter naming the device. When
     * b is false nothing further happens; errors are shown as a toast.
     */
    public final void submitResult(String deviceId, DevInsp_ResultIdEnum idEnum, String msg) {
        ModuleApiFactory.createDevInspApi().submitDeviceResult(
                this,
                this.taskId,
                deviceId,
                null,
                idEnum,
                msg,
                b -> {
                    // The task state is only updated after the device result has been accepted, so
                    // the two server calls run in this order.
                    if (b) {
                        this.submitTask(this.roomId, this.taskId);
                    }
                },
                e -> this.toastObject(e.getMessage())
        );
    }

    public final void submitTask(String roomId, String taskId) {
        //提交任务状态
        ModuleApiFactory.createDevInspApi().submitTaskState(
                this,
                roomId,
                this.getContexts().getUserId(),
                taskId,
                ownerName,
                ownerId,
                b -> {
                    // On success, DevInsp_MyTaskActivity is started with CLEAR_TOP and SINGLE_TOP.
                    // If it is already in the back stack, its onNewIntent reloads the task list.
                    // Closing the dialog finishes this screen.
                    if (b) {
                        Intent i = new Intent(this, DevInsp_MyTaskActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.startActivity(i);
                        DialogFactoryUtil.showOneButtonDialog(
                                this,
                                "设备巡检提交成功！",
                                (DialogFactoryUtil.ConfirmListener) () -> {
                                    this.finish();
                                }
                        );
                    } else {
                        // When b is false, this screen reports RESULT_OK to its caller and shows
                        // the same message before finishing; DevInsp_ListActivity reloads its list
                        // on that result.
                        this.setResult(RESULT_OK, new Intent());
                        DialogFactoryUtil.showOneButtonDialog(
                                this,
                                "设备巡检提交成功！",
                                (DialogFactoryUtil.ConfirmListener) () -> {
                                    this.finish();
                                }
                        );

                    }
                },
                e -> this.toastObject(e.getMessage())
        );
    }

    /**
     * The context must be an Activity, because it is cast to start this screen for a result.
     * Request code 50 is the one DevInsp_ListActivity.onActivityResult checks to refresh its list
     * after this screen returns.
     */
    public static void start(Context context,
                             String deviceId,
                             String roomId,
                             String taskId,
                             String ownerName,
                             String ownerId,
                             InspTypeEnum typeEnum) {
        Intent intent = new Intent(context, DevInsp_DetailsActivity.class);
        intent.putExtra("devId", deviceId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("ownerId", ownerId);
        intent.putExtra("typeEnum", typeEnum);
        ((Activity) context).startActivityForResult(intent, 50);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onItemClick(int position) {
        // Only the photo row reacts; clicks on info rows are ignored.
        InspItem item = (InspItem) this.adapter.getItem(position);
        if (item.tag == photoTag) {
            PhotoGridShowActivity.start(this, this.devId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other request code leaves the screen unchanged, and an empty
        // or missing path list uploads nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            List<String> photosPath = data.getStringArrayListExtra("photosPath");
            if (photosPath != null && photosPath.size() > 0) {
                this.uploadPhotos(photosPath);
            }
        }
    }

    public final void uploadPhotos(List<String> paths) {
        unnamed.PhotoServiceFactory.createPhotoService().uploadPhotos(
                this,
                this.devId,
                paths,
                b -> {
                    // After a successful upload the device is queried again with the loading
                    // indicator shown; bottomButtonsAdded keeps the buttons from being added
                    // twice.
                    this.requestData(true, false, false);
                },
                e -> {
                    this.toastObject("照片新增失败");
                }
        );
    }
}
