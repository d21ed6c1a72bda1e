/*
 * Records one room resource submission with submitter details, address, site code and type, all as
 * strings.
 */
package cn.com.solvidex.frame.entity.response;

public class AddResourceRoomLogDetailObject {
    public String date;
    public String name;
    public String code;
    public String user_name;
    public String user_phone;
    public String user_account;
    public String address;
    public String site_code;
    public String type;
}
