/*
 * Serializable device-list parameters: filter strings for network, device type, name, IP, room and
 * room ID, each empty by default, plus a mode and a boolean flag.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

/**
 * 设备列表传参
 */
public class DeviceListExtraModel implements Serializable {

    public static String TAG = "DeviceListExtraModel";

    public static int TYPE_LIST = 1;//列表

    public static final long serialVersionUID = 1L;

    /**
     * Only TYPE_LIST (1) is defined, so this always starts at 1.
     */
    public int type = TYPE_LIST;
    public boolean TYPE_GX_DEVICE = false;
    public String net = "";    //网络代码
    public String devType = "";    //设备类型代码
    public String name = "";    //名称
    public String ip = "";    //IP
    public String wgbm = "";
    public String room = "";    //机房
    public String roomId = "";    //机房ID
}
