/*
 * Holds a device's descriptive fields alongside is_*_id strings that each default to "1", so a
 * flag the response leaves out keeps "1" instead of becoming null.
 */
package cn.com.solvidex.frame.entity.response.room_inspection;

public class RoomInspDevInspInfoResp {
    public String id;
    public String name;
    public String vendor_name;
    public String model;
    public String belong_rack;
    public String up_height;
    public String is_resource_id = "1";
    public String is_qrCode_id = "1";
    public String is_name_id = "1";
    public String is_type_id = "1";
    public String is_manu_id = "1";
    public String is_ware_id = "1";//所在列架
    public String is_upheight_id = "1";//U位数
}
