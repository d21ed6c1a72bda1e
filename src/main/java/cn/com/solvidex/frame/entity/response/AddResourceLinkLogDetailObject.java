/*
 * Records one submitted link: submitter details, plus the device name, device code and port
 * sequence at each of its A and Z ends, all as strings.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * 光电链路资源提交申请记录
 */
public class AddResourceLinkLogDetailObject {
    public String date;
    public String name;
    public String code;
    public String user_name;
    public String user_phone;
    public String user_account;
    public String a_dev_name;
    public String a_port_seq;
    public String z_dev_name;
    public String z_port_seq;
    public String a_dev_code;
    public String z_dev_code;
}
