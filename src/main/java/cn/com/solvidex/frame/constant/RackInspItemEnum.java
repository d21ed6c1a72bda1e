/*
 * Eight rack inspection item keys whose lowercase names come back verbatim from name(), such as
 * "is_name_id".
 */
package cn.com.solvidex.frame.constant;

public enum RackInspItemEnum {

    is_resource_id,
    is_qrcode_id,
    is_name_id,
    is_type_id,
    is_manu_id,
    is_long_id,
    is_width_id,
    is_height_id

}
