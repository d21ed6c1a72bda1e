/*
 * Holds one alarm list row as strings that start empty rather than null. It is Serializable, so a
 * whole row can be passed wherever Java serialization is used.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class AlarmListResponseObject implements Serializable {

    /**
     * A mutable static string equal to the class name. It is shared by all instances and is not
     * serialized with them.
     */
    public static String extra = "AlarmListResponseObject";

    public String I_ALARM_ID = ""; // 告警ID
    public String S_OBJECT_FRIEND_NAME = ""; // 告警对象名称
    public String S_PROB_CAUSE = ""; // 故障名称
    public String D_NE_ALARM_TIME = ""; // 告警发生时间
    public String S_BUILDING_NAME = ""; // 楼宇名称
    public String I_ALARM_TYPE = ""; // 告警类别
    public String I_ALARM_LEVEL = ""; // 告警等级

    public String I_DEV_TYPE = ""; // 设备型号ID
    public String I_OBJECT_TYPE = ""; // 设备型号类型
    public String S_VD_EMS_NAME = ""; // 管理系统名称
    public String S_DETAIL_CAUSE = ""; // 告警描述
    public String S_ADD_INFO = ""; // 告警附加信息
}
