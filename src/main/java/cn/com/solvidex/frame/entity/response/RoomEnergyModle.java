package cn.com.solvidex.frame.entity.response;

public class RoomEnergyModle {
    /**
     * All values, the numeric ones included, are strings defaulting to "".
     */
    public String station=""; //站点 ID
    public String lastPue=""; //pue值
    public String Edata=""; //能耗总数值
    public String Outpower="";//输出功率
    public String PueTime="";//更新时间
}
