/*
 * Hosts the work-order resource screen as two tabs: pipeline devices first and optical cable
 * segments second. start puts the work order code into the intent, and each tab layout reads it
 * back in its own onPrepare. postInit loads the first tab straight away. The second tab loads only
 * the first time it is selected, and the tabLoaded flag stops later selections from querying
 * again.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.solvidex.frame.module.base.BaseTabDisplayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单关联资源展示
 *
 */
public class WorkOrderRelationResDisplayActivity extends BaseTabDisplayActivity implements View.OnClickListener {

    public WorkOrderGxListLayout gxListLayout;
    public WorkOrderOpticalCableListLayout OpticalCableLayout;
  



    /**开始**/
    public static void start(Context context, String workOrderCode) {
        // The "workOrderCode" extra key has to match the key both tab layouts read in onPrepare.
        Intent intent = new Intent(context,WorkOrderRelationResDisplayActivity.class);
        intent.putExtra("workOrderCode",workOrderCode);
        context.startActivity(intent);
    }

    @Override
    public void onTabSelected(int index) {
        // Index 1 is the optical cable tab, because of the order used in createTabViews.
        if (index == 1 && !tabLoaded) {
        	
            OpticalCableLayout.get();
            tabLoaded = true;
        }
    }
    
    /**
     * Stays true for the life of the activity, so reselecting tab 1 never refreshes it.
     */
    public boolean tabLoaded = false;

    @Override
    public List<View> createTabViews() {
    	gxListLayout = new WorkOrderGxListLayout(this);
    	OpticalCableLayout = new WorkOrderOpticalCableListLayout(this);


        // The list order has to line up with getTabTitles: devices at index 0 and cable segments
        // at index 1.
        List<View> list = new ArrayList<>();
        list.add(gxListLayout);
        list.add(OpticalCableLayout);

        return list;
    }

    @Override
    public void postInit() {
        super.postInit();
        gxListLayout.get();
    }

    @Override
    public String initToast() {
        return "工单关联资源";
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{
                "管线设备",
                "光缆段"
        };
    }
}
