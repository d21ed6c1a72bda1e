/*
 * Records one facility resource submission: submitter details, date, address, site code, model and
 * type, all as strings.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 设施资源提交申请记录
 */
public class AddResourceFacilityLogDetailObject {
    public String date;
    public String name;
    public String code;
    public String user_name;
    public String user_phone;
    public String user_account;
    public String address;
    public String site_code;
    public String model;
    public String type;
}
