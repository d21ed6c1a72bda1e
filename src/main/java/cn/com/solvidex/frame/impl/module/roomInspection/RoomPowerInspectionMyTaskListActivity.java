/*
 * Shows the current user's room power inspection tasks as a numbered list and starts or resumes an
 * inspection when a row is tapped. The list is fetched with the form request METHOD 14 / ACTION
 * 1512, which carries the user id. The reply is parsed from JSON into taskList, and each task
 * becomes one styled row, so a row's position is also its index into taskList. Tapping a task
 * whose sign is "巡检中" opens RoomDetailInspectionActivity directly. Any other task is first checked
 * with ACTION 1514, which either lets the inspection start or reports who is already inspecting
 * that room. A new intent reloads the list.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.RoomPowerInspectionMyTaskListObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 巡检任务列表
 */
public class RoomPowerInspectionMyTaskListActivity extends DevBaseListActivity {
    /**
     * Filled by onDataLoaded and read by onItemClick4 by row position, so its order must match the
     * order in which rows were added.
     */
    public List<RoomPowerInspectionMyTaskListObject> taskList = null;
    /**
     * Overwritten for each row in onDataLoaded, so after a load it holds the last task's sign.
     */
    public String currentSign = null;

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        String roomId = taskList.get(position).roomId;
        String roomName = taskList.get(position).roomName;
        String roomCode = taskList.get(position).roomCode;
        String taskId = taskList.get(position).id;
        // Tasks already in progress skip the occupancy check and open straight into the detail
        // screen; every other sign goes through ACTION 1514 first.
        if (taskList.get(position).sign.equals("巡检中")) {
            openRoomDetail(roomId, roomName, roomCode, taskId);
        } else {
            requestInspectionStart(roomId, roomName, roomCode, taskId);
        }
    }

    @Override
    public void preInit() {
        super.preInit();
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        backView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(backView)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重新加载功能
        requestTaskList();
    }

    @Override
    public void findViews() {
        super.findViews();
        backView = (ViewGroup) findViewById(R.id.record_back);
    }

    @Override
    public String getHeaderTitle() {
        return "我的巡检任务";
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Sends the same METHOD 14 / ACTION 1512 form with the user id as requestTaskList, so both
     * paths ask for the same task list.
     */
    @Override
    public void startRequest(PageLoader request, PageRequestConfig params) {
        params.setShowing(true);
        params.setRefreshing(false);
        request.addFormParam("METHOD", "14");
        request.addFormParam("ACTION", "1512");
        request.addFormParam("userId", getContexts().getUserId());
    }

    @Override
    public void onDataLoaded(Object result) {
        try {
            Gson gson = new Gson();
            // If the JSON fails to parse, the exception is caught below and taskList keeps
            // whatever it held before.
            taskList = gson.fromJson(result.toString(), new TypeToken<List<RoomPowerInspectionMyTaskListObject>>() {
            }.getType());
            // A null or empty list only shows the no-data toast and adds no rows.
            if (null == taskList || taskList.size() < 1) {
                showToast(getString(R.string.no_data_found));
                return;
            }
            // i indexes taskList and j is the 1-based number shown in the row; for example, the
            // third task (i = 2) is shown as "3".
            for (int i = 0, j = 1; i < taskList.size(); i++, j++) {
                String createDate = taskList.get(i).createDate;
                // Joins room and site, for example roomName "R1" with siteName "S9" gives
                // "R1[S9]".
                String roomInfo = taskList.get(i).roomName + "[" + taskList.get(i).siteName + "]";
                String siteName = taskList.get(i).siteName;
                String roomName = taskList.get(i).roomName;
                currentSign = taskList.get(i).sign;

                // In-progress tasks get all four cells red and others gray; both branches use the
                // same style and the same cell order: room info, date, sign, number.
                if (currentSign.equals("巡检中")) {
                    int[] colors = {ColorConstant.RED, ColorConstant.RED, ColorConstant.RED, ColorConstant.RED};
                    addStyledItem(new String[]{roomInfo, createDate, currentSign, j + ""}, colors, 2, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
                } else {
                    int[] colors = {ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                    addStyledItem(new String[]{roomInfo, createDate, currentSign, j + ""}, colors, 2, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求我的巡检任务列表
     */
    public final void requestTaskList() {
        // Builds its own loader instead of going through startRequest, and applies
        // setRefreshState(false, true) before loading.
        final PageLoader request = new PageLoader(this);
        final PageRequestConfig params = new PageRequestConfig();
        params.setRefreshState(false, true);
        request.addFormParam("METHOD", "14");
        request.addFormParam("ACTION", "1512");
        request.addFormParam("userId", getContexts().getUserId());
        // Clears the old rows first so a reload does not append to the previous list.
        adapter.clear();
        adapter.notifyDataSetChanged();
        // The progress dialog is dismissed in both the success and the error callback.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        request.loadWithConfig(params,
                (result, action) -> {
                    dialog.dismiss();
                    // A null result leaves the list empty and turns the loading indicator on
                    // through applyRefreshFlag.
                    if (null == result) {
                        applyRefreshFlag(RoomPowerInspectionMyTaskListActivity.this, true);
                        return;
                    }
                    onDataLoaded(result);
                },
                error -> {
                    dialog.dismiss();
                    showToast(getString(R.string.load_error));
                });
    }

    /**
     * 检查机房是否已有人在巡检，未被占用时进入巡检
     */
    public final void requestInspectionStart(final String roomId, final String roomName, final String roomCode, final String id) {
        // Only roomId and roomName are sent; roomCode and the task id are kept for the navigation
        // on success.
        final PageLoader request = new PageLoader(this);
        request.addFormParam("METHOD", "14");
        request.addFormParam("ACTION", "1514");
        request.addFormParam("roomId", roomId);
        request.addFormParam("roomName", roomName);
        final PageRequestConfig params = new PageRequestConfig();
        request.loadWithConfig(params,
                (result, action) -> {
                    // Action 1 means the room is free and the detail screen opens; action 6 means
                    // someone is already inspecting and result holds that person's name. Other
                    // actions and errors leave the screen unchanged.
                    if (action == 1) {
                        openRoomInspection(RoomPowerInspectionMyTaskListActivity.this, roomId, roomName, roomCode, id);
                    } else if (action == 6) {
                        String taskName = (String) result;
                        showMessage("“" + roomName + "”已有巡检人员正在巡检，巡检人为：" + taskName + ",请稍侯巡检！");
                    }
                },
                error -> {
                });
    }

    public static void applyRefreshFlag(RoomPowerInspectionMyTaskListActivity ctx, boolean flag) {
        ctx.setLoadingVisible(flag);
    }

    /**
     * Despite the parameter names, callers pass the room id, name and code. actionType 7 with
     * actionSign 100 marks entry from the task list, and the task id travels both inside the model
     * and as its own "taskId" extra.
     */
    public final void openRoomDetail(String deviceId, String deviceName, String deviceCode, String taskId) {
        // 进入相应机房的巡检详情
        Intent intent = new Intent();
        DevRoomExtraModel extraModel = new DevRoomExtraModel();
        extraModel.id = deviceId;
        extraModel.name = deviceName;
        extraModel.code = deviceCode;
        extraModel.actionType = 7;
        extraModel.actionSign = 100;
        extraModel.taskId = taskId;
        intent.setClass(this, RoomDetailInspectionActivity.class);
        intent.putExtra(DevRoomExtraModel.EXTRA_MODEL, extraModel);
        intent.putExtra("taskId", taskId);
        startActivity(intent);
    }

    /**
     * Not cancelable, so the user must press a button; the confirm listener does nothing, so the
     * dialog only informs.
     */
    public void showMessage(String msg) {
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = false;
        alertOptions.cancelable = false;
        alertOptions.message = msg;
        DialogFactoryUtil.showTwoButtonDialog(this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    /**
     * Static helper called from the request callback; it forwards to ctx.openRoomDetail.
     */
    public static void openRoomInspection(final RoomPowerInspectionMyTaskListActivity ctx,
                                          final String roomId,
                                          final String roomName,
                                          final String roomCode,
                                          final String id) {
        ctx.openRoomDetail(roomId, roomName, roomCode, id);
    }
}
