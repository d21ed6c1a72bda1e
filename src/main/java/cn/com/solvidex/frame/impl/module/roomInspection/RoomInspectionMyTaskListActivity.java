/*
 * Lists the current user's inspection tasks, one row per task showing code[name], creation date,
 * creator and a running row number. Finished tasks are green and unfinished ones black. The base
 * list flow runs preInit (header counts from the launch extra), then postInit calling refreshList,
 * then startRequest, then onDataLoaded, which parses a JSON array into taskList. Tapping a row
 * opens RoomDetailInspectionActivity for that task's entity with actionType 8. When re-delivered
 * through onNewIntent, the activity first fetches fresh counts to rewrite the header title, then
 * reloads the list through loadTaskList. taskList is shared between loading and clicking, and
 * clicks index it by row position.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionItemDetailExtraObject;
import cn.com.solvidex.frame.entity.local.RoomInspectionMyTaskExtraModel;
import cn.com.solvidex.frame.entity.response.RoomInspectionMyInsTaskCountResponseModel;
import cn.com.solvidex.frame.entity.response.RoomInspectionMyTaskListResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class RoomInspectionMyTaskListActivity extends DevBaseListActivity {

    /**
     * Read from the launching intent in preInit. Only getHeaderTitle uses its noFinishCount and
     * count.
     */
    public RoomInspectionMyTaskExtraModel taskExtra = null;

    /**
     * Filled by onDataLoaded. onItemClick4 indexes it directly by the tapped row position.
     */
    public List<RoomInspectionMyTaskListResponseObject> taskList = null;

    @Override
    public void startRequest(PageLoader listHelper, PageRequestConfig param) {
        // set param
        param.setShowing(true);
        param.setRefreshing(false);//下拉列表

        // setup param to requester
        listHelper.addFormParam("METHOD", "14");
        // The list request carries no ID, so it depends only on the action and the user id.
        listHelper.addFormParam("ACTION", "806");
        listHelper.addFormParam("USER_ID", getContexts().getUserId());
    }


    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void onDataLoaded(Object data) {

        try {

            // A TypeToken is needed because the generic List type is erased at runtime. Without
            // it, Gson could not build RoomInspectionMyTaskListResponseObject elements.
            taskList = new Gson().fromJson(data.toString(), new TypeToken<List<RoomInspectionMyTaskListResponseObject>>() {
            }.getType());
            // A null or empty reply shows the "no data" toast and adds no rows.
            if (taskList == null || taskList.size() < 1) {

                showToast(getString(R.string.no_data_queried));

                return;
            }
            // Numbering starts at 1 for display, so the third task shows "3".
            int rowCount = 1;
            for (int i = 0; i < taskList.size(); i++) {
                String inspeName = taskList.get(i).creator_name;
                // For example, entity_code "R01" and entity_name "Hall" give "R01[Hall]".
                String codeName = taskList.get(i).entity_code + "[" + taskList.get(i).entity_name + "]";
                String createDate = taskList.get(i).create_date;

                String name = taskList.get(i).entity_name;
                String code = taskList.get(i).entity_code;
                String finishStatusId = taskList.get(i).totle_status_id;

                // Status "1" colours all four cells green and "0" colours them black. Any other
                // value adds no row for that task.
                if ("1".equals(finishStatusId)) {//已完成
                    int[] colorArray = new int[]{ColorConstant.GREEN, ColorConstant.GREEN, ColorConstant.GREEN, ColorConstant.GREEN};
                    addStyledItem(new String[]{codeName, createDate, inspeName, rowCount + ""}, colorArray, 2, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
                } else if ("0".equals(finishStatusId)) {//未完成
                    int[] colorArray = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
                    addStyledItem(new String[]{codeName, createDate, inspeName, rowCount + ""}, colorArray, 2, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
                }
                // The counter advances for every task, whether or not a row was added.
                rowCount++;
            }
        } catch (Exception e) {
            // Parse or row-building errors print the trace and show the retry toast.
            e.printStackTrace();
            showToast(getString(R.string.request_failed_retry));
        }
    }

    @Override
    public boolean hasMore() {
        return false;
    }


    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        String finishNo = position + "";
        // taskList must be loaded and the position must be within its size, or get throws.
        String entityId = taskList.get(position).entity_id;
        String entityName = taskList.get(position).entity_name;
        String entityCode = taskList.get(position).entity_code;

        //跳转下一页
        DevRoomExtraModel extra = new DevRoomExtraModel();
        extra.id = entityId;
        extra.name = entityName;
        extra.code = entityCode;
        // actionType 8 makes the screens downstream gate each inspection category on its
        // assignment flag.
        extra.actionType = 8;
        Intent i = new Intent(this, RoomDetailInspectionActivity.class);
        i.putExtra(DevRoomExtraModel.TAG, extra);
        startActivity(i);
    }


    @Override
    public String getHeaderTitle() {
        // The counts come from the launch extra. For example, noFinishCount 2 and count 7 give
        // "(未完成数/总数:2/7)".
        return "我的巡检任务(未完成数/总数:" + taskExtra.noFinishCount + "/" + taskExtra.count + ")";
    }

    @Override
    public void preInit() {
        super.preInit();

        taskExtra = (RoomInspectionMyTaskExtraModel) getIntent().getSerializableExtra(RoomInspectionMyTaskExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();

        int[] colors = new int[4];
        int black = ColorConstant.BLACK;
        colors[0] = black;
        colors[1] = black;
        colors[2] = black;
        colors[3] = black;

        // Starts the first load, which goes through startRequest and onDataLoaded.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        backView.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reopens RoomInspectionQueryActivity. SINGLE_TOP with CLEAR_TOP reuses an existing
        // instance and removes the activities above it.
        Intent it = new Intent(this, RoomInspectionQueryActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The header back button navigates the same way as the system back key.
        if (v.equals(backView)) {
            Intent it = new Intent(this, RoomInspectionQueryActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // This local variable shadows the taskExtra field. The field keeps the value read in
        // preInit.
        RoomInspectionItemDetailExtraObject taskExtra = (RoomInspectionItemDetailExtraObject) intent.getSerializableExtra(RoomInspectionItemDetailExtraObject.TAG);
        // With a missing extra or an empty id, the method shows a short toast and sends no
        // request.
        if (taskExtra == null || TextUtils.isEmpty(taskExtra.id)) {
            Toast.makeText(this, "nullnullnull", Toast.LENGTH_SHORT).show();
            return;
        }
        String id = taskExtra.id;

        final PageLoader listHelper = new PageLoader(this);
        PageRequestConfig param = new PageRequestConfig();

        // set param
        param.setRefreshState(false, true);//上拉加载

        // setup param to requester
        listHelper.addFormParam("METHOD", "14");
        // This count request is keyed by the task id from the extra and by the user id.
        listHelper.addFormParam("ACTION", "807");
        listHelper.addFormParam("ID", id);
        listHelper.addFormParam("USER_ID", getContexts().getUserId());

        // load
        listHelper.loadWithConfig(param, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int resultCode) {
                // Failure codes show a non-cancellable dialog with the config's keyword as its
                // message.
                if (resultCode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = param.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionMyTaskListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                } else {
                    if (data == null) {
                        setLoadingVisible(true);
                    } else {
                        // On success, the reply is parsed as counts, and the title TextView inside
                        // the header group is rewritten. The header then reflects the server
                        // counts instead of the launch extra, and only after that is the list
                        // reloaded.
                        RoomInspectionMyInsTaskCountResponseModel taskResponseModel = new Gson().fromJson(data.toString(), RoomInspectionMyInsTaskCountResponseModel.class);
                        if (taskResponseModel == null) {
                            return;
                        }
                        ViewGroup titleV = (ViewGroup) findViewById(R.id.header_back_btn);
                        TextView titleTx = (TextView) titleV.findViewById(R.id.header_title);
                        titleTx.setText("我的巡检任务(未完成数/总数:" + taskResponseModel.noFinishCount + "/" + taskResponseModel.count + ")");

                        //刷新列表
                        loadTaskList();
                    }
                }
            }
        }, new PageLoader.StringCallback() {

            @Override
            public void onResponse(String result) {

                // This request shows no progress dialog, so the error path only shows a toast.
                showToast(getString(R.string.request_failed_retry));

            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();
        backView = (ViewGroup) findViewById(R.id.header_back_btn);
    }

    /**
     * Sends the same list request as startRequest, but directly. It clears the current rows and
     * shows a progress dialog while loading.
     */
    public final void loadTaskList() {

        final PageLoader listHelper = new PageLoader(this);
        PageRequestConfig param = new PageRequestConfig();

        // set param
        param.setRefreshState(false, true);//上拉加载

        // setup param to requester
        listHelper.addFormParam("METHOD", "14");
        listHelper.addFormParam("ACTION", "806");
        listHelper.addFormParam("USER_ID", getContexts().getUserId());

        // show loading..
        adapter.clear();
        // The rows are cleared before the request, so a failed load leaves the list empty.
        adapter.notifyDataSetChanged();

        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");

        // load
        listHelper.loadWithConfig(param, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int resultCode) {

                dialog.dismiss();

                // Any resultCode other than 1 shows a non-cancellable dialog whose confirm action
                // does nothing.
                if (resultCode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = param.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionMyTaskListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                } else {
                    // A null success only shows the loading indicator. Otherwise onDataLoaded
                    // rebuilds taskList and the rows together, which keeps click positions aligned
                    // with them.
                    if (data == null) {
                        setLoadingVisible(true);
                    } else {
                        onDataLoaded(data);
                    }
                }


            }
        }, new PageLoader.StringCallback() {

            // Error callback: closes the progress dialog and shows the retry toast.
            @Override
            public void onResponse(String result) {

                dialog.dismiss();
                showToast(getString(R.string.request_failed_retry));

            }
        });
    }

}
