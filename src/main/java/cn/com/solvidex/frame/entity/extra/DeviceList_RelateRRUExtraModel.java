/*
 * Serializable parameters for a related-RRU list: device and spec IDs, empty by default, plus a
 * type whose only defined value is 1.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

/**
 * 关联RRU列表
 */
public class DeviceList_RelateRRUExtraModel implements Serializable {

    public static String TAG = "DeviceList_RelateRRUExtraModel";

    public static int TYPE_RELATE_RRU = 1;

    public static final long serialVersionUID = 1L;

    public int type = TYPE_RELATE_RRU;
    public String dev_id = "";
    public String spec_id = "";
}
