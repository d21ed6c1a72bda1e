package cn.com.solvidex.frame.entity.request;

/**
 * Every field starts null. Coordinates and the isBs and isValid flags are strings. The grid id and
 * code are held as wgid and wgbm.
 */
public class AddResourceSiteRequestObject {
    //	地址
    public String address;
    //	区县管辖名称ID
    public String areaId;
    //	通用编号
    public String code;
    //	创建时間
    public String date;
    //	对接光分柜名称
    public String dhgfmc;
    //	站址对象ID
    public String id;
    //	是否作为基站布点
    public String isBs;
    //	是否有效
    public String isValid;
    //	纬度
    public String lat;
    //	经度
    public String lon;
    //				文本格式(属性)
    public String metacategory;
    //	名称
    public String name;
    //	备注
    public String notes;
    //				地市ID
    public String shardingId;
    //				配置ID
    public String specId;
    //	类型
    public String type;
    //	用户Id
    public String userId;
    //				用户名
    public String userName;
    //				版本
    public String version;
    //	网格编码
    public String wgbm;
    //				网格Id
    public String wgid;
    //				站址名称
    public String zjmc;
}
