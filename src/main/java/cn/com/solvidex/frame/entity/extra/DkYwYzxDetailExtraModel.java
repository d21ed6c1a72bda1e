/*
 * Serializable detail parameters: a service_id string, empty by default, and a type whose only
 * defined value is TYPE_DETAIL (1).
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

/**
 * 业务详情
 */
public class DkYwYzxDetailExtraModel implements Serializable {
    public static String TAG = "DkYwYzxDetailExtraModel";

    public static int TYPE_DETAIL = 1;

    public static final long serialVersionUID = 1L;

    public int type = TYPE_DETAIL;
    public String service_id = "";
}
