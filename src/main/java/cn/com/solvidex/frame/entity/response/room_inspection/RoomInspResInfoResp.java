package cn.com.solvidex.frame.entity.response.room_inspection;

/**
 * Counts come in inspected/total pairs for each kind, all as Strings; parse before arithmetic.
 */
public class RoomInspResInfoResp {
    public String rackInspCount;//列架巡检数
    public String rackCount;//列架总数
    public String devInspCount;//设备巡检数
    public String devCount;//设备总数
    public String odfInspCount;//端子排巡检数
    public String odfCount;//端子排总数
}
