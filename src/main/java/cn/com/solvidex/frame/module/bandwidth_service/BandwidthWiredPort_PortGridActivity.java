/*
 * Port grid step of the wired-port modify flow. startPortGrid packs device id, device name, a
 * using-state filter and the modify extra into the intent, and initData reads the name and extra
 * back. onItemClick builds a new extra from the tapped port, chosen by the modifyEnum of the
 * incoming extra, and opens BandwidthWiredPort_DetailsActivity with it.
 */
package cn.com.solvidex.frame.module.bandwidth_service;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyBaseExtra;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyDev$PortExtra;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyEnum;
import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyPortExtra;
import cn.com.solvidex.frame.entity.port.PortListResp;
import cn.com.solvidex.frame.entity.port.PortUsingStateEnum;
import cn.com.solvidex.frame.module.port.PortGridActivity;

public class BandwidthWiredPort_PortGridActivity extends PortGridActivity {

    public String devName;
    public WiredPortModifyBaseExtra modifyExtra;

    @Override
    public void onItemClick(int position) {
        // The base click handling runs first, even when the checks below end the click early.
        super.onItemClick(position);

        PortListResp portListResp = dataList.get(position);
        // A null entry or a missing modify extra ends the click without navigation.
        if (null == portListResp) {
            return;
        }
        if (null == modifyExtra) {
            return;
        }

        WiredPortModifyEnum modifyEnum = modifyExtra.modifyEnum;

        // modify_port passes only the port's standard name, id and specId, while modify_dev$port
        // also adds deviceId and devName. Any other enum value opens nothing.
        if (modifyEnum == WiredPortModifyEnum.modify_port) {
            Intent intent = new Intent(this, BandwidthWiredPort_DetailsActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing details activity in the task is reused
            // and the screens above it are closed, so it receives the new extra instead of a
            // second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            WiredPortModifyPortExtra m = new WiredPortModifyPortExtra(portListResp.standard_name,portListResp.id,portListResp.specId);
            intent.putExtra(WiredPortModifyBaseExtra.TAG,m);
            startActivity(intent);
        }else if (modifyEnum == WiredPortModifyEnum.modify_dev$port) {
            Intent intent = new Intent(this, BandwidthWiredPort_DetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            WiredPortModifyDev$PortExtra modifyDev$PortExtra = new WiredPortModifyDev$PortExtra(deviceId,devName,portListResp.standard_name,portListResp.id,portListResp.specId);
            intent.putExtra(WiredPortModifyBaseExtra.TAG,modifyDev$PortExtra);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // devName is used only when building the modify_dev$port extra.
        devName = getIntent().getStringExtra("devName");
        modifyExtra = (WiredPortModifyBaseExtra) getIntent().getSerializableExtra(WiredPortModifyBaseExtra.TAG);
    }

    public static void startPortGrid(Context context, String devId, String devName, PortUsingStateEnum stateEnum,WiredPortModifyBaseExtra extra) {
        Intent intent = new Intent(context, BandwidthWiredPort_PortGridActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("stateEnum", stateEnum);
        intent.putExtra("devName", devName);
        intent.putExtra(WiredPortModifyBaseExtra.TAG,extra);
        context.startActivity(intent);
    }
}
