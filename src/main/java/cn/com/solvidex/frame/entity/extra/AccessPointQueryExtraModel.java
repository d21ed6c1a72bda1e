/*
 * Serializable holder for an access-point query: type picks query (1, the default), detail (2) or
 * edit (3), and toPage carries a page name.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

/**
 * 接入点查询
 */
public class AccessPointQueryExtraModel implements Serializable {

    public static String TAG = "AccessPointQueryExtraModel";

    public static int TYPE_QUERY = 1;//查询
    public static int TYPE_DETAIL = 2;//详情
    public static int TYPE_EDIT = 3;//编辑

    public static final long serialVersionUID = 1L;

    public int type = TYPE_QUERY;
    public String toPage = "";    //页面名称
}
