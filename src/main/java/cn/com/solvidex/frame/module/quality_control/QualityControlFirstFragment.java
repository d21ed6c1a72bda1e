/*
 * Lists the current user's first-level inspection tasks, with refresh and load-more turned on.
 * onPrepare creates an empty request and an empty dataList. requestData sends the request through
 * queryMyTasksByUser, and the callback passes the result to onDataLoaded. onDataLoaded appends the
 * tasks to dataList and adds a numbered row for each one. Tapping a row hands the task at that
 * position to openTask, marked as a first-level task from the "my list" view.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.annotation.SuppressLint;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlInspAdapter;
import cn.com.solvidex.frame.entity.quality_control.QualityControlMyTaskListReq;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskListTypeEnum;
import cn.com.solvidex.frame.entity.quality_control.QualityControlTaskTypeEnum;
import cn.com.solvidex.frame.entity.response.quality_control.TechnicalOperationTaskResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ListItemRow;
import unnamed.QualityControlApiFactory;

/**
 * 一级质检
 */
@SuppressLint("ValidFragment")
public class QualityControlFirstFragment extends BaseRecyclerListFragment<QualityControlMyTaskListReq,TechnicalOperationTaskResp> implements ItemClickListener {
    /**
     * 类型，通过值区分不同界面
     */
    public int listType = 1;

    /**
     * The argument goes to the superclass and is also kept in this class's own listType field,
     * which is the type every row gets.
     */
    public QualityControlFirstFragment(int listType) {
        // The superclass also receives the type.
        super(listType);
        this.listType = listType;
    }

    public static QualityControlFirstFragment newInstance(int listType){
        return new QualityControlFirstFragment(listType);
    }
    
    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlInspAdapter();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setDefaultRefresh(true);
        setDefaultLoadMore(true);

        // A fresh request and list are made on each prepare, so earlier results are not kept.
        request = new QualityControlMyTaskListReq();
        dataList = new ArrayList<>();
    }

    @Override
    public void requestData(boolean isRefresh,boolean isMore,boolean showDialog){
        startLoading(isRefresh,isMore,showDialog);
        // The first argument is passed as a fixed string.
        QualityControlApiFactory.create().queryMyTasksByUser("10009/1",request,resp -> {
            stopLoading(isRefresh,isMore,showDialog);
            onDataLoaded(resp);
        },error -> {
            // A failed request only ends the loading state, and the user sees no message.
            stopLoading(isRefresh,isMore,showDialog);
        });
    }

    @Override
    public void onDataLoaded(List<TechnicalOperationTaskResp> resp) {
        super.onDataLoaded(resp);
        if(resp != null &&resp.size()>0) {
            // Numbering carries on from the rows already loaded. With 10 tasks already in
            // dataList, two new tasks get the labels "11" and "12".
            int s = dataList.size();
            dataList.addAll(resp);
            for (TechnicalOperationTaskResp item : resp) {
                s++;
                // The title joins the sub-site name and the entity name with "|". The distance is
                // turned into text, so a missing value shows as "null".
                ListItemRow row = new ListItemRow(listType, item.sub_site_name + "|" + item.entity_name,item.insp_type,item.insp_state,item.distance + "",s+"",this);
                adapter.addItem(row);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position is used as an index into dataList, which onDataLoaded fills in the same
        // order as the rows.
        QualityControlApiFactory.create().openTask(activity,(TechnicalOperationTaskResp)dataList.get(position), QualityControlTaskTypeEnum.first, QualityControlTaskListTypeEnum.my_list);
    }
}
