package cn.com.solvidex.frame.entity.response;

/**
 * Every field defaults to "", so a value the data leaves out shows as empty text instead of null.
 */
public class YwDispatchDkxTaskOrderDetailResponseModel {
    public String crm_order_code = "";//crm工单号
    public String order_code = "";//工单编号
    public String access_code = "";//接入编码
    public String customer_name = "";//用户名称
    public String hj_name = "";//环节名称
    public String order_action = "";//工单动作
    public String a_installaddress_name = "";//A端安装地址
    public String z_installaddress_name = "";//Z端安装地址
    public String a_cover_address = "";//A端覆盖地址
    public String z_cover_address = "";//Z端覆盖地址

    public String error_desc = "";//资源预占不成功明细
    public String actrate = "";//带宽速率
    public String dd_time = "";//多段预占过程发生时间
    public String a_description = "";//A端环节地址描述
    public String task_area = "";//任务所属区域
    public String tx_area = "";//退单所属区域名称
}
