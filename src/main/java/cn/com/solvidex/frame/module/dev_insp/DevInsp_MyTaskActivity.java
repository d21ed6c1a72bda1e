/*
 * Shows the current user's inspection tasks as numbered rows and opens the room details of a
 * tapped task. requestData sends the request that initData builds with the user id, and
 * onDataLoaded appends each page to dataList and to the adapter in the same order. onNewIntent
 * reloads the list; DevInsp_DetailsActivity.submitTask triggers this by bringing the screen back
 * with CLEAR_TOP and SINGLE_TOP after a task is submitted.
 */
package cn.com.solvidex.frame.module.dev_insp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.dev_insp.DevInsp_MyTaskAdapter;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_MyTaskListReq;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_MyTaskListResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ModuleApiFactory;
import unnamed.ItemClickListener;
import unnamed.TaskItem;

public class DevInsp_MyTaskActivity extends BaseRecyclerListActivity<DevInsp_MyTaskListReq, DevInsp_MyTaskListResp> implements ItemClickListener {

    /**
     * View type given to every task row.
     */
    public int itemType = 1;

    @Override
    public void requestData(boolean showLoading, boolean isRefresh, boolean isLoadMore) {

        // show load
        startLoading(showLoading, isRefresh, isLoadMore);
        // request
        ModuleApiFactory.createMyTaskApi().getMyTaskList(
                this,
                request,
                (List<DevInsp_MyTaskListResp> result) -> {
                    // stop load
                    stopLoading(showLoading, isRefresh, isLoadMore);
                    //显示
                    onDataLoaded(result);
                },
                e -> {
                    // stop load
                    stopLoading(showLoading, isRefresh, isLoadMore);
                }
        );
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new DevInsp_MyTaskAdapter();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        this.request = new DevInsp_MyTaskListReq();
        this.dataList = new ArrayList<>();
        this.request.userId = this.getContexts().getUserId();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes dataList directly, which matches the adapter because both are
        // filled in the same order.
        DevInsp_RoomDetailsActivity.startRoomDetails(
                this,
                dataList.get(position).roomId,
                dataList.get(position).taskId,
                dataList.get(position).ownerName,
                dataList.get(position).ownerId
        );
    }

    public static void start(Context context) {
        Intent intentHall = new Intent(context, DevInsp_MyTaskActivity.class);
        context.startActivity(intentHall);
    }

    @Override
    public void onDataLoaded(List<DevInsp_MyTaskListResp> list) {
        super.onDataLoaded(list);

        // Row numbers continue from the rows already loaded: with 15 rows loaded, a new page of 5
        // is numbered 16 to 20.
        int totalSize = dataList.size();

        dataList.addAll(list);

        // add into show list
        for (DevInsp_MyTaskListResp item : list) {
            totalSize += 1;
            TaskItem taskItem = new TaskItem(
                    itemType,
                    item.roomCode,
                    item.roomName,
                    item.ownerName,
                    item.state,
                    "" + (totalSize),
                    this
            );
            adapter.addItem(taskItem);
        }
    }

    @Override
    public String getTitleText() {
        return "我的任务清单";
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the loading indicator whenever the screen is reused through a new intent.
        this.requestData(true, false, false);
    }
}
