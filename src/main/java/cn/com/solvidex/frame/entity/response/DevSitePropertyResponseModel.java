package cn.com.solvidex.frame.entity.response;

/**
 * No field has a default, so every value is null until set. Latitude and longitude are strings and
 * must be parsed before any numeric use.
 */
public class DevSitePropertyResponseModel {

    public String id;//	站点ID
    public String code;//	站点编码
    public String name;//	站点名称
    public String branch_name;//	所属分局
    public String zd_type;//	站点类型
    public String station_name;//	归属环站
    public String maintenance_contact;//维护联系人
    public String maintenance_phone;//	维护联系人电话
    public String area;//	区域
    public String address_desc;//	地址
    public String is_wxjz;//	物理资源（否、是）
    public String croomScan;//	机房二维码

    public String latitude;//	纬度
    public String longitude;//	经度
}
