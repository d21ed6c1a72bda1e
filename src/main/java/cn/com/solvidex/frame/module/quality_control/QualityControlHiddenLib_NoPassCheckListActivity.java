/*
 * Pages through hidden-danger records from the quality-control service and opens the failed-review
 * detail screen for a tapped row. Each loaded page is appended to dataList and turned into
 * numbered list items. When the detail screen ends with RESULT_OK under requestCode, data is
 * requested again.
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

import unnamed.HiddenLibListItem;
import unnamed.ItemClickListener;
import unnamed.QualityControlApiFactory;

public class QualityControlHiddenLib_NoPassCheckListActivity extends BaseRecyclerListActivity<BasePageReq, QualityControlHiddenLibListResp> implements ItemClickListener {
    // view type of the list items
    public int itemType = 1;
    /**
     * Passed to the detail screen and matched in onActivityResult; results under any other request
     * code are ignored.
     */
    public int requestCode = 100;

    public static void start(Context context) {
        Intent intent = new Intent(context, QualityControlHiddenLib_NoPassCheckListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "未通过审核隐患";
    }

    @Override
    public void requestData(final boolean showDialog, boolean updateTime, boolean isRefresh) {
        startLoading(showDialog, updateTime, isRefresh);
        QualityControlApiFactory.create().queryHiddenLibPage(request, response -> {
            stopLoading(showDialog, updateTime, isRefresh);
            onDataLoaded(response);
        }, error -> stopLoading(showDialog, updateTime, isRefresh));
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new QualityControlHiddenLibListAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        // A fresh request and list are created here, and requestData and onDataLoaded rely on both
        // being set.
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
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // Shows the loading dialog and does not mark the load as a refresh.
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
    public void onDataLoaded(List<QualityControlHiddenLibListResp> dataList) {
        super.onDataLoaded(dataList);
        // Numbering is 1-based and continues across pages: with 10 rows already held, a page of 5
        // gets the labels "11" to "15". The size is read before the page is appended.
        int startPos = this.dataList.size() + 1;
        this.dataList.addAll(dataList);
        for (QualityControlHiddenLibListResp object : dataList) {
            HiddenLibListItem item = new HiddenLibListItem(itemType, object.getName(), object.getCode(), object.getLink(),
                    startPos++ + "", this);
            adapter.addItem(item);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The adapter position indexes dataList directly, because rows are added to the adapter in
        // the same order as they are appended to dataList.
        QualityControlHiddenLibListResp resp = dataList.get(position);
        QualityControlHiddenLib_NoPassCheckActivity.start(this, requestCode, resp.getId());
    }
}
