/*
 * Request body for submitting a device-and-port adjustment; the constructor copies its seven
 * string arguments one to one, so callers must pass them in the declared field order, serviceId
 * through orgPortId.
 */
package cn.com.solvidex.frame.entity.bandwidth_service;

/**
 * 有线端口 页面 调整 有线端口
 */
public class WiredPort_DevPortModifySubmitReq {
    public String serviceId;
    public String serviceCode;
    public String portId;
    public String portSpecId;
    public String devId;
    public String modifyState;
    public String orgPortId;

    public WiredPort_DevPortModifySubmitReq(String serviceId, String serviceCode, String portId, String portSpecId, String devId, String modifyState, String orgPortId) {
        this.serviceId = serviceId;
        this.serviceCode = serviceCode;
        this.portId = portId;
        this.portSpecId = portSpecId;
        this.devId = devId;
        this.modifyState = modifyState;
        this.orgPortId = orgPortId;
    }
}
