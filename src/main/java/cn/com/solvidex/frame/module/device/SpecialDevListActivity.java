/*
 * Shows the special devices of one room as a numbered list and opens the details screen for a
 * tapped row. initData builds the request from the roomId extra and requestData sends it.
 * onDataLoaded appends each result both to dataList and to the adapter in the same order, so a row
 * position indexes dataList directly.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.dev.SpecialDevListAdapter;
import cn.com.solvidex.frame.entity.dev.SpecialDevListReq;
import cn.com.solvidex.frame.entity.dev.SpecialDevListResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListActivity;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpecialDevApiFactory;
import unnamed.ItemClickListener;
import unnamed.SpecialDevListItem;

/**
 * 特殊设备列表
 */
public class SpecialDevListActivity extends BaseRecyclerListActivity<SpecialDevListReq, SpecialDevListResp> implements ItemClickListener {

    public String roomId;
    /**
     * Every device row gets this same tag, so rows are told apart by position, not by tag.
     */
    public int rowTag = 1;

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new SpecialDevListAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        roomId = getIntent().getStringExtra("roomId");
        // 构建请求
        this.request = new SpecialDevListReq(this.roomId);
        this.dataList = new ArrayList<>();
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
    public String getTitleText() {
        return "\u7279\u6b8a\u8bbe\u5907\u5217\u8868";
    }



    @Override
    public void requestData(boolean reset, boolean loadMore, boolean showing) {
        // 请求特殊设备列表
        startLoading(reset, loadMore, showing);
        SpecialDevApiFactory.create().querySpecialDevList(this.request, (List<SpecialDevListResp> specialDevListItems) -> {
            stopLoading(reset, loadMore, showing);
            onDataLoaded(specialDevListItems);
        }, (VolleyError error) -> stopLoading(reset, loadMore, showing));
    }

    @Override
    public void onDataLoaded(List<SpecialDevListResp> list) {

        super.onDataLoaded(list);
        // 结果
        if (list != null) {
            // Numbering continues from the devices already held. With 20 loaded and 5 more
            // arriving, the new rows are numbered 21 to 25. The size must be read before addAll,
            // otherwise numbering would start at 26.
            int no = this.dataList.size() + 1;
            this.dataList.addAll(list);
            for (SpecialDevListResp item : list) {

                addDeviceRow(rowTag, item, "" + no);
                no++;
            }
            adapter.notifyDataSetChanged();
        }

    }

    public final void addDeviceRow(int tagId, SpecialDevListResp item,String no) {

        SpecialDevListItem deviceItem =new SpecialDevListItem(tagId,item.name,item.devSpec,item.propertyRight,no,this);
        adapter.addItem(deviceItem);
    }

    @Override
    public void onItemClick(int position) {
        // Works only because dataList and the adapter rows are filled in the same order.
        SpecialDevDetailsActivity.start(this, dataList.get(position).id);
    }

    /**
     * The id is stored as roomId, which initData reads back to build the request.
     */
    public static void start(Context context,String id){
        Intent intent = new Intent(context,SpecialDevListActivity.class);
        intent.putExtra("roomId",id);
        context.startActivity(intent);
    }
}
