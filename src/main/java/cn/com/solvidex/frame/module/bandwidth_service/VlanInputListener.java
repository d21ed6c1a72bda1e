/*
 * Checks a typed VLAN number, and when it is between 1 and 4094, stores it on the activity's A or
 * Z side, shows it in red on the row and brings up the reason picker so that the change can be
 * submitted.
 */
package cn.com.solvidex.frame.module.bandwidth_service;

import android.app.Dialog;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.DevBaseListAdapter;

/**
 * 输入VLAN号
 */
public class VlanInputListener implements DialogFactoryUtil.TextConfirmListener {
    public final ItemMenuListener menuListener;

    public VlanInputListener(ItemMenuListener listener) {
        this.menuListener = listener;
    }

    @Override
    public void onConfirm(String text, Dialog dialog) {
        // Empty input is ignored and the prompt stays open.
        if (TextUtils.isEmpty(text)) return;

        // 输入vlan号
        int vlanId = 0;
        try{
            vlanId = Integer.valueOf(text);
        }catch (Exception e){
            menuListener.activity.showToast("请输入1到4094之间的合规的新VLAN号!");
            return;
        }
        // Non-numeric or out-of-range input leaves the prompt open with a toast; for example, 4095
        // is rejected and 100 is accepted.
        if(vlanId<1 || vlanId>4094){
            menuListener.activity.showToast("请输入1到4094之间的合规的新VLAN号!");
        }else {
            dialog.dismiss();

            // 显示输入的VLAN号
            menuListener.activity.pendingChangeType = menuListener.item.getLayoutWeight();
            DevBaseListAdapterItemModel vlan = ((DevBaseListAdapter)menuListener.activity.getItemAdapter()).findItemById(menuListener.activity.pendingChangeType);
            String side;
            if(vlan.getLayoutWeight()==5){
                side = "A";
                menuListener.activity.aVlan = ""+vlanId;
            }else{
                side = "Z";
                menuListener.activity.zVlan = ""+vlanId;
            }
            vlan.setTexts(new String[]{side+"端VLAN号", ""+vlanId+""});
            vlan.setTextColors(new int[]{ColorConstant.RED, ColorConstant.RED});
            menuListener.activity.getItemAdapter().notifyDataSetChanged();

            // 确定之后弹出选择框
            menuListener.activity.initReasonView();
        }
    }

}
