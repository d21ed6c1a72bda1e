/*
 * Records one submitted FGDZ log entry: its name and code, the submitter's details, front-show and
 * access flags, jx code and name, and address, all as strings.
 */
package cn.com.solvidex.frame.entity.response;

public class AddResourceFGDZLogDetailObject {
    public String id;
    public String name;
    public String code;
    public String date;
    public String user_name;
    public String user_phone;
    public String user_account;
    public String is_front_show;
    public String access_type;
    public String jxCode;
    public String jxName;
    public String fgdzAddress;
}
