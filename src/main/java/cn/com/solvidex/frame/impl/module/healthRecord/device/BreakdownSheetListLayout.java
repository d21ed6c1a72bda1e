/*
 * Pages through the fault tickets for one device and opens the ticket detail screen for a tapped
 * row. Before the base class loads, get adds the module code, the device id and a JSON summary of
 * the current user as form parameters. initRequest sets METHOD 70 with ACTION 2001. Each response
 * is parsed as a JSON list, appended to breakdowns and rendered as rows, and onItemClick5 reads
 * that same list by position to build the detail intent.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.request.InterfaceLogUserModel;
import cn.com.solvidex.frame.entity.response.BreakDownListResponseObject;
import cn.com.solvidex.frame.impl.module.healthRecord.device.breakDown.BreakdownSheetDetailActivity;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class BreakdownSheetListLayout extends DevBaseListLayout {
    public String deviceId;
    public String moduleCode;
    /**
     * Holds every ticket received so far, in row order, so a row position maps to its ticket. The
     * list is created when the first non-empty page arrives.
     */
    public List<BreakDownListResponseObject> breakdowns;
    public BreakdownSheetListLayout(Context activity,String deviceId,String moduleCode) {
        super(activity);

       this.deviceId=deviceId;

        this.moduleCode=moduleCode;
    }

    @Override
    public ListDataAdapter createAdapter() {

        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit(); ;
    }

    @Override
    public void get(){
        InterfaceLogUserModel interfaceLogUserModel=new InterfaceLogUserModel();
        interfaceLogUserModel.userId = getContexts().getUserId();
        interfaceLogUserModel.userName = getContexts().getUserName();
        interfaceLogUserModel.loginName = getContexts().getLoginName();
        interfaceLogUserModel.userPhone = getContexts().getUserPhone();
        interfaceLogUserModel.shardingId = getContexts().getShardingId();
        Gson gson=new Gson();
        // The user summary is sent as a single JSON string under USERCODE.
        String userCode=gson.toJson(interfaceLogUserModel);
        presenter.addFormParam("CODE",moduleCode);
        presenter.addFormParam("ID",deviceId);
        presenter.addFormParam("USERCODE",userCode);
        super.get();
    }

    @Override
    public void initRequest(PageLoader builder, PageRequestConfig requestConfig) {
        requestConfig.setShowing(true);
        // ACTION 2001 here, against 2000 in the alarm list, is the only request difference besides
        // the response type that gets parsed.
        requestConfig.setRefreshing(true);
        builder.addFormParam("METHOD", "70");
        builder.addFormParam("ACTION", "2001");
    }

    @Override
    public void onDataReceived(Object dataReceivedObject) {
        try{
            Gson gson = new Gson();
            Type listType = new TypeToken<List<BreakDownListResponseObject>>() {
            }.getType();
            List<BreakDownListResponseObject> page=gson.fromJson(dataReceivedObject.toString(), listType);
            // A null or empty page shows a notice and returns, so no rows are added and breakdowns
            // is left as it was.
            if(page==null||page.size()<1){
                showDialog("温馨提示：根据您所查设备,智能网管接口返回工单信息为空");
                return;
            }
            if(breakdowns==null){
                breakdowns=new ArrayList<BreakDownListResponseObject>();
            }
            breakdowns.addAll(page);
            int count=page.size();

            for(int i=0;i<count;i++){
                // The row columns are CLOGCODE, the fault bill code and the report time.
                addAlarmItem(page.get(i).CLOGCODE, page.get(i).S_FAULT_BILL_CODE,page.get(i).D_REPORT_TIME, ColorConstant.BLACK,ColorConstant.GRAY,ColorConstant.GRAY);
            }
            return;
        }catch (Exception e){
            e.printStackTrace();;
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        try{
            Intent intent=new Intent(activity, BreakdownSheetDetailActivity.class);
            // The clog_code extra is filled from S_FAULT_BILL_CODE, not from CLOGCODE. The
            // specialty, area code and bill state go with it. A position beyond the end of
            // breakdowns throws and is caught below.
            intent.putExtra("clog_code", breakdowns.get(position).S_FAULT_BILL_CODE);
            intent.putExtra("specialty", breakdowns.get(position).SPECIALTY);
            intent.putExtra("area_code", breakdowns.get(position).AREACODE);
            intent.putExtra("I_FAULT_BILL_STATE", breakdowns.get(position).I_FAULT_BILL_STATE);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
