/*
 * Handles the copy/change menu on a VLAN row: option 0 copies the displayed VLAN value, and option
 * 1 opens a prompt whose input goes to VlanInputListener, which reaches the activity and the row
 * through this listener.
 */
package cn.com.solvidex.frame.module.bandwidth_service;

import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.CommonUtils;

/**
 * 长按VLAN号列表项目的菜单事件处理器
 */
public class ItemMenuListener implements DialogFactoryUtil.ItemSelectListener {
    public final BandwidthServiceInfoActivity activity;
    public final DevBaseListAdapterItemModel item;

    public ItemMenuListener(BandwidthServiceInfoActivity infoActivity, DevBaseListAdapterItemModel item) {

        this.activity = infoActivity;
        this.item = item;
    }

    @Override
    public void onItemSelected(int which) {
        switch (which) {
            case 0:
                // 复制
                CommonUtils.copyToClipboard(activity, item.getTexts()[1]);
                break;

            case 1:
                // 更改VLAN号
                DialogFactoryUtil.showPromptDialog(activity, "VLAN端口修改", "请输入新的VLAN号(1到4094之间的自然数)",
                        new VlanInputListener(ItemMenuListener.this));
                break;

        }

    }

}
