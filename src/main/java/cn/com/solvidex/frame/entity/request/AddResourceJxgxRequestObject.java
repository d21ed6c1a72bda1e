package cn.com.solvidex.frame.entity.request;

/**
 * Every field starts null. Length, port and core numbers and attenuation are strings, so their
 * format and range are not checked here.
 */
public class AddResourceJxgxRequestObject {
    //	用户id
    public String creator_id;
    //	用户CName
    public String creator_name;
    //	用户LoginName
    public String creator;
    //		地市ID
    public String sharding_id;
    //		SPECID
    public String cable_spec_id;
    //		连接类型
    public String link_type;
    //		网络ID
    public String net_id;
    //		起始设备id
    public String a_device_id;
    //		起始设备名称
    public String a_device_name;
    //		起始设备通用编码
    public String a_device_code;
    //		起始设备对象id
    public String a_spec_id;
    //		终止设备id
    public String z_device_id;
    //		终止设备名称
    public String z_device_name;
    //		终止设备通用编码
    public String z_device_code;
    //		终止设备对象id
    public String z_spec_id;
    //		长度(缆长)/长度(米)
    public String length;
    //		A端端子号
    public String a_start_port_seq;
    //		A端纤芯号
    public String a_end_port_seq;
    //	Z端端子号
    public String z_start_port_seq;
    //		Z端纤芯号
    public String z_end_port_seq;
    //		光衰减
    public String shuaihao;
    //		备注
    public String notes;
    public String glfs;
    //		连接模式
    public String link_model;
}
