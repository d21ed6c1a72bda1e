/*
 * Describes one list item with row_col, spec, qr code and result strings, plus a
 * RoomInspResTypeEnum type that stays null until set.
 */
package cn.com.solvidex.frame.entity.response.room_inspection;

import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;

public class RoomInspRackListResp {
    public String id;
    public String name;
    public String row_col;
    public String spec_id;
    public String spec_name;
    public String is_qrcode;
    public String result;
    public RoomInspResTypeEnum type;
}
