/*
 * Shows the details of one pipeline device for an inspection task and runs the on-site check-in
 * flow. start sends the device id, task id and two task enums. initData reads them, and
 * requestData fetches the device by gxId and stores it in detailData. showDetails then adds the
 * detail rows and asks updateTaskStatus whether a photo is needed, which decides the label of the
 * inspect button. Tapping that button calls startInspection. It may check the user's distance to
 * the device, then either submits right away or takes a photo, which comes back through
 * onActivityResult. A successful submit opens QualityControlInspActivity.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlRoomDetailsAdapter;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.entity.gx.GxDetailsResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlResTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskListTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskTypeEnum;
import cn.com.solvidex.frame.module.base.BaseRecyclerDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.dradatro.common.photo_upload.PhotoType;

import java.util.List;

import unnamed.ComponentFactory;
import unnamed.CoordinateConverter;
import unnamed.RoomDetailsItem;
import unnamed.DialogBuilder;
import unnamed.GxDetailsServiceFactory;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.QualityControlApiFactory;
import unnamed.TextBinder;

/**
 * 管线详情
 */

public class QualityControlGxDetailsActivity extends BaseRecyclerDetailsActivity<GxDetailsResp> implements ItemClickListener,ItemLongClickListener {

    /**
     * normalTag marks plain rows; codeTag marks only the device-code row, which is the one row
     * that reacts to a long press.
     */
    public int normalTag = 1;
    public int codeTag = 101;

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlRoomDetailsAdapter();
    }

    /**所选资源Id**/
    public String gxId;
    public String taskId;
    public QualityControlTaskTypeEnum taskType;
    public QualityControlTaskListTypeEnum taskListType;

    @Override
    public void requestData(boolean isRefresh,boolean isMore,boolean showDialog){
        startLoading(isRefresh,isMore,showDialog);

        // When the request succeeds, detailData is set here; the long-press handler and the
        // inspection steps read it later.
        GxDetailsServiceFactory.create().getGxDetails(gxId,response -> {
            stopLoading(isRefresh,isMore,showDialog);
            detailData = response;
            // Any exception from building the rows is printed and swallowed, which can leave only
            // some rows on screen and no inspect button.
            try{
                showDetails(detailData);
            }catch (Exception e){
                e.printStackTrace();
            }
        },error->{
            // Errors only end the loading state and show nothing to the user.
            stopLoading(isRefresh,isMore,showDialog);

        });
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        gxId = intent.getStringExtra("gxId");
        taskId = intent.getStringExtra("taskId");
        // The enums come back as Serializable extras under the same keys that start uses.
        taskType = (QualityControlTaskTypeEnum)intent.getSerializableExtra("taskType");
        taskListType = (QualityControlTaskListTypeEnum) intent.getSerializableExtra("taskListTypeEnum");
    }

    @Override
    public String getTitleText() {
        return "管线详情";
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemLongClick(int position) {
        // Every row is a RoomDetailsItem created by addDetailRow, so the cast holds for positions
        // in this adapter.
        RoomDetailsItem row = (RoomDetailsItem) adapter.getItem(position);
        if (row.tag == codeTag) {
            DialogBuilder builder = TextBinder.createBuilder();
            builder.setContext(this);
            builder.setMessage(row.subtitle);
            // The dialog gets the code text, plus the device's latitude, longitude and name from
            // detailData.
            builder.setLocation(detailData.latitude,detailData.longitude,detailData.name);
            builder.build();
        }
    }

    public final void showInspectButton(Boolean isPhoto){
        // true gives the "start inspection" button, which submits without a photo; false gives the
        // "arrival photo, start inspection" button, which takes a photo first.
        if(isPhoto){
            TextBinder.getInstance().addButton(this,mContainerBottom,"开始巡检",view -> {
                startInspection(isPhoto);
            });
        }else{
            TextBinder.getInstance().addButton(this,mContainerBottom,"到场拍照  开始巡检",view -> {
                startInspection(isPhoto);
            });
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

    }

    public final void showDetails(GxDetailsResp response) {

        // Only the code row gets codeTag, so a long press on it is the only one that opens the
        // message dialog.
        addDetailRow(codeTag, "设备编码", response.code);
        addDetailRow(normalTag, "设备名称", response.name);
        addDetailRow(normalTag, "安装地址", response.addressDesc);
        addDetailRow(normalTag, "端子总数", response.devDzCount);
        addDetailRow(normalTag, "占用端子数", response.devOccupyCount);
        addDetailRow(normalTag, "空闲端子数", response.devOpenCount);
        addDetailRow(normalTag, "上联光路编码", response.upGlCode);

        adapter.notifyDataSetChanged();

        // The inspect button is added only after the details are shown. If the status call fails,
        // the photo-first button is used.
        QualityControlApiFactory.create().updateTaskStatus(this,taskId,isPhoto -> {
            showInspectButton(isPhoto);
        },error -> {
            showInspectButton(false);
        });

    }


    /**
     * 开始巡检
     * **/
    public final void startInspection(Boolean isPhoto) {
        QualityControlApiFactory.create().loadMenuControl(QualityControlGxDetailsActivity.this,resp -> {
            boolean isOpen;
            // Used only when resp is not null, and then replaced by resp.name; the value itself is
            // never read.
            String distancePerson = "1200";
            if(resp == null){
                isOpen = false;
            }else{
                // The distance check applies only when resp.is_open equals Constant.is_open.
                isOpen = Constant.is_open.equals(resp.is_open);
                distancePerson = resp.name;
            }

            if(isOpen){
                //获取离设备距离
                Double Latitude = detailData.latitude;
                Double Longitude = detailData.longitude;
                int distance = CoordinateConverter.distanceFromMyLocation(new LatLng(Latitude,Longitude));
                boolean isTrue = false;

                // If resp.name is not a valid integer, 1200 metres stays the limit. If it is
                // "500", the limit becomes 500.
                int distanceConfig = 1200;
                try{
                    distanceConfig = Integer.parseInt(distancePerson);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The comparison is strict. With a 1200 limit, a distance of exactly 1200 is
                // refused and the dialog is shown.
                if(distance < distanceConfig) {
                    isTrue = true;
                }

                if(isTrue){
                    if(isPhoto){
                        // No photo is needed, so the submit goes out with a null name and null
                        // photos.
                        submitInspection(null,null);
                        return;
                    }

                    // The photo result comes back through onActivityResult and goes on from there.
                    ComponentFactory.createPhotoPicker().takePhoto(QualityControlGxDetailsActivity.this, PhotoType.camera);
                    return;
                }
                DialogFactoryUtil.showOneButtonDialog(QualityControlGxDetailsActivity.this,"当前位置与资源" + detailData.code + "的距离为" + distance + "米，超过了" + distanceConfig + "米，不允许巡检。如果是资源经纬度有误请联系本地资源进行修改后再进行巡检！",null);
            }else{
                if(isPhoto){
                    submitInspection(null,null);
                    return;
                }

                ComponentFactory.createPhotoPicker().takePhoto(QualityControlGxDetailsActivity.this, PhotoType.camera);
            }

        },error -> {
            // If the setting cannot be loaded, no inspection starts; only the toast is shown.
            toastObject("三级质检是否启用距离判断获取失败");
        });

    }

    public final void addDetailRow(int tag, String a, String b) {
        // This activity is passed both as the click listener and as the long-click listener for
        // each row.
        RoomDetailsItem row = new RoomDetailsItem(tag, a, b, this,this);
        adapter.addItem(row);
    }

    /**
     * 开始到场拍照
     * **/
    public final void submitInspection(String name, List<String> photos) {

        // The resource type is always gj for this screen.
        QualityControlApiFactory.create().submitInspectionResult(QualityControlGxDetailsActivity.this
                ,taskId,taskType, QualityControlResTypeEnum.gj
                ,name,photos,resp -> {
                    // The next screen gets the device id, code and name from detailData, along
                    // with the task values that came in through the intent.
                    QualityControlInspActivity.start(this,gxId,detailData.code,detailData.name,taskId,taskType, QualityControlResTypeEnum.gj,taskListType);
                },error -> {
                    DialogFactoryUtil.showOneButtonDialog(QualityControlGxDetailsActivity.this,error.getMessage(),null);
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001://拍照回调
                List<String> pathList = data.getStringArrayListExtra("photosPath");
                // An empty or missing photo list submits nothing, so the user stays on this
                // screen.
                if (pathList != null && pathList.size() > 0) {
                    submitInspection("到场照片",pathList);
                }
                break;
        }
    }

    /**开始**/
    public static void start(Context context, String id,String taskId,
                             QualityControlTaskTypeEnum taskTypeEnum,
                             QualityControlTaskListTypeEnum taskListTypeEnum) {
        // The extra keys here must match the keys initData reads back.
        Intent intent = new Intent(context,QualityControlGxDetailsActivity.class);
        intent.putExtra("gxId",id);
        intent.putExtra("taskId",taskId);
        intent.putExtra("taskType",taskTypeEnum);
        intent.putExtra("taskListTypeEnum",taskListTypeEnum);
        context.startActivity(intent);
    }



}
