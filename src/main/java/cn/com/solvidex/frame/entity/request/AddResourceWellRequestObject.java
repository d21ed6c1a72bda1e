package cn.com.solvidex.frame.entity.request;

/**
 * Every field starts null. The coordinates and counts such as jgs are strings, so no number format
 * is checked here.
 */
public class AddResourceWellRequestObject {
    //	井名称
    public String name;
    //	地市ID
    public String shardingId;
    //	井
    public String type;
    //	通用编号
    public String code;
    //	经度
    public String lon;
    //	纬度
    public String lat;
    //	归属模型对象ID
    public String specId;
    //	站址ID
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
    //	型號
    public String spec;
    //	井规格
    public String jgcc;
    //	井盖材质
    public String jgcz;
    //	井盖数
    public String jgs;
    //	井盖性质
    public String jgxz;
    //	井壳结构
    public String jkjg;
    public String jxz;
    //	地址
    public String address;
    //	时间
    public String date;
}
