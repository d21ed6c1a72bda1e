/*
 * Lists the resources of one machine room for an inspection task and routes the user into
 * inspection or display screens for them. preInit reads the room and task ids from the intent and
 * asks for the inspected/total count shown in the header. postInit calls refreshList, startRequest
 * supplies the request parameters and path, and onDataLoaded parses the JSON into rackList,
 * assigns each entry a resource type from its spec_id and adds one coloured row per entry. Row
 * clicks, long presses and QR scans (result code 100) all end in openByType, openInspection or
 * openDetail. The click handlers index rackList by row position, so the list and the adapter rows
 * must stay in the same order.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.constant.InspTypeEnum;
import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspRackListResp;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspResCountResp;
import cn.com.solvidex.frame.impl.module.odf.OdfDisplayActivity;
import cn.com.solvidex.frame.impl.module.rack.RackDisplayActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.module.device.SpecialDevDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.scan.StateEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ComponentFactory;
import unnamed.DevBaseListAdapter;
import unnamed.InspectionDialogCallback;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.QrRequestHelper;
import unnamed.PageRequestConfig;
import unnamed.DeviceSpecCallback;
import unnamed.StrategyFactory;
import unnamed.StringPairCallback;
import unnamed.ApiFactory;

public class RoomInspectionResListActivity extends DevBaseListActivity {

    /**
     * These four ids come from the intent extras written by start and are passed on to every
     * inspection screen opened from here.
     */
    public String roomId;
    public String roomName;
    public String roomCode;
    public String taskId;
    public String title;
    /**
     * Replaced as a whole on each onDataLoaded; entry i corresponds to adapter row i, which is why
     * both click handlers use position as the list index.
     */
    public List<RoomInspRackListResp> rackList;
    public Button scanButton;
    /**
     * Passed unchanged to addStyledItem for every row.
     */
    public int spanCount = 1;

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        RoomInspRackListResp rackListResp = rackList.get(position);
        String result = rackListResp.result;
        if (result == null || "".equals(result)) {
            if ("0".equals(rackListResp.is_qrcode)) {
                String code = rackListResp.id;
                RoomInspResTypeEnum type = rackListResp.type;
                openByType(type, code, InspTypeEnum.SCAN_INSP);
            } else {
                openDetail(rackListResp);
            }
        } else {
            openDetail(rackListResp);
        }
    }

    @Override
    public void onItemLongClick4(int position) {
        // Only rows without a result react. Confirming the dialog opens the same inspection screen
        // as a click, but with LONG_CLICK_INSP; already inspected rows ignore the long press.
        super.onItemLongClick4(position);
        final RoomInspRackListResp rackListResp = rackList.get(position);
        String result = rackListResp.result;
        if (result == null || "".equals(result)) {

            DialogFactoryUtil.showTitledDialog(
                    this,
                    "温馨提示",
                    "由于搬迁站、动力设备划给铁塔等原因，部分设备前期已扫码综资有现场无（或现场已归属铁塔）才可通过此方式巡检，且巡检提交仅支持提交有异常",
                    () -> openByType(rackListResp.type, rackListResp.id, InspTypeEnum.LONG_CLICK_INSP),
                    null
            );
        }
    }

    @Override
    public String getHeaderTitle() {
        // Concatenation turns a null title into the text "null" rather than returning null;
        // preInit sets title to "" before the count arrives.
        return title + "";
    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig requestConfig) {
        // Besides the room and task, the request carries the current user's id, user name, name
        // and telephone.
        pageLoader.addFormParam("roomId", roomId);
        pageLoader.addFormParam("taskId", taskId);
        pageLoader.addFormParam("userId", getUserInfo().getUserId());
        pageLoader.addFormParam("userName", getUserInfo().getUserName());
        pageLoader.addFormParam("name", getUserInfo().getName());
        pageLoader.addFormParam("telephone", getUserInfo().getTelephone());
        requestConfig.setPath("10005/10");
        requestConfig.setRefreshState(false, true);

    }

    @Override
    public void preInit() {
        super.preInit();
        roomId = getIntent().getStringExtra("roomId");
        roomName = getIntent().getStringExtra("roomName");
        roomCode = getIntent().getStringExtra("roomCode");
        taskId = getIntent().getStringExtra("taskId");

        // The header stays empty until the asynchronous count request answers; loadCountTitle then
        // fills both title and the header view.
        title = "";
        loadCountTitle();

    }

    @Override
    public void postInit() {
        super.postInit();
        // The list load starts only after the base class has finished its initialisation, so the
        // views and adapter exist when rows arrive.
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 100 carries the QR scan result; when no data comes back, nothing
            // happens.
            case 100:
                //二维码扫描
                if (data == null) {
                    break;
                }
                String msg = data.getStringExtra("data");
                // The scanned string is resolved to a resource code and spec id. If either is
                // empty the scan is dropped; otherwise the already-inspected check runs.
                StrategyFactory.createResIdHandler(this, msg).fillSpecId(new StringPairCallback() {
                    @Override
                    public void accept(String code, String specId) {
                        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(specId)) {
                            return;
                        }
                        checkAndInspect(code, specId);
                    }
                });
                break;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(scanButton)) {
            // Only the scan button is handled here; other clicks go to the base class.
            ComponentFactory.createScanLauncher().startScan(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing both the list and the adapter before reloading keeps the row positions and list
        // indices aligned, and the count title is requested again so the header reflects the new
        // state.
        rackList.clear();
        adapter.clear();
        refreshList();
        loadCountTitle();
    }

    /**
     * 初始化view
     */
    @Override
    public void findViews() {
        super.findViews();
        // The mask1 view of the shared layout is reused as the camera button; it is made visible
        // because the base layout does not rely on it otherwise.
        scanButton = findViewById(R.id.mask1);

        scanButton.setVisibility(View.VISIBLE);
        scanButton.setBackgroundResource(R.drawable.camera_icon);
        scanButton.setOnClickListener(this);
    }

    public void loadCountTitle() {
        // The callback builds the header as roomName followed by the inspected and total counts in
        // full-width brackets. For example, roomName "A", isInsped "3" and totalCount "10" give
        // "A（3/10）". It writes this straight into the header text view and also stores it in title
        // for getHeaderTitle.
        ApiFactory.createRoomInspectionApi().queryResCount(this, roomId, taskId, (RoomInspResCountResp inspResCountResp) -> {
            //获取已经完成巡检的资源和所有的资源
            String cur = inspResCountResp.isInsped;//当前完在巡检的
            String total = inspResCountResp.totalCount;//所有的
            title = roomName + "（" + cur + "/" + total + "）";
            ViewGroup titleLayout = (ViewGroup) findViewById(R.id.titleLayout);
            TextView tv = titleLayout.findViewById(R.id.headerText);
            tv.setText(title);
        });

    }

    @Override
    public void onDataLoaded(Object obj) {
        // Any exception while parsing or building rows is only printed and stops the loop, so rows
        // already added stay in the adapter.
        try {
            Gson gson = new Gson();
            rackList = gson.fromJson(obj.toString(), new TypeToken<List<RoomInspRackListResp>>() {
            }.getType());
            if (rackList != null && rackList.size() > 0) {
                for (int i = 0; i < rackList.size(); i++) {
                    RoomInspRackListResp rackListResp = rackList.get(i);
                    //机架
                    rackListResp.type = RoomInspResTypeEnum.rack;
                    // A 1-based sequence number, shown as the row's third text.
                    String number = (i + 1) + "";
                    String[] texts = new String[]{rackListResp.name, "行号/列号：" + rackListResp.row_col, number};
                    if (rackListResp.spec_id.length() < 3) {
                        rackListResp.type = RoomInspResTypeEnum.spec_dev;
                        texts = new String[]{rackListResp.name, "设备规格：" + rackListResp.spec_name, number};
                    } else {
                        String flag = rackListResp.spec_id.substring(0, 3);
                        //为102则为设备
                        if (flag.equals("102")) {
                            //odf与ddf与配线
                            if (rackListResp.spec_id.equals("1020100004")
                                    || rackListResp.spec_id.equals("1020291007")
                                    || rackListResp.spec_id.equals("1020200001")) {
                                rackListResp.type = RoomInspResTypeEnum.odf_ddf;
                                texts = new String[]{rackListResp.name, "行号/列号：" + rackListResp.row_col, number};
                            } else {
                                //设备
                                rackListResp.type = RoomInspResTypeEnum.dev;
                                texts = new String[]{rackListResp.name, "设备规格：" + rackListResp.spec_name, number};
                            }
                        }
                    }
                    // 设置颜色
                    int[] colors = new int[]{ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                    if ("1".equals(rackListResp.is_qrcode)) {
                        colors = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
                    }
                    if ("0".equals(rackListResp.result)) {
                        //异常
                        colors = new int[]{ColorConstant.RED, ColorConstant.RED, ColorConstant.RED};
                    } else if ("1".equals(rackListResp.result)) {
                        colors = new int[]{ColorConstant.GREEN, ColorConstant.GREEN, ColorConstant.GREEN};
                    }
                    // One row per entry in list order, which preserves the index alignment the
                    // click handlers rely on.
                    addStyledItem(texts, colors, spanCount, DevBaseListAdapterStyleEnum.STYLE_2_1_2);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a scanned resource by spec id, always with SCAN_INSP. "1000000001" opens the
     * special-device screen, and any id starting with "103" opens the rack screen. Anything else
     * needs a server lookup of the device spec. Apart from "1000000001", the prefix test requires
     * at least three characters.
     */
    public final void openInspection(String resId, String specId) {
        if (specId.equals("1000000001")) {
            RoomInspectionResInspSpecDeviceActivity.startSpecDeviceInspection(this, roomId, roomName, roomCode, taskId, resId, InspTypeEnum.SCAN_INSP);
        } else if (specId.equals("1030000000") || specId.substring(0, 3).equals("103")) {
            RoomInspectionResInspRackActivity.startRackInspection(this, roomId, roomName, roomCode, taskId, resId, InspTypeEnum.SCAN_INSP);
        } else {
            // The lookup is asynchronous; the callback reads the room and task fields through the
            // static getters when it fires. A failed lookup only shows a toast, an ODF or DDF spec
            // opens the ODF screen, and every other spec opens the device screen.
            QrRequestHelper.queryDeviceSpec(this, resId, new DeviceSpecCallback() {
                @Override
                public void onScanState(StateEnum state, String specCode) {
                    if (state == StateEnum.FAIL) {//失败
                        showMessage(RoomInspectionResListActivity.this, "获取设备规格失败");
                        return;
                    }
                    if (!DevTypeEnum.ODF.getSpecId().equals(specCode) && !DevTypeEnum.DDF.getSpecId().equals(specCode)) {
                        //跳转设备
                        RoomInspectionResInspDeviceActivity.start(RoomInspectionResListActivity.this, getRoomId(RoomInspectionResListActivity.this), getRoomName(RoomInspectionResListActivity.this), getRoomCode(RoomInspectionResListActivity.this), getTaskId(RoomInspectionResListActivity.this), resId, InspTypeEnum.SCAN_INSP);
                    } else {
                        RoomInspectionResInspOdfActivity.start(RoomInspectionResListActivity.this, getRoomId(RoomInspectionResListActivity.this), getRoomName(RoomInspectionResListActivity.this), getRoomCode(RoomInspectionResListActivity.this), getTaskId(RoomInspectionResListActivity.this), resId, InspTypeEnum.SCAN_INSP);
                    }
                }
            });
        }
    }

    /**
     * The extra keys written here are the ones preInit reads back.
     */
    public static void start(Context context, String roomId, String roomName, String roomCode, String taskId) {

        Intent intent = new Intent(context, RoomInspectionResListActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("roomCode", roomCode);
        intent.putExtra("taskId", taskId);
        context.startActivity(intent);
    }

    /**
     * Opens read-only display screens keyed by the type assigned in onDataLoaded. Rack and ODF/DDF
     * receive their ids through parcelled extra models, with devCode left empty; spec_dev and any
     * other type fall through to the special-device details screen.
     */
    public final void openDetail(RoomInspRackListResp resp) {
        if (resp.type == RoomInspResTypeEnum.rack) {
            //机架
            DevRackExtraModel extra = new DevRackExtraModel();
            extra.id = resp.id;
            Intent it = new Intent(this, RackDisplayActivity.class);
            it.putExtra(DevRackExtraModel.TAG, extra);
            startActivity(it);

        } else if (resp.type == RoomInspResTypeEnum.odf_ddf) {
            //odf
            DevOdfQueryExtra extra = new DevOdfQueryExtra();
            extra.devId = resp.id;
            extra.devCode = "";
            extra.devName = resp.name;
            extra.devSpecId = resp.spec_id;
            Intent it = new Intent(this, OdfDisplayActivity.class);
            it.putExtra(DevOdfQueryExtra.TAG, extra);
            startActivity(it);
        } else if (resp.type == RoomInspResTypeEnum.dev) {
            //设备
            DeviceDisplayActivity.start(this, resp.id);

        } else {
            SpecialDevDetailsActivity.start(this, resp.id);
        }
    }

    /**
     * Same type mapping as openDetail but to inspection screens, forwarding the room and task
     * fields plus the caller's inspection type. spec_dev and any other type fall to the
     * special-device inspection.
     */
    public final void openByType(RoomInspResTypeEnum type, String code, InspTypeEnum inspectionType) {
        if (type == RoomInspResTypeEnum.rack) {
            // 机架
            RoomInspectionResInspRackActivity.startRackInspection(this, roomId, roomName, roomCode, taskId, code, inspectionType);
        } else if (type == RoomInspResTypeEnum.odf_ddf) {
            // ODF
            RoomInspectionResInspOdfActivity.start(this, roomId, roomName, roomCode, taskId, code, inspectionType);
        } else if (type == RoomInspResTypeEnum.dev) {
            // 设备
            RoomInspectionResInspDeviceActivity.start(this, roomId, roomName, roomCode, taskId, code, inspectionType);
        } else {
            // 特殊设备
            RoomInspectionResInspSpecDeviceActivity.startSpecDeviceInspection(this, roomId, roomName, roomCode, taskId, code, inspectionType);
        }
    }

    /**
     * bindRouteRes reports whether the scanned resource is already inspected. If it is, the user
     * must confirm before InspectionDialogCallback takes over with the same code and spec id;
     * otherwise openInspection runs directly.
     */
    public final void checkAndInspect(final String code, final String specId) {
        ApiFactory.createRoomInspectionApi().bindRouteRes(this, code, taskId, isChecked -> {
            if (isChecked) {
                showConfirmDialog("温馨提示：您扫描的二维码资源已经巡检，是否再次巡检？", new InspectionDialogCallback(RoomInspectionResListActivity.this, code, specId));

            } else {
                openInspection(code, specId);
            }
        });
    }

    /**
     * 弹出提示框
     *
     * @param msg        提示内容
     * @param callback   点击确定按钮时触发
     */
    public void showConfirmDialog(String msg, DialogFactoryUtil.TwoButtonListener callback) {
        // The dialog can be closed neither by touching outside nor by the back key, so the user
        // has to pick one of its buttons.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = msg;

        DialogFactoryUtil.showConfigDialog(this, options, callback);
    }

    /**
     * The static helpers below give callbacks created outside this class access to instance
     * members.
     */
    public static void showMessage(RoomInspectionResListActivity context, Object message) {
        context.toastObject(message);
    }

    /**
     * Calls openInspection directly, skipping the already-inspected check that checkAndInspect
     * performs.
     */
    public static void inspectViaActivity(RoomInspectionResListActivity context, String resId, String spec) {
        context.openInspection(resId, spec);
    }

    public static String getRoomId(RoomInspectionResListActivity context) {
        return context.roomId;
    }

    public static String getRoomName(RoomInspectionResListActivity context) {
        return context.roomName;
    }

    public static String getRoomCode(RoomInspectionResListActivity context) {
        return context.roomCode;
    }

    public static String getTaskId(RoomInspectionResListActivity context) {
        return context.taskId;
    }
}
