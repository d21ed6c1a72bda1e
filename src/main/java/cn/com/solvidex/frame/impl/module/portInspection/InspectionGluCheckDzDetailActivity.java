/*
 * Shows one terminal port's inspection detail and lets the user record an inspection result and
 * the on-site light-route code. It then runs a chain of server requests and confirmation dialogs
 * that can re-route that code in the resource system. onCreate reads the extra and binds the
 * views, then loads the port with a PageLoader request; the JSON reply fills portModel, the detail
 * list, the distance limit and any saved answer. Submitting validates the form, checks the user's
 * distance, saves the record, and then branches on several things: whether the route code exists,
 * the route's business type, single or double fibre, and the F or E prefix. Each branch ends by
 * opening another screen or returning to the check list. Most steps keep their dialog in the
 * inherited progressDialog field so the next step can dismiss it, and the later steps read
 * portModel, extra and routeInfo, so those must already be set.
 */
package cn.com.solvidex.frame.impl.module.portInspection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionGluCheckDzDetailEnum;
import cn.com.solvidex.frame.entity.local.port_inspection.InspectionGluCheckDzDetailExtra;
import cn.com.solvidex.frame.entity.request.InspectionDkxResChangeNoThrouhDevReq;
import cn.com.solvidex.frame.entity.request.InspectionDkxResChangeNoThrouhDevSecondFiberReq;
import cn.com.solvidex.frame.entity.request.InspectionDoubleFiberHeadAndTailDevSameReq;
import cn.com.solvidex.frame.entity.request.InspectionFponDoubleFiberDkxLydInfo_ThroughDevXReq;
import cn.com.solvidex.frame.entity.request.PortInspectionDkxAutoModifyRequestModel;
import cn.com.solvidex.frame.entity.response.DevOdfPortInspectionResponseModel;
import cn.com.solvidex.frame.entity.response.IResLightRouteResponseObject;
import cn.com.solvidex.frame.entity.response.InspectionDkxResChangeNoThrouhDevResp;
import cn.com.solvidex.frame.entity.response.PortInspectionDkxAutoModifyResponseModel;
import cn.com.solvidex.frame.gres.impl.module.changeres.GResChangeResGluDetailActivity;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluDetailActivity;
import cn.com.solvidex.frame.impl.module.gl.GluDisplayActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResNumberDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.ui.widgets.ListViewForScrollView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.amap.api.maps2d.model.LatLng;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.Locale;

import unnamed.CoordinateConverter;
import unnamed.AllCapsTransformation;
import unnamed.CommonUtils;
import unnamed.DeviceEvent;
import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.SimpleDialog;
import unnamed.StrategyFactory;

/**
 * Desc: 查询端子详情页面
 */
public class InspectionGluCheckDzDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag, used only by the debug logging in openGResChange.
     */
    private final String tag = InspectionGluCheckDzDetailActivity.class.getSimpleName();

    /* 顶部栏 */
    private ViewGroup topBar;

    /* listView */
    private ListViewForScrollView portListView;
    /* 巡检结果下拉框 */
    private BootstrapDropDown resultDropDown;
    /* 巡检结果文本 */
    private final String[] resultOptions = {"", "现场有纤有编码", "现场有纤无编码", "现场无纤"};
    /* 光路编码输入框 */
    private InstantAutoComplete gluCodeInput;

    /**
     * Free-text detail of the inspection. Its text is posted as portModel.details in
     * submitFiberPort and as detail in submitSecondFiberChange.
     */
    private InstantAutoComplete detailInput;
    /* 提交 */
    private BootstrapButton submitButton;
    /* 删除 */
    private BootstrapButton deleteButton;

    /* 数据adapter */
    private ListDataAdapter itemAdapter;

    //附加数据
    private InspectionGluCheckDzDetailExtra extra = null;

    /**
     * Stays null until loadPortInfo's reply parses. submitFiberPort returns early while it is
     * null, but the later steps (checkDoubleFiber, addFiberGlu, showPortRouteDialog and the change
     * requests) read it without a check. They therefore depend on the initial load having
     * succeeded.
     */
    private DevOdfPortInspectionResponseModel portModel = null;

    //扫描按钮
    Button scanButton = null;

    //查看光路按钮
    BootstrapButton viewGluButton = null;
    //坐标
    LatLng portLocation;
    //是否需要检测巡检范围
    boolean checkDistance = false;
    //最大距离
    int maxDistance = 499;

    //光路方向
    private IResLightRouteResponseObject routeInfo;

    /**
     * Single handler for the five views registered in bindListeners. It matches the clicked view
     * against each stored field in turn and ignores any other view.
     */
    @Override
    public void onClick(View v) {

        //扫描
        if (v.equals(scanButton)) {

            // Request code 1 is the value onActivityResult checks to recognise a scan result.
            startScanCode(this, 1);
        } else if (v.equals(viewGluButton)) {

            openGluDetail();
        } else if (v.equals(topBar)) {

            finish();
        } else if (v.equals(submitButton)) {

            submitRecord();
        } else if (v.equals(deleteButton)) {

            deleteAllRecords();
        }

    }

    /**
     * 跳转到光路查看
     */
    private void openGluDetail() {

        // Builds the query for the light-route view screen. It stops before starting anything if
        // the code box is empty.
        Intent intent = new Intent(this, GResGluDetailActivity.class);
        IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra();
        if (TextUtils.isEmpty(gluCodeInput.getText().toString())) {
            return;
        }
        // Same normalisation as getGluCodeText: upper-case with Locale.US, so the result does not
        // depend on the device locale, then trimmed.
        queryExtra.gluCode = gluCodeInput.getText().toString().toUpperCase(Locale.US).trim();
        intent.putExtra(IGResChangeQueryExtra.TAG, queryExtra);
        startActivity(intent);
    }

    /**
     * Receives the scanner result started by startScanCode and puts a route code into
     * gluCodeInput, either directly or through a label lookup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //非正确结果
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled scan or any non-OK result leaves the code box unchanged.
            return;
        }

        //扫描码
        if (requestCode == 1) {
            // The scan activity returns its text in the extras under the key "data", read here as
            // a CharSequence.
            Bundle bundle = data.getExtras();
            CharSequence charSequence = (CharSequence) bundle.get("data");
            String deviceCode = charSequence.toString();

            //直接填充到光路编码
            if (deviceCode.startsWith("E") || deviceCode.startsWith("F")) {

                // Text starting with E or F is taken as a route code as scanned. For example, a
                // scan of "F0000000001" fills the box unchanged; any other text, such as a
                // pre-printed label, goes to lookupByTag instead.
                gluCodeInput.setText(charSequence);
            } else {

                //需要处理预制标签
                lookupByTag(deviceCode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The order of the calls below matters. readIntentExtra must run before initViews because
        // initViews reads extra.type. Listeners need the views to exist. The load comes last
        // because fillDetail writes into the adapter and inputs created by initViews.
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inspection_gluchek_dzdetail);

        readIntentExtra();
        initViews();
        bindListeners();
        initData();

    }

    /**
     * 读取Intent传过来的额外参数
     */
    private void readIntentExtra() {
        Intent intent = getIntent();
        // The extra carries dzId, devId, devCode, devType, dz and type, which the requests read.
        // startActivityWithExtra stores it under the same TAG key read here.
        extra = (InspectionGluCheckDzDetailExtra) intent.getSerializableExtra(InspectionGluCheckDzDetailExtra.TAG);
    }

    /**
     * 初始化控件绑定关系
     */
    private void initViews() {

        //顶部栏
        topBar = (ViewGroup) findViewById(R.id.include_topbar_backward_action);
        TextView title = (TextView) topBar.findViewById(R.id.topbar_title_tv);
        title.setText("光路核对 - 端子巡检");

        portListView = (ListViewForScrollView) findViewById(R.id.inspection_gluchek_dzdetail_list_lv);
        resultDropDown = (BootstrapDropDown) findViewById(R.id.inspection_gluchek_dzdetail_result_btn);
        // Dropdown positions match resultOptions indexes. Index 0 is the empty entry, which
        // submitRecord rejects as "no result chosen".
        resultDropDown.setDropdownData(resultOptions);
        //光纤核对 默认现场有纤有编码
        if (extra.type == InspectionGluCheckDzDetailEnum.FIBER_CODE) {
            // FIBER_CODE screens start on the only result that submitRecord accepts for that type.
            resultDropDown.setText("现场有纤有编码");
        }

        gluCodeInput = (InstantAutoComplete) findViewById(R.id.inspection_gluchek_dzdetail_glucode_et);

        detailInput = (InstantAutoComplete) findViewById(R.id.inspection_gluchek_dzdetail_detail_et);

        gluCodeInput.setHint("“现场有纤有编码”则必须输入完整的光路编码!");
        detailInput.setHint("在此您可以输入巡检异常的详细信息！");

        //全部大写
        gluCodeInput.setTransformationMethod(new AllCapsTransformation());
        //扫描按钮
        scanButton = (Button) findViewById(R.id.inspection_gluchek_dzdetail_scan_btn);

        viewGluButton = (BootstrapButton) findViewById(R.id.inspection_gluchek_dzdetail_viewglu_btn);
        //提交按钮
        submitButton = (BootstrapButton) findViewById(R.id.inspection_gluchek_dzdetail_submit_btn);
        //删除按钮
        deleteButton = (BootstrapButton) findViewById(R.id.inspection_gluchek_dzdetail_delete_btn);

        //adapter
        itemAdapter = new DevBaseListAdapter(this);
        // Starts empty; fillDetail adds the detail rows through addDetailRow once the port data
        // arrives.
        portListView.setAdapter(itemAdapter);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {

        //绑定巡检结果
        resultDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {

            @Override
            public void onItemClick(final ViewGroup parent, final View v, final int id) {
                // The dropdown's displayed text is the only record of the selection, and
                // getResultText reads it back. For example, id 2 shows and later submits
                // "现场有纤无编码".
                resultDropDown.setText(resultOptions[id]);
            }
        });

        //绑定listView 点击事件
        portListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row labelled 系统光路编码 with a non-empty value leads anywhere; see
                // openGluDisplay.
                openGluDisplay(position);
            }
        });

        //绑定listView 长按事件
        portListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Long press opens the copy menu for that row's value.
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showItemMenu(position);
                // Returning true consumes the long press.
                return true;
            }
        });

        //绑定点击事件
        scanButton.setOnClickListener(this);
        // These views all go to onClick, which tells them apart by reference.
        viewGluButton.setOnClickListener(this);
        topBar.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {

        //加载端子信息
        loadPortInfo();
    }

    /**
     * 加载端子巡检信息
     */
    private void loadPortInfo() {

        // Loads the port's inspection data: METHOD 18 / ACTION 480, with the port id and device id
        // taken from the extra.
        PageLoader loader = new PageLoader(this);
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);

        loader.addParam("METHOD", "18");
        loader.addParam("ACTION", "480");
        loader.addParam("ID", extra.dzId);
        loader.addParam("DEVID", extra.devId);

        loader.request(requestConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int resultStatus) {

                // Status 1 means success throughout this class. Any other status, or a null
                // result, leaves the screen without details and without a message.
                if (resultStatus != 1) {
                    return;
                }

                if (result == null) {
                    return;
                }

                fillDetail(result);
            }
        }, null);
    }

    /**
     * 将返回的查询端子结果转成对象
     *
     * @param resultObj
     */
    private void fillDetail(Object resultObj) {
        //串转对象
        try {

            Gson gson = new Gson();
            // The result's string form is parsed as JSON. A parse or later exception lands in the
            // catch below, which only prints it, so some rows may already have been added.
            portModel = gson.fromJson(resultObj.toString(), DevOdfPortInspectionResponseModel.class);

            if (portModel == null)
                return;

            // Rows are added in this fixed order. openGluDisplay finds the system route row by its
            // label, not by its position.
            addDetailRow("系统光路编码", portModel.glbm, ColorConstant.BLACK, ColorConstant.GRAY);
            addDetailRow("端子编码", portModel.portCode, ColorConstant.BLACK, ColorConstant.GRAY);
            addDetailRow("端子框号", portModel.frameCode, ColorConstant.BLACK, ColorConstant.GRAY);
            addDetailRow("端子业务状态", portModel.stateName, ColorConstant.BLACK, ColorConstant.GRAY);
            addDetailRow("巡检设备编码", portModel.devCode, ColorConstant.BLACK, ColorConstant.GRAY);
            addDetailRow("光缆名称", portModel.glName, ColorConstant.BLACK, ColorConstant.GRAY);

            //是否需要检查距离
            checkDistance = portModel.chekDistance;
            //有设置距离
            if (!TextUtils.isEmpty(portModel.distance)) {

                try {
                    // The server's limit replaces the default. For example, "300" makes
                    // isWithinDistance reject anything farther than 300; non-numeric text keeps
                    // 499.
                    maxDistance = Integer.parseInt(portModel.distance);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Reference point that isWithinDistance measures the user's current position against.
            portLocation = new LatLng(portModel.latitude, portModel.longitude);

            //已经完成
            if (!TextUtils.isEmpty(portModel.result)) {

                //设置核对结果，从1开始，让0空出来
                for (int i = 1; i < resultOptions.length; i++) {

                    // Restores a saved answer. The loop starts at 1 so the empty option never
                    // matches; for example, "现场无纤" matches index 3. Text not in the list leaves
                    // the dropdown as set in initViews.
                    if (portModel.result.equals(resultOptions[i])) {

                        resultDropDown.setText(resultOptions[i]);
                        break;
                    }
                }
            }

            // Restores the earlier on-site code and details so a re-submit starts from the saved
            // values.
            gluCodeInput.setText(portModel.xcglbm);
            detailInput.setText(portModel.details);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交记录
     */
    private void submitRecord() {

        //获取巡检结果
        final String result = getResultText();
        // Normalised code: upper case and trimmed, or "" when there is no text.
        final String glux = getGluCodeText();

        // Checks run in this order: a result must be chosen; "有纤有编码" needs a code; FIBER_CODE
        // screens need exactly that result. For example, a FIBER_CODE screen with "现场无纤" passes
        // the first two checks and stops at the third.
        if (TextUtils.isEmpty(result)) {

            DialogFactoryUtil.showOneButtonDialog(this, "请选择巡检结果", (DialogFactoryUtil.ConfirmListener) null);
            return;
        }

        if (result.equals("现场有纤有编码") && TextUtils.isEmpty(glux)) {

            DialogFactoryUtil.showOneButtonDialog(this, "“现场有纤有编码”则必须输入完整的光路编码!", (DialogFactoryUtil.ConfirmListener) null);
            return;
        }

        if (extra.type == InspectionGluCheckDzDetailEnum.FIBER_CODE && !result.equals("现场有纤有编码")) {

            DialogFactoryUtil.showOneButtonDialog(this, "请选择“现场有纤有编码”巡检结果后再提交", (DialogFactoryUtil.ConfirmListener) null);
            return;
        }


        // Final confirmation. Only the positive button continues, to the distance check and then
        // the submission.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = "温馨提示";
        options.message = "您确认要提交端子巡检记录";
        options.leftButtonText = "确认";
        options.rightButtonText = "取消";
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {

            @Override
            public void onPositiveClick() {

                //判断距离
                if (isWithinDistance()) {

                    // For screen types other than FIBER_CODE this call sends nothing, so
                    // confirming has no further effect.
                    submitSecondFiberIfNeeded();
                } else {

                    // The user is too far away: the record is not sent, and the message dialog
                    // replaces the confirm dialog in progressDialog.
                    progressDialog = showMessageDialog("您当前位置距离巡检实体超过限定距离，无法提交巡检信息！");
                }
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * Returns true straight away when the server did not ask for a distance check. Otherwise it
     * compares the straight-line distance between portLocation and the app's current coordinates
     * with maxDistance; a distance equal to the limit still passes. For example, with a limit of
     * 499, 499 passes and 499.5 fails.
     */
    public boolean isWithinDistance() {

        boolean ret = true;

        if (!checkDistance) {

            return ret;
        }

        // The position is read from the app component at the moment of the call, not cached.
        LatLng now = new LatLng(getAppComponent().getLatitude(), this.getAppComponent().getLongitude());

        double distance = CoordinateConverter.distanceBetween(portLocation, now);

        if (distance > maxDistance) {

            return !ret;
        }

        return ret;
    }

    /**
     * 获取返回文本
     *
     * @return
     */
    private String getResultText() {
        // Returns whatever the dropdown shows, including "" for the unchosen first option.
        return resultDropDown.getText().toString();
    }

    /**
     * 获取返回文本
     *
     * @return
     */
    private String getGluCodeText() {

        // Returns "" when the input has no text, so callers can call startsWith and length without
        // a null check.
        return gluCodeInput.getText() != null ? gluCodeInput.getText().toString().toUpperCase(Locale.US).trim() : "";
    }

    /**
     * 双纤光路，输入第二个端子
     */
    private void showPortInputDialog() {

        // Asks for the second port of a double-fibre route. Cancel closes the dialog. An empty
        // entry shows a toast and keeps the dialog open. Any other entry closes it and starts
        // checkDoubleFiber.
        progressDialog = showTwoFiberDialog(new InputDialogListener() {

            @Override
            public void onCancel() {

                dismissDialog(progressDialog);
            }

            @Override
            public void onConfirm(String secondPort) {

                if (TextUtils.isEmpty(secondPort)) {
                    showToast("请输入端子");
                } else {

                    dismissDialog(progressDialog);

                    checkDoubleFiber(secondPort);
                }
            }
        });
    }

    /**
     * 检查是否双纤光路
     */
    private void checkDoubleFiber(final String gluCode2) {

        //关闭窗口
        dismissDialog(progressDialog);

        // Shows progress while the server checks whether both fibres end on the same devices.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "判断双纤头尾尾设备相同...");
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        PageLoader loader = new PageLoader(this);

        // ACTION 0494. The request is JSON in the "data" parameter and carries the device, the
        // current port from portModel, the typed second port, and the area code as shardingId.
        loader.addParam("METHOD", "10");
        loader.addParam("ACTION", "0494");

        InspectionDoubleFiberHeadAndTailDevSameReq devReq = new InspectionDoubleFiberHeadAndTailDevSameReq();
        devReq.devId = extra.devId;
        devReq.dzId = portModel.portID;
        devReq.dz2 = gluCode2;
        devReq.shardingId = getContexts().getAreaCode();

        final String requestContent = new Gson().toJson(devReq);
        loader.addParam("data", requestContent);
        loader.request(requestConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int resultStatus) {

                dismissDialog(progressDialog);

                // A non-success status is read as "far-end devices differ", and the user is asked
                // whether to continue. Success goes on to the EPON through-device check.
                if (resultStatus != 1) {
                    //对端设备不相同，询问是否继续修改
                    showFiberConfirm();
                    return;
                }

                searchSecondPort(gluCode2);
            }
        }, new PageLoader.StringCallback() {

            // Transport-level failure: close the progress dialog and show the generic
            // server-access error.
            public void onResponse(String e) {

                dismissDialog(progressDialog);
                showToast(getResources().getString(R.string.error_server_access));
            }
        });
    }

    /**
     * 根据光路编码查询另外一个端子
     */
    private void searchSecondPort(String portCode2) {

        // Only forwards to checkEponDoubleFiber with the entered second port.
        checkEponDoubleFiber(portCode2);
    }

    /**
     * 光纤核对提交二级端子
     */
    private void submitSecondFiberIfNeeded() {

        // Only FIBER_CODE screens post the record; for other types submitting stops here.
        if (extra.type == InspectionGluCheckDzDetailEnum.FIBER_CODE) {
            submitFiberPort();
        }
    }

    /**
     * F光路要核对，需要填入具体的两个端子
     *
     * @param listener
     */
    @SuppressLint("InflateParams")
    private Dialog showTwoFiberDialog(final InputDialogListener listener) {

        // Builds the second-port dialog. It does not close itself: each button only calls the
        // listener, and the caller dismisses it through progressDialog, which holds the returned
        // dialog. Touching outside does not close it.
        final Dialog dialog = new SimpleDialog(this, R.style.MyDialog);
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_two_fiber, null);

        TextView commonTV = (TextView) dialogLayout.findViewById(R.id.dilaog_two_fiber_common_tv);
        // The prompt includes the current normalised on-site code so the user knows which route
        // needs a second port.
        commonTV.setText("温馨提示：现场光路编码" + getGluCodeText() + "是双纤光路，需要您选择光路经过当前设备的第二个端子！");

        final EditText gluCodeEditView = (EditText) dialogLayout.findViewById(R.id.dialog_two_fiber_glucode_et);

        BootstrapButton cancelBootstrapButton = (BootstrapButton) dialogLayout.findViewById(R.id.dialog_two_fiber_cancel_btn);
        BootstrapButton confirmBootstrapButton = (BootstrapButton) dialogLayout.findViewById(R.id.dialog_two_fiber_confirm_btn);

        cancelBootstrapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
            }
        });

        confirmBootstrapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is trimmed before reaching onConfirm, so an entry of only spaces
                // arrives as "" and is rejected by showPortInputDialog.
                String twoFiberCode = gluCodeEditView.getText().toString().trim();
                listener.onConfirm(twoFiberCode);
            }
        });

        dialog.setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }

    /**
     * 添加详细信息
     */
    public void addDetailRow(String name, String value, int nameColorId, int valueColorId) {

        // Each row holds exactly two texts, label then value, with matching colours.
        // openGluDisplay and showItemMenu rely on texts[1] existing. The value can be whatever the
        // server sent, including null.
        String[] text = {name, value};
        int[] colorId = {nameColorId, valueColorId};

        DevBaseListAdapterItemModel item = new DevBaseListAdapterItemModel(
                DevBaseListAdapterStyleEnum.TOW_COL_1, text, colorId);

        itemAdapter.add(item);
    }

    /**
     * Opens the scanner for a result. The scanned text returns to onActivityResult with the same
     * request code.
     */
    public void startScanCode(Context context, int requestCode) {

        Intent intent = new Intent();
        intent.setClass(context, ScanCodeActivity.class);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Entry point for other screens. The extra goes under the TAG key that readIntentExtra reads
     * back.
     */
    public static void startActivityWithExtra(Context context, InspectionGluCheckDzDetailExtra extra) {
        Intent it = new Intent(context, InspectionGluCheckDzDetailActivity.class);
        it.putExtra(InspectionGluCheckDzDetailExtra.TAG, extra);
        context.startActivity(it);
    }

    /**
     * 获取详细信息
     *
     * @return
     */
    private String getDetailText() {

        // Untrimmed detail text, or "" when there is none.
        return detailInput.getText() != null ? detailInput.getText().toString() : "";
    }

    /**
     * 点击系统光路编码，跳转到光路展示
     */
    private void openGluDisplay(int position) {

        // Reads the tapped row's texts from the adapter at that position.
        String[] texts = ((DevBaseListAdapterItemModel) itemAdapter.getItem(position)).getTexts();

        // Only the system route row opens the route display, and only when it has a value. Tapping
        // any other row does nothing.
        if (texts.length > 1 && "系统光路编码".equals(texts[0]) && !TextUtils.isEmpty(texts[1])) {

            DevGluExtraModel model = new DevGluExtraModel();
            model.gluCode = texts[1];
            GluDisplayActivity.start(this, model);
        }
    }

    /**
     * 长按弹出复制菜单
     */
    public void showItemMenu(int position) {

        // One-option sheet. Choosing "复制" (position 0) copies the row's value unless it is empty.
        DevBaseListAdapterItemModel item = (DevBaseListAdapterItemModel) itemAdapter.getItem(position);

        final String[] texts = item.getTexts();

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = true;
        options.items = new LinkedList<String>();
        options.items.add("复制");
        options.adapter = new ArrayAdapter<String>(this, R.layout.sheet_item, R.id.sheet_item_text, options.items);

        DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {

            public void onItemSelected(int position) {

                if (position == 0) {

                    // Empty or null values are not copied.
                    if (TextUtils.isEmpty(texts[1])) {
                        return;
                    }

                    CommonUtils.copyToClipboard(InspectionGluCheckDzDetailActivity.this, texts[1]);
                }
            }
        });
    }

    /**
     * Callbacks from showTwoFiberDialog. onConfirm receives the trimmed text typed as the second
     * port.
     */
    public interface InputDialogListener {

        void onCancel();

        void onConfirm(String gluCode2);
    }

    /**
     * 查看光路编码是否存在
     */
    private void checkGluExists(final String glbm) {

        // ACTION 108 asks whether the on-site code exists in the system, sending the code, area
        // code and user name.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "判断光路编码系统是否存在...");
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        PageLoader loader = new PageLoader(this);

        loader.addParam("METHOD", "10");
        loader.addParam("ACTION", "108");

        loader.addParam("GRBM", glbm);
        loader.addParam("AREACODE", getContexts().getAreaCode());
        loader.addParam("USERNAME", getContexts().getUserName());

        loader.request(requestConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int resultStatus) {

                dismissDialog(progressDialog);

                //查询失败，则需要增加F光路
                if (resultStatus != 1) {

                    // A non-success status is taken as "code not in the system", so addFiberGlu
                    // tries to create the route or explains why it cannot.
                    addFiberGlu();

                } else {
                    //检查路由方向
                    try {

                        Gson gson = new Gson();
                        // Kept in the field because submitModify, submitNoThroughDevChange and
                        // submitSecondFiberChange later read routeInfo.qxType. A parse exception
                        // is only printed, and the flow stops with no message.
                        routeInfo = gson.fromJson(result.toString(), IResLightRouteResponseObject.class);

                        handleRouteType(routeInfo, glbm);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new PageLoader.StringCallback() {

            // Transport failure: close the progress dialog and show the server-access error.
            public void onResponse(String e) {

                dismissDialog(progressDialog);
                showToast(getString(R.string.error_server_access));
            }
        });


    }

    /**
     * 处理方向
     *
     * @param routeInfo
     */
    private void handleRouteType(final IResLightRouteResponseObject routeInfo, final String glbm) {

        //跨地资源整改
        if (1 == routeInfo.getYwType()) {

            // Business type 1 leads to the cross-area change screen. Every other value gets the
            // ordinary re-route confirmation.
            showPortRouteDialog(glbm);

        } else//普通资源变更
        {

            showRouteConfirm(routeInfo, glbm);
        }
    }

    private void showRouteConfirm(final IResLightRouteResponseObject routeInfo, final String glbm) {

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = "温馨提示";

        // Only the exact text "单纤" is treated as single fibre. Any other value, including null,
        // gets the double-fibre wording.
        if ("单纤".equals(routeInfo.qxType)) {

            options.message = "端子巡检结果已经提交成功！是否将现场单纤光路" + glbm + "在资源系统中路由位置调整到当前端子位置？";
        } else {

            options.message = "端子巡检结果已经提交成功！是否将现场双纤光路" + glbm + "进行双纤修改？";
        }

        options.leftButtonText = "是";
        options.rightButtonText = "否";
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {

            @Override
            public void onPositiveClick() {

                // The prefix picks the path. F with single fibre, and any E code whatever its
                // fibre type, go straight to submitModify(true). F with double fibre first asks
                // for the second port. A code with neither prefix takes no further step.
                if (glbm.startsWith("F")) {

                    //单纤
                    if ("单纤".equals(routeInfo.qxType)) {

                        submitModify(true);

                    } else {

                        //双纤
                        showPortInputDialog();
                    }
                } else if (glbm.startsWith("E")) {

                    //提交修改路由
                    submitModify(true);
                }

            }

            @Override
            public void onNegativeClick() {

                // Declining the re-route sends the user back to the check list and closes this
                // screen.
                returnToCheck();
            }
        });
    }

    /**
     * 跨地整改，需要选择端子
     */
    private void showPortRouteDialog(final String dz) {

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = "温馨提示";
        // The message shows portModel.xcglbm, which submitFiberPort set from the input just before
        // the save.
        options.message = "端子巡检结果已经提交成功！是否将现场光路“" + portModel.xcglbm + "”在资源系统中路由位置调整到当前端子位置";
        options.leftButtonText = "确认";
        options.rightButtonText = "取消";
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {

            @Override
            public void onPositiveClick() {

                //跳转到异局变更的
                openChangeResNumber(dz);
            }

            @Override
            public void onNegativeClick() {

                backToCheck();
            }
        });
    }

    /**
     * 变更序列号
     *
     * @param dz
     */
    private void openChangeResNumber(String dz) {

        // Opens the change-number screen for the route code (the glbm passed down from
        // checkGluExists), then closes this screen.
        ChangeResNumberDetailsActivity.startForInspection(this, dz);
        finish();
    }

    /**
     * 返回核对界面
     */
    private void backToCheck() {

        // Same as returnToCheck; kept as a separate entry for the cross-area dialog.
        returnToCheck();
    }

    /**
     * 返回核对界面
     */
    private void returnToCheck() {

        // Relaunches the check list, then finishes this screen. Every "No" branch and every final
        // failure branch in the chain ends here.
        InspectionGluCheckActivity.launchFiberCodeBack(this);
        finish();
    }

    /**
     * 双纤对端设备不相同，提示用户是否继续修改
     */
    private void showFiberConfirm() {

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = "温馨提示";
        options.message = "F光路改双纤，对端设备不相同，是否继续修改？";
        options.leftButtonText = "是";
        options.rightButtonText = "否";
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {

            @Override
            public void onPositiveClick() {

                // "Yes" reopens the second-port input so the user can try another port. This loop
                // repeats for as long as the device check fails and the user answers yes.
                showPortInputDialog();

            }

            @Override
            public void onNegativeClick() {

                returnToCheck();
            }
        });

    }

    /**
     * 添加光路
     */
    private void addFiberGlu() {

        // Uses the current input, normalised the same way as the value that submitFiberPort
        // posted.
        final String gluCode = getGluCodeText();

        if (gluCode.startsWith("F")) {

            // F codes must be exactly 11 characters. For example, an 11-character code continues,
            // while a 10- or 12-character one only shows the message and sends nothing.
            if (gluCode.length() != 11) {

                progressDialog = showMessageDialog("请输入合法的光路编码");
                return;
            }

            progressDialog = DialogFactoryUtil.showMessageDialog(this, "新增F光路中...");

            PageRequestConfig requestConfig = new PageRequestConfig();
            requestConfig.setRefreshState(false, true);

            PageLoader loader = new PageLoader(this);
            // ACTION 0496 creates the F route on the current device and port from portModel,
            // sending the user name as "a" and the area code as "b".
            loader.addParam("METHOD", "10");
            loader.addParam("ACTION", "0496");

            loader.addParam("gluCode", gluCode);
            loader.addParam("devId", portModel.devID);
            loader.addParam("dzId", portModel.portID);
            loader.addParam("a", getContexts().getUserName());
            loader.addParam("b", getContexts().getAreaCode());

            loader.request(requestConfig, new PageLoader.ResultCallback() {

                public void onResult(Object result, int resultStatus) {

                    dismissDialog(progressDialog);

                    if (resultStatus != 1) {
                        // On failure the dialog shows requestConfig.getKeyword(), as the other
                        // failure branches in this class do.
                        String content = requestConfig.getKeyword();
                        progressDialog = showMessageDialog(content);
                        return;
                    }

                    // Once the route is created there is nothing more to change, so the user goes
                    // back to the check list.
                    returnToCheck();
                }
            }, new PageLoader.StringCallback() {

                public void onResponse(String e) {

                    dismissDialog(progressDialog);
                    showToast(getString(R.string.error_server_access));

                }
            });

        } else if (gluCode.startsWith("E")) {

            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            // E routes are not created here; the user is told and sent back on confirm. A code
            // with neither prefix gets no dialog at all.
            options.message = "现场PON光路，在系统中不存在";

            DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    returnToCheck();
                }
            });
        }
    }

    /**
     * 提交光路路由修改
     */
    private void submitModify(boolean isSingle) {

        // ACTION 489 asks the server to move the route onto this device and port. The model goes
        // in REQUEST_MODEL rather than "data", and it carries routeInfo.qxType. Both callers pass
        // true for the single-fibre flag.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "判断光路经过设备X...");
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        PageLoader loader = new PageLoader(this);

        loader.addParam("METHOD", "10");
        loader.addParam("ACTION", "489");
        PortInspectionDkxAutoModifyRequestModel requestModel = new PortInspectionDkxAutoModifyRequestModel();
        requestModel.gluCode = getGluCodeText();
        requestModel.newLocalDevId = extra.devId;
        requestModel.newLocalDevCode = extra.devCode;
        requestModel.newLocalDevType = extra.devType;
        requestModel.newLocalDz = extra.dz;
        requestModel.newLocalDzId = extra.dzId;
        requestModel.shardingId = getContexts().getAreaCode();
        requestModel.qxType = routeInfo.qxType;
        requestModel.modifySingleFiberFlag = isSingle;

        final String requestContent = new Gson().toJson(requestModel);

        loader.addParam("REQUEST_MODEL", requestContent);
        loader.request(requestConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int resultStatus) {

                dismissDialog(progressDialog);

                // On failure the outcome depends on the code's prefix; see showAlertDialog.
                if (resultStatus != 1) {

                    String msg = requestConfig.getKeyword();
                    showAlertDialog(msg);
                    return;
                }

                // Success opens the change-detail screen built from the server's reply.
                openChangeResDetail(result);

            }
        }, new PageLoader.StringCallback() {

            public void onResponse(String e) {

                dismissDialog(progressDialog);
                showToast(getString(R.string.error_server_access));
            }
        });
    }

    /**
     * 修改失败，E光路返回，F光路询问是否按不经过设备继续修改
     */
    private void showAlertDialog(String message) {

        // After a failed modify, an E code only shows the message and then returns. An F code
        // offers a change that treats the route as not passing through the device. A code with
        // neither prefix shows nothing.
        String gluCode = getGluCodeText();

        if (gluCode.startsWith("E")) {

            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.message = message;
            progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    returnToCheck();
                }
            });
        } else if (gluCode.startsWith("F")) {

            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.title = "温馨提示";
            options.message = message;
            options.leftButtonText = "是";
            options.rightButtonText = "否";
            progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {

                @Override
                public void onPositiveClick() {

                    // "Yes" asks the server for the route and path data needed for the
                    // not-through-device change.
                    submitNoThroughDevChange();
                }

                @Override
                public void onNegativeClick() {

                    returnToCheck();
                }
            });
        }
    }

    /**
     * 获取不经过设备的光路和路由信息
     */
    private void submitNoThroughDevChange() {

        // ACTION 0492 sends both the on-site code (xcGluCode) and the system code portModel.glbm,
        // together with the device and port from the extra and the fibre type from routeInfo.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "获取光路和路由信息...");
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        PageLoader loader = new PageLoader(this);

        loader.addParam("METHOD", "10");
        loader.addParam("ACTION", "0492");
        InspectionDkxResChangeNoThrouhDevReq requestModel = new InspectionDkxResChangeNoThrouhDevReq();
        requestModel.xcGluCode = getGluCodeText();
        requestModel.gluCode = portModel.glbm;
        requestModel.devId = extra.devId;
        requestModel.devCode = extra.devCode;
        requestModel.devType = extra.devType;
        requestModel.dz = extra.dz;
        requestModel.dzId = extra.dzId;
        requestModel.shardingId = getContexts().getAreaCode();
        requestModel.qxType = routeInfo.qxType;

        final String requestContent = new Gson().toJson(requestModel);

        loader.addParam("data", requestContent);
        loader.request(requestConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int resultStatus) {

                dismissDialog(progressDialog);

                // Success turns the reply into the change screen's model. Failure shows the
                // server's keyword message and stays on this screen.
                if (resultStatus == 1) {

                    InspectionDkxResChangeNoThrouhDevResp resp = new Gson().fromJson(result.toString(), InspectionDkxResChangeNoThrouhDevResp.class);
                    openGResChange(resp);
                } else {

                    String content = requestConfig.getKeyword();
                    showMessageDialog(content);
                }
            }
        }, new PageLoader.StringCallback() {

            public void onResponse(String e) {

                dismissDialog(progressDialog);
                showToast(getResources().getString(R.string.error_server_access));
            }
        });
    }


    /**
     * Wraps the server's auto-modify reply in an IGResChangeQueryExtra marked as a DKX auto-modify
     * from port inspection, then opens the change-detail screen and finishes. A parse exception is
     * only printed, and the user stays here.
     */
    private void openChangeResDetail(Object result) {

        try {

            Gson gson = new Gson();
            PortInspectionDkxAutoModifyResponseModel resultModel = gson.fromJson(result.toString(), PortInspectionDkxAutoModifyResponseModel.class);
            Intent intent = new Intent(this, GResChangeResGluDetailActivity.class);
            // This local extra shadows the intent extra field within this method.
            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
            extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_DKX_AUTO_MODIFY;
            extra.startFromClass = IGResChangeQueryExtra.FROM_PORT_INSPECTION;
            extra.dkxAutoModifyResponseModel = resultModel;
            intent.putExtra(IGResChangeQueryExtra.TAG, extra);
            startActivity(intent);
            //关闭现在的
            finish();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 提交F光路信息
     */
    private void submitFiberPort() {

        // Nothing is posted until the port has loaded, because the whole portModel is the request
        // body.
        if (portModel == null) {
            return;
        }

        // The progress dialog covers the save; every callback below closes it first.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.progress_default_msg));
        PageRequestConfig requestConfig = new PageRequestConfig();
        PageLoader loader = new PageLoader(this);

        requestConfig.setRefreshState(false, false);
        // ACTION 0491 saves the record.
        loader.addParam("METHOD", "18");
        loader.addParam("ACTION", "0491");

        // The current form values are written into portModel, and the whole model is posted as
        // JSON in "data" with the user id as "a". checkGluExists and showPortRouteDialog later
        // read the updated xcglbm.
        portModel.xcglbm = getGluCodeText();
        portModel.result = getResultText();
        portModel.details = detailInput.getText() != null ? detailInput.getText().toString() : "";

        final String requestContent = new Gson().toJson(portModel);

        loader.addParam("data", requestContent);
        loader.addParam("a", getContexts().getUserId());

        loader.request(requestConfig, new PageLoader.ResultCallback() {


            public void onResult(Object result, int resultStatus) {

                dismissDialog(progressDialog);

                // A failed save shows the server's message and stops. A successful save goes on to
                // check whether the on-site code exists in the system.
                if (resultStatus != 1) {

                    String msg = requestConfig.getKeyword();
                    showMessageDialog(msg);
                    return;
                }

                //核对光纤
                checkGluExists(portModel.xcglbm);

            }
        }, new PageLoader.StringCallback() {

            // A transport failure here only closes the progress dialog; no message is shown.
            public void onResponse(String e) {
                dismissDialog(progressDialog);
            }
        });

    }

    /**
     * 通过预制标签查询光路编码
     */
    private void lookupByTag(final String deviceTag) {

        // Resolves a scanned label to a route code through the handler that StrategyFactory picks
        // for that label, and receives the code in accept.
        StrategyFactory.createResCodeHandler(this, deviceTag).handleParsedResult(new DeviceEvent() {

            @Override
            public void accept(String glbm) {

                // A found code fills the input. An empty result shows a message that names the
                // label.
                if (!TextUtils.isEmpty(glbm)) {

                    gluCodeInput.setText(glbm);

                } else {

                    String message = "通过预制标签:" + deviceTag + ",没有找到光路编码！";
                    showMessageDialog(message);
                }
            }
        });
    }

    /**
     * 删除记录
     */
    private void deleteAllRecords() {

        // Deleting asks for confirmation first; cancelling does nothing.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = "温馨提示";
        options.message = "您是否要删除该端子所有巡检记录";
        options.leftButtonText = "确认";
        options.rightButtonText = "取消";
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {

            @Override
            public void onPositiveClick() {

                deleteRecords();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * 删除记录
     */
    private void deleteRecords() {

        // ACTION 482 removes all inspection records for the port in extra.dzId, sending the user
        // id.
        progressDialog = DialogFactoryUtil.showMessageDialog(this, getString(R.string.progress_default_msg));
        PageRequestConfig requestConfig = new PageRequestConfig();
        PageLoader loader = new PageLoader(this);

        requestConfig.setRefreshState(false, false);
        // Clears the loader's parameters before adding the delete parameters.
        loader.clearParams(true, true);
        loader.addParam("METHOD", "18");
        loader.addParam("ACTION", "482");
        loader.addParam("ID", extra.dzId);
        loader.addParam("USERID", getContexts().getUserId());

        loader.request(requestConfig, new PageLoader.ResultCallback() {

            public void onResult(Object result, int resultStatus) {

                dismissDialog(progressDialog);

                if (resultStatus != 1) {

                    String msg = requestConfig.getKeyword();
                    showMessageDialog(msg);
                    return;
                }

                // Success shows a dialog whose confirm closes this screen.
                showDeleteSuccess();

            }
        }, new PageLoader.StringCallback() {

            public void onResponse(String e) {
                dismissDialog(progressDialog);
                showToast(getString(R.string.error_server_access));
            }
        });
    }

    /**
     * 显示删除成功对话框
     */
    private void showDeleteSuccess() {

        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = "温馨提示";
        options.message = "端子巡检结果删除成功";

        progressDialog = DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {

            @Override
            public void onConfirm() {

                // Closes the detail screen after a successful delete.
                finish();
            }
        });
    }

    /**
     * 判断EPON双纤光路经过设备
     *
     * @param gluCode2
     */
    private void checkEponDoubleFiber(final String gluCode2) {

        //在本地设备是不是第一个端子，则检查另外一个端子是不是PON设备的另外一个端子
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "判断EPON双纤光路经过设备X...");
        // ACTION 0495 checks that the double-fibre route passes through this device. It sends the
        // on-site code, the new local device and port from the extra, and the second port.
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        PageLoader loader = new PageLoader(this);

        loader.addParam("METHOD", "10");
        loader.addParam("ACTION", "0495");

        InspectionFponDoubleFiberDkxLydInfo_ThroughDevXReq inReq = new InspectionFponDoubleFiberDkxLydInfo_ThroughDevXReq();
        inReq.gluCode = getGluCodeText();
        inReq.newLocalDevId = extra.devId;
        inReq.newLocalDevCode = extra.devCode;
        inReq.newLocalDz = extra.dz;
        inReq.newLocalDzId = extra.dzId;
        inReq.dz2 = gluCode2;
        inReq.shardingId = getContexts().getAreaCode();

        final String requestContent = new Gson().toJson(inReq);

        loader.addParam("data", requestContent);
        loader.request(requestConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int resultStatus) {

                dismissDialog(progressDialog);

                if (resultStatus != 1) {
                    //错误信息弹个窗
                    String msg = requestConfig.getKeyword();
                    // On failure the server's message becomes the question in showConfirmDialog,
                    // which offers the second-fibre change for the same second port.
                    showConfirmDialog(msg, gluCode2);
                    return;
                }

                // Success uses the same auto-modify reply handling as submitModify.
                openChangeResDetail(result);

            }
        }, new PageLoader.StringCallback() {

            public void onResponse(String e) {
                dismissDialog(progressDialog);
                showToast(getString(R.string.error_server_access));
            }
        });
    }

    /**
     * 是否要再增加双纤
     */
    private void showConfirmDialog(String message, final String dz2) {

        // "Yes" submits the second-fibre change for dz2; "No" returns to the check list.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.title = "温馨提示";
        options.message = message;
        options.leftButtonText = "是";
        options.rightButtonText = "否";
        progressDialog = DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {

            @Override
            public void onPositiveClick() {

                submitSecondFiberChange(dz2);
            }

            @Override
            public void onNegativeClick() {

                //返回
                returnToCheck();
            }
        });
    }

    /**
     * 提交EPON双纤修改
     *
     * @param gluCode2
     */
    private void submitSecondFiberChange(final String gluCode2) {

        // The confirm dialog is closed before progressDialog is reassigned; otherwise its
        // reference would be lost.
        dismissDialog(progressDialog);
        progressDialog = DialogFactoryUtil.showMessageDialog(this, "获取光路和路由信息...");
        PageRequestConfig requestConfig = new PageRequestConfig();
        requestConfig.setRefreshState(false, true);
        PageLoader loader = new PageLoader(this);

        loader.addParam("METHOD", "10");
        loader.addParam("ACTION", "0493");
        // ACTION 0493 sends the most complete request in the chain: both codes, device and ports,
        // the second port, the chosen result, the detail text and the fibre type.
        InspectionDkxResChangeNoThrouhDevSecondFiberReq requestModel = new InspectionDkxResChangeNoThrouhDevSecondFiberReq();
        //获取路由方向
        requestModel.xcGluCode = getGluCodeText();
        requestModel.gluCode = portModel.glbm;
        requestModel.devId = extra.devId;
        requestModel.devCode = extra.devCode;
        requestModel.devType = extra.devType;
        requestModel.dz = extra.dz;
        requestModel.dzId = extra.dzId;
        requestModel.dz2 = gluCode2;
        requestModel.result = getResultText();
        requestModel.detail = getDetailText();
        requestModel.shardingId = getContexts().getAreaCode();
        requestModel.qxType = routeInfo.qxType;

        final String requestContent = new Gson().toJson(requestModel);

        loader.addParam("data", requestContent);
        loader.request(requestConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object result, int resultStatus) {

                dismissDialog(progressDialog);

                if (resultStatus != 1) {

                    String content = requestConfig.getKeyword();
                    progressDialog = showMessageDialog(content);
                    return;
                }

                // Success hands the parsed reply to openGResChange.
                InspectionDkxResChangeNoThrouhDevResp resp = new Gson().fromJson(result.toString(), InspectionDkxResChangeNoThrouhDevResp.class);
                openGResChange(resp);

            }
        }, new PageLoader.StringCallback() {

            public void onResponse(String e) {

                dismissDialog(progressDialog);
                showToast(getResources().getString(R.string.error_server_access));
            }
        });
    }

    /**
     * Logs the two route data objects when present, then passes the whole reply to the change
     * screen as a not-through-device query, and finishes this screen.
     */
    private void openGResChange(InspectionDkxResChangeNoThrouhDevResp resp) {

        if (resp.glly != null) {
            Log.d(tag, CommonUtils.currentCodeLocation() + " " + resp.glly.toString());
        }

        if (resp.glly2 != null) {

            Log.d(tag, CommonUtils.currentCodeLocation() + " " + resp.glly2.toString());
        }

        //传递到整改
        IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
        // This query type tells the receiving screen to read gluCheckDkxResChangeNoThrouhDevModel.
        extra.querytype = IGResChangeQueryExtra.QUERY_TYPE_NO_THROUGH_DEV;
        extra.gluCheckDkxResChangeNoThrouhDevModel = resp;
        InspectionGluCheckGResChangeActivity.launch(this, extra);
        finish();
    }
}
