package cn.com.solvidex.frame.entity.bandwidth_service;

/**
 * 电路调整 有线端口调整 区分 调整 设备 和 端口
 */
public enum WiredPortModifyEnum {
    /**
     * modify_port adjusts only the port; modify_dev$port adjusts the device and the port together.
     */
    modify_port,
    modify_dev$port,
}
