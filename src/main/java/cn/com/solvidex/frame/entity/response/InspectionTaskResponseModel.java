/*
 * Holds one inspection task. No field has a default, so any field left unset is null.
 */
package cn.com.solvidex.frame.entity.response;

/**
 *  巡检任务
 */
public class InspectionTaskResponseModel {
    public String entity_id;  //任务定单ID
    public String entity_code;  //任务单号
    public String spec_id;  //工单类别

    public String creatname;
    public String create_date;
}
