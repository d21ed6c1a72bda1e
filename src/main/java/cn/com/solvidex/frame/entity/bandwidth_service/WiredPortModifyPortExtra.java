/*
 * Extra for changing only the port: it stores dz, port id and port spec id, and fixes the kind to
 * modify_port.
 */
package cn.com.solvidex.frame.entity.bandwidth_service;

public class WiredPortModifyPortExtra extends WiredPortModifyBaseExtra{
    /**
     * 调整 端口 信息
     */
    public String dz;
    public String portId;
    public String portSpecId;

    public WiredPortModifyPortExtra(String dz, String portId, String portSpecId) {
        super(WiredPortModifyEnum.modify_port);
        this.dz = dz;
        this.portId = portId;
        this.portSpecId = portSpecId;
    }
}
