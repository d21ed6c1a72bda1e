/*
 * Serializable query parameters holding yw_number and yw_type strings, empty by default, and a
 * type choosing query (1, the default) or detail (2).
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

public class DkServiceQueryExtraModel implements Serializable {
    public static String TAG = "DkServiceQueryExtraModel";

    public static int TYPE_QUERY = 1; // 查询条件
    public static int TYPE_DETAIL = 2; // 详情

    public static final long serialVersionUID = 1L;

    public int type = TYPE_QUERY;
    public String yw_number = "";
    public String yw_type = "";
}
