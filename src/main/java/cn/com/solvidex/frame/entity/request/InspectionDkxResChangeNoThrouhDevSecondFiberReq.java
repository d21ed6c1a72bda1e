/*
 * Repeats every field of InspectionDkxResChangeNoThrouhDevReq and adds dz2, dzId2, result and
 * detail. All strings start empty except qxType, which starts as "单纤", and modifySingleFiber
 * starts true.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 【中心接入层本端配线DF-》光路调整-本端端口-》非直通的调整-》双纤】的
 * 【第二条光路调整请求】
 */
public class InspectionDkxResChangeNoThrouhDevSecondFiberReq {
    public String gluCode = "";
    public String xcGluCode = "";

    // 双纤光路的新对侧设备ID1
    public String devId = "";
    public String devCode = "";
    public String devType = "";

    // 双纤光路的新对侧端子ID1
    public String dz = "";
    public String dzId = "";

    // 双纤光路的新对侧设备ID2
    public String dz2 = "";
    public String dzId2 = "";

    // 核查结果
    public String result = "";

    // 核查解析
    public String detail = "";

    // 当前设备的区域信息
    public String shardingId = "";

    public String qxType = "单纤";

    public boolean modifySingleFiber = true;
}
