/*
 * Shows a paged list of entries titled "我的隐患任务", loaded through queryHiddenLibSummary, and opens
 * the handle screen for a tapped row. requestData drives the loading indicator around the API call
 * and passes each page to onDataLoaded, which keeps dataList and the adapter in step. The handle
 * screen is started for a result with requestCode; when it returns RESULT_OK after a successful
 * submit, the list reloads as a pull refresh.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.quality_control.QualityControlHiddenLibListAdapter;
import cn.com.solvidex.frame.entity.common.BasePageReq;
import cn.com.solvidex.frame.entity.quality_control.QualityControlHiddenLibListResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.QualityControlApiFactory;
import unnamed.HiddenLibListItem;

public class QualityControlHiddenLib_MyTaskListActivity extends BaseRecyclerListActivity<BasePageReq, QualityControlHiddenLibListResp>
        implements ItemClickListener {

    public int listType = 1;
    /**
     * Sent to the handle screen and checked again in onActivityResult; both places must use the
     * same value.
     */
    public int requestCode = 100;

    public static void start(Context context) {
        Intent intent = new Intent(context, QualityControlHiddenLib_MyTaskListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "我的隐患任务";
    }

    @Override
    public void requestData(final boolean isPullRefresh, final boolean isLoadMore, final boolean isPullLoad) {
        startLoading(isPullRefresh, isLoadMore, isPullLoad);
        // The error callback only stops the indicator, so a failed load keeps the rows already on
        // screen.
        QualityControlApiFactory.create().queryHiddenLibSummary(request, list -> {
            stopLoading(isPullRefresh, isLoadMore, isPullLoad);
            onDataLoaded(list);
        }, error -> stopLoading(isPullRefresh, isLoadMore, isPullLoad));
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlHiddenLibListAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        request = new BasePageReq();
        dataList = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the handle screen without submitting gives a non-OK result, so nothing
        // reloads.
        if (resultCode != RESULT_OK){
            return;
        }

        if (requestCode == this.requestCode){
            requestData(true, false, false);
        }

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
    public void onDataLoaded(List<QualityControlHiddenLibListResp> list) {
        super.onDataLoaded(list);
        // With 7 rows loaded and a page of 3, the new rows are labelled "8", "9" and "10", because
        // i is increased before each label is built.
        int startPos = dataList.size();
        dataList.addAll(list);
        int i = startPos;
        for (QualityControlHiddenLibListResp item : list) {
            i++;
            HiddenLibListItem adapterItem = new HiddenLibListItem(listType, item.getName(), item.getCode(),
                    item.getLink(),"" + i, this);
            adapter.addItem(adapterItem);
        }
    }

    @Override
    public void onItemClick(int position) {
        // dataList and the adapter are filled in the same order in onDataLoaded, so the adapter
        // position matches the dataList index.
        QualityControlHiddenLibListResp resp = dataList.get(position);
        QualityControlHiddenLib_MyTaskHandleActivity.start(this, requestCode, resp.getId());
    }
}
