/*
 * Records one site submission: submitter details, address, type and the isBs flag, all kept as
 * strings.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 场站资源提交申请记录
 */
public class AddResourceSiteLogDetailObject {
    public String date;
    public String name;
    public String code;
    public String user_name;
    public String user_phone;
    public String user_account;
    public String address;
    public String type;
    public String isBs;
}
