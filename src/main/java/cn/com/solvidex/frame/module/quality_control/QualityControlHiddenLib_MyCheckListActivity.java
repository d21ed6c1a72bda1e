/*
 * Shows a paged list of entries titled "我的审核", loaded through exportHiddenLibList on the shared
 * BasePageReq, and opens one of two follow-up screens when a row is tapped. requestData starts the
 * loading indicator, calls the API and, on success, stops loading and hands the page to
 * onDataLoaded, which appends to dataList and to the adapter together. Both follow-up screens are
 * started for a result with requestCode, so an OK result from either one reloads the list as a
 * pull refresh.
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

public class QualityControlHiddenLib_MyCheckListActivity extends BaseRecyclerListActivity<BasePageReq, QualityControlHiddenLibListResp>
        implements ItemClickListener {

    public int listType = 1;
    /**
     * Used both when launching a follow-up screen and when matching its result in
     * onActivityResult, so the two must stay the same value.
     */
    public int requestCode = 100;

    public static void start(Context context) {
        Intent intent = new Intent(context, QualityControlHiddenLib_MyCheckListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "我的审核";
    }

    @Override
    public void requestData(final boolean isPullRefresh, final boolean isLoadMore, final boolean isPullLoad) {

        startLoading(isPullRefresh, isLoadMore, isPullLoad);
        // On failure only the loading indicator is stopped; no message is shown and the list is
        // left unchanged.
        QualityControlApiFactory.create().exportHiddenLibList(request, list -> {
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
        // Each page request starts from a new BasePageReq; requestData reads this field, so
        // initData must run before the first load.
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
        // Results from follow-up screens that were cancelled or closed without RESULT_OK do not
        // reload the list.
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
        // Row labels continue from the current list size and are 1-based: with 10 rows already
        // loaded and 3 new ones, the new rows are labelled "11", "12" and "13".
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
        // The adapter position is used directly as a dataList index, which holds because
        // onDataLoaded appends to both lists in the same order.
        QualityControlHiddenLibListResp resp = dataList.get(position);
        // Rows whose link is exactly "录入后审核" open the input-check screen; any other value,
        // including null, opens the handle-check screen.
        if ("录入后审核".equals(resp.getLink())) {
            QualityControlHiddenLib_InputCheckActivity.start(this, requestCode, resp.getId());
        }else {
            QualityControlHiddenLib_handleCheckActivity.start(this, requestCode, resp.getId());
        }
    }
}
