/*
 * Serializable detail parameters with dz_id and a device ID; unlike most holders here, both start
 * null rather than empty.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

public class DzDetailExtraModel implements Serializable {

    public static String TAG = "DzDetailExtraModel";

    public static int TYPE_DETAIL = 1;//详情

    public static final long serialVersionUID = 1L;

    public int type = TYPE_DETAIL;
    public String dz_id;
    public String dev_id;//设备id
}
