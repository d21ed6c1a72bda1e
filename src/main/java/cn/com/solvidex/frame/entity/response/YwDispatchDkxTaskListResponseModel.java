/*
 * Holds one task list row as plain public strings, each starting as an empty string rather than
 * null.
 */
package cn.com.solvidex.frame.entity.response;

public class YwDispatchDkxTaskListResponseModel {
    public String xh = "";//序号
    public String crm_order_code = "";//CRM工单编号
    public String product_name = "";//产品
    public String access_code = "";//接入编码
    public String hj_name = "";//环节
    public String order_action = "";//工单动作
}
