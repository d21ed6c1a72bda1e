/*
 * Shows one device's properties for an inspection task and records the inspector's result for it.
 * preInit reads the room, task, entity and inspection-type extras that start() puts in, and
 * findViews builds the camera button and the two result buttons. startRequest supplies the load's
 * form parameters, and onDataLoaded parses the reply into deviceInfo and adds the display rows. It
 * ends the list with a dropdown item and a text item, which later code reads by position. A button
 * click first checks through checkPhoto that the entity has photos, then sends an UpdateInspLogReq
 * and opens a list screen chosen by the reply.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.InspTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.UpdateInspLogReq;
import cn.com.solvidex.frame.entity.response.DevDevicePropertyResponseModel;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionListActivity;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.photo_show.PhotoGridShowActivity;
import com.dradatro.common.photo_upload.PhotoType;
import com.google.gson.Gson;

import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.ComponentFactory;
import unnamed.DevBaseListAdapter;
import unnamed.PhotoServiceFactory;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;
import unnamed.ApiFactory;

// 设备巡检
public class RoomInspectionResInspDeviceActivity extends EditBaseListActivity {
    /**
     * Filled from intent extras in preInit. entityId is used as the load's ID, the photo upload
     * target, the photo-view key and the photo-check key.
     */
    public String roomId, roomCode, roomName, taskId, entityId;
    /**
     * Chooses the abnormal-detail options and whether the no-abnormal button is enabled.
     */
    public InspTypeEnum inspType;
    /**
     * Stays null until a reply parses, and onClick returns early while it is null, so
     * submitInspLog never reads fields of a null device.
     */
    public DevDevicePropertyResponseModel deviceInfo = null;
    /**
     * Set only when the device spec is "ONU设备", otherwise it keeps its previous value.
     */
    public String subOpticalCode;
    public Button cameraButton;
    public ViewGroup photoContainer;
    /**
     * Taken from children 0 and 1 of the inflated btn_submit layout in findViews.
     */
    public BootstrapButton noAbnormalButton, abnormalButton;

    /**
     * Attaches the picked photos to entityId. Success does nothing here, and failure shows a
     * toast.
     */
    public final void uploadPhotos(List<String> photos) {
        PhotoServiceFactory.createPhotoService().uploadPhotos(this, entityId, photos, result -> {
        }, error -> toastObject("照片新增失败"));
    }

    @Override
    public void onDataLoaded(Object response) {
        // Any parse or row-building exception is only printed, so the list may keep the rows added
        // before the failure.
        try {
            deviceInfo = new Gson().fromJson(response.toString(), DevDevicePropertyResponseModel.class);
            // Gson returns null for empty JSON, and then no rows are added.
            if (deviceInfo == null){
                return;
            }
            int keyTextColor = ColorConstant.BLACK;
            int valueTextColor = ColorConstant.GRAY;
            String content;
            // Each null property is shown as an empty string, so every label row appears even when
            // the server omits the value.
            content = deviceInfo.getName() == null ? "" : deviceInfo.getName();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "设备名称", content, keyTextColor, valueTextColor);
            content = deviceInfo.getNet() == null ? "" : deviceInfo.getNet();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属网络", content, keyTextColor, valueTextColor);
            content = deviceInfo.getDevType() == null ? "" : deviceInfo.getDevType();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "设备型号", content, keyTextColor, valueTextColor);
            content = deviceInfo.ip == null ? "" : deviceInfo.ip;
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "IP地址", content, keyTextColor, valueTextColor);
            // The spec is read once and reused for both the ONU check and the "设备规格" row.
            String devName = deviceInfo.getDevSpec() == null ? "" : deviceInfo.getDevSpec();
            if ("ONU设备".equals(devName)) {
                subOpticalCode = deviceInfo.ponZiGl == null ? "" : deviceInfo.ponZiGl;
                int[] colors = new int[]{ColorConstant.BLACK, ColorConstant.GREEN};
                String[] texts = new String[]{"子光路编码", subOpticalCode};
                this.addStyledItem(texts, colors, 4, DevBaseListAdapterStyleEnum.TOW_COL_1);
            }
            content = deviceInfo.getVendor() == null ? "" : deviceInfo.getVendor();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "生产厂商", content, keyTextColor, valueTextColor);
            content = devName;
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "设备规格", content, keyTextColor, valueTextColor);
            content = deviceInfo.getOwner() == null ? "" : deviceInfo.getOwner();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "产权归属", content, keyTextColor, valueTextColor);
            content = deviceInfo.getSjDev() == null ? "" : deviceInfo.getSjDev();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "上级设备", content, keyTextColor, valueTextColor);
            content = deviceInfo.getWare() == null ? "" : deviceInfo.getWare();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机架", content, keyTextColor, valueTextColor);
            content = deviceInfo.getWarehlh() == null ? "" : deviceInfo.getWarehlh();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机架行列号", content, keyTextColor, valueTextColor);
            content = deviceInfo.getRoom() == null ? "" : deviceInfo.getRoom();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机房", content, keyTextColor, valueTextColor);
            content = deviceInfo.getOrg() == null ? "" : deviceInfo.getOrg();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "维护责任部门", content, keyTextColor, valueTextColor);
            content = deviceInfo.getNotes() == null ? "" : deviceInfo.getNotes();
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "备注", content, keyTextColor, valueTextColor);
            content = deviceInfo.isScaned == null ? "" : deviceInfo.isScaned;
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "二维码已扫描", content, keyTextColor, valueTextColor);

            // 查看照片
            this.addItemWithExtra(DevBaseListAdapterStyleEnum.TOW_COL_1, "查看照片", "", ColorConstant.GREEN, ColorConstant.GREEN, 102);

            // The photo row above is tagged with layout weight 102, which onItemClick4 matches to
            // open the photo grid.
            String[] items;
            // Scan inspections offer three abnormal details. Every other type, including a null
            // inspType, gets the other two.
            if (inspType == InspTypeEnum.SCAN_INSP) {
                items = new String[]{"设备规格错误", "设备厂家错误", "现场无综资需删除"};
            } else {
                items = new String[]{"综资有现场无", "现场已归属铁塔"};
            }

            // These two must stay the last items. onClick reads the dropdown at getCount() - 2,
            // and submitInspLog reads the text item at getCount() - 1. With 16 items, for example,
            // they are positions 14 and 15.
            this.addDropdownItem("异常详情", "", items, 103);
            this.addTextEditItem(104, "异常信息", null, true, false, false, false, false, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        // Supplies the adapter that renders the styled rows, dropdown and edit items added in
        // onDataLoaded.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // Only the row tagged 102 reacts here. It opens the photo grid for entityId.
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        // 查看照片
        if (item.getLayoutWeight() == 102) {
            PhotoGridShowActivity.start(this, entityId);
        }
    }

    @Override
    public boolean hasMore() {
        // The device is loaded as a single page, so the list never asks for more.
        return false;
    }

    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        this.roomId = intent.getStringExtra("roomId");
        this.roomCode = intent.getStringExtra("roomCode");
        this.roomName = intent.getStringExtra("roomName");
        this.taskId = intent.getStringExtra("taskId");
        this.entityId = intent.getStringExtra("entityId");
        // A missing extra leaves inspType null. It then matches neither enum check, so the
        // no-abnormal button stays enabled.
        this.inspType = (InspTypeEnum) getIntent().getSerializableExtra("inspType");
    }

    @Override
    public void postInit() {
        super.postInit();
        // Starts the device load once views and extras are ready.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // findViews already set this listener, and setting it again replaces it with the same one.
        cameraButton.setOnClickListener(this);
        noAbnormalButton.setOnClickListener(this);
        abnormalButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) return;
        // Only request code 1001 is handled, and its data carries a "photosPath" list.
        if (requestCode == 1001) {
            List<String> photosPath = data.getStringArrayListExtra("photosPath");
            // A null or empty list skips the upload call.
            if (photosPath != null && photosPath.size() > 0) {
                uploadPhotos(photosPath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks before the device has loaded do nothing beyond the base handling.
        if (deviceInfo == null)
            return;
        if (v.equals(noAbnormalButton)) {
            // Result "1" means no abnormality and sends an empty reason.
            checkAndSubmit("1", "");
        } else if (v.equals(abnormalButton)) {
            // The reason is the message of the abnormal-detail dropdown, the second-to-last item.
            String abnormalDetail = ((DevBaseListAdapterItemModel) adapter.getItem(adapter.getCount() - 2)).dragListener.message;
            // An empty detail blocks an abnormal submission with a dialog instead of sending
            // result "0".
            if ("".equals(abnormalDetail)) {
                DialogFactoryUtil.showOneButtonDialog(this, "有异常提交时异常详情不允许为空！", null);
            } else {
                checkAndSubmit("0", abnormalDetail);
            }
        } else if (v.equals(cameraButton)) {
            // The picker's result comes back through onActivityResult.
            ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos);
        }
    }

    /**
     * Empty because submission goes through the result buttons rather than save or cancel.
     */
    @Override
    public void onCancelClicked() {
    }

    @Override
    public void onSaveClicked() {
    }

    @Override
    public void findViews() {
        super.findViews();
        cameraButton = (Button) findViewById(R.id.takePhotoButton);
        // The camera button is forced visible with its own icon in this screen.
        cameraButton.setVisibility(View.VISIBLE);
        cameraButton.setBackgroundResource(R.mipmap.img_camera);
        cameraButton.setOnClickListener(this);
        photoContainer = (ViewGroup) findViewById(R.id.horizontalScrollView);
        // The layout's first child becomes the abnormal button and its second the no-abnormal
        // button.
        ViewGroup child = (ViewGroup) View.inflate(this, R.layout.btn_submit, null);
        abnormalButton = (BootstrapButton) child.getChildAt(0);
        abnormalButton.setText("有异常");

        noAbnormalButton = (BootstrapButton) child.getChildAt(1);
        noAbnormalButton.setText("无异常");
        // Long-click inspections can only submit an abnormal result.
        if (inspType == InspTypeEnum.LONG_CLICK_INSP) {
            noAbnormalButton.setEnabled(false);
        } else {
            noAbnormalButton.setEnabled(true);
        }
        // The result buttons sit in the horizontal container, and the base bottom bar is hidden.
        photoContainer.addView(child);
        photoContainer.setVisibility(View.VISIBLE);
        this.setBottomVisibility(false);
    }

    @Override
    public String getHeaderTitle() {
        return "设备巡检";
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        // The load shows its indicator and is not marked as a refresh.
        config.setShowing(true);
        config.setRefreshing(false);
        // Fixed METHOD and ACTION codes are posted with the entity id as ID.
        loader.addFormParam("METHOD", "19");
        loader.addFormParam("ACTION", "371");
        loader.addFormParam("ID", entityId);
    }

    /**
     * The extra keys here must match those read in preInit. inspType travels as a Serializable.
     */
    public static void start(Context context, String roomId, String roomName, String roomCode, String taskId, String entityId, InspTypeEnum inspType) {
        Intent intent = new Intent(context, RoomInspectionResInspDeviceActivity.class);

        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomCode", roomCode);
        intent.putExtra("taskId", taskId);
        intent.putExtra("entityId", entityId);
        intent.putExtra("inspType", inspType);
        context.startActivity(intent);
    }

    public void checkAndSubmit(String resultId, String reason) {
        // The log is submitted only when the check reports photos for the entity. Otherwise a
        // dialog asks the user to upload first.
        ApiFactory.createRoomInspectionApi().checkPhoto(this, entityId, result -> {
            if (result) {
                submitInspLog(resultId, reason);
            } else {
                DialogFactoryUtil.showOneButtonDialog(this, "资源未关联照片，无法提交巡检，请拍照上传后再次提交！", null);

            }

        });
    }

    public void submitInspLog(String resultId, String reason) {
        // The progress dialog is dismissed only in the updateInspLog callback.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.dialog_submit_inspection));

        // The notes come from the hint of the last item, the "异常信息" text item.
        String notes = ((DevBaseListAdapterItemModel) adapter.getItem(adapter.getCount() - 1)).editListener.hint;
        UpdateInspLogReq request = new UpdateInspLogReq();
        request.type = "dev";
        request.taskId = taskId;
        // The entity fields come from the loaded deviceInfo rather than from the entityId extra.
        request.entityId = deviceInfo.id;
        request.entityCode = deviceInfo.code;
        request.entityName = deviceInfo.name;
        request.entitySpecId = deviceInfo.spec_id;
        request.entitySpecName = deviceInfo.devSpec;
        request.roomId = roomId;
        request.roomCode = roomCode;
        request.roomName = roomName;
        request.userId = getContexts().getUserId();
        request.userName = getContexts().getUserName();
        request.userCName = getContexts().getUserCName();
        request.userPhone = getContexts().getUserPhone();
        // Concatenation with "" turns the coordinates into strings.
        request.longitude = "" + getAppComponent().getLongitude();
        request.latitude = "" + getAppComponent().getLatitude();
        request.resultId = resultId;
        request.reason = reason;
        request.notes = notes;
        request.shardingId = getContexts().getShardingId();

        // A true reply goes to DwInspectionListActivity and a false one back to
        // RoomInspectionResListActivity.
        ApiFactory.createRoomInspectionApi().updateInspLog(this, request, result -> {
            DialogFactoryUtil.dismissDialog(dialog);
            Intent intent = new Intent();
            if (result) {
                intent.setClass(this, DwInspectionListActivity.class);
            } else {
                intent.setClass(this, RoomInspectionResListActivity.class);
            }
            // CLEAR_TOP， 如果activity在栈中已存在，则在它之上的activity将都销毁。应用：回到之前N个创建的activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // SINGLE_TOP， 如果activity已在栈顶，则不会重新创建
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // With CLEAR_TOP, screens above an existing instance of the target, this one included,
            // are closed.
            startActivity(intent);
        });

    }
}
