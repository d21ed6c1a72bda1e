/*
 * Four public device fields, all null until assigned, with no accessors.
 */
package cn.com.solvidex.frame.entity.response;

public class DeviceResponseObject {

    public String id;
    public String code;
    public String name;
    public String spec_id;
}
