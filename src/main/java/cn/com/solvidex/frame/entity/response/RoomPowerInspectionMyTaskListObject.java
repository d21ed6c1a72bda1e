package cn.com.solvidex.frame.entity.response;

/***
 * my  机房
 */
public class RoomPowerInspectionMyTaskListObject {

    /**
     * 创建时间
     */
    public String createDate = "";
    /**
     * 机房名字
     */
    public String roomName = "";
    /**
     *  机房id
     */
    public String roomId = "";
    /**
     * 机房编码
     */
    public String roomCode = "";
    /**
     * 站点名字
     */
    public String siteName = "";
    /**
     * 设备总数
     */
    public String count = "";
    /**
     *  标志
     */
    public String sign = "";
    /**
     * id
     */
    public String id = "";
}
