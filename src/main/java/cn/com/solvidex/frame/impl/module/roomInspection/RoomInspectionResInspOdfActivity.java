/*
 * Shows one ODF or DDF device's details and lets the inspector submit a normal or abnormal
 * inspection result for it. start() packs the room, task, entity and inspection type into the
 * intent, and preInit reads them back. findViews adds a header camera button and two bottom
 * buttons, and postInit triggers the list request, which sends entityId. onDataLoaded parses the
 * JSON reply into o and appends the display rows, ending with the abnormal-detail dropdown and a
 * remark field. A button click goes through checkAndSubmit, which needs a linked photo before
 * submitInspLog sends the log and navigates away.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.constant.InspTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.UpdateInspLogReq;
import cn.com.solvidex.frame.entity.response.DevOdfListResponseObject;
import cn.com.solvidex.frame.impl.module.dwInspection.DwInspectionListActivity;
import cn.com.solvidex.frame.module.base.EditBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.dradatro.common.photo_show.PhotoGridShowActivity;
import com.dradatro.common.photo_upload.PhotoType;
import com.google.gson.Gson;

import java.util.List;

import unnamed.ApiFactory;
import unnamed.ComponentFactory;
import unnamed.PhotoServiceFactory;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class RoomInspectionResInspOdfActivity extends EditBaseListActivity {
    /**
     * Passed as the style argument to the name row in onDataLoaded, for both the DDF and the ODF
     * variant.
     */
    public int nameStyle = 3;

    public Button cameraButton;

    public String taskId;
    public String roomId;
    public String roomCode;
    public String roomName;
    public String entityId;
    public TextView titleView2;

    public BootstrapButton normalButton, abnormalButton;
    public ViewGroup buttonContainer;

    public InspTypeEnum inspType;


    /**
     * Uploads the given local photo paths against entityId. Success does nothing; failure only
     * shows a toast, so the caller is not told of the outcome.
     */
    public final void uploadPhotos(List<String> photosPath) {
        PhotoServiceFactory.createPhotoService().uploadPhotos(this, entityId, photosPath, success -> {

        }, error -> {
            toastObject("照片新增失败");
        });
    }

    /**
     * Holds the parsed device, or null before the first load or after a failed parse. onClick
     * returns early while it is null, so the bottom and camera buttons have no effect until data
     * has loaded.
     */
    public DevOdfListResponseObject o;

    @Override
    public void onDataLoaded(Object obj) {
        try {



            Gson gson = new Gson();
            // The reply is converted to text and parsed by Gson; a null result ends the method
            // with no rows added.
            o = gson.fromJson(obj.toString(), DevOdfListResponseObject.class);
            if (o == null) {
                return;
            }
            // A spec_id equal to the DDF spec id switches the header text and the row labels to
            // DDF. Otherwise the title is left unchanged and ODF labels are used.
            if (o.spec_id.equals(DevTypeEnum.DDF.getSpecId())) {
                titleView2.setText("DDF巡检");
            }

            //名称
            String s_name = "";
            // Null text fields become empty strings so the row shows nothing instead of the word
            // null; the same pattern repeats for ofRoom, ofSite, address and isScaned.
            if (o.name != null)
                s_name = o.name;
            //编码
            String s_code = "";
            if (o.code != null)
                s_code = o.code;
            //名称、编码
            if (o.spec_id.equals(DevTypeEnum.DDF.getSpecId())) {
                //DDF名称
                this.addTwoColItem("DDF名称", s_name, ColorConstant.BLACK, ColorConstant.GRAY, nameStyle);
                //DDF编码
                this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "DDF编码", s_code, ColorConstant.BLACK, ColorConstant.GRAY);
            } else {
                //ODF名称
                this.addTwoColItem("ODF名称", s_name, ColorConstant.BLACK, ColorConstant.GRAY, nameStyle);
                //ODF编码
                this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "ODF编码", s_code, ColorConstant.BLACK, ColorConstant.GRAY);
            }


            //所属机房
            String ofroom = "";
            if (o.ofRoom != null)
                ofroom = o.ofRoom;
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属机房", ofroom, ColorConstant.BLACK, ColorConstant.GRAY);

            //所属局站
            String ofsite = "";
            if (o.ofSite != null)
                ofsite = o.ofSite;
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "所属局站", ofsite, ColorConstant.BLACK, ColorConstant.GRAY);

            //安装地址
            String address = "";
            if (o.address != null)
                address = o.address;
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "安装地址", address, ColorConstant.BLACK, ColorConstant.GRAY);

            //端子总数
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "端子总数", "" + o.dzzs, ColorConstant.BLACK, ColorConstant.GRAY);

            //占用端子数
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "占用端子数", "" + o.zydz, ColorConstant.BLACK, ColorConstant.GRAY);

            //空闲端子数
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "空闲端子数", "" + o.kxdz, ColorConstant.BLACK, ColorConstant.GRAY);

            //框数
            if (o.spec_id.equals(DevTypeEnum.DDF.getSpecId())) {
                //DDF框数
                this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "DDF框数", "" + o.kuangshu, ColorConstant.BLACK, ColorConstant.GRAY);
            } else {
                //ODF框数
                this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "ODF框数", "" + o.kuangshu, ColorConstant.BLACK, ColorConstant.GRAY);
            }

            //行号
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "行号", "" + o.rowNo, ColorConstant.BLACK, ColorConstant.GRAY);
            //列号
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "列号", "" + o.colNo, ColorConstant.BLACK, ColorConstant.GRAY);

            //二维码已扫描
            String isScaned = "";
            if (o.isScaned != null)
                isScaned = o.isScaned;
            this.addTwoColorRow(DevBaseListAdapterStyleEnum.TOW_COL_1, "二维码已扫描", isScaned, ColorConstant.BLACK, ColorConstant.GRAY);

            //查看照片
            this.addItemWithExtra(DevBaseListAdapterStyleEnum.TOW_COL_1, "查看照片", "", ColorConstant.GREEN, ColorConstant.GREEN, 102);

            //异常详情
            if (this.inspType == InspTypeEnum.SCAN_INSP) {
                // The dropdown options depend on inspType: SCAN_INSP gets three choices, any other
                // type gets two. Both use code 103.
                this.addDropdownItem("异常详情", "", new String[]{"设备规格错误", "设备厂家错误", "现场无综资需删除"}, 103);

            } else {
                this.addDropdownItem("异常详情", "", new String[]{"综资有现场无", "现场已归属铁塔"}, 103);
            }
            // Must stay the last row added, because submitInspLog reads the remark from the final
            // adapter item and onClick reads the dropdown from the item just before it.
            this.addTextEditItem(104, "异常信息", null,
                    true, false, false, false, false,
                    0, null);

        } catch (Exception e) {
            // Any exception during parsing or row building resets o to null, which keeps onClick
            // inert.
            o = null;
            e.printStackTrace();
        }

    }

    @Override
    public ListDataAdapter initToast() {
        // Returns a DevBaseListAdapter. The casts of adapter items to DevBaseListAdapterItemModel
        // in onItemClick4, onClick and submitInspLog depend on the items being of that model type.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) adapter.getItem(position);
        //跳照片显示页面
        if (item.getLayoutWeight() == 102) {
            PhotoGridShowActivity.start(this, entityId);
        }
    }

    @Override
    public void preInit() {
        super.preInit();

        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        roomCode = intent.getStringExtra("roomCode");
        roomName = intent.getStringExtra("roomName");
        taskId = intent.getStringExtra("taskId");
        entityId = intent.getStringExtra("entityId");
        // The extra keys read here must match those written in start(); a missing extra leaves the
        // field null.
        inspType = (InspTypeEnum) getIntent().getSerializableExtra("inspType");
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // cameraButton already gets this listener in findViews, so this sets the same listener
        // again.
        cameraButton.setOnClickListener(this);

        abnormalButton.setOnClickListener(this);
        normalButton.setOnClickListener(this);
    }

    @Override
    public void onSaveClicked() {

    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // Only request code 1001 is handled. Its photosPath list is uploaded only when it is
            // present and non-empty, and any result other than RESULT_OK is ignored.
            case 1001:
                List<String> tmpList = data.getStringArrayListExtra("photosPath");
                if (tmpList != null && tmpList.size() > 0) {
                    uploadPhotos(tmpList);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (o == null) return;
        if (v.equals(normalButton)) {
            checkAndSubmit("1", "");
        } else if (v.equals(abnormalButton)) {
            // The dropdown is the second-to-last row. For example, with 17 rows the index is 15,
            // the 异常详情 row, and its dragListener message holds the chosen option.
            String value = ((DevBaseListAdapterItemModel) adapter.getItem(adapter.getCount() - 2)).dragListener.message;
            // An empty selection blocks submission with a dialog, so an abnormal result always
            // carries a reason.
            if ("".equals(value)) {
                DialogFactoryUtil.showOneButtonDialog(this, "有异常提交时异常详情不允许为空！", null);
            } else {
                checkAndSubmit("0", value);
            }
        } else if (v.equals(cameraButton)) {
            ComponentFactory.createPhotoPicker().takePhoto(this, PhotoType.camera_photos);
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        // The title view is looked up inside the my_header group, and onDataLoaded later relabels
        // it for DDF devices.
        titleView2 = (TextView) ((ViewGroup) findViewById(R.id.my_header)).findViewById(R.id.title_top_name);
        cameraButton = (Button) findViewById(R.id.layout_header_2_button_second);
        cameraButton.setVisibility(View.VISIBLE);
        cameraButton.setBackgroundResource(R.drawable.header_view_song);
        cameraButton.setOnClickListener(this);

        buttonContainer = (ViewGroup) findViewById(R.id.activity_custom_report_bottom_layout);

        // The two-button layout is expected to hold the abnormal button at child 0 and the normal
        // button at child 1.
        ViewGroup childView2 = (ViewGroup) View.inflate(this, R.layout.activity_edit_base_two_button, null);
        abnormalButton = (BootstrapButton) childView2.getChildAt(0);
        abnormalButton.setText("有异常");
        normalButton = (BootstrapButton) childView2.getChildAt(1);
        normalButton.setText("无异常");
        // inspType must already be set by preInit when this runs. For LONG_CLICK_INSP only the
        // abnormal button is usable.
        if (inspType == InspTypeEnum.LONG_CLICK_INSP) {
            normalButton.setEnabled(false);
        } else {
            normalButton.setEnabled(true);
        }
        buttonContainer.addView(childView2);
        buttonContainer.setVisibility(View.VISIBLE);
        // This is called after the custom button container has been added and shown.
        setBottomVisibility(false);
    }

    @Override
    public String getHeaderTitle() {
        return "ODF巡检";
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig mConfig) {
        mConfig.setShowing(true);
        mConfig.setRefreshing(false);
        loader.addFormParam("METHOD", "18");
        loader.addFormParam("ACTION", "461");
        getIntent();
        // entityId, set in preInit, identifies the device whose details are loaded; the fixed
        // METHOD and ACTION values are sent with it.
        loader.addFormParam("ID", entityId);
    }

    /**
     * Callers must pass a serializable InspTypeEnum; findViews and onDataLoaded read it to choose
     * button states and dropdown options.
     */
    public static void start(Context context, String roomId, String roomName, String roomCode, String taskId, String entityId, InspTypeEnum inspType) {
        Intent intent = new Intent(context, RoomInspectionResInspOdfActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomCode", roomCode);
        intent.putExtra("taskId", taskId);
        intent.putExtra("entityId", entityId);
        intent.putExtra("inspType", inspType);
        context.startActivity(intent);
    }

    public void checkAndSubmit(String resultId, String reason) {
        // 资源需已关联照片才允许提交巡检
        ApiFactory.createRoomInspectionApi().checkPhoto(this, entityId, result -> {
            if (result) {
                submitInspLog(resultId, reason);
            } else {
                DialogFactoryUtil.showOneButtonDialog(this, "资源未关联照片，无法提交巡检，请拍照上传后再次提交！", null);
            }
        });


    }

    public void submitInspLog(String resultId, String reason) {
        // The remark is taken from the editListener hint of the last row, the 异常信息 field added at
        // the end of onDataLoaded.
        String remark = ((DevBaseListAdapterItemModel) adapter.getItem(adapter.getCount() - 1)).editListener.hint;

        UpdateInspLogReq req = new UpdateInspLogReq();
        // The same fixed type string is sent for both ODF and DDF devices. Entity fields come from
        // o, room fields from the intent extras, user fields from getContexts, and coordinates are
        // turned into text by concatenation.
        req.type = "odf_ddf";
        req.taskId = taskId;
        req.entityId = o.id;
        req.entityCode = o.code;
        req.entityName = o.name;
        req.entitySpecId = o.spec_id;
        req.entitySpecName = o.spec_name;
        req.roomId = roomId;
        req.roomCode = roomCode;
        req.roomName = roomName;
        req.userId = getContexts().getUserId();
        req.userName = getContexts().getUserName();
        req.userCName = getContexts().getUserCName();
        req.userPhone = getContexts().getUserPhone();
        req.longitude = getAppComponent().getLongitude() + "";
        req.latitude = getAppComponent().getLatitude() + "";
        req.resultId = resultId;
        req.reason = reason;
        req.notes = remark;
        req.shardingId = getContexts().getShardingId();

        // The app navigates after the callback whatever the result: true goes to
        // DwInspectionListActivity and false to RoomInspectionResListActivity. CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of the target already in the back stack and
        // removes the activities above it.
        ApiFactory.createRoomInspectionApi().updateInspLog(this, req, result -> {
            Intent intent = new Intent();
            if (result) {
                intent.setClass(this, DwInspectionListActivity.class);
            } else {
                intent.setClass(this, RoomInspectionResListActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        });

    }
}
