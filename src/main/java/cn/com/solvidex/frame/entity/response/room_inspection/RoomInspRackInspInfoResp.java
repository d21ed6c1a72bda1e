/*
 * Holds a rack's name, vendor, model and length, width and height as strings, with one is_*_id
 * flag per field defaulting to "1".
 */
package cn.com.solvidex.frame.entity.response.room_inspection;

public class RoomInspRackInspInfoResp {
    public String id;
    public String name;
    public String vendor_name;
    public String model;
    public String length;
    public String width;
    public String height;
    public String is_resource_id = "1";
    public String is_qrCode_id = "1";
    public String is_name_id = "1";
    public String is_type_id = "1";
    public String is_manu_id = "1";
    /**
     * Pairs with the length field even though its name says long.
     */
    public String is_long_id = "1";
    public String is_width_id = "1";
    public String is_height_id = "1";
}
