package cn.com.solvidex.frame.entity.request;

/**
 * Every field, jdgd included, starts null. lon and lat are strings, so no coordinate format is
 * checked here.
 */
public class AddResourceSupportPointRequestObject {
    //名称
    public String name;
    //地市ID
    public String shardingId;
    //通用编码
    public String code;
    //经度
    public String lon;
    //纬度
    public String lat;
    //类型
    public String cdlx;
    public String jdgd;
    //站址ID
    public String siteId;
    //网格ID
    public String gridId;
    //网格编码
    public String gridCode;
    //维护人ID
    public String userId;
    //维护人名称
    public String userName;
    //备注
    public String notes;
    //地址
    public String address;
    //时间
    public String date;
}
