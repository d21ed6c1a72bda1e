/*
 * Shows one rack's properties as list rows and lets the inspector submit an inspection result for
 * it. startRackInspection puts the launch values into the intent, and preInit copies them into
 * fields. postInit refreshes the list, startRequest sets the query's form parameters, and
 * onDataLoaded parses the JSON reply into rackProperty and appends the rows. The last three rows
 * appended are the photo link, the exception dropdown and the exception-info edit box, and onClick
 * and submitInspection find the last two by their position from the end. A submission first asks
 * the API whether the resource has a photo, then posts an UpdateInspLogReq and moves to a list
 * page whether or not it succeeds.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.InspTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.UpdateInspLogReq;
import cn.com.solvidex.frame.entity.response.DevRackPropertyResponseModel;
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

/**
 * 机架巡检
 */
public class RoomInspectionResInspRackActivity extends EditBaseListActivity {

    // 页面传参
    public String roomId;//机房ID
    public String roomCode;//机房code
    public String roomName;//机房name
    public String taskId;//任务id
    public String entityId;//资源id
    /**
     * Set by onDataLoaded from the server reply; it stays null until a reply parses, and onClick
     * ignores every button while it is null.
     */
    public DevRackPropertyResponseModel rackProperty;//基础属性
    /**
     * Read from the intent in preInit. SCAN_INSP changes the dropdown choices, and LONG_CLICK_INSP
     * disables the normal button.
     */
    public InspTypeEnum inspType;//巡检方式

    //页面控件
    //正常与异常按钮
    public BootstrapButton normalButton, exceptionButton;
    /**
     * Bottom layout that receives the inflated pair of buttons in findViews.
     */
    public ViewGroup buttonContainer;
    /**
     * Title-bar button reused here as the camera button.
     */
    public Button photoButton;

    /**
     * Parses the reply with Gson and appends twelve property rows, then the photo, dropdown and
     * edit rows; a null property shows as an empty string. Any exception, such as malformed JSON,
     * is only printed, so rows appended before it remain in the list.
     */
    @Override
    public void onDataLoaded(Object o) {
        try {
            // o.toString() must be the JSON text of one rack object; a literal null reply parses
            // to null and no rows are added.
            rackProperty = new Gson().fromJson(o.toString(), DevRackPropertyResponseModel.class);

            if (rackProperty == null) {
                return;
            }
            //数据源
            String content1 = (rackProperty.name != null) ? rackProperty.name : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机架名称", content1, ColorConstant.BLACK, ColorConstant.GRAY);

            String content2 = (rackProperty.type != null) ? rackProperty.type : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "机架类型", content2, ColorConstant.BLACK, ColorConstant.GRAY);

            String content3 = (rackProperty.manufactor != null) ? rackProperty.manufactor : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "生产厂商", content3, ColorConstant.BLACK, ColorConstant.GRAY);

            String  content4 = (rackProperty.row_no != null) ?rackProperty.row_no:"" ;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "行号",content4,ColorConstant.BLACK,ColorConstant.GRAY);

            String  content5 = (rackProperty.col_no != null) ?rackProperty.col_no:"" ;
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "列号",content5,ColorConstant.BLACK,ColorConstant.GRAY);

            String content6 = (rackProperty.facility != null) ? rackProperty.facility : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机房", content6, ColorConstant.BLACK, ColorConstant.GRAY);

            String content7 = (rackProperty.property_owner != null) ? rackProperty.property_owner : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "产权归属", content7, ColorConstant.BLACK, ColorConstant.GRAY);

            String   content8 = (rackProperty.length != null) ?rackProperty.length:"" ;
            // Values starting with a decimal point get a leading zero, so ".5" is shown as "0.5";
            // an empty string is left as it is. Width and height below get the same treatment.
            if (content8.startsWith(".")){
                content8 = "0"+content8;
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "长",content8,ColorConstant.BLACK,ColorConstant.GRAY);

            String   content9 = (rackProperty.width != null) ?rackProperty.width:"" ;
            if (content9.startsWith(".")){
                content9 = "0"+content9;
            }
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "宽",content9,ColorConstant.BLACK,ColorConstant.GRAY);

            String   content10 = (rackProperty.height != null) ?rackProperty.height:"" ;
            if (content10.startsWith(".")){
                content10 = "0"+content10;
            }

            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "高",content10,ColorConstant.BLACK,ColorConstant.GRAY);

            String content11 = (rackProperty.notes != null) ? rackProperty.notes : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "备注", content11, ColorConstant.BLACK, ColorConstant.GRAY);

            String content12 = (rackProperty.isScaned != null) ? rackProperty.isScaned : "";
            addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "二维码已扫描", content12, ColorConstant.BLACK, ColorConstant.GRAY);

            // Row with view type 102; onItemClick4 opens the photo grid when a row of this type is
            // clicked.
            addItemWithExtra(DevBaseListAdapterStyleEnum.TOW_COL_1,"查看照片","",ColorConstant.GREEN,ColorConstant.GREEN,102);

            // Scan inspections offer three exception reasons and every other inspection type,
            // including null, offers two; the chosen text is read back in onClick as the reason.
            if (inspType == InspTypeEnum.SCAN_INSP) {
                addDropdownItem("异常详情", "", new String[]{"设备规格错误", "设备厂家错误", "现场无综资需删除"}, 103);
            } else {
                addDropdownItem("异常详情", "", new String[]{"综资有现场无", "现场已归属铁塔"}, 103);
            }

            // Free-text row with view type 104, appended last. submitInspection reads its notes
            // from the final row, so appending anything after it would make that read hit the
            // wrong row.
            addTextEditItem(104, "异常信息", null, true, false, false, false, false, 0, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the base handler first, then opens the photo grid for entityId only when the clicked
     * row has view type 102.
     */
    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        DevBaseListAdapterItemModel model = (DevBaseListAdapterItemModel) adapter.getItem(position);
        if (model.getViewType() == 102) {
            PhotoGridShowActivity.start(this, entityId);
        }
    }

    /**
     * Copies the launch extras into fields; the keys match those written by startRackInspection,
     * and a missing string extra comes back null.
     */
    @Override
    public void preInit() {
        super.preInit();
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        roomCode = intent.getStringExtra("roomCode");
        roomName = intent.getStringExtra("roomName");
        taskId = intent.getStringExtra("taskId");
        entityId = intent.getStringExtra("entityId");
        inspType = (InspTypeEnum) getIntent().getSerializableExtra("inspType");
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    /**
     * 注册监听
     */
    @Override
    public void bindListeners() {
        // This activity is the listener for all three buttons, and onClick tells them apart by
        // identity.
        super.bindListeners();
        photoButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
        exceptionButton.setOnClickListener(this);
    }

    /**
     * Shows the title camera button and adds the inflated exception/normal button pair to the
     * bottom container, hiding the base bottom area with setBottomVisibility(false).
     */
    @Override
    public void findViews() {
        super.findViews();
        photoButton = (Button) findViewById(R.id.btn_title);
        photoButton.setVisibility(View.VISIBLE);
        photoButton.setBackgroundResource(R.drawable.camera_small);
        photoButton.setOnClickListener(this);

        buttonContainer = (ViewGroup) findViewById(R.id.l_bottom);
        ViewGroup dynamicView = (ViewGroup) View.inflate(this, R.layout.view_bootstrap_buttons, null);

        // 找到已经定义好的有异常/无异常按钮
        exceptionButton = (BootstrapButton) dynamicView.getChildAt(0);
        exceptionButton.setText("有异常");
        normalButton = (BootstrapButton) dynamicView.getChildAt(1);
        normalButton.setText("无异常");

        // 长按巡检时禁用无异常按钮
        if (inspType == InspTypeEnum.LONG_CLICK_INSP) {
            // inspType is read here, so it holds whatever preInit set before this ran; a null
            // value takes the else branch and leaves the button enabled.
            normalButton.setEnabled(false);
        } else {
            normalButton.setEnabled(true);
        }
        buttonContainer.addView(dynamicView);
        buttonContainer.setVisibility(View.VISIBLE);
        setBottomVisibility(false);
    }

    @Override
    public String getHeaderTitle() {
        return "机架巡检";
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void startRequest(PageLoader requestTool, PageRequestConfig config) {
        config.setRefreshState(false,true);
        requestTool.addFormParam("METHOD", "15");
        requestTool.addFormParam("ACTION", "230");
        requestTool.addFormParam("ID", entityId);
    }


    /**
     * 启动机架巡检页面（自定义传参）
     */
    public static void startRackInspection(Context context, String roomId, String roomName, String roomCode, String taskId, String entityId, InspTypeEnum inspType) {
        // roomName comes before roomCode in the parameters, but each value is stored under its own
        // key, so preInit reads them back into the right fields.
        Intent intent = new Intent(context, RoomInspectionResInspRackActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomCode", roomCode);
        intent.putExtra("taskId", taskId);
        intent.putExtra("entityId", entityId);
        intent.putExtra("inspType", inspType);
        context.startActivity(intent);
    }

    @Override
    public void onCancelClicked() {
    }

    @Override
    public void onSaveClicked() {
    }

    /**
     * Uploads the given photo paths against entityId. On success nothing more happens on this
     * page, and on failure a toast is shown.
     */
    public final void uploadPhotos(List<String> photoPaths) {
        PhotoServiceFactory.createPhotoService().uploadPhotos(
                this,
                entityId,
                photoPaths,
                m -> {

                },
                e -> {
                    toastObject("照片新增失败");
                }
        );

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are ignored. For request code 1001 the photosPath list from the
        // returned intent is uploaded, but only when it holds at least one path.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1001:
                List<String> photoPaths = data.getStringArrayListExtra("photosPath");
                if (photoPaths != null && photoPaths.size() > 0) {
                    uploadPhotos(photoPaths);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the normal, exception and camera buttons; every branch, the camera included, is
     * skipped until rackProperty has loaded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 确保 rackProperty 不为空
        if (rackProperty == null) {
            return;
        }
        // 点击 "无异常" 按钮，直接提交
        if (v.equals(normalButton)) {
            checkAndSubmit("1", "");

        }
        // 点击 "有异常" 按钮，处理异常提交
        else if (v.equals(exceptionButton)) {
            // Reads the second-to-last row, which is the exception dropdown as long as the list
            // ends with the dropdown and edit rows from onDataLoaded. With 15 rows, getCount() is
            // 15, index 13 is the dropdown and index 14 the edit box.
            int lastIndex = adapter.getCount() - 2;
            DevBaseListAdapterItemModel itemModel = (DevBaseListAdapterItemModel) adapter.getItem(lastIndex);
            // The dropdown's selected text, held on its listener; if it equals the empty string,
            // no reason was picked and the submission is refused.
            String value = itemModel.dragListener.message;

            if ("".equals(value)) {
                // 弹出提示框
                DialogFactoryUtil.showOneButtonDialog(RoomInspectionResInspRackActivity.this,
                        "有异常提交时异常详情不允许为空！", (DialogFactoryUtil.ConfirmListener) null);
            } else {
                checkAndSubmit("0", value);
            }
        }
        //点击相机，拍照
        else if (v.equals(photoButton)) {
            // Photos that come back to onActivityResult under code 1001 are uploaded there.
            ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos);
        }
    }

    /**
     * 检查资源是否关联照片，并根据结果决定是否提交 巡检
     */
    public void checkAndSubmit(String resultId, String reason) {
        // resultId is "1" for a normal result and "0" for an exception. The photo check answers
        // through a callback, and submitInspection runs only if the resource already has a photo;
        // otherwise a dialog asks the user to take one first.
        ApiFactory.createRoomInspectionApi().checkPhoto(this, entityId, hasPhoto -> {
            if (hasPhoto) {
                submitInspection(resultId, reason);
            } else {
                DialogFactoryUtil.showOneButtonDialog(this, "资源未关联照片，无法提交巡检，请拍照上传后再次提交！", (DialogFactoryUtil.ConfirmListener) null);
            }
        });
    }


    /**
     * 提交巡检
     */
    public void submitInspection(String resultId, String reason) {
        // 获取 ListDataAdapter 的条目总数
        int itemCount = adapter.getCount();
        // 获取最后一个 item
        DevBaseListAdapterItemModel lastItem = (DevBaseListAdapterItemModel) adapter.getItem(itemCount - 1);
        // The notes come from the last row, the exception-info edit item, through the hint field
        // of its edit listener.
        String notes = lastItem.editListener.hint;

        UpdateInspLogReq data = new UpdateInspLogReq();

        data.type = "rack";//类型-机架
        data.taskId = taskId;// 任务id
        // The entity's identity comes from the loaded rackProperty, while the room fields come
        // from the launch extras.
        data.entityId = rackProperty.id;//资源id
        data.entityCode = rackProperty.code;//资源code
        data.entityName = rackProperty.name;//资源name
        data.entitySpecId = rackProperty.spec_id;//资源specId
        data.entitySpecName = rackProperty.spec_name;//资源specName
        data.roomId = roomId;
        data.roomCode = roomCode;
        data.roomName = roomName;
        data.userId = getContexts().getUserId();
        data.userName = getContexts().getUserName();
        data.userCName = getContexts().getUserCName();
        data.userPhone = getContexts().getUserPhone();
        // The coordinates are turned into strings by concatenating them with an empty string.
        data.longitude = getAppComponent().getLongitude() + "";
        data.latitude = getAppComponent().getLatitude() + "";
        data.resultId = resultId;//结果
        data.reason = reason;//异常原因
        data.notes = notes;//异常备注
        data.shardingId = getContexts().getShardingId();
        //显示加载框
        Dialog hud = DialogFactoryUtil.showMessageDialog(RoomInspectionResInspRackActivity.this, getString(R.string.dialog_message_default));
        // 提交巡检记录
        ApiFactory.createRoomInspectionApi().updateInspLog(this, data, isSuccess -> {
            // Both outcomes dismiss the loading dialog and leave this page: success opens
            // DwInspectionListActivity and failure opens RoomInspectionResListActivity.
            Intent intent = new Intent();
            if (isSuccess) {
                // 成功提交
                DialogFactoryUtil.dismissDialog(hud);
                intent.setClass(this, DwInspectionListActivity.class);
            } else {
                // 失败，跳转到资源巡检列表
                DialogFactoryUtil.dismissDialog(hud);
                intent.setClass(this, RoomInspectionResListActivity.class);
            }

            // With both flags, if the target is already in the task, the activities above it, this
            // page included, are finished and the existing instance receives the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清空之前的页面
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 复用已存在的实例
            startActivity(intent);
        });
    }
}
