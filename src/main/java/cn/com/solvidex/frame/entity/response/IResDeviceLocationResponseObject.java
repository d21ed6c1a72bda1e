/*
 * Holds where one device sits: login name, device id, type, code, name, address text and a
 * longitude/latitude pair, each read and written through a getter and setter that apply no checks
 * or conversion.
 */
package cn.com.solvidex.frame.entity.response;

/**
 * Strings default to empty and coordinates to 0.0, so a fresh object reads as blanks and a 0,0
 * position rather than nulls.
 */
public class IResDeviceLocationResponseObject {
    /**
     * 用户id
     */
    public String loginname="";

    /**
     * 设备id
     */
    public String devid="";

    /**
     * 设备类型
     */
    public String devtype="";

    /**
     * 设备编码
     */
    public String devcode="";

    /**
     * 设备名称
     */
    public String devname="";

    /**
     * 地址描述
     */
    public String address_desc="";

    /**
     * 经度
     */
    public double longitude=0;

    /**
     * 纬度
     */
    public double latitude=0;

    /**
     * 地址描述
     */
    public String getAddress_desc() {
        // Each getter returns the field exactly as stored; nothing here trims or normalizes text.
        return address_desc;
    }

    /**
     * 设备编码
     */
    public String getDevcode() {
        return devcode;
    }

    /**
     * 设备id
     */
    public String getDevid() {
        return devid;
    }

    /**
     * 设备名称
     */
    public String getDevname() {
        return devname;
    }

    /**
     * 设备类型
     */
    public String getDevtype() {
        return devtype;
    }

    /**
     * 纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 用户id
     */
    public String getLoginname() {
        return loginname;
    }

    /**
     * 经度
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 地址描述
     */
    public void setAddress_desc(String address_desc) {
        this.address_desc = address_desc;
    }

    /**
     * 设备编码
     */
    public void setDevcode(String devcode) {
        this.devcode = devcode;
    }

    /**
     * 设备id
     */
    public void setDevid(String devid) {
        this.devid = devid;
    }

    /**
     * 设备名称
     */
    public void setDevname(String devname) {
        this.devname = devname;
    }

    /**
     * 设备类型
     */
    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    /**
     * 纬度
     */
    public void setLatitude(double latitude) {
        // setLatitude and setLongitude store any double unchecked, including NaN or values beyond
        // the ±90 and ±180 bounds of geographic coordinates.
        this.latitude = latitude;
    }

    /**
     * 用户id
     */
    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    /**
     * 经度
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
