/*
 * Entry screen for on-site room inspection. The user can find a room by typing its name or code,
 * by scanning its QR label, or by shaking the phone for nearby rooms, and can also open their own
 * task list. onCreate builds the task-count request, then the views, then the click listeners,
 * then loads the count; this order matters because loading uses taskRequest and the listeners use
 * the views. Name/code and nearby searches pass a DevRoomExtraModel with actionType 7 to
 * RoomListActivity, while a valid scan is checked with ACTION 1516 before
 * RoomDetailInspectionActivity opens. The task count, fetched with ACTION 1511, labels and gates
 * the my-tasks button and is refreshed on every new intent.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import cn.com.solvidex.frame.impl.module.room.RoomListActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.LabelNetworkApi;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 机房电力巡检查询视图
 */
public class RoomPowerInspectionQueryActivity extends QueryBaseActivity implements View.OnClickListener {

    public ViewGroup titleBar;
    public InstantAutoComplete roomNameInput = null;
    public Button scanButton = null;
    public InstantAutoComplete roomCodeInput = null;
    public BootstrapButton searchButton = null;
    public BootstrapButton myTaskButton = null;
    /**
     * Built once in initRequests and reused every time the task count is reloaded.
     */
    public PageLoader taskRequest = null;
    public PageRequestConfig taskRequestParams = null;
    /**
     * Stays 0 until a count response arrives, and openMyTasks does nothing while it is 0.
     */
    public Integer myTaskCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_with_three_line);
        // 初始化请求
        initRequests();
        // 初始化View
        initViews();
        // 绑定操作监听
        bindClickListeners();
        // 加载数据
        loadData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 每次返回后重新查询我的巡检任务数量
        initSoftInputAndStore();
    }

    public final void initViews() {
        ViewGroup oneLine;
        TextView tempView;
        titleBar = (ViewGroup) findViewById(R.id.title_with_three_line_title_bar);
        tempView = (TextView) titleBar.findViewById(R.id.title_bar_titleTxt);
        tempView.setText("机房现场巡检");
        oneLine = (ViewGroup) findViewById(R.id.title_with_three_line_line_one);
        // Line one must hold the label, the name input and the scan button as children 0, 1 and 2;
        // line two has the same shape with its third child hidden.
        TextView buildingTypeTextView = (TextView) oneLine.getChildAt(0);
        roomNameInput = (InstantAutoComplete) oneLine.getChildAt(1);
        scanButton = (Button) oneLine.getChildAt(2);
        buildingTypeTextView.setText("机房名称");
        roomNameInput.setHintTextColor(ColorConstant.GRAY);
        oneLine = (ViewGroup) findViewById(R.id.title_with_three_line_line_two);
        TextView siteTextView = (TextView) oneLine.getChildAt(0);
        roomCodeInput = (InstantAutoComplete) oneLine.getChildAt(1);
        // INVISIBLE rather than GONE, so the hidden child still takes up its layout space.
        oneLine.getChildAt(2).setVisibility(View.INVISIBLE);
        siteTextView.setText("机房编码");
        roomCodeInput.setHintTextColor(ColorConstant.GRAY);
        searchButton = (BootstrapButton) findViewById(R.id.title_with_three_line_query);
        // The transformation only changes how text is displayed; searchRooms uppercases the actual
        // values itself.
        roomNameInput.setTransformationMethod(new AllCapsTransformation());
        roomCodeInput.setTransformationMethod(new AllCapsTransformation());
        super.initAutoCompletion(roomNameInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME);
        super.initAutoCompletion(roomCodeInput, AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE);
        //摇一摇功能
        super.bindShakeListener(new VibrateCallback() {
            @Override
            public void onShaken() {
                searchNearbyRooms();
            }
        });
        myTaskButton = (BootstrapButton) findViewById(R.id.title_with_three_line_device_others);
    }

    /**
     * 初始化
     */
    public final void initRequests() {
        // ACTION 1511 with the user id asks for this user's task count; setShowing(true) and
        // setRefreshing(true) apply to every reload through this shared config.
        taskRequest = new PageLoader(this);
        taskRequest.addFormParam("METHOD", "14");
        taskRequest.addFormParam("ACTION", "1511");
        taskRequest.addFormParam("userId", getContexts().getUserId());
        taskRequestParams = new PageRequestConfig();
        taskRequestParams.setShowing(true);
        taskRequestParams.setRefreshing(true);
    }

    public final void loadData() {
        // 加载我的巡检任务数量
        initSoftInputAndStore();
    }

    public final void bindClickListeners() {
        titleBar.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        myTaskButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed scans are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 2 matches the one passed to startScanCode in onClick.
        if (requestCode == 2) {
            // String concatenation turns a missing extra into the text "null", which then fails
            // the checks below.
            String result = "" + data.getExtras().get("data");
            // Takes the part before the first ';' and splits it on ':'; for example
            // "ID:123;SPEC_ID:1010000000" gives ["ID", "123"], so the id is "123".
            String[] idParts = result.split(";")[0].split(":");
            // Requires all of these: non-empty text, an "ID:" field, the exact SPEC_ID value
            // shown, and a value after the first ':'. Anything else gets the format warning.
            if (!TextUtils.isEmpty(result) && result.contains("ID:") && result.contains(";SPEC_ID:1010000000")
                    && idParts.length > 1) {
                //记录扫描记录
                new LabelNetworkApi().recordScan(this, result, ILabelApi.FistMenuEnum.inspect, ILabelApi.SecondMenuEnum.room_inspect,
                        ILabelApi.ThirdMenuEnum.room_name, ILabelApi.ScanTypeEnum.res_label);
                String id = idParts[1];
                checkRoomAndOpen(id);
            } else {
                showWarning("您所扫描的二维码标签不是机房二维码或该二维码标签数据格式不匹配！");
            }
        }
    }

    /**
     * 巡检前的检查
     */
    public void checkRoomAndOpen(final String roomId) {
        // ACTION 1516 sends the room id and the user id to check whether this user may inspect
        // this room now.
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1516");
        loader.addFormParam("roomId", roomId);
        loader.addFormParam("userId", getContexts().getUserId());
        final PageRequestConfig requestParams = new PageRequestConfig();
        loader.loadWithConfig(requestParams, (result, action) -> {
                    // Action 1 means allowed and result is the task id; action -1 means the room
                    // is occupied; action 7 means it is outside the user's inspection scope. Other
                    // actions and errors show nothing.
                    if (action == 1) {
                        // 进入相应机房的巡检详情
                        String taskId = (String) result;
                        Intent intent = new Intent();
                        intent.setClass(RoomPowerInspectionQueryActivity.this, RoomDetailInspectionActivity.class);
                        // Only the room id is set here, and actionSign 103, rather than the task
                        // list's 100, marks entry by scan; the task id goes only as the separate
                        // "taskId" extra.
                        DevRoomExtraModel extraModel = new DevRoomExtraModel();
                        extraModel.id = roomId;
                        extraModel.actionType = 7;
                        extraModel.actionSign = 103;
                        intent.putExtra(DevRoomExtraModel.EXTRA_MODEL, extraModel);
                        intent.putExtra("taskId", taskId);
                        startActivity(intent);
                    } else if (action == -1) {
                        showWarning("此机房已有人正在巡检，请在结束巡检4小时后再次巡检！");
                    } else if (action == 7) {
                        showWarning("此机房不在巡检范围内，请选择我的任务下的机房巡检！");
                    }
                },
                error -> {
                });
    }

    /**
     * Same non-cancelable dialog as in the task list but with a title; the confirm listener does
     * nothing.
     */
    public void showWarning(String msg) {
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = false;
        alertOptions.cancelable = false;
        alertOptions.message = msg;
        alertOptions.title = "温馨提示：";
        DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping the title bar closes the screen.
        if (v.equals(titleBar)) {
            finish();
        } else if (v.equals(scanButton)) {
            startScanCode(this, 2);
        } else if (v.equals(searchButton)) {
            searchRooms();
        } else if (v.equals(myTaskButton)) {
            openMyTasks();
        }
    }

    /**
     * 查询我的巡检任务数量并显示在按钮上
     */
    public final void initSoftInputAndStore() {
        // Updates only when the code is 1 and the result is an Integer; for example, a result of 3
        // sets myTaskCount to 3 and the label to "我的巡检任务(3)". Any other response or an error keeps
        // the previous count and label.
        taskRequest.loadWithConfig(taskRequestParams, (result, code) -> {
            if (code == 1 && (result instanceof Integer)) {
                myTaskCount = (Integer) result;
                String str = "我的巡检任务(" + myTaskCount + ")";
                myTaskButton.setText(str);
            }
        }, error -> {

        });
    }

    public final void searchRooms() {
        // 提取输入框中的字符串
        // 名称
        Editable text = roomNameInput.getText();
        String name = text.toString().trim();
        // 编码
        text = roomCodeInput.getText();
        String code = text.toString().trim();
        // 进行判断
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(code)) {
            dismissDialog(progressDialog);
            showToast(getString(R.string.input_params));
            return;
        }
        // 创建额外数据模型
        DevRoomExtraModel extraModel = new DevRoomExtraModel();
        // 确定名称
        if (!TextUtils.isEmpty(name)) {
            // 大写
            name = name.toUpperCase(Locale.US).trim();
            // 保存历史记录
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ROOM_QUERY_NAME, name);
            // 设置值
            extraModel.name = name;
        }
        if (!TextUtils.isEmpty(code)) {
            // 大写
            code = code.toUpperCase(Locale.US).trim();
            // 保存历史记录
            saveAutoCompletionText(AutoCompletionEditTextFlagEnum.ROOM_QUERY_CODE, code);
            // 设置值
            extraModel.code = code;
        }

        // 设置查询类型
        extraModel.type = DevRoomExtraModel.TYPE_QUERY;

        // 创建Intent
        Intent intent = new Intent();
        // 发送请求
        intent.setClass(this, RoomListActivity.class);
        intent.putExtra(DevRoomExtraModel.EXTRA_MODEL, extraModel);
        extraModel.actionType = 7;
        startActivity(intent);
    }

    public final void openMyTasks() {
        // The Integer is unboxed for the comparison; with zero tasks, or before the count has
        // loaded, the button does nothing.
        if (myTaskCount == 0) {
            return;
        }
        Intent intent = new Intent(this, RoomPowerInspectionMyTaskListActivity.class);
        startActivity(intent);
    }

    public void searchNearbyRooms() {
        double latitude = getAppComponent().getLatitude();
        double longitude = getAppComponent().getLongitude();
        int distance = getContexts().getNearbyDistance();
        // Rejects coordinates outside the fixed box of latitude 3.51 to 53.33 and longitude 73.33
        // to 135.05, with all bounds exclusive. For example, latitude 30 and longitude 120 pass,
        // while latitude 60 shows the out-of-range toast.
        if (!(latitude > 3.51 && latitude < 53.33 && longitude > 73.33 && longitude < 135.05)) {
            showToast(getResources().getString(R.string.latlon_is_out));
            return;
        }
        // 创建附近查询模型
        NearbySearchModel nearbySearchModel = new NearbySearchModel();
        // The distance comes from getContexts(), and the spec id of DevTypeEnum.ROOM limits the
        // search to rooms.
        nearbySearchModel.setDistance(distance);
        nearbySearchModel.setLatitude(latitude);
        nearbySearchModel.setLongitude(longitude);
        nearbySearchModel.setSpecId(DevTypeEnum.ROOM.getSpecId());
        // 发送搜索请求
        Intent intent = new Intent();

        // 创建额外数据模型
        DevRoomExtraModel extraModel = new DevRoomExtraModel();
        extraModel.actionType = 7;
        extraModel.nearbySearchModel = nearbySearchModel;
        // TYPE_NEARBY together with the attached model separates this from a name/code query;
        // actionType 7 matches the other inspection entries.
        extraModel.type = DevRoomExtraModel.TYPE_NEARBY;

        intent.setClass(this, RoomListActivity.class);

        intent.putExtra(DevRoomExtraModel.EXTRA_MODEL, extraModel);

        startActivity(intent);
    }

}
