/*
 * Shows the power component list of one device. start() puts the device id into the "deviceId"
 * extra, and initData copies it into a fresh PowerListReq. requestData sends that request, and
 * each loaded page goes through onDataLoaded, which appends it to dataList and adds one numbered
 * PowerRow per item.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.adapters.PowerListAdapter;
import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.entity.power.PowerListReq;
import cn.com.solvidex.frame.entity.power.PowerListResp;
import cn.com.solvidex.frame.module.base.BaseRecyclerListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PowerRow;
import unnamed.SpecialDevApiFactory;

/**
 * 动力组件清单
 * encoding:UTF-8
 **/
public class PowerListActivity extends BaseRecyclerListActivity<PowerListReq,PowerListResp> {

    /**
     * Passed unchanged as the first PowerRow argument of every row; nothing in this class changes
     * it.
     */
    public int pageStart = 1;



    @Override
    public void requestData(boolean clear, boolean isTask, boolean showDialog) {
        // stopLoading runs in both the success and error callbacks, so either outcome ends the
        // loading state started here.
        startLoading(clear, isTask, showDialog);
        SpecialDevApiFactory.create().queryPowerList(request, dataList -> {
            stopLoading(clear, isTask, showDialog);
            onDataLoaded(dataList);
        }, error -> stopLoading(clear, isTask, showDialog));
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new PowerListAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        request = new PowerListReq();
        dataList = new ArrayList<>();
        String deviceId=getIntent().getStringExtra("deviceId") ;
        request.deviceId = deviceId;
    }

    @Override
    public void onDataLoaded(List<PowerListResp> dataList) {
        super.onDataLoaded(dataList);
        // Numbering continues from the items already held, so the size must be read before addAll.
        // With 10 loaded and 3 new items, the new rows get "11", "12" and "13".
        int position = this.dataList.size();
        this.dataList.addAll(dataList);//添加数据
        //添加列表行
        for (PowerListResp resp : dataList) {
            position++;
            PowerRow row = new PowerRow(pageStart,resp.name,resp.colNo,resp.model,"" + position);
            adapter.addItem(row);
        }
    }

    public static void start(Context context,String deviceId){
        Intent intent = new Intent(context,PowerListActivity.class);
        intent.putExtra("deviceId",deviceId);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "动力组件清单";
    }
}
