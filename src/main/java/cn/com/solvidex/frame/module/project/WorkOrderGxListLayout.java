/*
 * Shows the pipeline devices linked to one work order as a list, and opens a device's details when
 * a row is tapped. onPrepare reads the work order code from the hosting activity's intent. get()
 * then starts loadData, whose success callback passes the returned list to showList. showList
 * stores the list in dataList and appends one row per entry to the adapter. A click position is
 * later used as an index into dataList, so dataList has to stay in the same order as the rows
 * showList added.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Context;
import android.widget.Toast;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.work_order.WorkOrderGxListAdapter;
import cn.com.solvidex.frame.entity.work_order.WorkOrderGxListResp;
import cn.com.solvidex.frame.ires.impl.module.linequery.DeviceDetailsActivity;
import cn.com.solvidex.frame.module.base.BaseRecyclerListLayout;

import java.util.List;

import unnamed.GxItemRow;
import unnamed.ItemClickListener;
import unnamed.WorkOrderServiceFactory;

/**
 * 工单关联资源
 * **/

public class WorkOrderGxListLayout extends BaseRecyclerListLayout<WorkOrderGxListResp>  implements ItemClickListener {
    /**
     * Row type given to every GxItemRow this layout creates.
     */
    public int listTag = 101;
    public String workOrderCode;

    public WorkOrderGxListLayout(Context context) {
        super(context);
    }

    public void loadData(boolean isMore,boolean showListDialog, final boolean showDialog) {
        startLoading(isMore,showListDialog, showDialog);
        WorkOrderServiceFactory.create().queryGxList(workOrderCode, list -> {
            stopLoading(isMore, showListDialog, showDialog);
            showList(list);
        }, error -> {
            stopLoading(isMore, showListDialog, showDialog);
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Must be set before get() runs, because loadData sends this code to the query; a missing
        // extra leaves it null.
        workOrderCode = activity.getIntent().getStringExtra("workOrderCode");
    }

    public void get() {
        // Loads with isMore set and with neither the list dialog nor the loading dialog shown.
        loadData(true,false, false);
    }



    public final void addItem(WorkOrderGxListResp item, int index) {
        // The zero-based index becomes the row's label text, so the first device shows "0".
        GxItemRow row = new GxItemRow(listTag,item.devCode, item.devName, item.devSpecName, index+"",this);
        adapter.addItem(row);
    }

    public final void showList(List<WorkOrderGxListResp> list) {
        // A null result adds nothing and keeps both the previous dataList and the previous rows.
        if (list == null) {
            return;
        }
        this.dataList = list;
        for (int i =0; i < list.size(); i++) {
            WorkOrderGxListResp item = list.get(i);
            addItem(item, i);
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new WorkOrderGxListAdapter();
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes dataList directly, so it relies on the rows having been added in
        // list order by showList.
        WorkOrderGxListResp item = dataList.get(position);
        DeviceDetailsActivity.openForDevice(activity, item.devId);
    }
}
