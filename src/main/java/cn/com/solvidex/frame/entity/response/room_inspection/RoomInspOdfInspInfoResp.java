/*
 * Holds name, vendor, model and odm strings with a parallel set of is_*_id flags, each starting at
 * "1"; is_odm_id pairs with odm.
 */
package cn.com.solvidex.frame.entity.response.room_inspection;

public class RoomInspOdfInspInfoResp {
    public String id;
    public String name;
    public String vendor_name;
    public String model;
    public String odm;
    public String is_resource_id = "1";
    public String is_qrCode_id = "1";
    public String is_name_id = "1";
    public String is_type_id = "1";
    public String is_manu_id = "1";
    public String is_odm_id = "1";
}
