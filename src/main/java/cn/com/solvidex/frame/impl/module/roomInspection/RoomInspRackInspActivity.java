/*
 * Loads one rack's inspection record for a task, shows it as eight check items, and sends each
 * check or uncheck to the room-inspection API. preInit copies the rack, task, room and spec ids
 * from the intent, startRequest sends rackId and taskId with the load, and onDataLoaded parses the
 * response into inspInfo and draws the items. Checking an item submits a correct state with the
 * stored value unchanged. Unchecking submits an error state: directly for the first two items,
 * through an edit dialog for name and sizes, or through RoomInspResEditQueryActivity for type and
 * vendor, whose chosen value arrives in onNewIntent. The next button starts photo capture, and
 * photos returned to onActivityResult are uploaded before the resource list is brought back.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.constant.RoomInspFieldTypeEnum;
import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspRackInspInfoResp;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.network.api.abs.IRoomInspectionApi.FieldNameEnum;
import cn.com.solvidex.frame.network.api.abs.IRoomInspectionApi.InspStateEnum;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.photo_upload.PhotoType;
import com.dradatro.common.photo_upload.PhotoUploadActivity;
import com.google.gson.Gson;

import java.util.List;

import unnamed.ApiFactory;
import unnamed.DevBaseListAdapter;
import unnamed.InspNavigator;
import unnamed.ListDataAdapter;
import unnamed.NumberValidator;
import unnamed.PageLoader;
import unnamed.ParamProvider;
import unnamed.PageRequestConfig;

public class RoomInspRackInspActivity extends DevBaseListActivity implements ParamProvider.ParamFiller{
    /**
     * Filled from intent extras in preInit. rackId and taskId go into every load and submit
     * request, roomId only into the photo upload, specId only into the type and vendor lookup, and
     * rackName only into the header title.
     */
    public String rackId;
    public String taskId;
    public String rackName;
    public String roomId;
    public String specId;
    /**
     * Created in findViews; bindListeners calls a method on it, so findViews must have run first.
     */
    public BootstrapButton nextButton;
    /**
     * Stays null until onDataLoaded parses a response. The item handlers and onNewIntent read the
     * old field values from it.
     */
    public RoomInspRackInspInfoResp inspInfo;

    @Override
    public void startRequest(PageLoader pageLoade, PageRequestConfig config) {
        pageLoade.putParam("rackId", rackId);
        pageLoade.putParam("taskId", taskId);
        config.setPath("10005/4");
        config.setRefreshState(false, true);
    }

    @Override
    public void onDataLoaded(Object object) {
        try {
            // If parsing throws, the catch below only prints the trace, so no items are drawn and
            // inspInfo keeps its previous value.
            inspInfo = new Gson().fromJson(object.toString(), RoomInspRackInspInfoResp.class);
            // Positions 1 to 8 here must match the pos branches in onItemChecked. Each item
            // starts checked only when its flag field is on.
            showPicker(1, "现场有此资源", isFlagOn(inspInfo.is_resource_id), this);
            showPicker(2, "现场粘贴二维码", isFlagOn(inspInfo.is_qrCode_id), this);
            showPicker(3, "名称：" + inspInfo.name, isFlagOn(inspInfo.is_name_id), this);
            showPicker(4, "类型：" + inspInfo.model, isFlagOn(inspInfo.is_type_id), this);
            showPicker(5, "厂家：" + inspInfo.vendor_name, isFlagOn(inspInfo.is_manu_id), this);
            showPicker(6, "长：" + inspInfo.length, isFlagOn(inspInfo.is_long_id), this);
            showPicker(7, "宽：" + inspInfo.width, isFlagOn(inspInfo.is_width_id), this);
            showPicker(8, "高：" + inspInfo.height, isFlagOn(inspInfo.is_height_id), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(RoomInspRackInspActivity.this);
    }

    /**
     * Only the exact string "1" counts as on: "1" gives true, while "0", null or " 1" give false.
     */
    public final boolean isFlagOn(String flag) {
        return "1".equals(flag);
    }

    @Override
    public String getHeaderTitle() {
        return rackName + "巡检";
    }

    @Override
    public void preInit() {
        super.preInit();
        rackId = getIntent().getStringExtra("rackId");
        taskId = getIntent().getStringExtra("taskId");
        rackName = getIntent().getStringExtra("rackName");
        roomId = getIntent().getStringExtra("roomId");
        specId = getIntent().getStringExtra("specId");
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public void bindListeners(){
        super.bindListeners();
        // The activity is the listener, so taps reach onClick below, which also passes them to the
        // base class.
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results, including a photo screen closed without choosing, are
        // ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Only request code 1001 is handled; results for any other code fall through and do
            // nothing.
            case 1001:
                List<String> photos = data.getStringArrayListExtra("photosPath");
                // A null or empty photo list skips the upload, so the screen stays open.
                if (photos != null && photos.size() > 0) {//如果照片数据不为空，则执行上传
                    // After the upload callback runs, SINGLE_TOP with CLEAR_TOP reuses an existing
                    // resource list in the task and closes the screens above it, this one
                    // included, instead of stacking a new list.
                    InspNavigator.getPhotoUploader().uploadPhotos(this, RoomInspResTypeEnum.rack, rackId, taskId, roomId, photos, response -> {
                        Intent intent = new Intent(this, RoomInspectionResListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    });
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.equals(nextButton)){
            // Chosen photos come back through onActivityResult.
            PhotoUploadActivity.start(this, PhotoType.camera_photos);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A value picked on the lookup screen always counts as a correction, so it is submitted
        // with the error state, and an empty name is rejected by submitField.
        InspStateEnum inspState = InspStateEnum.error;
        String newValue = intent.getStringExtra("name");
        RoomInspFieldTypeEnum fieldType = (RoomInspFieldTypeEnum) intent.getSerializableExtra("type");
        // Only the type and vendor fields are handled; any other or missing type extra leaves the
        // intent unused.
        if(fieldType == RoomInspFieldTypeEnum.type){//当新的输入类型为类型时
            submitField("类型", inspInfo.model, newValue , inspState, FieldNameEnum.is_type_id);
        }else if(fieldType == RoomInspFieldTypeEnum.factory){//当新的输入类型为厂家时
            submitField("厂家", inspInfo.vendor_name, newValue , inspState, FieldNameEnum.is_manu_id);
        }
    }

    @Override
    public void findViews() {
        super.findViews();

        // The inflated button row is added to the list header, so it scrolls with the items and
        // the header is made visible to show it.
        ViewGroup vg = (ViewGroup) View.inflate(this, R.layout.room_insp_submit_layout, null);
        nextButton = (BootstrapButton) vg.findViewById(R.id.room_insp_submit_layout_next_button);
        nextButton.setText("下一步");
        headerView.addView(vg);
        headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick4(int pos) {
        super.onItemClick4(pos);
    }

    @Override
    public boolean hasMore() {
        // The whole record arrives in one response, so paging is turned off.
        return false;
    }

    /**
     * Sends only a state for the field, with null old and new values, and ignores the response.
     */
    public final void submitState(InspStateEnum state, FieldNameEnum fieldName){
        ApiFactory.createRoomInspectionApi().submitInspResult(this, RoomInspResTypeEnum.rack, rackId, taskId, null, null, state, fieldName, response -> {

        });
    }

    public final void submitField(String fieldName, String oldValue, String newValue, InspStateEnum inspState, FieldNameEnum fieldNameEnum) {
        // The empty check applies only to the error state. A correct-state submit goes out even
        // when the stored value is empty, for example checking the name item when inspInfo.name is
        // "".
        if(inspState == InspStateEnum.error && TextUtils.isEmpty(newValue)){
            toastObject(fieldName + "不能为空");
        }else {
            ApiFactory.createRoomInspectionApi().submitInspResult(this, RoomInspResTypeEnum.rack, rackId, taskId, oldValue, newValue, inspState, fieldNameEnum, response -> {
                // progressDialog holds the edit dialog opened in onItemChecked, so it is closed
                // once the server answers.
                dismissDialog(progressDialog);
            });
        }
    }

    @Override
    public void onItemChecked(int pos, boolean isChecked) {
        // A checked item means the on-site value matches, so old and new values are the same
        // stored value.
        if(isChecked){
            InspStateEnum inspState = InspStateEnum.correct;
            if(pos == 1){//点击现场有此资源
                submitState(inspState, FieldNameEnum.is_resource_id);
            }else if(pos == 2){//点击现场粘贴二维码-正确
                submitState(inspState, FieldNameEnum.is_qrcode_id);
            }else if(pos == 3){//点击 名称-正确
                String oldValue = inspInfo.name;
                String newValue = oldValue;
                submitField("资源名称", oldValue, newValue, inspState, FieldNameEnum.is_name_id);
            }else if(pos == 4){//点击 类型-正确
                String oldValue = inspInfo.model;
                String newValue = oldValue;
                submitField("类型", oldValue, newValue , inspState, FieldNameEnum.is_type_id);
            }else if(pos == 5){//点击 厂家-正确
                String oldValue = inspInfo.vendor_name;
                String newValue = oldValue;
                submitField("厂家", oldValue, newValue, inspState, FieldNameEnum.is_manu_id);
            }else if(pos == 6){//点击 长-正确
                String oldValue = inspInfo.length;
                String newValue = oldValue;
                submitField("长", oldValue, newValue, inspState, FieldNameEnum.is_long_id);
            }else if(pos == 7){//点击 宽-正确
                String oldValue = inspInfo.width;
                String newValue = oldValue;
                submitField("宽", oldValue, newValue, inspState, FieldNameEnum.is_width_id);
            }else if(pos == 8){//点击 高-正确
                String oldValue = inspInfo.height;
                String newValue = oldValue;
                submitField("高", oldValue, newValue, inspState, FieldNameEnum.is_height_id);
            }
        }else{
            // An unchecked item means the on-site value differs or is missing, so a replacement
            // value is collected before submitting.
            InspStateEnum inspState = InspStateEnum.error;
            if(pos== 1){//点击现场有此资源-异常
                submitState(inspState, FieldNameEnum.is_resource_id);
            }else if(pos== 2){//点击现场粘贴二维码-异常
                submitState(inspState, FieldNameEnum.is_qrcode_id);
            }else if(pos == 3){//点击 名称-异常
                String title = "资源名称";
                // The dialog is kept in progressDialog so the callback in submitField can close it
                // after the request returns.
                progressDialog = DialogFactoryUtil.showSingleEditDialog(this, title,
                        newValue -> submitField("资源名称", inspInfo.name, newValue, inspState, FieldNameEnum.is_name_id));
            }else if(pos == 4){//点击 类型-异常
                // Type and vendor are chosen from a server list filtered by specId, not typed
                // freely.
                RoomInspResEditQueryActivity.start(this, RoomInspResTypeEnum.rack, RoomInspFieldTypeEnum.type, specId);
            }else if(pos == 5){//点击 厂家-异常
                RoomInspResEditQueryActivity.start(this, RoomInspResTypeEnum.rack, RoomInspFieldTypeEnum.factory, specId);
            }else if(pos == 6){//点击 长-异常
                String title = "长";
                progressDialog = DialogFactoryUtil.showSingleEditDialog(this, title, newValue -> {
                    // Input that NumberValidator.isNumber rejects, such as "abc", only shows a
                    // format toast and sends no request.
                    if(NumberValidator.isNumber(newValue)){
                        submitField("长", inspInfo.length, newValue, inspState, FieldNameEnum.is_long_id);
                    }else{
                        toastObject("长数据格式错误");
                    }
                });
            }else if(pos == 7){//点击 宽-异常
                String title = "宽";
                progressDialog = DialogFactoryUtil.showSingleEditDialog(this, title, newValue -> {
                    if(NumberValidator.isNumber(newValue)){
                        submitField("宽", inspInfo.width, newValue, inspState, FieldNameEnum.is_width_id);
                    }else{
                        toastObject("宽数据格式错误");
                    }
                });
            }else if(pos == 8){//点击 高-异常
                String title = "高";
                progressDialog = DialogFactoryUtil.showSingleEditDialog(this, title, newValue -> {
                    if(NumberValidator.isNumber(newValue)){
                        submitField("高", inspInfo.height, newValue, inspState, FieldNameEnum.is_height_id);
                    }else{
                        toastObject("高数据格式错误");
                    }
                });
            }
        }
    }
}
