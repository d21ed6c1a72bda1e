package cn.com.solvidex.frame.entity.request;

/**
 * Every field starts null. lon and lat are strings, so no coordinate format is checked here.
 */
public class AddResourcePoleRequestObject {
    //	名称
    public String name;
    //	地市ID
    public String shardingId;
    //	通用编码
    public String code;
    //	经度
    public String lon;
    //	纬度
    public String lat;
    //		站址Id
    public String siteId;
    //	网格ID
    public String gridId;
    //	网格编码
    public String gridCode;
    //	维护人ID
    public String userId;
    //	维护人名称
    public String userName;
    //	备注
    public String notes;
    //	型号（杆）
    public String dggg;
    //	电杆类型
    public String dglx;
    //	承载类型
    public String dgcz;
    //	电杆性质
    public String dgxz;
    //	地址
    public String address;
    //	时间
    public String date;
}
