/*
 * Serializable rack-add parameters: one of three type codes (default 1), vendor and type IDs and
 * names, and depth, height and width as strings, all empty by default.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

public class RackAddExtraModel implements Serializable {
    public static String TAG = "RackAddExtraModel";
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;

    public static final long serialVersionUID = 1L;

    public int type = TYPE_1;
    public String vendor_id = "";
    public String vendor_namecn = "";
    public String type_id = "";
    public String type_model = "";
    public String depth = "";

    public String height = "";
    public String width = "";

}
