/*
 * Lists the cutover work orders for one device and opens a detail screen when one is tapped. The
 * base list layout drives the request: initRequest sets METHOD 70 and ACTION 2002, get adds CODE,
 * ID and the user JSON before delegating to super.get, and each reply page goes to onDataReceived.
 * Parsed rows are appended to items as they are displayed, so a row's position maps to the same
 * index in items, which onItemClick5 uses to pass S_SITUATION_NO to CuttingSheetDetailActivity.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device.cutting;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.request.InterfaceLogUserModel;
import cn.com.solvidex.frame.entity.response.CuttingListResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 割接工单列表
 */
public class CuttingSheetListLayout extends DevBaseListLayout{

    public String id;
    public String code;
    /**
     * Collects every non-empty page received, in display order. It stays null until the first such
     * page arrives.
     */
    public List<CuttingListResponseObject> items;

    public CuttingSheetListLayout(Context activity, String id, String code) {
        super(activity);
        this.id = id;
        this.code = code;
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // With load-more on, later pages are appended to items and to the list instead of
        // replacing them.
        return true;
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void get() {
        InterfaceLogUserModel interfaceLogUserModel=new InterfaceLogUserModel();
        interfaceLogUserModel.userId=getContexts().getUserId();
        interfaceLogUserModel.userName=getContexts().getUserName();
        interfaceLogUserModel.loginName=getContexts().getLoginName();
        interfaceLogUserModel.userPhone=getContexts().getUserPhone();
        interfaceLogUserModel.shardingId=getContexts().getShardingId();
        String userCode=new Gson().toJson(interfaceLogUserModel);
        presenter.addFormParam("CODE", code);
        presenter.addFormParam("ID", id);
        presenter.addFormParam("USERCODE", userCode);

        super.get();
    }

    @Override
    public void initRequest(PageLoader loader, PageRequestConfig config) {
        config.setShowing(true);
        config.setRefreshing(true);
        loader.addFormParam("METHOD", "70");
        loader.addFormParam("ACTION", "2002");
    }

    @Override
    public void onDataReceived(Object content) {
        try {
            Gson gson = new Gson();
            List<CuttingListResponseObject> page = gson.fromJson(content.toString(), new TypeToken<List<CuttingListResponseObject>>() {}.getType());

            // A null or empty page shows a notice and adds nothing, so items and the visible rows
            // stay as they were.
            if (page == null || page.size() < 1) {
                showDialog("温馨提示：根据您所查设备,智能网管接口返回割接信息为空");
                return;
            }

            if (items == null) {
                items = new ArrayList<CuttingListResponseObject>();
            }
            items.addAll(page);

            int len = page.size();
            for (int i = 0; i < len; i++) {
                // Each row shows the situation name as its title, with the situation number and
                // planned start time beneath it.
                addAlarmItem(page.get(i).S_SITUATION_NAME, page.get(i).S_SITUATION_NO, page.get(i).D_PLAN_START_TIME,
                        ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY);
            }

        } catch (Exception e) {
            // A reply that fails to parse is printed and otherwise ignored, leaving the list
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        Intent intent;
        try {
            intent = new Intent(activity, CuttingSheetDetailActivity.class);
            // An out-of-range position, or a null items list, lands in the catch below and opens
            // nothing.
            intent.putExtra("id", items.get(position).S_SITUATION_NO);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
