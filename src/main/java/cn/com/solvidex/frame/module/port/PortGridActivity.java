/*
 * Shows the ports of one device as a grid, filtered by a using state taken from the launching
 * intent. initData builds the paged request from the device id and state, and requestData sends it
 * through the port API. onDataLoaded turns each returned record into a PortItem and adds it to the
 * adapter. Both item click callbacks are empty, so the grid only displays ports.
 */
package cn.com.solvidex.frame.module.port;

import android.view.View;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.port.PortGridAdapter;
import cn.com.solvidex.frame.entity.port.PortListReq;
import cn.com.solvidex.frame.entity.port.PortListResp;
import cn.com.solvidex.frame.entity.port.PortUsingStateEnum;
import cn.com.solvidex.frame.module.base.BaseRecyclerGridActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PortApiFactory;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.PortItem;

public class PortGridActivity extends BaseRecyclerGridActivity<PortListReq, PortListResp> implements ItemClickListener, ItemLongClickListener {
    public String deviceId;
    public PortUsingStateEnum portState;

    /**
     * Passed as the id of every PortItem that addPort creates; nothing in this class changes it,
     * so every item gets 1.
     */
    public int sequence = 1;

    @Override
    public void requestData(boolean isloadingToast, boolean isReLogin, boolean isOpentoast) {
        startLoading(isloadingToast, isReLogin, isOpentoast);
        PortApiFactory.createDefault().queryPorts(request, data -> {
            // The success and error callbacks both call stopLoading with the same flags, so the
            // loading state ends however the query finishes; an exception while handling the data
            // is printed and not passed on.
            stopLoading(isloadingToast, isReLogin, isOpentoast);
            try {
                onDataLoaded(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> stopLoading(isloadingToast, isReLogin, isOpentoast));
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new PortGridAdapter();
    }

    @Override
    public String getTitleText() {
        PortUsingStateEnum s = portState;
        // Any other state, or a null state, falls through to the generic title.
        if (s == PortUsingStateEnum.free) {
            return "空闲端子";
        } else if (s == PortUsingStateEnum.occupy) {
            return "占用端子";
        }
        return "端子";
    }

    @Override
    public void initData() {
        super.initData();
        deviceId = this.getIntent().getStringExtra("devId");
        portState = (PortUsingStateEnum) this.getIntent().getSerializableExtra("stateEnum");
        // portState.getId() needs the "stateEnum" extra to be present; the request asks for 160
        // ports per page.
        request = new PortListReq(deviceId, portState.getId());
        request.pageSize = 160;
        dataList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(int clickedIndex) {
    }

    @Override
    public void onDataLoaded(List<PortListResp> data) {
        super.onDataLoaded(data);
        dataList.addAll(data);
        if (data == null) return;
        for (PortListResp d : data) {
            addPort(sequence, d.standard_name, d.using_state_id, d.physical_state_id);
        }
    }

    public final void addPort(int id, String standard_name, String using_state_id, String physical_state_id) {
        PortItem portItem = new PortItem(id, standard_name, using_state_id, physical_state_id, this, this);
        adapter.addItem(portItem);
    }

    @Override
    public void onItemLongClick(int clickPosition) {
    }
}
