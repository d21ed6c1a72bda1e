/*
 * Pages through the alarms for one device and opens a detail screen for a tapped row. Before the
 * base class loads, get adds the module code, the device id and a JSON summary of the current user
 * to the presenter's form parameters. initRequest fixes the request to METHOD 70 and ACTION 2000.
 * Each response is parsed as a JSON list, appended to alarms and shown as rows, and onItemClick5
 * uses that same list to pick the alarm to show.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.request.InterfaceLogUserModel;
import cn.com.solvidex.frame.entity.response.AlarmListResponseObject;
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

public class AlarmViewListLayout extends DevBaseListLayout {
    public String deviceId;
    public String moduleCode;
    /**
     * Holds every alarm received so far, in row order. The list is created when the first
     * non-empty page arrives.
     */
    public List<AlarmListResponseObject> alarms;
    public AlarmViewListLayout(Context activity,String deviceId,String moduleCode) {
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
        // USERCODE carries the user's id, name, login name, phone and sharding id, serialised as
        // one JSON object.
        String userCode=gson.toJson(interfaceLogUserModel);
        presenter.addFormParam("CODE",moduleCode);
        presenter.addFormParam("ID",deviceId);
        presenter.addFormParam("USERCODE",userCode);
        super.get();
    }

    @Override
    public void initRequest(PageLoader builder, PageRequestConfig requestConfig) {
        requestConfig.setShowing(true);
        requestConfig.setRefreshing(true);
        builder.addFormParam("METHOD", "70");
        builder.addFormParam("ACTION", "2000");
    }

    @Override
    public void onDataReceived(Object dataReceivedObject) {
        try{
            Gson gson = new Gson();
            Type listType = new TypeToken<List<AlarmListResponseObject>>() {
            }.getType();
            List<AlarmListResponseObject> page=gson.fromJson(dataReceivedObject.toString(), listType);
            // A null or empty page shows a notice and adds nothing, so alarms and the rows stay
            // unchanged.
            if(page==null||page.size()<1){
                showDialog("温馨提示：根据您所查设备,智能网管接口返回告警信息为空");
                return;
            }
            if(alarms==null){
                alarms=new ArrayList<AlarmListResponseObject>();
            }
            alarms.addAll(page);
            int count=page.size();

            for(int i=0;i<count;i++){
                // Each row shows the probable cause and the alarm time, and its third column is
                // left empty.
                addAlarmItem(page.get(i).S_PROB_CAUSE, page.get(i).D_NE_ALARM_TIME,"", ColorConstant.BLACK,ColorConstant.GRAY,ColorConstant.GRAY);

            }
            return;
        }catch (Exception e){
            // Parse errors, for example a response that is not a JSON array, are printed and that
            // page is dropped.
            e.printStackTrace();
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
            Intent intent=new Intent(activity, AlarmDetailActivity.class);
            // position indexes alarms, which receives each page in the same order its rows are
            // added. An out-of-range position throws and is caught below.
            intent.putExtra(AlarmListResponseObject.extra,alarms.get(position));
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
