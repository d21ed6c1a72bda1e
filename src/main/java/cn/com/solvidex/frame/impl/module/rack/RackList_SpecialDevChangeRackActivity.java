/*
 * Shows a rack list for placing a special device on a rack, moving it to another rack, or putting
 * a newly entered device on a rack. RackQueryActivity opens it through start with an operation and
 * a query model, and preInit reads the operation back. Tapping a rack shows a confirmation dialog.
 * Confirming passes the rack's id and name to the matching device screen.
 */
package cn.com.solvidex.frame.impl.module.rack;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.rack.RackOperationEnum;
import cn.com.solvidex.frame.entity.response.DevRackListResponseModel;
import cn.com.solvidex.frame.module.device.SpecialDevAddActivity;
import cn.com.solvidex.frame.module.device.SpecialDevDetailsActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class RackList_SpecialDevChangeRackActivity extends RackListActivity {
    /**
     * Null when the intent has no "operation" extra; in that case onItemClick4 matches no branch
     * and a tap does nothing.
     */
    public RackOperationEnum operation;

    @Override
    public void onItemClick4(int position){
        // rackList is filled by RackListActivity, so position must index an entry already loaded
        // there.
        DevRackListResponseModel itemData=rackList.get(position);
        if (operation== RackOperationEnum.special_dev_up_rack){
            DialogFactoryUtil.showTitledDialog(this, "温馨提示", "是否将设备上架到"+itemData.name+"上？", () -> {
                SpecialDevDetailsActivity.startUpRack(this,itemData.id,itemData.name);
            },null);
        }else  if (operation== RackOperationEnum.special_dev_change_rack){
            DialogFactoryUtil.showTitledDialog(this, "温馨提示", "是否将设备换架到"+itemData.name+"上？", () -> {
                SpecialDevDetailsActivity.startChangeRack(this,itemData.id,itemData.name);
            },null);
        }else if (operation==RackOperationEnum.special_dev_add_rack){
            DialogFactoryUtil.showTitledDialog(this, "温馨提示", "是否将录入设备上架到"+itemData.name+"上？", () -> SpecialDevAddActivity.startFromRack(this,itemData.id,itemData.name),null);
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        // A missing extra gives null here, and the cast accepts null without error.
        operation= (RackOperationEnum) getIntent().getSerializableExtra("operation");
    }


    public static void start(Context context, RackOperationEnum operation, DevRackExtraModel itemData){
        Intent intent = new Intent(context, RackList_SpecialDevChangeRackActivity.class);
        // The key "operation" must match the one preInit reads back. The model goes under
        // DevRackExtraModel.TAG, the same key RackQueryActivity uses when it opens
        // RackListActivity directly.
        intent.putExtra("operation",operation);
        intent.putExtra(DevRackExtraModel.TAG, itemData);
        context.startActivity(intent);
    }
}
