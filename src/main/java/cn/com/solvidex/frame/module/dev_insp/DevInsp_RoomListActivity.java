/*
 * Lists rooms for device inspection and, when a room with a task is tapped, lets the user pick an
 * owner post before opening that room's details. initData builds the request from intent extras
 * and the current user id. requestData loads rooms through the room repository, and onDataLoaded
 * appends the raw responses to dataList and display rows to the adapter, so the two stay aligned
 * by position. onItemClick reads dataList at the tapped position, loads that room's owners and
 * shows them in a list dialog.
 */
package cn.com.solvidex.frame.module.dev_insp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.room.RoomListAdapter;
import cn.com.solvidex.frame.entity.dev_insp.DevInsp_RoomListReq;
import cn.com.solvidex.frame.entity.room.RoomListResp;
import cn.com.solvidex.frame.entity.room.RoomListTypeEnum;
import cn.com.solvidex.frame.entity.room.RoomOwnerNameListResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.RoomListItem;
import unnamed.ModuleApiFactory;
import unnamed.ValueFlag;

/**
 * 选择机房
 */

public class DevInsp_RoomListActivity extends BaseRecyclerListActivity<DevInsp_RoomListReq, RoomListResp> implements ItemClickListener {

    public RoomListTypeEnum roomListType;
    /**
     * Rebuilt on every tap with one entry per owner response, in the same order as that response
     * list, so an index here also picks the matching owner.
     */
    public List<ValueFlag> ownerItems;

    public int itemType = 1;

    @Override
    public void requestData(boolean showMask, boolean isRefresh, boolean forceOnline) {
        startLoading(showMask, isRefresh, forceOnline);
        ModuleApiFactory.createRoomRepository().loadRooms(request, listStaff -> {
            stopLoading(showMask, isRefresh, forceOnline);
            onDataLoaded(listStaff);
        }, error -> {
            stopLoading(showMask, isRefresh, forceOnline);
        });
    }

    @Override
    public void onItemClick(int pos) {
        // A room whose hasTask holds the "no task" text only shows a hint toast, and no owner
        // lookup is made.
        if ("无任务".equals(dataList.get(pos).hasTask)) {
            Toast.makeText(this, "温馨提示：您选择的机房未生成任务或者您没有此机房下设备的巡检权限！", Toast.LENGTH_SHORT).show();
        } else {
            // 查询人名
            ownerItems = new ArrayList<>();
            ModuleApiFactory.createRoomRepository().loadRoomOwners(this, dataList.get(pos).id, getContexts().getUserId(), listStaff -> {
                for (RoomOwnerNameListResp itemResponse : listStaff) {
                    ValueFlag temp = new ValueFlag();
                    // An owner named X with state Y is shown as "X(Y)".
                    temp.value = itemResponse.ownerName + "(" + itemResponse.state + ")";
                    ownerItems.add(temp);
                }
                progressDialog = DialogFactoryUtil.showListDialog(this, "请选择机房（" + dataList.get(pos).name + "）任意岗位下的任务进行巡检", ownerItems, () -> {
                    boolean flag = false;
                    // 跳转前判断下选中的岗位
                    int selectPos = 0;
                    // The first enabled entry wins. If entries 1 and 3 are enabled, selectPos is
                    // 1, and because ownerItems follows listStaff order, listStaff.get(1) supplies
                    // the chosen owner's task.
                    for (int i = 0; i < ownerItems.size(); i++) {
                        if (ownerItems.get(i).enabled) {
                            flag = true;
                            selectPos = i;
                            break;
                        }
                    }
                    // If no entry is enabled, no screen opens and the user is asked to choose a
                    // post.
                    if (flag) {
                        DevInsp_RoomDetailsActivity.startRoomDetails(this, dataList.get(pos).id, listStaff.get(selectPos).taskId,
                                listStaff.get(selectPos).ownerName, listStaff.get(selectPos).ownerId);
                    } else {
                        toastObject("请选择岗位");
                    }
                });
            }, null);
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new RoomListAdapter();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.dev_insp_title);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        request = new DevInsp_RoomListReq();
        dataList = new ArrayList<>();

        roomListType = (RoomListTypeEnum) getIntent().getSerializableExtra("typeEnum");
        request.code = getIntent().getStringExtra("code");
        request.name = getIntent().getStringExtra("name");
        request.userId = getContexts().getUserId();
        request.typeEnum = roomListType;
    }

    @Override
    public void onClick(View p1) {
        super.onClick(p1);
    }

    @Override
    public void onDataLoaded(List<RoomListResp> data) {
        super.onDataLoaded(data);
        // Numbering continues from the rows already present. With 10 rows loaded and 3 more
        // arriving, the new rows are numbered 11, 12 and 13.
        int index = dataList.size();
        dataList.addAll(data);
        for (RoomListResp item : data) {
            index++;
            // The running index is passed as display text, and every row uses the list type read
            // from the intent.
            RoomListItem listItem = new RoomListItem(itemType, item.code, item.name, item.hasTask, item.distance, index + "", roomListType, this);
            adapter.addItem(listItem);
        }
    }

    public static void startRoomList(Context context, String code, String name, RoomListTypeEnum roomListType) {
        Intent intent = new Intent(context, DevInsp_RoomListActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        // These extras use the keys read in initData, and the enum travels as a Serializable.
        intent.putExtra("typeEnum", roomListType);
        context.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent starts a fresh load with the mask shown. The new intent's extras are not
        // applied to request here, so the earlier search values are reused.
        requestData(true, false, false);
    }

}
