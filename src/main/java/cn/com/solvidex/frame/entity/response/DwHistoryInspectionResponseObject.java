/*
 * One past inspection task held as seven upper-case string fields, each starting as an empty
 * string.
 */
package cn.com.solvidex.frame.entity.response;

public class DwHistoryInspectionResponseObject {
    public String TASK_INSPECTION_PERSON = "";//巡检人
    public String TASK_ID = "";
    public String TASK_INSP_MONTH = "";//巡检月份；
    public String TASK_TYPE = "";//巡检类型
    public String TASK_NAME="";
    public String TASK_CODE = "";
    public String TASK_REAL_END_TIME = "";
}
