/*
 * Holds one task's detail as public strings with no defaults, so every field left unset stays
 * null.
 */
package cn.com.solvidex.frame.entity.response;

public class YwJrxTaskDetailModel {
    public String productCode;
    public String tacheCode;
    public String orderId;
    public String orderId2;
    public String crm_action_code;
    public String orderCode;
    public String orderCode2;
    public String productName;
    public String actionName;
    /**
     * Named time here, while the otherwise similar list model uses createTime, so copying between
     * the two needs an explicit mapping.
     */
    public String time;
    public String orderState;
    public String CustomerAddr;
    public String juXiangCode;
    public String linkName;
    public String jieRuType;
    public String customerName;
    public String company;
    public String fullName;
    public String tdReason;
    public String taskState;
    public String errorReason;
}
