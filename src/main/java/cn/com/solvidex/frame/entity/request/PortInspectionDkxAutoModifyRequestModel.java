/*
 * Holds eight string fields that start empty, qxType preset to "单纤", and the boolean
 * modifySingleFiberFlag preset to true. There are no methods, so callers set the public fields
 * directly.
 */
package cn.com.solvidex.frame.entity.request;

// 自动巡检-端口巡检-非直通-光跳接-修改的请求模型
public class PortInspectionDkxAutoModifyRequestModel {
    public String gluCode = "";
    // 新设备
    public String newLocalDevId = "";
    public String newLocalDevCode = "";
    public String newLocalDevType = "";

    public String newLocalDz = "";
    public String newLocalDzId = "";
    // 新
    public String newLocalDz2 = "";

    // 当前设备的区域信息
    public String shardingId = "";

    // 单纤、双纤调整
    public String qxType = "单纤";
    /**
     * 是否为修改单纤字段（true）还是修改双纤字段（false）
     */
    public boolean modifySingleFiberFlag = true;
}
