/*
 * Lists hidden-danger records matching the filters that start() packs as extras. initData copies
 * each extra into a QualityControlHiddenLibListReq, and requestData sends it. onDataLoaded appends
 * each result both to dataList and, as a numbered row, to the adapter. Tapping a row takes the
 * record at that position in dataList and opens its details.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlHiddenLibListAdapter;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLibListReq;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLibListResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.HiddenLibListItem;
import unnamed.ItemClickListener;
import unnamed.QualityControlApiFactory;

/**
 * ========================== 列表 ==================================
 */

public class QualityControlHiddenLib_ListActivity extends BaseRecyclerListActivity<QualityControlHiddenLibListReq, QualityControlHiddenLibListResp> implements ItemClickListener {

    /**
     * Passed as the first argument of every row built in onDataLoaded; nothing in this class
     * changes it.
     */
    public int itemType = 1;

    @Override
    public void requestData(boolean isPullDown, boolean isShowWaitDialog, boolean isCancelable) {
        // startLoading and stopLoading get the same flags, and both callbacks stop loading. The
        // error path adds no rows.
        startLoading(isPullDown, isShowWaitDialog, isCancelable);
        QualityControlApiFactory.create().queryHiddenLibListWithFilter(request,
                (List<QualityControlHiddenLibListResp> response) -> {
                    stopLoading(isPullDown, isShowWaitDialog, isCancelable);
                    onDataLoaded(response);
                },
                (error) -> {
                    stopLoading(isPullDown, isShowWaitDialog, isCancelable);
                }
        );
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlHiddenLibListAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        request = new QualityControlHiddenLibListReq();

        dataList = new ArrayList<>();

        Intent intent = getIntent();
        // The extra keys must match those written in start(); any missing extra leaves that filter
        // null.
        request.setWorkType(intent.getStringExtra("workType"));
        request.setCode(intent.getStringExtra("code"));
        request.setDescribe(intent.getStringExtra("describe"));
        request.setCreator(intent.getStringExtra("creator"));
        request.setModifier(intent.getStringExtra("modifier"));
        request.setSingleLinkId(intent.getStringExtra("singleLinkId"));
        request.setRegionId(intent.getStringExtra("regionId"));
        request.setStartDate(intent.getStringExtra("startDate"));
        request.setEndDate(intent.getStringExtra("endDate"));
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDataLoaded(List<QualityControlHiddenLibListResp> newDataList) {
        super.onDataLoaded(newDataList);

        // Numbering continues from dataList's size at this point, so with 20 records already
        // present the new rows are labelled "21", "22", and so on.
        int curSize = dataList.size();
        dataList.addAll(newDataList);

        for (QualityControlHiddenLibListResp resp : newDataList) {
            curSize++;
            HiddenLibListItem item = new HiddenLibListItem(itemType, resp.getName(), resp.getCode(), resp.getCreator(), "" + curSize, this);
            adapter.addItem(item);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes dataList, which matches the adapter because both are appended in
        // the same order in onDataLoaded.
        String id = dataList.get(position).getId();
        QualityControlHiddenLibDetailsActivity.start(this, id);
    }

    /**
     * Launches with plain startActivity, so no result comes back to the search screen.
     */
    public static void start(Context context, String workType,
                             String code,
                             String describe,
                             String creator,
                             String modifier,
                             String singleLinkId,
                             String regionId,
                             String startDate,
                             String endDate
                             ) {
        Intent starter = new Intent(context, QualityControlHiddenLib_ListActivity.class);
        starter.putExtra("workType", workType);
        starter.putExtra("code", code);
        starter.putExtra("describe", describe);
        starter.putExtra("creator", creator);
        starter.putExtra("modifier", modifier);
        starter.putExtra("singleLinkId", singleLinkId);
        starter.putExtra("regionId", regionId);
        starter.putExtra("startDate", startDate);
        starter.putExtra("endDate", endDate);
        context.startActivity(starter);
    }

    @Override
    public String getTitleText() {
        return "隐患清单";
    }

}
