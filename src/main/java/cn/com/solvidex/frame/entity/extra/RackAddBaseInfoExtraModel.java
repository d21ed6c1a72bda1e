/*
 * Serializable base info for adding a rack: one of four type codes (default 1), vendor and rack
 * type, dimensions, and room, access point and child access point as ID, code and name.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

public class RackAddBaseInfoExtraModel implements Serializable {

    public static String TAG = "RackAddBaseInfoExtraModel";
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;

    public static final long serialVersionUID = 1L;

    public int type = TYPE_1;
    public String vendor_id = "";
    public String vendor_namecn = "";
    public String type_id = "";
    public String type_model = "";
    /**
     * Dimensions are kept as strings, empty by default, so no unit or numeric check applies here.
     */
    public String length = "";
    public String width = "";
    public String height = "";
    public String room_id = "";
    public String room_code = "";
    public String room_name = "";
    public String access_point_id = "";
    public String access_point_code = "";
    public String access_point_name = "";
    public String child_access_point_id = "";
    public String child_access_point_code = "";
    public String child_access_point_name = "";

}
