/*
 * Extra for changing both device and port: the constructor stores the chosen device id, name, dz,
 * port id and port spec id, and fixes the kind to modify_dev$port.
 */
package cn.com.solvidex.frame.entity.bandwidth_service;

public class WiredPortModifyDev$PortExtra extends WiredPortModifyBaseExtra {

    /**
     * 调整 设备 信息
     */
    public String devId;
    public String devName;
    public String dz;

    /**
     * 调整 端口 信息
     */
    public String portId;
    public String portSpecId;

    public WiredPortModifyDev$PortExtra(String devId, String devName, String dz, String portId, String portSpecId) {
        super(WiredPortModifyEnum.modify_dev$port);
        this.devId = devId;
        this.devName = devName;
        this.dz = dz;

        this.portId = portId;
        this.portSpecId = portSpecId;
    }
}
