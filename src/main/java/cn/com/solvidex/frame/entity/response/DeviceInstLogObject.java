package cn.com.solvidex.frame.entity.response;

/**
 * Every field is a String with no default, so unset values are null. install_date and create_date
 * stay text and are not parsed here. The _1 and _2 suffixed fields go together in pairs.
 */
public class DeviceInstLogObject {

    public String id; //业务资源ID
    public String name;
    public String device_type; //连接设备规格类型
    public String sharding_id;//所属分区
    public String install_date;
    public String user_id;
    public String a_device_ip;//A端设备IP
    public String b_device_ip;//b端设备IP
    public String device_vender;//连接设备厂商
    public String b1_name;
    public String b2_name;
    public String link_code_1;//b端设备工号1
    public String link_code_2;//b端设备工号2
    public String port_name_1;//b1端端口名称
    public String port_name_2;//b2端端口名称
    public String note1;//目录名称1
    public String note2;//目录名称2
    public String note3;//目录名称3
    public String device_name;
    public String version;


    public String vip_level;//vip等级
    public String site_type;//业务类型
    public String mobilephone;//手机
    public String status;

    public String mt_area;//归属区域
    public String city;//地市
    public String county;//县区
    public String neip;//业务设备IP
    public String create_date;
    public String username;

}
