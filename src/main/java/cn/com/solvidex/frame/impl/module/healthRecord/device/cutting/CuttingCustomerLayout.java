/*
 * Shows a list of influencing-customer records handed in at construction, one row per record, and
 * opens the detail screen for a tapped row. Nothing is fetched: initRequest is empty and load-more
 * is off, so get() feeds the stored list straight into onDataReceived, which rebuilds the adapter
 * rows. A null list shows a blocking dialog whose confirm closes the activity. Row positions match
 * list indices, and onItemClick5 relies on that.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device.cutting;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.response.CuttingInfluencingcustObject;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class CuttingCustomerLayout extends DevBaseListLayout {

    /**
     * Set once by the constructor. Null means no data and triggers the dialog, while an empty list
     * just leaves the screen with no rows and no dialog.
     */
    public List<CuttingInfluencingcustObject> influencingCustomers;

    public CuttingCustomerLayout(Context context, List<CuttingInfluencingcustObject> influencingCustomers) {
        super(context);
        this.influencingCustomers = influencingCustomers;
    }

    @Override
    public void get() {
        if(adapter.getCount() == 0){   //若列表为空   则主动先调用数据回调方法
            // onDataReceived ignores the argument and reads the field instead. A rebuild happens
            // only while the adapter is empty, so a non-empty list is rendered once, but an empty
            // or null list is processed again on each get().
            onDataReceived(new Object());
        }
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }



    @Override public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override public void initRequest(PageLoader pageLoader, PageRequestConfig params) {


    }

    @Override
    public void onDataReceived(Object taskResult) {
        try{
            if(influencingCustomers == null){   //表示集合为空  未查找到数据 提示 用户 返回上层界面
                showDialog("温馨提示：根据您所查设备,客调接口返回信息为空");
                return;
            }
            adapter.clear();    //清除显示数据项
            int size = influencingCustomers.size();
            // Rows are added in list order, so adapter position i is element i. The third column
            // is always an empty string.
            for(int i = 0;i<size;i++){
                String oneColItem = influencingCustomers.get(i).PARAMTER1;
                String twoColItem = influencingCustomers.get(i).PARAMTER2;
                String threeColItem = "";
                //添加列表项数据
                addAlarmItem(oneColItem,twoColItem,threeColItem,ColorConstant.BLACK,ColorConstant.GRAY,ColorConstant.GRAY);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //展示对话框    比如没有查到数据  给用户一个提示对话框
    @Override
    public void showDialog(String hint){
        DialogFactoryUtil.DialogOptions dialogOptions = new DialogFactoryUtil.DialogOptions();
        dialogOptions.cancelOnTouchOutside = false;
        dialogOptions.cancelable = false;
        dialogOptions.message = hint;
        DialogFactoryUtil.showTwoButtonDialog(activity, dialogOptions, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                activity.finish(); //结束当前界面   后退到上一个界面
            }
        });
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        try{
            Intent intent = new Intent(activity, CuttingDetailItemActivity.class);
            // Indexing by row position relies on the order kept by onDataReceived. The record goes
            // under the key the detail screen checks third, so it is shown there as item type 3.
            intent.putExtra(CuttingInfluencingcustObject.extra, influencingCustomers.get(position));

            activity.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
