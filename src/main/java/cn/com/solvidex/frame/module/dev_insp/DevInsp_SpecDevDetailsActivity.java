/*
 * Shows an important device's details during inspection and submits the inspection result.
 * Identifiers and the inspection type come from intent extras. requestData loads the device by
 * devId, and bindDevDetails adds info rows, a photo row, an exception row with choices for scan or
 * long-click inspection, and a bottom bar added only once. Submitting first checks that the device
 * has photos, then posts the device result, then submits the task state, and finally either
 * returns to the task screen or sets a result and finishes. Photo paths that arrive in
 * onActivityResult are uploaded, and the details then reload.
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
import cn.com.solvidex.frame.entity.dev.SpecialDevDetailsResp;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_DetailsItemEnum;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_ResultIdEnum;
import cn.com.solvidex.frame.module.base.BaseRecyclerDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.photo_show.PhotoGridShowActivity;
import com.dradatro.common.photo_upload.PhotoType;

import java.util.List;

import unnamed.PhotoServiceFactory;
import unnamed.InspItem;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.ComponentFactory;
import unnamed.ModuleApiFactory;
import unnamed.SpecialDevApiFactory;
import unnamed.TextBinder;

/**
 * 重要设备详情
 */

public class DevInsp_SpecDevDetailsActivity extends BaseRecyclerDetailsActivity<SpecialDevDetailsResp> implements ItemClickListener, ItemLongClickListener {

    public String devId;
    public InspTypeEnum inspType;

    public String roomId;
    public String taskId;
    public String ownerId;
    public String ownerName;

    public int textItemType = 1;
    /**
     * onItemClick tests rows against photoItemType, submitException finds the exception row by
     * exceptionItemType, and the code row is tagged with codeItemType.
     */
    public int codeItemType = 101;
    public int photoItemType = 102;
    public int exceptionItemType = 103;

    /**
     * Set after the first successful bind, so later binds, such as the reload after a photo
     * upload, do not add a second bottom bar.
     */
    public boolean bottomBarShown = false;

    @Override
    public void requestData(boolean showMask, boolean isRefresh, boolean forceOnline) {
        startLoading(showMask, isRefresh, forceOnline);
        SpecialDevApiFactory.create().querySpecialDevDetails(devId, resp -> {
            stopLoading(showMask, isRefresh, forceOnline);
            bindDevDetails(resp);
        }, error -> {
            stopLoading(showMask, isRefresh, forceOnline);
            // A load failure shows the error message as a toast.
            toastObject(error.getMessage());
        });
    }

    @Override
    public void onItemClick(int position) {
        InspItem item = (InspItem) adapter.getItem(position);
        if (item.tag == photoItemType) {
            // Opens the photo grid for this device. Taps on other rows do nothing.
            PhotoGridShowActivity.start(this, devId);
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new DevInsp_DetailsAdapter();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.activity_via_null_title);
    }

    @Override
    public void initData() {
        super.initData();
        devId = getIntent().getStringExtra("devId");
        roomId = getIntent().getStringExtra("roomId");
        taskId = getIntent().getStringExtra("taskId");
        ownerId = getIntent().getStringExtra("ownerId");
        ownerName = getIntent().getStringExtra("ownerName");
        // If the caller passed no type, inspType is null. In that case no exception row is added
        // and the confirm row is used for the bottom bar.
        inspType = (InspTypeEnum) getIntent().getSerializableExtra("typeEnum");
    }

    @Override
    public void initView() {
        super.initView();
        setLeftButton(R.mipmap.photo, v -> ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public final void bindDevDetails(SpecialDevDetailsResp dataResponse) {
        // A null response leaves the screen unchanged.
        if (dataResponse == null) return;

        detailData = dataResponse;
        addDetailItem(codeItemType, "设备编码", dataResponse.code);
        addDetailItem(textItemType, "设备名称", dataResponse.name);
        addDetailItem(textItemType, "设备规格", dataResponse.devSpec);
        addDetailItem(textItemType, "客户单位", dataResponse.consumerDep);
        addDetailItem(textItemType, "客户联系人", dataResponse.consumerContact);
        addDetailItem(textItemType, "使用部门", dataResponse.useUnit);
        addDetailItem(textItemType, "联系电话", dataResponse.contactPhone);
        addDetailItem(textItemType, "所属机架", dataResponse.belongRack);
        addDetailItem(textItemType, "所属机房", dataResponse.belongRoom);
        addDetailItem(textItemType, "所属工程", dataResponse.projectName);
        addDetailItem(textItemType, "设备型号", dataResponse.model);
        addDetailItem(textItemType, "IP地址掩码", dataResponse.telnetIp);
        addDetailItem(textItemType, "序列号SN", dataResponse.sn);
        addDetailItem(textItemType, "厂家", dataResponse.vendor);
        addDetailItem(textItemType, "产权属性", dataResponse.propertyRight);
        addDetailItem(textItemType, "备注", dataResponse.notes);
        addDetailItem(textItemType, "创建时间", dataResponse.createDate);
        addDetailItem(textItemType, "创建人名称", dataResponse.creator);
        addDetailItem(textItemType, "修改时间", dataResponse.modifyDate);
        addDetailItem(textItemType, "修改人名称", dataResponse.modifier);

        // 查看照片
        InspItem photoItem = new InspItem(photoItemType, "查看照片", null, null, null, DevInsp_DetailsItemEnum.see_photo, this);
        // The photo row has no value, and it is the only row whose tap does anything.
        adapter.addItem(photoItem);

        // 异常详情
        if (inspType == InspTypeEnum.SCAN_INSP) {
            InspItem abnormalItem = new InspItem(exceptionItemType, "异常详情", null, new String[]{"实物与现场不一致", "原照片与实物不一致"}, "", DevInsp_DetailsItemEnum.exception, null);
            adapter.addItem(abnormalItem);
        } else if (inspType == InspTypeEnum.LONG_CLICK_INSP) {
            InspItem abnormalItem = new InspItem(exceptionItemType, "异常详情", null, new String[]{"无二维码标签扫描记录", "已扫描二维码但现场无二维码", "现场无此设备"}, "", DevInsp_DetailsItemEnum.exception, null);
            adapter.addItem(abnormalItem);
        }

        adapter.notifyDataSetChanged();
        // Scan inspection wires both buttons to submissions. Any other type gets a confirm row
        // where only the exception button has an action.
        if (!bottomBarShown) {
            if (inspType == InspTypeEnum.SCAN_INSP) {
                TextBinder.getInstance().addBottomButtons(this, mContainerBottom, "有异常", "无异常", (View.OnClickListener) v -> submitException(),
                        (View.OnClickListener) v -> submitNormal());
            } else {
                TextBinder.getInstance().addConfirmRow(this, mContainerBottom, "有异常", "无异常", (View.OnClickListener) v -> submitException(),
                        (View.OnClickListener) v -> {
                        });
            }
            bottomBarShown = true;
        }
    }

    // 提交异常
    public final void submitException() {
        InspItem inspItem = (InspItem) adapter.findItemByTag(exceptionItemType);
        // A selection that is still the initial empty text, or null, stops here with a prompt, and
        // nothing is sent.
        if (TextUtils.isEmpty(inspItem.selected)) {
            toastObject("请选择异常详情");
        } else {
            // The photo check gates submission. If positive is true, the exception result is sent
            // with the chosen text; if false, a dialog says photos must be uploaded first.
            ModuleApiFactory.createDevInspApi().checkDevicePhotos(this, devId, positive -> {
                if (positive) {
                    submitInspResult(devId, DevInsp_ResultIdEnum.exception, inspItem.selected);
                } else {
                    DialogFactoryUtil.showOneButtonDialog(this, "设备" + detailData.name + "在系统中未关联照片，必须上传此设备的相关照片后再进行提交巡检！", (DialogFactoryUtil.ConfirmListener) null);
                }
            }, error -> {
                toastObject(error.getMessage());
            });
        }
    }

    // 无异常
    public final void submitNormal() {
        ModuleApiFactory.createDevInspApi().checkDevicePhotos(this, devId, positive -> {
            if (positive) {
                // The normal result is sent with an empty abnormality text.
                submitInspResult(devId, DevInsp_ResultIdEnum.normal, "");
            } else {
                DialogFactoryUtil.showOneButtonDialog(this, "设备" + detailData.name + "在系统中未关联照片，必须上传此设备的相关照片后再进行提交巡检！", (DialogFactoryUtil.ConfirmListener) null);
            }
        }, error -> {
            toastObject(error.getMessage());
        });
    }

    // 提交至巡检接口
    public final void submitInspResult(String deviceId, DevInsp_ResultIdEnum inspResult, String abnormal) {
        // The task state is submitted only after the device result returns positive. A false
        // result ends the chain with no message.
        ModuleApiFactory.createDevInspApi().submitDeviceResult(this, taskId, null, deviceId, inspResult, abnormal, positive -> {
            if (positive) {
                submitTask(roomId, taskId);
            }
        }, error -> {
            toastObject(error.getMessage());
        });
    }

    // 提交巡检任务
    public final void submitTask(String roomId, String taskId) {
        ModuleApiFactory.createDevInspApi().submitTaskState(this, roomId, getContexts().getUserId(), taskId, ownerName, ownerId, positive -> {
            if (positive) {
                // Returns to the task screen. With CLEAR_TOP plus SINGLE_TOP, if that screen is
                // already in the task, the activities above it are removed and the intent goes to
                // the existing instance instead of a new one. The dialog then finishes this
                // activity when confirmed.
                Intent intent = new Intent(DevInsp_SpecDevDetailsActivity.this, DevInsp_MyTaskActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                DialogFactoryUtil.showOneButtonDialog(DevInsp_SpecDevDetailsActivity.this, "设备巡检提交成功！", this::finish);
            } else {
                // RESULT_OK is the result the caller's request code 50 receives.
                setResult(RESULT_OK, new Intent());
                // Both branches show the same success text, and this activity finishes only when
                // the dialog is confirmed.
                DialogFactoryUtil.showOneButtonDialog(this, "设备巡检提交成功！", this::finish);
            }
        }, error -> {
            toastObject(error.getMessage());
        });
    }

    public final void addDetailItem(int itemType, String key, String name) {
        // Info rows carry this activity as their listener, so taps on them reach onItemClick.
        InspItem item = new InspItem(itemType, key, name, null, null, DevInsp_DetailsItemEnum.info, this);
        adapter.addItem(item);
    }

    /**
     * Requires an Activity context, because the cast throws ClassCastException for any other
     * Context. Request code 50 identifies this screen's result to the caller.
     */
    public static void startSpecDevDetails(Context context, String devId, String roomId, String taskId, String ownerName, String ownerId, InspTypeEnum inspType) {
        Intent intent = new Intent(context, DevInsp_SpecDevDetailsActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("taskId", taskId);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("ownerId", ownerId);
        intent.putExtra("typeEnum", inspType);
        ((Activity) context).startActivityForResult(intent, 50);
    }

    public final void uploadPhotos(List<String> photosPath) {
        PhotoServiceFactory.createPhotoService().uploadPhotos(this, devId, photosPath, positive -> {
            // After a successful upload the details reload with the mask shown. bindDevDetails
            // runs again, but bottomBarShown keeps the bar from being added twice.
            requestData(true, false, false);
        }, error -> {
            toastObject("照片新增失败");
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored whatever the request code.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 1001: {
                // Only request code 1001 is handled, and a missing or empty path list uploads
                // nothing.
                List<String> photosPath = data.getStringArrayListExtra("photosPath");
                if (photosPath != null && photosPath.size() > 0) {
                    uploadPhotos(photosPath);
                }
            }
            break;
        }
    }
}
