/*
 * Holds one task list entry as Serializable public strings, all null until set.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class YwJrxTaskListModel implements Serializable {
    /**
     * Its value equals the class's simple name; being static, it is shared by all instances and is
     * not written when an instance is serialized.
     */
    public static String EXTRA = "YwJrxTaskListModel";

    public String productCode;
    public String tacheCode;
    public String orderId;
    public String orderId2;
    public String crm_action_code;
    public String orderCode;
    public String orderCode2;
    public String productName;
    public String actionName;
    public String createTime;
    public String orderState;
    public String CustomerAddr;
    public String juXiangCode;
    public String linkName;
    public String taskState;
}
