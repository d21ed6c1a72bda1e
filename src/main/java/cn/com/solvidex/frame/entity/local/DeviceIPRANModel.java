/*
 * Serializable device record with code, name, IP address and further string fields, each starting
 * as an empty string rather than null.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class DeviceIPRANModel implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * 设备code
     */
    public String deviceCode = "";

    /**
     * 设备名称
     */
    public String deviceName = "";

    /**
     * IP地址
     */
    public String ipAddress = "";

    public String actionType = "";

    public String source = "";

    public String netCode = "";

}
