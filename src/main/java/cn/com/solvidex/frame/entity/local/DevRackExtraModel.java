/*
 * Serializable rack query options: query and list query types both start at 1, and the rack, frame
 * and room fields start null. The three boolean flags, zdfx_flag among them, all start false.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class DevRackExtraModel implements Serializable {

    public static String TAG = DevRackExtraModel.class.getSimpleName();

    public static final long serialVersionUID = 1L;

    public static int DEFAULT_QUERY_TYPE = 1;

    public static int DEFAULT_LIST_QUERY_TYPE = 1;

    /**
     * 查询类型
     *
     * @see #DEFAULT_QUERY_TYPE
     */
    public int queryType = DEFAULT_QUERY_TYPE;

    /**
     * 列表查询类型
     */
    public int listQueryType = DEFAULT_LIST_QUERY_TYPE;

    public String frameId = null;

    /**
     * 机架id;
     */
    public String id = null;

    public String code = null;

    public String name = null;

    public String roomCode = null;

    public String roomName = null;

    public String roomId = null;

    /**
     * 针对 机框变更机架
     */
    public boolean frame_change_rack_flag = false;

    /**
     * 针对设备变更机架
     */
    public boolean device_change_rack_flag = false;

    public boolean zdfx_flag = false;

    /**
     * Kept as a string rather than a boolean, and null by default.
     */
    public String isUpRack = null;

}
