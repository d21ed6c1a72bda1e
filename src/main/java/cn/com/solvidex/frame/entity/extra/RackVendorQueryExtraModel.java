/*
 * Serializable rack-vendor query carrying only a type, whose single defined value 1 is also its
 * default.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

public class RackVendorQueryExtraModel implements Serializable {

    public static String TAG = "RackVendorQueryExtraModel";
    public static int TYPE_1 = 1;

    public static final long serialVersionUID = 1L;

    public int type = TYPE_1;

}
