/*
 * Request body for a port-only adjustment; it matches the device-and-port request minus devId, and
 * its six string arguments are copied in declared field order.
 */
package cn.com.solvidex.frame.entity.bandwidth_service;

/**
* 有线端口 页面 调整  端口
 */
public class WiredPort_PortModifySubmitReq {
    public String serviceId;
    public String serviceCode;
    public String portId;
    public String portSpecId;
    public String modifyState;
    public String orgPortId;

    public WiredPort_PortModifySubmitReq(String serviceId, String serviceCode, String portId, String portSpecId, String modifyState, String orgPortId) {
        this.serviceId = serviceId;
        this.serviceCode = serviceCode;
        this.portId = portId;
        this.portSpecId = portSpecId;
        this.modifyState = modifyState;
        this.orgPortId = orgPortId;
    }

}
