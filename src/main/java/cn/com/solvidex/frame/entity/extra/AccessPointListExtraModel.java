/*
 * Serializable holder for an access-point list request: type picks list (1, the default), detail
 * (2) or edit (3), alongside a code, a name and a target page name.
 */
package cn.com.solvidex.frame.entity.extra;

import java.io.Serializable;

/**
 * 接入点列表
 */
public class AccessPointListExtraModel implements Serializable {

    public static String TAG = "AccessPointListExtraModel";

    public static int TYPE_LIST = 1;//列表
    public static int TYPE_DETAIL = 2;//详情
    public static int TYPE_EDIT = 3;//编辑

    public static final long serialVersionUID = 1L;

    public int type = TYPE_LIST;
    public String code = "";
    public String name = "";
    public String toPage = "";    //页面名称
}
