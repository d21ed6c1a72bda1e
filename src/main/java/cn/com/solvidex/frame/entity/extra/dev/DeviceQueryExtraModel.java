/*
 * Serializable device query conditions: name, IP address and network number, each empty by
 * default.
 */
package cn.com.solvidex.frame.entity.extra.dev;

import java.io.Serializable;

/**
 * 设备查询条件
 */
public class DeviceQueryExtraModel implements Serializable {
    public String device_name = "";
    public String ip_address = "";
    public String net_number = "";
}
