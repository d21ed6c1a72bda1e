/*
 * Lists the current user's tasks for the third task type in a refreshable list that pages with
 * load-more. onPrepare sets up the request and dataList, and requestData sends that request with
 * the fixed path "10009/3". Each loaded batch is appended to dataList and shown as numbered
 * ListItemRow entries. Tapping a row opens the matching task through openTask with task type third
 * and list type my_list.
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
import unnamed.QualityControlApiFactory;
import unnamed.ListItemRow;

/**
 * 我的任务列表
 */
@SuppressLint("ValidFragment")
public class QualityControlThirdFragment extends BaseRecyclerListFragment<QualityControlMyTaskListReq, TechnicalOperationTaskResp> implements ItemClickListener {
    /**
     * Handed as is to each ListItemRow; no code here updates it.
     */
    public int page = 1;

    public QualityControlThirdFragment(int position) {
        super(position);
    }

    public static QualityControlThirdFragment newInstance(int position) {
        return new QualityControlThirdFragment(position);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlInspAdapter();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Turns on pull-to-refresh and load-more; the request and dataList made below must exist
        // before the first load.
        setDefaultRefresh(true);
        setDefaultLoadMore(true);
        request = new QualityControlMyTaskListReq();
        dataList = new ArrayList<>();
    }

    @Override
    public void requestData(boolean pullToRefresh, boolean pullToLoadMore, boolean showLoadingDialog) {
        startLoading(pullToRefresh, pullToLoadMore, showLoadingDialog);

        // The same request object is reused for every call; a failure only stops the loading
        // indicator and keeps the current rows.
        QualityControlApiFactory.create().queryMyTasksByUser("10009/3", request, data -> {
            stopLoading(pullToRefresh, pullToLoadMore, showLoadingDialog);
            onDataLoaded(data);
        }, error -> {
            stopLoading(pullToRefresh, pullToLoadMore, showLoadingDialog);
        });
    }

    @Override
    public void onDataLoaded(List<TechnicalOperationTaskResp> data) {
        super.onDataLoaded(data);

        if (data != null && data.size() > 0) {
            // Numbering starts after the tasks already held: with 10 held and 2 loaded, the new
            // rows get 11 and 12.
            int startIndex = dataList.size();
            // 先放到总列表
            dataList.addAll(data);
            int index = startIndex;
            for (TechnicalOperationTaskResp task : data) {
                index++;
                // Site name and entity name joined by "|" form the row's first line.
                String line1 = task.sub_site_name + "|" + task.entity_name;
                ListItemRow itemRow = new ListItemRow(page, line1, task.insp_type, task.insp_state, task.distance + "", "" + index, this);
                adapter.addItem(itemRow);
            }
        }
    }

    @Override
    public void onItemClick(int id) {
        // Relies on row position matching dataList order, since both are filled in the same loop
        // order.
        TechnicalOperationTaskResp task = (TechnicalOperationTaskResp) dataList.get(id);
        QualityControlApiFactory.create().openTask(activity, task, QualityControlTaskTypeEnum.third, QualityControlTaskListTypeEnum.my_list);
    }
}
