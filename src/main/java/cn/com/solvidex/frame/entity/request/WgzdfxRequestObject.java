/*
 * Holds device record fields. Almost all are strings that start empty, plus an int flag at 0 and
 * two doubles, lon and lat, at 0.0; rack_id alone starts as "0". toString prints every field, with
 * strings in single quotes and flag, lon and lat bare. The class is Serializable but declares no
 * serialVersionUID, so Java computes one from the class structure. Adding or removing fields
 * therefore stops earlier serialized copies from reading back.
 */
package cn.com.solvidex.frame.entity.request;

import java.io.Serializable;

//----------------无功诊断分析-》本端设备-》创建功能

public class WgzdfxRequestObject implements Serializable {
    public String id = "";
    public String dev_name = "";
    public String dev_code = "";
    public String model_ems = "";
    public String net_code = "";
    public String ip = "";
    public String ipran_type = "";


    public String net_level = "";
    public String room_id = "";
    public String room_name = "";
    public String room_code = "";
    /**
     * rack_id defaults to "0" rather than "", so an unset rack reads as the string zero, and
     * toString shows rack_id='0'.
     */
    public String rack_id = "0";


    public String dept_id = "";
    public String department = "";
    public String responsiblePost = "";
    public String address = "";
    public String address_id = "";
    public String site_id = "";


    public String type = "";
    public String ems_id = "";
    public String card_model_id = "";
    public String spec_id = "";
    public String user_id = "";

    public String userCName = "";
    public String loginName = "";
    /**
     * flag is an int starting at 0, and toString prints it without quotes, for example flag=0.
     */
    public int flag = 0;
    public String error = "";
    public String notes = "";
    public String sharding_id = "";


    public String life_state_id = "";
    public String model_id = "";
    public String manufactor_id = "";
    public String region_id = "";
    /**
     * lon and lat start at 0D, so an object whose coordinates are never set reports the point 0.0,
     * 0.0. toString prints this as lon=0.0, lat=0.0.
     */
    public double lon = 0D;
    public double lat = 0D;

    // 资产编码
    public String asset_id = "";
    public String facility_spec_id = "";

    // 无功诊断专有字段
    public String by1 = "";
    public String by2 = "";
    public String cover_address = "";

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so an empty one appears as notes='' and a null
        // one as 'null'. Any new field needs its own entry here to show up.
        return "WgzdfxRequestObject{" +
                "id='" + id + '\'' +
                ", dev_name='" + dev_name + '\'' +
                ", dev_code='" + dev_code + '\'' +
                ", model_ems='" + model_ems + '\'' +
                ", net_code='" + net_code + '\'' +
                ", ip='" + ip + '\'' +
                ", ipran_type='" + ipran_type + '\'' +
                ", net_level='" + net_level + '\'' +
                ", room_id='" + room_id + '\'' +
                ", room_name='" + room_name + '\'' +
                ", room_code='" + room_code + '\'' +
                ", rack_id='" + rack_id + '\'' +
                ", dept_id='" + dept_id + '\'' +
                ", department='" + department + '\'' +
                ", responsiblePost='" + responsiblePost + '\'' +
                ", address='" + address + '\'' +
                ", address_id='" + address_id + '\'' +
                ", site_id='" + site_id + '\'' +
                ", type='" + type + '\'' +
                ", ems_id='" + ems_id + '\'' +
                ", card_model_id='" + card_model_id + '\'' +
                ", spec_id='" + spec_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", userCName='" + userCName + '\'' +
                ", loginName='" + loginName + '\'' +
                ", flag=" + flag +
                ", error='" + error + '\'' +
                ", notes='" + notes + '\'' +
                ", sharding_id='" + sharding_id + '\'' +
                ", life_state_id='" + life_state_id + '\'' +
                ", model_id='" + model_id + '\'' +
                ", manufactor_id='" + manufactor_id + '\'' +
                ", region_id='" + region_id + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", asset_id='" + asset_id + '\'' +
                ", facility_spec_id='" + facility_spec_id + '\'' +
                ", by1='" + by1 + '\'' +
                ", by2='" + by2 + '\'' +
                ", cover_address='" + cover_address + '\'' +
                '}';
    }
}
