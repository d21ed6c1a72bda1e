/*
 * Holds four room scan and shelf rates as strings, each null until set.
 */
package cn.com.solvidex.frame.entity.response;

public class RoomStatsInfoResp{
    public String devScan; //设备扫码率
    public String specDevScan; //设备型号扫码率
    public String rackScan; //机架扫码率
    public String devUpperShelf; //设备上架率
}
