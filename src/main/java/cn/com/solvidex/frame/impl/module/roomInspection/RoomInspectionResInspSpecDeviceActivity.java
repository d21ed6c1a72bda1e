/*
 * Shows one special device's details in a recycler list and lets the inspector submit an
 * inspection result for it. initData reads the launch extras, requestData fetches the details by
 * entityId, and bindDetails appends tagged rows, the photo link, the exception dropdown and the
 * exception-info row, then adds the bottom buttons once. Rows are found later by their numeric tag
 * through findItemByTag, so the tags of the code, name, exception and exception-info rows must
 * stay unique. Both buttons go through checkAndSubmit, which needs a photo on the resource before
 * submitInspection posts the log and moves to a list page. A successful photo upload reloads the
 * details.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.dev_insp.DevInsp_DetailsAdapter;
import cn.com.solvidex.frame.constant.InspTypeEnum;
import cn.com.solvidex.frame.entity.dev.SpecialDevDetailsResp;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_DetailsItemEnum;
import cn.com.solvidex.frame.entity.request.UpdateInspLogReq;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionListActivity;
import cn.com.solvidex.frame.module.base.BaseRecyclerDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.photo_show.PhotoGridShowActivity;
import com.dradatro.common.photo_upload.PhotoType;

import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ComponentFactory;
import unnamed.ItemLongClickListener;
import unnamed.TextBinder;
import unnamed.PhotoServiceFactory;
import unnamed.SpecialDevApiFactory;
import unnamed.InspItem;
import unnamed.ApiFactory;

/**
 * The activity is its own item click and long-click listener; rows created with this as their
 * listener report clicks to onItemClick.
 */
public class RoomInspectionResInspSpecDeviceActivity extends BaseRecyclerDetailsActivity<SpecialDevDetailsResp>
        implements ItemClickListener, ItemLongClickListener {

    // 页面传参
    public String roomId;//机房ID
    public String roomCode;//机房code
    public String roomName;//机房name
    public String taskId;//任务id
    public String entityId;//资源id
    /**
     * Filled from the loaded details in bindDetails rather than from the intent, and sent as
     * entitySpecId.
     */
    public String specId;//设备spec_id
    /**
     * Also set in bindDetails, and sent as entitySpecName.
     */
    public String devSpec;//设备型号
    public InspTypeEnum inspType;//巡检方式

    // 定义不同 item 的标识符
    public int infoItemId = 1;      // 基础属性项
    /**
     * Tags 101 to 106 each mark a single row, and several are looked up with findItemByTag. Tag 1
     * is shared by all plain info rows and is not looked up in this class.
     */
    public int codeItemId = 101;     // 设备编码
    public int nameItemId = 104;     // 设备名称
    public int photoItemId = 102;    // 查看照片
    public int exceptionItemId = 103;// 异常详情
    public int exceptionInfoItemId = 106; // 异常信息
    public int devSpecItemId = 105;  // 设备规格

    // 确保按钮只添加一次的标志
    public boolean bottomButtonsAdded = false;

    /**
     * Only the photo row leads anywhere: it opens the photo grid for entityId. Info rows and the
     * photo row are built with this as their listener, so their taps arrive here.
     */
    @Override
    public void onItemClick(int position) {
        // 获取当前点击的 item
        InspItem item = (InspItem) adapter.getItem(position);

        // 判断点击的是哪个 item
        if (item.tag == photoItemId) {
            PhotoGridShowActivity.start(this, entityId);
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    /**
     * The items added to this adapter are InspItem objects, which onItemClick and the submit
     * methods cast back.
     */
    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new DevInsp_DetailsAdapter();
    }

    /**
     * Calls the base first, then copies the launch extras. startSpecDeviceInspection passes no
     * spec values, so specId and devSpec stay null until the details load.
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        roomCode = intent.getStringExtra("roomCode");
        roomName = intent.getStringExtra("roomName");
        taskId = intent.getStringExtra("taskId");
        entityId = intent.getStringExtra("entityId");
        inspType = (InspTypeEnum) getIntent().getSerializableExtra("inspType");
    }

    @Override
    public void initView() {
        super.initView();
        // Camera button on the left of the title bar; onActivityResult uploads the returned photos
        // under code 1001.
        setLeftButton(R.drawable.camera_small, v -> ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos));
    }

    @Override
    public String getTitleText() {
        return "特殊设备巡检";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results with code 1001 and at least one returned path start an upload.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public final void uploadPhotos(List<String> photoPaths) {
        PhotoServiceFactory.createPhotoService().uploadPhotos(
                this,
                entityId,
                photoPaths,
                m -> {
                    // After a successful upload the details are requested again as a refresh, with
                    // auto-load and re-query off.
                    requestData(true, false, false);
                },
                e -> {
                    toastObject("照片新增失败");
                }
        );
    }

    @Override
    public void requestData(boolean isRefresh, boolean isAutoLoad, boolean isReQuery) {
        // stopLoading gets the same three flags as startLoading and runs on both the success and
        // the failure path, so the loading state is ended either way.
        startLoading(isRefresh, isAutoLoad, isReQuery);

        SpecialDevApiFactory
                .create()
                .querySpecialDevDetails(entityId,
                        m -> {
                            stopLoading(isRefresh, isAutoLoad, isReQuery);
                            bindDetails(m);
                        },
                        e -> {
                            stopLoading(isRefresh, isAutoLoad, isReQuery);
                        });
    }

    /**
     * 设置设备的基本信息
     *
     * @param details
     */
    public final void bindDetails(SpecialDevDetailsResp details) {
        // A null response leaves the page as it is. Otherwise detailData, specId and devSpec are
        // set before any rows are added, since submitInspection sends specId and devSpec.
        if (details == null) {
            return;
        }

        detailData = details;
        specId = detailData.spec_Id;
        devSpec = detailData.devSpec;

        // The code and name rows carry their own tags because submitInspection reads their values
        // back; rows tagged infoItemId are for display only.
        addInfoRow(codeItemId, "设备编码", details.code);
        addInfoRow(nameItemId, "设备名称", details.name);
        addInfoRow(devSpecItemId, "设备规格", details.devSpec);
        addInfoRow(infoItemId, "客户单位", details.consumerDep);
        addInfoRow(infoItemId, "客户联系人", details.consumerContact);
        addInfoRow(infoItemId, "使用部门", details.useUnit);
        addInfoRow(infoItemId, "联系电话", details.contactPhone);


        addInfoRow(infoItemId, "所属机架", details.belongRack);
        addInfoRow(infoItemId, "所属机房", details.belongRoom);
        addInfoRow(infoItemId, "所属工程", details.projectName);
        addInfoRow(infoItemId, "设备型号", details.model);
        addInfoRow(infoItemId, "IP地址掩码", details.telnetIp);
        addInfoRow(infoItemId, "序列号SN", details.sn);
        addInfoRow(infoItemId, "厂家", details.vendor);
        addInfoRow(infoItemId, "产权属性", details.propertyRight);
        addInfoRow(infoItemId, "备注", details.notes);
        addInfoRow(infoItemId, "创建时间", details.createDate);
        addInfoRow(infoItemId, "创建人名称", details.creator);
        addInfoRow(infoItemId, "修改时间", details.modifyDate);
        addInfoRow(infoItemId, "修改人名称", details.modifier);

        // 添加查看照片项
        InspItem photoItem = new InspItem(photoItemId, "查看照片", null, null, null, DevInsp_DetailsItemEnum.see_photo, this);
        adapter.addItem(photoItem);

        // 添加异常详情项
        InspItem exceptionItem = null;
        // Scan inspections get three exception reasons; any other inspection type, including null,
        // gets two.
        if (inspType == InspTypeEnum.SCAN_INSP) {
            exceptionItem = new InspItem(exceptionItemId, "异常详情", "", new String[]{"设备规格错误", "设备厂家错误", "现场无综资需删除"}, "", DevInsp_DetailsItemEnum.exception, null);
        } else {
            exceptionItem = new InspItem(exceptionItemId, "异常详情", "", new String[]{"综资有现场无", "现场已归属铁塔"}, "", DevInsp_DetailsItemEnum.exception, null);
        }
        adapter.addItem(exceptionItem);

        // 添加异常信息项
        InspItem exceptionInfoItem = new InspItem(exceptionInfoItemId, "异常信息", "", null, null, DevInsp_DetailsItemEnum.exception_info, null);
        adapter.addItem(exceptionInfoItem);
        adapter.notifyDataSetChanged();

        // 确保按钮只添加一次
        if (!bottomButtonsAdded) {
            // In long-click inspections the normal button's action does nothing, so only an
            // exception result can be submitted.
            if (inspType == InspTypeEnum.LONG_CLICK_INSP) {
                //无异常按钮不提交
                TextBinder.getInstance().addConfirmRow(this, mContainerBottom,
                        "有异常", "无异常",
                        x -> submitException(), x -> {
                        });
            } else {
                //有异常和无异常都可提交
                TextBinder.getInstance().addBottomButtons(this, mContainerBottom,
                        "有异常", "无异常",
                        x -> submitException(), x -> submitNormal());
            }
            bottomButtonsAdded = true;  // 标记按钮已添加
        }
    }

    /**
     * 提交异常
     */
    public final void submitException() {
        // Finds the exception dropdown by its tag; its value is the reason the user chose.
        InspItem exceptionEditItem = (InspItem) adapter.findItemByTag(exceptionItemId);
        String reason = exceptionEditItem.value;

        // An empty or null reason blocks the submission with a dialog.
        if ("".equals(reason) || reason == null) {
            DialogFactoryUtil.showOneButtonDialog(RoomInspectionResInspSpecDeviceActivity.this,
                    "有异常提交时异常详情不允许为空！", (DialogFactoryUtil.ConfirmListener) null);
        } else {
            checkAndSubmit("0", reason);
        }
    }

    /**
     * 提交正常
     *
     */
    public final void submitNormal() {
        // "1" marks a normal result, which carries no reason.
        checkAndSubmit("1", "");
    }

    /**
     * 检查资源是否关联照片，并根据结果决定是否提交巡检
     */
    public void checkAndSubmit(String resultId, String reason) {
        // resultId is "0" for an exception and "1" for a normal result. The photo check answers
        // through a callback, and the log is posted only if the resource already has a photo.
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
        // The code and name are read from the displayed rows and specId and devSpec from the bound
        // details, so this depends on bindDetails having run. That holds because the submit
        // buttons are added only there. entityId is the launch extra.
        UpdateInspLogReq data = new UpdateInspLogReq();

        data.type = "spec_dev";//类型-设备
        data.taskId = taskId;// 任务id
        data.entityId = entityId;//资源id
        data.entityCode = ((InspItem) adapter.findItemByTag(codeItemId)).value;//资源code
        data.entityName = ((InspItem) adapter.findItemByTag(nameItemId)).value;;//资源name
        data.entitySpecId = specId;//资源specId
        data.entitySpecName = devSpec;//资源specName
        data.roomId = roomId;
        data.roomCode = roomCode;
        data.roomName = roomName;
        data.userId = getContexts().getUserId();
        data.userName = getContexts().getUserName();
        data.userCName = getContexts().getUserCName();
        data.userPhone = getContexts().getUserPhone();
        data.longitude = getAppComponent().getLongitude() + "";
        data.latitude = getAppComponent().getLatitude() + "";
        data.resultId = resultId;//结果
        data.reason = reason;//异常原因
        // The notes are the value of the exception-info row, found by its tag.
        data.notes = ((InspItem) adapter.findItemByTag(exceptionInfoItemId)).value;//异常备注
        data.shardingId = getContexts().getShardingId();

        // 提交巡检记录
        ApiFactory.createRoomInspectionApi().updateInspLog(this, data, isSuccess -> {
            // Success opens DwInspectionListActivity and failure opens
            // RoomInspectionResListActivity; either way this page is left with the same task
            // flags.
            Intent intent = new Intent();
            if (isSuccess) {
                // 成功提交
                intent.setClass(this, DwInspectionListActivity.class);
            } else {
                // 失败
                intent.setClass(this, RoomInspectionResListActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清空之前的页面
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 复用已存在的实例
            startActivity(intent);
        });
    }

    /**
     * Appends a display row with the given tag and this as click listener; rightText is passed on
     * unchanged, even when it is null.
     */
    public final void addInfoRow(int id, String leftText, String rightText) {
        InspItem item = new InspItem(id, leftText, rightText, null, null, DevInsp_DetailsItemEnum.info, this);
        adapter.addItem(item);
    }

    /**
     * 启动特殊设备巡检页面
     */
    public static void startSpecDeviceInspection(Context context, String roomId, String roomName, String roomCode, String taskId, String entityId, InspTypeEnum inspType) {
        // specId and devSpec are not passed here; the page fills them from the loaded details.
        Intent intent = new Intent(context, RoomInspectionResInspSpecDeviceActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomCode", roomCode);
        intent.putExtra("taskId", taskId);
        intent.putExtra("entityId", entityId);
        intent.putExtra("inspType", inspType);
        context.startActivity(intent);
    }

}
