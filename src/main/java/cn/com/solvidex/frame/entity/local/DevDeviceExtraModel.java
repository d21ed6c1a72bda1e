/*
 * Serializable set of device query options: type and devListQueryType both start at 1, while the
 * nearby search model and the rack and department fields are null until set.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class DevDeviceExtraModel implements Serializable {

    public static String TAG = DevDeviceExtraModel.class.getSimpleName();

    public static final long serialVersionUID = 6037360864587353679L;

    public static int DEFAULT_TYPE = 1;

    /**
     * 默认查询 设备列表
     */
    public static int DEFAULT_LIST_QUERY_TYPE = 1;

    /**
     * Copied from DEFAULT_TYPE when an instance is created; since DEFAULT_TYPE is a non-final
     * static, changing it affects only instances created afterwards.
     */
    public int type = DEFAULT_TYPE;

    public String id = "";

    public String name = "";

    public String specId = "";

    /**
     * 查询类型
     * 默认列表查询
     */
    public int devListQueryType = DEFAULT_LIST_QUERY_TYPE;

    /**
     * 附近查询
     */
    public NearbySearchModel nearbySearchModel = null;
    
    public String upHeight;
    
    /**
     * 设备变更机架  标识
     */
    public boolean device_change_rack_flag = false;

    public String rackId = null;

    public String rackName = null;

    public String departmentId = null;

    public String departmentName = null;
}
