package cn.com.solvidex.frame.entity.bandwidth_service;

/**
 * Every field is a public String and stays null until it is set.
 */
public class WiredPortDetailsResp {
    public String serviceId; // 取接口返回的信息
    public String devId; // 取接口返回的信息
    public String portId; // 取接口返回的信息
    public String standardCode; // 该标准段 编码
    public String devName; // 该网络设备 名称
    public String devNameCN;
    public String devMode; // 该网络设备 型号  取接口返回的信息
    public String roomName;
    public String customerName; // 客户名称
    public String devCodeINEMS; // 网络设备 NMS 编码

}
