/*
 * Shows one indoor-distribution device's details for a quality-control task, then lets the user
 * start an inspection after an arrival photo and, when enabled, a distance check. requestData
 * fetches the device by devId and passes it to showDeviceDetails, which stores it in detailData,
 * adds the rows and asks for the task's photo status to pick the bottom button. That button runs
 * checkDistanceThenInspect, which opens the camera or calls uploadPhotos. Photos returned to
 * onActivityResult also reach uploadPhotos, whose success opens QualityControlInspActivity with
 * resource type dvs. The button, long-press and upload paths all read detailData, so they rely on
 * a non-null response.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlRoomDetailsAdapter;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.entity.dev.SfDetailsResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlResTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskListTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskTypeEnum;
import cn.com.solvidex.frame.module.base.BaseRecyclerDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.photo_upload.PhotoType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.CoordinateConverter;
import unnamed.DialogBuilder;
import unnamed.RoomDetailsItem;
import unnamed.SpecialDevApiFactory;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.QualityControlApiFactory;
import unnamed.TextBinder;

/**
 * 设备详情
 */
public class QualityControlSfDetailsActivity extends BaseRecyclerDetailsActivity<SfDetailsResp> implements ItemClickListener, ItemLongClickListener {
    /**
     * Read from the Intent in initData; used for the fetch and forwarded to the inspection screen.
     */
    public String devId;
    /**
     * Sent with both the photo-status and the submit calls.
     */
    public String taskId;
    public QualityControlTaskTypeEnum taskType;
    public QualityControlTaskListTypeEnum taskListType;
    /**
     * Checked against the clicked view in onClick.
     */
    public BootstrapButton cameraButton;
    public int textTag = 1;
    /**
     * A row tagged mapTag opens a location dialog on long press; textTag rows ignore long presses.
     */
    public int mapTag = 101;

    @Override
    public String getTitleText() {
        return "室分详情";
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlRoomDetailsAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // The keys must match those written by start; the enum extras are cast back from
        // Serializable.
        devId = getIntent().getStringExtra("devId");
        taskId = getIntent().getStringExtra("taskId");
        taskType = (QualityControlTaskTypeEnum) getIntent().getSerializableExtra("taskType");
        taskListType = (QualityControlTaskListTypeEnum) getIntent().getSerializableExtra("taskListTypeEnum");
    }

    @Override
    public void requestData(boolean pullToRefresh, boolean pullToLoadMore, boolean showLoadingDialog) {
        startLoading(pullToRefresh, pullToLoadMore, showLoadingDialog);
        // Unlike the room screen, detailData is set inside showDeviceDetails, and only when the
        // response is non-null.
        SpecialDevApiFactory.create().querySfDetails(devId, data -> {
            stopLoading(pullToRefresh, pullToLoadMore, showLoadingDialog);
            try {
                // Any exception while adding rows is printed and swallowed; rows added before it
                // stay.
                showDeviceDetails(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            // A failed fetch only clears the loading state, so no rows or button appear.
            stopLoading(pullToRefresh, pullToLoadMore, showLoadingDialog);
        });
    }


    public final void showDeviceDetails(SfDetailsResp data) {
        // A null response adds no rows, leaves detailData as it was and skips the photo-status
        // request, so no bottom button is added.
        if (data != null) {
            detailData = data;

            // The device code is the only row tagged mapTag, so it alone opens the location
            // dialog.
            addDetailItem(mapTag, "设备编码", data.code);
            addDetailItem(textTag, "设备名称", data.name);
            addDetailItem(textTag, "生产厂商", data.vendorName);
            addDetailItem(textTag, "物理点位", data.physicalLevel);
            addDetailItem(textTag, "代维单位", data.dwUnit);
            addDetailItem(textTag, "维护责任部门", data.maintenanceDepartment);
            addDetailItem(textTag, "所属设施", data.belongFacility);
            addDetailItem(textTag, "受益网络", data.benefitNetwork);
            addDetailItem(textTag, "覆盖方式", data.coverStyle);
            addDetailItem(textTag, "信源类型", data.signalSourceType);
            addDetailItem(textTag, "合路信息", data.joinRouteInfo);
            addDetailItem(textTag, "覆盖区域描述", data.coverDesc);
            addDetailItem(textTag, "覆盖区域类型", data.coverObject);
            addDetailItem(textTag, "天线数量", data.antennaNum);

            // One refresh after all fourteen rows are added.
            adapter.notifyDataSetChanged();

            // 结果表示是否已拍摄到场照片
            QualityControlApiFactory.create().updateTaskStatus(this, taskId, (hasTakenPhotos) -> {
                addBottomButton(hasTakenPhotos);
            }, (error) -> {
                // When the status request fails, the device is treated as having no arrival photo
                // and the camera path is offered.
                addBottomButton(false);
            });
        }
    }

    /**
     * 底部按钮
     */
    public final void addBottomButton(Boolean hasTakenPhotos) {
        // The handler and the flag are the same in both branches; the label alone differs.
        if (hasTakenPhotos) {
            TextBinder.getInstance().addButton(this, mContainerBottom, "开始巡检", (v) -> {
                checkDistanceThenInspect(hasTakenPhotos);
            });
        } else {
            TextBinder.getInstance().addButton(this, mContainerBottom, "到场拍照  开始巡检", (v) -> {
                checkDistanceThenInspect(hasTakenPhotos);
            });
        }
    }

    /**
     * 添加详情item
     */
    public final void addDetailItem(int tag, String key, String value) {
        // Registers this activity for both taps and long presses on each row.
        RoomDetailsItem detailItem = new RoomDetailsItem(tag, key, value, this, this);
        adapter.addItem(detailItem);
    }

    @Override
    public void onItemLongClick(int position) {
        RoomDetailsItem item = (RoomDetailsItem) adapter.getItem(position);
        // The coordinates and name come from detailData, not from the pressed row.
        if (item.tag == mapTag) {
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(this);
            builder.setLocation(detailData.latitude, detailData.longitude, detailData.name);
            builder.build();
        }
    }

    /**
     * Taps on rows are deliberately left without action.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored whatever its request code.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1001) {
            // 拍照
            ArrayList<String> photosPath = data.getStringArrayListExtra("photosPath");
            // Without at least one path nothing is uploaded and the inspection screen does not
            // open.
            if (photosPath != null && photosPath.size() > 0) {
                uploadPhotos("到场照片", photosPath);
            }
        }
    }

    public final void uploadPhotos(String note, List<String> photosPath) {
        // Submits with resource type dvs; a null note and null path list, as sent by
        // checkDistanceThenInspect, mean no photos. Success opens the inspection screen with devId
        // and detailData's code and name; failure shows the error message in a one-button dialog.
        QualityControlApiFactory.create().submitInspectionResult(this, taskId, taskType, QualityControlResTypeEnum.dvs, note, photosPath, (objects) -> {
            QualityControlInspActivity.start(this, devId, detailData.code, detailData.name, taskId, taskType, QualityControlResTypeEnum.dvs, taskListType);
        }, (error) -> {
            DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), null);
        });
    }

    /**
     * 按钮点击
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(cameraButton)) {
            // 拍照
            ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera);
        }
    }

    public final void checkDistanceThenInspect(Boolean hasTakenPhotos) {
        // The distance check runs only when config is non-null and its is_open equals
        // Constant.is_open; otherwise the flag alone decides between upload and camera.
        QualityControlApiFactory.create().loadMenuControl(this, (config) -> {
            if (config != null && Constant.is_open.equals(config.is_open)) {
                // 最大巡检距离
                LatLng target = new LatLng(detailData.latitude, detailData.longitude);
                // Distance in whole units from the user's current location to the device's stored
                // coordinates.
                int d = CoordinateConverter.distanceFromMyLocation(target);
                // Used when config.name is not an integer: "800" sets 800, while null or "x"
                // throws, is caught and leaves 1200.
                int maxDistance = 1200;
                try {
                    maxDistance = Integer.parseInt(config.name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Must be strictly below the limit: at 1200 a distance of 1200 is refused and the
                // dialog names the code, the distance and the limit.
                if (d < maxDistance) {
                    if (hasTakenPhotos) {
                        uploadPhotos(null, null);
                    } else {
                        // 拍照
                        ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera);
                    }
                } else {
                    DialogFactoryUtil.showOneButtonDialog(this, "当前位置与资源" + detailData.code + "的距离为" + d + "米，超过了" + maxDistance + "米，不允许巡检。如果是资源经纬度有误请联系本地资源进行修改后再进行巡检！", null);
                }
            } else {
                // Same choice as the in-range case: an existing photo goes straight to upload,
                // otherwise the camera result later arrives in onActivityResult.
                if (hasTakenPhotos) {
                    uploadPhotos(null, null);
                } else {
                    // 拍照
                    ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera);
                }
            }
        }, (error) -> {
            // A config failure blocks inspection and only shows a message.
            showMessage("三级质检是否启用距离判断获取失败");
        });
    }

    /**
     * Stores the device id under "devId", the key initData reads.
     */
    public static void start(Context context, String id, String taskId, QualityControlTaskTypeEnum type, QualityControlTaskListTypeEnum taskListTypeEnum) {
        Intent intent = new Intent(context, QualityControlSfDetailsActivity.class);
        intent.putExtra("devId", id);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskType", type);
        intent.putExtra("taskListTypeEnum", taskListTypeEnum);
        context.startActivity(intent);
    }
}
