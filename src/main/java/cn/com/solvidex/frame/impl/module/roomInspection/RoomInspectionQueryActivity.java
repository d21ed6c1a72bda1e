/*
 * Screen for finding machine rooms to inspect, reached by four routes: a typed name or code
 * search, a QR label scan, a shake-triggered nearby search, and a button that opens the user's
 * pending inspection tasks. onCreate builds the task-count request first, then wires the views and
 * fires that request, whose result sets the task button's label and the taskCountResponse that
 * openMyTaskList later reads. Search and nearby results both go to RoomListActivity in a
 * DevRoomExtraModel, marked by its type field. A valid scan is first reported through
 * LabelNetworkApi and then opens RoomDetailInspectionActivity.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionMyTaskExtraModel;
import cn.com.solvidex.frame.entity.response.RoomInspectionMyInsTaskCountResponseModel;
import cn.com.solvidex.frame.impl.module.room.RoomListActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.LabelNetworkApi;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 资源机房巡检 查询
 */
public class RoomInspectionQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    /* UI */
    public ViewGroup titleBar;
    /**
     * Each input and the scan button are taken by child position from their layout group, so they
     * stay null until initViews runs.
     */
    public InstantAutoComplete nameInput = null;
    public Button scanButton = null;
    public InstantAutoComplete codeInput = null;
    public BootstrapButton queryButton = null;
    public BootstrapButton myTaskButton = null;

    /* 逻辑 */
    public PageLoader request = null;
    /**
     * Built in initRequest with showing and refreshing set to true, and reused for every
     * task-count load.
     */
    public PageRequestConfig requestParams = null;
    /**
     * Stays null until a task-count response parses; openMyTaskList does nothing while it is null.
     */
    public RoomInspectionMyInsTaskCountResponseModel taskCountResponse = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_room_inspection_query);

        Intent intent = getIntent();
        if (intent.getSerializableExtra("sign") != null) {
            @SuppressWarnings("unused")
            Object object = intent.getSerializableExtra("sign");
        }

        /* 初始化 */
        this.initRequest();
        // initRequest must come before loadData, which calls this.request, and initViews before
        // it, because the result callback writes to myTaskButton.
        this.initViews();
        this.bindListeners();
        this.loadData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the pending-task count when the activity gets a new intent, so the button label
        // follows tasks done elsewhere.
        this.initSoftInputAndStore();
    }

    /* 初始化控件 */
    public final void initViews() {
        // titleBar
        this.titleBar = (ViewGroup) findViewById(R.id.layout_toolbar);
        TextView text = (TextView) this.titleBar.findViewById(R.id.toolbar_subTitle);
        text.setText("资源机房巡检");

        // 机房名称
        ViewGroup group_name = (ViewGroup) findViewById(R.id.layout_room_inspection_query_name);
        TextView label_name = (TextView) group_name.getChildAt(0);
        // The layout must hold a label, an InstantAutoComplete and a Button at child indexes 0, 1
        // and 2, or these casts fail.
        this.nameInput = (InstantAutoComplete) group_name.getChildAt(1);
        this.scanButton = (Button) group_name.getChildAt(2);
        label_name.setText("机房名称");
        this.nameInput.setHintTextColor(ColorConstant.GRAY);

        // 机房编码
        ViewGroup group_code = (ViewGroup) findViewById(R.id.layout_room_inspection_query_code);
        TextView label_code = (TextView) group_code.getChildAt(0);
        this.codeInput = (InstantAutoComplete) group_code.getChildAt(1);
        // The code row shares the name row's three-child layout; its third child is hidden but
        // keeps its space.
        group_code.getChildAt(2).setVisibility(View.INVISIBLE);
        label_code.setText("机房编码");
        this.codeInput.setHintTextColor(ColorConstant.GRAY);

        // 查询
        this.queryButton = (BootstrapButton) findViewById(R.id.btn_room_inspection_query);

        // 设置字母强制大写
        this.nameInput.setTransformationMethod(new AllCapsTransformation());
        // This changes only how the letters are shown; queryRoom uppercases the text itself before
        // saving and searching.
        this.codeInput.setTransformationMethod(new AllCapsTransformation());

        // 初始化软键盘自动填充的数据
        this.initAutoCompletion(this.nameInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME);
        // Each field keeps its own history under its own flag, the same flag queryRoom passes to
        // saveAutoCompletionText.
        this.initAutoCompletion(this.codeInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE);

        // 设置 摇一摇 监听器
        this.bindShakeListener(new VibrateCallback() {
            @Override
            public void onShaken() {
                RoomInspectionQueryActivity.this.queryNearbyRooms(); // 查询附近机房
            }
        });

        // 我的巡检任务
        this.myTaskButton = (BootstrapButton) findViewById(R.id.btn_room_inspection_mytask);
    }

    /* 绑定回调 */
    public final void bindListeners() {
        this.titleBar.setOnClickListener(this);
        this.queryButton.setOnClickListener(this);
        this.scanButton.setOnClickListener(this);
        this.myTaskButton.setOnClickListener(this);
    }

    /* 加载数据 */
    public final void loadData() {
        this.initSoftInputAndStore();
    }

    public final void initRequest() {
        // 数据请求
        this.request = new PageLoader(this);
        /* 添加固定参数 */
        request.addFormParam("METHOD", "14");
        // These fixed form fields are added once and go with every task-count load made through
        // this loader.
        request.addFormParam("ACTION", "800");
        request.addFormParam("USER_ID", this.getContexts().getUserId());

        // 网络请求参数
        this.requestParams = new PageRequestConfig();
        this.requestParams.setShowing(true);
        this.requestParams.setRefreshing(true);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.titleBar)) {
            // Tapping anywhere on the toolbar group closes the screen.
            this.finish();
        } else if (view.equals(this.scanButton)) {
            // 扫码
            this.startScanCode(this, 1);
        } else if (view.equals(this.queryButton)) {
            this.queryRoom();
        } else if (view.equals(this.myTaskButton)) {
            this.openMyTaskList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {

                // Concatenating with "" turns a missing "data" extra into the text "null", which
                // then fails the check below.
                String contents = data.getExtras().get("data") + "";
                // 1 校验二维码标签
                String roomCheckResult = "您所扫描的二维码标签不是机房二维码或该二维码标签数据格式不匹配！";
                // Only labels holding both "ID:" and this exact SPEC_ID fragment, with a value after
                // the first ':' of their first ';' part, get past here. Any other scan stops before
                // reporting or opening details.
                if (TextUtils.isEmpty(contents) || !contents.contains("ID:") || !contents.contains(";SPEC_ID:1010000000")
                        || contents.split(";")[0].split(":").length < 2) {
                    this.showErrorDialog(roomCheckResult);
                    return;
                }
                // 2 上报二维码标签数据
                LabelNetworkApi labelNetworkApi = new LabelNetworkApi();
                ILabelApi.FistMenuEnum moduleCode = ILabelApi.FistMenuEnum.inspect;
                ILabelApi.SecondMenuEnum actionCode = ILabelApi.SecondMenuEnum.res_inspect;
                ILabelApi.ThirdMenuEnum optionCode = ILabelApi.ThirdMenuEnum.room_name;
                ILabelApi.ScanTypeEnum labelType = ILabelApi.ScanTypeEnum.res_label;
                // The scan is reported before the detail screen opens; its outcome does not block
                // navigation.
                labelNetworkApi.recordScan(this, contents, moduleCode, actionCode, optionCode, labelType);
                // 3 机房详情
                String roomId = contents.split(";")[0].split(":")[1];
                Intent i = new Intent();
                i.setClass(this, RoomDetailInspectionActivity.class);
                DevRoomExtraModel e = new DevRoomExtraModel();
                e.id = roomId;
                // Detail opens with actionType 5, while both list searches in this class use 3.
                e.actionType = 5;
                i.putExtra(DevRoomExtraModel.EXTRA_KEY, e);
                this.startActivity(i);
            }
        }
    }

    /**
     * 刷新任务数量
     */
    public static void refreshTaskCount(RoomInspectionQueryActivity activity, Object response) {
        // Static entry used by the anonymous load callback, which passes the activity in
        // explicitly.
        activity.parseTaskCount(response);
    }

    /**
     * 解析任务总数
     */
    public final void parseTaskCount(Object response) {
        try {
            // A null response throws here, and the catch leaves the button text unchanged. Gson
            // returns null for empty JSON text, which the next check handles.
            this.taskCountResponse = new Gson().fromJson(response.toString(), RoomInspectionMyInsTaskCountResponseModel.class);
            if (this.taskCountResponse == null) {
                return;
            }
            // With noFinishCount 4 the button reads "我的巡检任务(4)".
            String text = "我的巡检任务(" + this.taskCountResponse.noFinishCount + ")";
            this.myTaskButton.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showErrorDialog(String errorMsg) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        // The dialog cannot be dismissed by touching outside it or by the back key; only its
        // buttons close it, and the confirm callback adds no further action.
        options.cancelable = false;
        options.message = errorMsg;
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

    /**
     * 加载巡检任务数量
     */
    public final void initSoftInputAndStore() {
        // Only result code 1 is treated as success; any other code leaves the previous count and
        // label in place, and the raw string callback is unused.
        this.request.loadWithConfig(this.requestParams, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object resultContent, int resultCode) {
                if (resultCode != 1) {
                    return;
                }
                refreshTaskCount(RoomInspectionQueryActivity.this, resultContent);
            }

        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) { }
        });
    }

    /**
     * 机房查询
     */
    public final void queryRoom() {
        // 输入的机房名称
        String name = this.nameInput.getText().toString().trim();
        // 机房编码
        String code = this.codeInput.getText().toString().trim();

        // Whitespace-only input is trimmed to empty before this check.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)) {
            // The message shows if either field has text after trimming, so " " alone counts as
            // empty.
            dismissDialog(progressDialog);
            showToast(getString(R.string.string_room_query_opt_empty_tip));
            return;
        }

        DevRoomExtraModel model = new DevRoomExtraModel();

        // 机房名称
        if (!TextUtils.isEmpty(name)) {
            // 转大写
            name = name.toUpperCase(Locale.US).trim();

            // The uppercased, trimmed value is what goes into the autocomplete history, so "ab"
            // and "AB" are saved as the same entry.
            this.saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME, name);
            model.name = name;
        }

        // 机房编码
        if (!TextUtils.isEmpty(code)) {
            // 转大写
            code = code.toUpperCase(Locale.US).trim();

            this.saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE, code);
            model.code = code;
        }

        // Tells RoomListActivity to search by name and code, not by location; either field may be
        // left unset.
        model.type = DevRoomExtraModel.TYPE_CONDITION_QUERY;

        Intent intent = new Intent();
        intent.setClass(this, RoomListActivity.class);
        intent.putExtra(DevRoomExtraModel.EXTRA_KEY, model);
        model.actionType = 3;

        startActivity(intent);
    }

    /**
     * 我的巡检任务列表
     */
    public final void openMyTaskList() {
        // Nothing happens, with no message, before the count has loaded or while there are no
        // unfinished tasks.
        if (this.taskCountResponse == null || this.taskCountResponse.noFinishCount == 0) {
            return;
        }
        Intent intent = new Intent(this, RoomInspectionMyTaskListActivity.class);
        RoomInspectionMyTaskExtraModel extra = new RoomInspectionMyTaskExtraModel();
        // The total and unfinished counts come from the latest loaded response and are not fetched
        // again here.
        extra.count = this.taskCountResponse.count;
        extra.noFinishCount = this.taskCountResponse.noFinishCount;
        intent.putExtra(RoomInspectionMyTaskExtraModel.TAG, extra);
        startActivity(intent);
    }

    /**
     * 查找附近机房
     */
    public void queryNearbyRooms() {
        double latitude = this.getAppComponent().getLatitude();
        double longitude = this.getAppComponent().getLongitude();
        // The search radius comes from the stored setting, not from this screen.
        int range = this.getContexts().getNearbyDistance();

        // 纬度 3.51-53.33 范围
        boolean latTest = latitude > 3.51 && latitude < 53.33;
        // 经度 73.33-135.05 范围
        boolean longTest = longitude > 73.33 && longitude < 135.05;

        // Both bounds are exclusive and both tests must pass, e.g. latitude 30.5 with longitude
        // 114.3 passes, while latitude 0.0 fails and shows the GPS error toast.
        if (latTest && longTest) {
            NearbySearchModel model = new NearbySearchModel();
            model.setDistance(range);
            model.setLatitude(latitude);
            model.setLongitude(longitude);
            // Limits the nearby search to room-type resources.
            model.setSpecId(DevTypeEnum.ROOM.getSpecId());

            Intent intent = new Intent();

            DevRoomExtraModel extra = new DevRoomExtraModel();
            extra.actionType = 3;
            extra.nearbySearchModel = model;

            // The type value makes RoomListActivity use nearbySearchModel instead of the name and
            // code fields.
            extra.type = DevRoomExtraModel.TYPE_NEARBY_QUERY;

            intent.setClass(this, RoomListActivity.class);
            intent.putExtra(DevRoomExtraModel.EXTRA_KEY, extra);

            startActivity(intent);
        } else {
            this.showToast(this.getResources().getString(R.string.string_gps_error_tip));
        }
    }

}
