package cn.com.solvidex.frame.entity.response.room_inspection;

/**
 * Both counts are Strings; parse them and guard a zero totalCount before dividing.
 */
public class RoomInspResCountResp {
    public String isInsped;//已巡检
    public String totalCount;//总数
}
