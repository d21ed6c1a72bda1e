/*
 * Holds one map marker as a serializable bean: an ID, a type in spec_id, a device code, name and
 * address, a longitude/latitude pair and a state. The fields are public and also reached through
 * getter/setter pairs, so both paths read and write the same value. Strings start as empty text
 * except spec_id, which starts as null, and both coordinates start at 0.
 */
package cn.com.solvidex.frame.impl.module.map;

import java.io.Serializable;

/**
 * @desc 地图返回的坐标点数据
 */
public class MapMarkObject implements Serializable {

    /**
     * Fixed serialization version; changing it stops marks serialized with the old value from
     * being read back into this class.
     */
    public static final long serialVersionUID = 1L;
    // 标注ID
    public String id = "";
    // 标注类型
    public String spec_id =null;
    // 设备编码
    public String code = "";
    // 设备名称
    public String name = "";
    // 设备地址
    public String address_desc = "";
    // 经度
    public double longitude = 0;
    // 纬度
    public double latitude = 0;
    // 状态
    public String state = "";

    public String getAddressDesc() {
        return address_desc;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecId(String spec_id) {
        this.spec_id = spec_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSpecId() {
        return spec_id;
    }

    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        // spec_id is left out, so two marks that differ only in type print the same text.
        return "MapMarkObject [id=" + id + ", code=" + code + ", name="
                + name + ", address_desc=" + address_desc + ", longitude="
                + longitude + ", latitude=" + latitude + ", state=" + state
                + "]";
    }

    public void setAddressDesc(String address_desc) {
        this.address_desc = address_desc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
