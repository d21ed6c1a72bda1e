/*
 * Records one device resource submission: who submitted it, when and where, plus its row, column
 * and bcrl values, all kept as strings.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 设备资源提交申请记录
 */
public class AddResourceDeviceLogDetailObject {
    public String date;
    public String name;
    public String code;
    public String user_name;
    public String user_phone;
    public String address;
    public String site_code;
    public String user_account;

    public String rowCount;
    public String colCount;
    public String bcrl;
}
