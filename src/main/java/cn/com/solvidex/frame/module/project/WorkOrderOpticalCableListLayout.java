/*
 * Shows the optical cable segments linked to one work order as a list, and opens the segment's
 * related list when a row is tapped. onPrepare takes the work order code from the host activity's
 * intent, and get() uses it to run loadData. On success, showList keeps the returned list as
 * dataList and appends one OpticalCableItem per entry. On failure, the error message is shown in a
 * long toast. Tapped positions are read back from dataList, so its order must match the order the
 * rows were added in.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Context;
import android.widget.Toast;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.work_order.WorkOrderOpticalCableAdapter;
import cn.com.solvidex.frame.entity.work_order.WorkOrderOpticalCableResp;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluListByGlanDuanActivity;
import cn.com.solvidex.frame.module.base.BaseRecyclerListLayout;

import java.util.List;

import unnamed.ItemClickListener;
import unnamed.OpticalCableItem;
import unnamed.WorkOrderServiceFactory;

/**
 * 工单关联资源
 * **/

public class WorkOrderOpticalCableListLayout extends BaseRecyclerListLayout<WorkOrderOpticalCableResp>  implements ItemClickListener {
    /**
     * Row type passed to every OpticalCableItem built here.
     */
    public int listTag = 101;
    public String workOrderCode;

    public WorkOrderOpticalCableListLayout(Context context) {
        super(context);
    }

    public void loadData(boolean isMore,boolean showListDialog, final boolean showDialog) {
        startLoading(isMore,showListDialog, showDialog);
        WorkOrderServiceFactory.create().queryOpticalCableList(workOrderCode, list -> {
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
        // The query in loadData depends on this value, so onPrepare has to run before get().
        workOrderCode = activity.getIntent().getStringExtra("workOrderCode");
    }

    public void get() {
        // Loads with isMore set and with no list dialog or loading dialog.
        loadData(true,false, false);
    }



    public final void addItem(WorkOrderOpticalCableResp item, int index) {
        // Only the segment name is shown; the index argument is not used for this row type.
        OpticalCableItem row = new OpticalCableItem(listTag, item.name, this);
        adapter.addItem(row);
    }

    public final void showList(List<WorkOrderOpticalCableResp> list) {
        // A null response leaves the earlier rows and dataList as they were.
        if (list == null) {
            return;
        }
        this.dataList = list;
        for (int i =0; i < list.size(); i++) {
            WorkOrderOpticalCableResp item = list.get(i);
            addItem(item, i);
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new WorkOrderOpticalCableAdapter();
    }

    @Override
    public void onItemClick(int position) {
        WorkOrderOpticalCableResp item = dataList.get(position);
        // Opens the next screen with the tapped segment's id, taken from dataList at the same
        // position as the row.
        GResGluListByGlanDuanActivity.start(activity, item.id);
    }
}
