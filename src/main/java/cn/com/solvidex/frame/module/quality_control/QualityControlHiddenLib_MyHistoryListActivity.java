/*
 * Shows a paged list of entries titled "我的历史隐患", loaded through queryHiddenLibList, and opens a
 * read-only details screen for a tapped row. Loading follows the same path as the other lists
 * here: start the indicator, call the API, stop the indicator, then append the page in
 * onDataLoaded. No result is requested from the details screen, so returning from it never reloads
 * the list.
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

public class QualityControlHiddenLib_MyHistoryListActivity extends BaseRecyclerListActivity<BasePageReq, QualityControlHiddenLibListResp>
        implements ItemClickListener {

    public int listType = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, QualityControlHiddenLib_MyHistoryListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "我的历史隐患";
    }

    @Override
    public void requestData(final boolean isPullRefresh, final boolean isLoadMore, final boolean isPullLoad) {
        startLoading(isPullRefresh, isLoadMore, isPullLoad);
        // A failed query only stops the loading indicator and leaves the rows already shown in
        // place.
        QualityControlApiFactory.create().queryHiddenLibList(request, list -> {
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
        // requestData sends this object, so it has to exist before the first load.
        request = new BasePageReq();
        dataList = new ArrayList<>();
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
    public void onDataLoaded(List<QualityControlHiddenLibListResp> list) {
        super.onDataLoaded(list);
        // Labels are numbered from the previous list size plus one: 4 existing rows plus 2 new
        // ones gives "5" and "6".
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
        // position indexes dataList directly; this works because each loaded item is added to
        // dataList and to the adapter in the same order.
        QualityControlHiddenLibListResp resp = dataList.get(position);
        QualityControlHiddenLibDetailsActivity.start(this, resp.getId());
    }
}
