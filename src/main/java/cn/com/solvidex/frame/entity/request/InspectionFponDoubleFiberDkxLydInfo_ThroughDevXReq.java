/*
 * Holds eight string fields, each initialized to an empty string, with no accessors or logic.
 * Callers read and write the public fields directly.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 本端配线DF-》逻辑端口-》调整类型-》无逻辑业务：
 * 【非同一区域的电路】逻辑端口-》端子对侧资源信息-》双纤-》对侧挚连点类型-》网络端口-》直通资源
 */
public class InspectionFponDoubleFiberDkxLydInfo_ThroughDevXReq {
    // 巡检任务编码
    public String xcGluCode = "";
    // 旧光路编码
    public String gluCode = "";

    // 新本端端子对应的跳接关系的X设备ID,编码,类型
    public String newLocalDevId = "";
    public String newLocalDevCode = "";
    public String newLocalDz = "";
    public String newLocalDzId = "";

    //  双纤调整的第2条端子对侧
    public String dz2 = "";

    // 当前设备的区域信息
    public String shardingId = "";
}
