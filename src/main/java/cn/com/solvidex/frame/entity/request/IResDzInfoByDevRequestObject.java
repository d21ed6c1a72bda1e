/*
 * Groups a device ID, dz and dzState as strings with accessors.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 通过设备查询端子信息的请求参数
 */
public class IResDzInfoByDevRequestObject {
    /** 设备ID */
    public String devId = "";
    public String dz = "";
    /**
     * dzState starts as "0" rather than empty, so it carries "0" unless a caller sets it.
     */
    public String dzState = "0";

    public String getDevId() {
        return devId;
    }

    public String getDz() {
        return dz;
    }

    public String getDzState() {
        return dzState;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public void setDzState(String dzState) {
        this.dzState = dzState;
    }
}
