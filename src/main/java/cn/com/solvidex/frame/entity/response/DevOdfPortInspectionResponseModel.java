package cn.com.solvidex.frame.entity.response;

/**
 * 端子属性
 * 
 *
 */
public class DevOdfPortInspectionResponseModel {

    /**
     * Every String field starts as "", so unset values read empty, not null.
     */
    public String facilityName = "";//局站名称
    public String jzName = "";// 机框名称
    public String jumplink_info = "";// 跳纤信息
    public String sitefiber_info = "";// 局站信息
    public String portID = "";// 端口id
    public String portCode = "";// 端口编码
    public String jzID = "";// 机框id
    public String jzCode = "";// 机框编码
    public String facilityID = "";// 设备id
    public String facilityCode = "";// 设备编码
    public String wgID = "";// 外观id
    public String wgCode = "";// 外观编码
    public String zj = "";// 设备所在机房
    public String fj = "";// 设备所在房间
    public String devID = "";// 尾缆对应设备id
    public String specID = "";// 设备规格id
    public String devCode = "";// 尾缆对应设备编码
    public String devName = "";// 尾缆对应设备名称
    public String frameID = "";// 设备所属子框id
    public String frameCode = "";// 设备所属子框编码
    public String glName = "";// 管理编码有关信息
    public String stateName = "";// 占用情况
    public String glbm = "";// 管理编码
    public String result = "";//巡检结果
    public String xcglbm = "";//巡查管理编码
    public String details = "";
    public String id = "";
    public String userID = "";//登陆人ID
    /**
     * username and name are separate fields, and nothing here keeps them equal.
     */
    public String username = "";//登陆人名称
    public String name = "";//登陆人名称
    public String mobilephone = "";//登陆人电话
    public String insTime = "";//巡检时间
    public String note = "";//备注

    /**
     * Coordinates default to 0, which is also a real value. chekDistance starts as false.
     */
    public double latitude = 0;	//纬度
    public double longitude = 0;	//经度
    public boolean chekDistance = false;//是否验证距离
    public String distance = "";// 所查站址距离当前位置的距离
    /**
     * The photo count is text starting at "0"; parse it before doing arithmetic.
     */
    public String picCount = "0";// 照片数量
}
