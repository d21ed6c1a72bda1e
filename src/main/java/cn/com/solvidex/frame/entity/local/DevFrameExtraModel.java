/*
 * Serializable frame query options: a list query type starting at 1, a rack id and name, an id,
 * and a change-rack flag that starts false.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

public class DevFrameExtraModel implements Serializable {

    public static String TAG = DevFrameExtraModel.class.getSimpleName();

    public static final long serialVersionUID = 1L;

    public static int DEFAULT_LIST_QUERY_TYPE = 1;

    public int listQueryType = DEFAULT_LIST_QUERY_TYPE;

    public String rackId = null;

    public String rackName = null;

    public String id = null;

    /**
     * 机框变更机架  标识
     */
    public boolean frame_change_rack_flag = false;
}
