/*
 * Lists cutover object records handed in at construction, one row per record showing its two
 * network-element names, and opens CuttingDetailItemActivity for a tapped row. No request is made:
 * get() renders the stored list whenever the adapter is empty. A null list shows a blocking dialog
 * that finishes the activity on confirm.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device.cutting;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.response.CuttingCutoverObject;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

public class CuttingObjectInfoLayout extends DevBaseListLayout {

    /**
     * Null triggers the dialog, while an empty list leaves no rows and no dialog.
     */
    public List<CuttingCutoverObject> cutoverObjects;

    public CuttingObjectInfoLayout(Context context, List<CuttingCutoverObject> cutoverObjects) {
        super(context);
        this.cutoverObjects = cutoverObjects;
    }

    @Override
    public void get() {
        if(adapter.getCount() == 0){   //若列表为空   则主动先调用数据回调方法
            // The placeholder argument is ignored, since onDataReceived reads cutoverObjects
            // directly.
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
            if(cutoverObjects == null){   //表示集合为空  未查找到数据 提示 用户 返回上层界面
                showDialog("温馨提示：根据您所查设备,客调接口返回信息为空");
                return;
            }
            adapter.clear();    //清除显示数据项
            int size = cutoverObjects.size();
            // One row per element in list order, with an empty third column, so adapter position i
            // maps to element i.
            for(int i = 0;i<size;i++){
                String oneColItem = cutoverObjects.get(i).NETWORKELEMENT;
                String twoColItem = cutoverObjects.get(i).RESOURCENETWORKELEMENT;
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
        // The dialog cannot be cancelled by a back press or an outside touch, and confirming
        // finishes the activity.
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
            // Sent under the cutover key, which the detail screen checks second, so it is shown
            // there as item type 2.
            intent.putExtra(CuttingCutoverObject.extra, cutoverObjects.get(position));

            activity.startActivity(intent);
        }catch(Exception e){
            // A null list or a position with no element ends here: the exception is printed and no
            // screen opens.
            e.printStackTrace();
        }
    }
}
