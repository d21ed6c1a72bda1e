package cn.com.solvidex.frame.entity.request;

/**
 * Type through cxbs default to "" and stay non-null unless overwritten; every other field starts
 * null. shardingId and regionId carry the same label but are separate fields, and neither is
 * copied to the other here.
 */
public class AddResourceODeviceRequestObject {
    //对象ID
    public String id;
    //名称
    public String name;
    //地市ID
    public String shardingId;
    //通用编码
    public String code;
    //纬度
    public String lat;
    //经度
    public String lon;
    //文本格式(属性)
    public String metacategory;
    //归属模型对象ID
    public String specId;
    //分光地址ID
    public String addressId;
    //使用状态
    public String usingState;
    public String start_number;
    public String long_local_id;
    public String virtual_real_id;
    public String is_measurement_id;
    public String site;
    //备注
    public String notes;
    //维护人ID
    public String userId;
    //维护人名称
    public String userName;
    //分光器型号/分光器类型
    public String type = "";
    //分光器分光比例
    public String plfs = "";
    //分光器行数
    public String rowCount = "";
    //分光器列数
    public String colCount = "";
    //分光器产权性质
    public String cqxz = "";
    //分光器物理端口总数
    public String portCount = "";
    //分光器光路对象模型 id
    public String gl_device_id = "";
    //分光器光路对象模型 spec_id
    public String gl_device_specid = "";
    //安装方式id
    public String install_way_id = "";
    //光交配置类型
    public String gjpzlx = "";
    public String cxbs = "";
    //所属分光地址
    public String address;
    //时间
    public String date;
    //地市ID
    public String regionId;
    //网格ID
    public String gridId;
    //	网格编码
    public String gridCode;
    //版本
    public String version;
}
