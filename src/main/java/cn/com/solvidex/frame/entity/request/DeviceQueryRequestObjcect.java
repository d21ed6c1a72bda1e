/*
 * Carries device search filters as strings that all start empty, and is serializable so it can
 * travel as a single value.
 */
package cn.com.solvidex.frame.entity.request;

import java.io.Serializable;

public class DeviceQueryRequestObjcect implements Serializable {
    /**
     * Because this key is static, it is not written when an instance is serialized.
     */
    public static final String extra = "DEVICE_QUERY_REQUEST_OBJCECT";
    /* 网管 */
    public String net = "";
    /* 设备类型 */
    public String devType = "";
    /* 设备名称 */
    public String name = "";
    /* ip地址 */
    public String ip = "";
    public String wgbm = "";
    /* 机房 */
    public String room = "";
    /* 机房ID */
    public String roomId = "";
}
