/*
 * Serializable rack-type query holding a vendor name filter, empty by default, and a type of 1 or
 * 2, starting at 1.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

public class RackTypeQueryExtraModel implements Serializable {

    public static String TAG = "RackTypeQueryExtraModel";
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;

    public static final long serialVersionUID = 1L;

    public int type = TYPE_1;
    public String verdon_name = "";

}
