/*
 * Opens a detail screen for a tapped row of the inherited list, choosing the target from the
 * actionType in the launching intent's IGResChangeQueryExtra. Only rows of type 2 react:
 * actionType 1 leads to GluDisplayActivity, actionType 4 to DaiZhuangDeviceDetailActivity, and any
 * other value starts nothing.
 */
package cn.com.solvidex.frame.impl.module.gl;

import android.content.Intent;

import cn.com.solvidex.frame.entity.local.DevGluExtraModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.gres.impl.module.query.GResGluListActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;

import unnamed.BusinessNumberItem;

public class GluListActivity extends GResGluListActivity {

    @Override
    public void onItemClick2(final int i) {
        IGResChangeQueryExtra iGResChangeQueryExtra = (IGResChangeQueryExtra) getIntent().getSerializableExtra(IGResChangeQueryExtra.TAG);

        BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(i);

        // Rows of any other type are ignored.
        if (2 == item.getType()) {
            if (iGResChangeQueryExtra.actionType == 1) {
                Intent intent = new Intent(this, cn.com.solvidex.frame.impl.module.gl.GluDisplayActivity.class);
                DevGluExtraModel devGluExtraModel = new DevGluExtraModel();
                // A null code or id becomes an empty string before being passed on, while the
                // actionType 4 branch copies the code as it is.
                devGluExtraModel.gluCode = item.getCode() != null ? item.getCode() : "";
                devGluExtraModel.gluId = item.getId() != null ? item.getId() : "";
                intent.putExtra(DevGluExtraModel.TAG, devGluExtraModel);
                startActivity(intent);
            } else if (iGResChangeQueryExtra.actionType == 4) {
                Intent intent = new Intent(this, cn.com.solvidex.frame.impl.module.grid_auto_find.DaiZhuangDeviceDetailActivity.class);
                // Together these flags make Android reuse an existing
                // DaiZhuangDeviceDetailActivity in the task: activities above it are closed and it
                // receives this intent instead of a new instance being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                WgOnlineModel wgOnlineModel = new WgOnlineModel();
                wgOnlineModel.glbm = item.getCode();
                intent.putExtra(WgOnlineModel.TAG, wgOnlineModel);

                startActivity(intent);
            }
        }
    }
}
