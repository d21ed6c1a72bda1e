/*
 * Lists hidden-danger tasks, with refresh and load-more turned on. onPrepare creates an empty
 * request and an empty dataList. requestData sends the request through queryHiddenLibList and
 * passes the result to onDataLoaded. onDataLoaded appends the items to dataList and adds one
 * numbered row per item. Tapping a row opens the handling screen for that item's id, with
 * detailType as the screen type.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.annotation.SuppressLint;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlInspAdapter;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLibListResp;
import cn.com.solvidex.frame.entity.quality_control.QualityControlMyTaskListReq;
import cn.com.solvidex.frame.module.base.BaseRecyclerListFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ListItemRow;
import unnamed.QualityControlApiFactory;

/**
 * 隐患任务
 */
@SuppressLint("ValidFragment")
public class QualityControlHiddenFragment extends BaseRecyclerListFragment<QualityControlMyTaskListReq,QualityControlHiddenLibListResp> implements ItemClickListener {
    /**
     * 类型，通过值区分不同界面
     */
    public int listType = 1;
    /**
     * Type value passed to the handling screen whenever a row is opened.
     */
    public int detailType = 100;

    /**
     * The argument goes to the superclass and to this class's own listType field, which rows
     * use.
     */
    public QualityControlHiddenFragment(int listType) {
        // The superclass also receives the type.
        super(listType);
        this.listType = listType;
    }

    public static QualityControlHiddenFragment newInstance(int listType){
        return new QualityControlHiddenFragment(listType);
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

        // Each prepare starts over with a new request and an empty list.
        request = new QualityControlMyTaskListReq();
        dataList = new ArrayList<>();
    }

    @Override
    public void requestData(boolean isRefresh,boolean isMore,boolean showDialog){
        startLoading(isRefresh,isMore,showDialog);

        QualityControlApiFactory.create().queryHiddenLibList(request,object -> {
            stopLoading(isRefresh,isMore,showDialog);
            onDataLoaded(object);
        },error -> {
            // Failures only end the loading state; no message is shown.
            stopLoading(isRefresh,isMore,showDialog);
        });
    }

    @Override
    public void onDataLoaded(List<QualityControlHiddenLibListResp> resp) {
        super.onDataLoaded(resp);
        if(resp != null &&resp.size()>0) {
            // Sequence labels continue from the current size. After 20 items, the next page's rows
            // are labelled "21", "22" and so on.
            int s = dataList.size();
            dataList.addAll(resp);
            for (QualityControlHiddenLibListResp item : resp) {
                s++;
                // The row shows the name, code and link, an empty fourth field, and the sequence
                // number.
                ListItemRow row = new ListItemRow(listType, item.getName(), item.getCode(), item.getLink(), "", s + "", this);
                adapter.addItem(row);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes dataList, which is filled in the same order as the adapter rows.
        QualityControlHiddenLibListResp item = (QualityControlHiddenLibListResp) dataList.get(position);
        QualityControlHiddenLib_MyTaskHandleActivity.start(activity, detailType,item.getId());
    }
}
