/*
 * Holds four string fields, all starting empty, so unset ones read as "" rather than null.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 本端配线DF-》本地光路-》首尾设备相同-》双纤
 * 删除第二条后的请求
 */
public class InspectionDoubleFiberHeadAndTailDevSameReq {
    // 调整端子信息
    public String devId = "";
    public String dzId = "";
    public String dz2 = "";

    // 当前设备的区域信息
    public String shardingId = "";
}
