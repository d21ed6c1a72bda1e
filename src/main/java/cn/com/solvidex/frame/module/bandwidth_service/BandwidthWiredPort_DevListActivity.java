/*
 * Device list step of the wired-port modify flow. preInit reads the modify extra from the
 * launching intent, and a tap opens the port grid for the chosen device, limited to free ports,
 * carrying that extra forward.
 */
package cn.com.solvidex.frame.module.bandwidth_service;

import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyBaseExtra;
import cn.com.solvidex.frame.entity.port.PortUsingStateEnum;
import cn.com.solvidex.frame.entity.response.DevDeviceResponseModel;
import cn.com.solvidex.frame.module.device.DeviceListActivity;

public class BandwidthWiredPort_DevListActivity extends DeviceListActivity {

    public WiredPortModifyBaseExtra modifyExtra;

    @Override
    public void onItemClick4(int position) {
        DevDeviceResponseModel devDeviceResponseModel = devices.get(position);

        BandwidthWiredPort_PortGridActivity.
                startPortGrid(this, devDeviceResponseModel.id, devDeviceResponseModel.name, PortUsingStateEnum.free,modifyExtra);
    }

    @Override
    public void preInit() {
        super.preInit();
        // getSerializableExtra returns null when no extra was passed; the port grid then ignores
        // every port tap.
        modifyExtra = (WiredPortModifyBaseExtra) getIntent().getSerializableExtra(WiredPortModifyBaseExtra.TAG);
    }
}
