/*
 * Shows the details of one user port as label/value rows in a screen provided by
 * LinkListBaseActivity. fetchData sets the form parameters from the DevDeviceExtraModel in the
 * intent and schedules the request. onDataLoaded parses the reply with Gson into portInfo and adds
 * one row per col1Content constant, in the enum's order.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.response.DevDeviceUserPortInfoReponseModel;
import cn.com.solvidex.frame.impl.module.link.LinkListBaseActivity;

import com.google.gson.Gson;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class DeviceUserPortInfoActivity extends LinkListBaseActivity {

    public DevDeviceUserPortInfoReponseModel portInfo = null;

    /**
     * Each constant gives the left-column label of one row. onDataLoaded adds the rows in
     * declaration order, which is the order shown.
     */
    public enum col1Content {
        TYPE("端口规格"),
        PZNAME("拼装名称"),
        LOGICNUMBER("逻辑编号"),
        NUMBER("接入号码"),
        PHYSICALSTATE("物理状态"),
        STATE("业务状态"),
        NUMBERPORT("语音/数据端子"),
        PVLAN("PVLAN"),
        CVLAN("CVLAN"),
        DEV("所属设备"),
        WARE("所属板卡");

        public String name;

        col1Content(String name) {
            this.name = name;
        }

        public String getName(){
            return this.name;
        }
    }

    @Override
    public String getPageTitle(){
        return "用户端口详情";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(DeviceUserPortInfoActivity.this);
    }

    /**
     * 配置请求参数
     * @param request
     */
    @Override
    public void fetchData(PageLoader request, PageRequestConfig config) {
        config.setShowing(true);
        config.setRefreshing(false);

        request.addFormParam("METHOD", "19");
        request.addFormParam("ACTION", "380");

        Intent intent=this.getIntent();

        if((DevDeviceExtraModel)intent.getSerializableExtra(DevDeviceExtraModel.TAG)==null){
            return;
        }
        request.addFormParam("ID", ((DevDeviceExtraModel)intent.getSerializableExtra(DevDeviceExtraModel.TAG)).id);
        scheduleRequest();
    }

    /**
     * 处理数据
     * @param data
     */
    @Override
    public void onDataLoaded(Object data) {
        Gson gson = new Gson();
        portInfo = gson.fromJson(data.toString(),DevDeviceUserPortInfoReponseModel.class);

        if (portInfo == null) {
            return;
        }

        // Labels are black and values gray. A null field in portInfo is passed to addTwoColumnRow
        // as it is.
        addTwoColumnRow(col1Content.TYPE.getName(), portInfo.type, ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.PZNAME.getName(), portInfo.pzname,ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.LOGICNUMBER.getName(), portInfo.logicNumber,ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.NUMBER.getName(), portInfo.jrnumber,ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.PHYSICALSTATE.getName(), portInfo.physicalState,ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.STATE.getName(), portInfo.state,ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.NUMBERPORT.getName(), portInfo.numberPort,ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.PVLAN.getName(), portInfo.pvlan,ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.CVLAN.getName(), portInfo.cvlan,ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.DEV.getName(), portInfo.dev,ColorConstant.BLACK, ColorConstant.GRAY);
        addTwoColumnRow(col1Content.WARE.getName(), portInfo.ware,ColorConstant.BLACK, ColorConstant.GRAY);

    }
}
