/*
 * Serializable site list options: a list query type for all sites or nearby ones, name and code
 * filters, a site id, a nearby search model and an action code.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class DevSiteExtraModel implements Serializable {

    public static String TAG = DevSiteExtraModel.class.getSimpleName();

    public static final long serialVersionUID = 100L;

    /**
     * 默认查询类型（全部站址）
     */
    public static int SITE_LIST_QUERY_TYPE_DEFAULT = 1;
    /**
     * 附近站址
     */
    public static int SITE_LIST_QUERY_TYPE_NEARBY = 2;

    /**
     * Action codes for the action field, which starts at ACTION_NONE (0).
     */
    public static int ACTION_NONE = 0;

    public static int ACTION_ADD = 1;

    public static int ACTION_DELETE = 2;

    public int siteListQueryType = SITE_LIST_QUERY_TYPE_DEFAULT;

    /**
     * 站址列表查询条件
     */
    public String name = null;

    /**
     * 站址列表查询条件
     */
    public String code = null;

    /**
     * 站址id
     */
    public String id = null;

    /**
     * 查询附近
     */
    public NearbySearchModel nearbySearchModel = null;

    public int action = ACTION_NONE;
}
