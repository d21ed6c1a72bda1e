/*
 * Holds one inspection record row. All four string fields start as empty strings, not null.
 */
package cn.com.solvidex.frame.entity.response;

public class InspectionRecordListResponseModel {
    /**
     * id:区分人的Id
     * name: 用户姓名
     * mobilephone：用户手机号
     * end_time:巡检时间
     */
    public String id = "";
    public String name = "";
    public String mobilephone = "";
    public String end_time = "";
}
