package cn.com.solvidex.frame.entity.response.room_inspection;

/**
 * All counts are Strings; parse them and guard a zero totalCount before dividing.
 */
public class RoomInspResCountResp {
    public String isInsped;//已巡检
    public String totalCount;//总数
    public String rackInspCount;//已巡检机架
    public String rackCount;//机架总数
    public String odfInspCount;//已巡检ODF/DDF
    public String odfCount;//ODF/DDF总数
    public String devInspCount;//已巡检设备侧设备
    public String devCount;//设备侧设备总数
}
