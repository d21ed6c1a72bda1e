/*
 * Groups string fields that each start as an empty string, except qxType, which starts as "单纤". It
 * also holds the boolean modifySingleFiber, which starts as true.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 【中心接入层本端配线DF-》光路调整-本端端口-》非直通的调整】 的
 * 【直通端口】的请求
 */
public class InspectionDkxResChangeNoThrouhDevReq {
    public String gluCode = "";
    public String xcGluCode = "";

    // 配线设备的对侧ID，编码，类型
    public String devId = "";
    public String devCode = "";
    public String devType = "";

    // 调整端子其对侧实体的对侧信息
    public String dz = "";
    public String dzId = "";

    // 当前设备的区域信息
    public String shardingId = "";

    public String qxType = "单纤";

    public boolean modifySingleFiber = true;
}
