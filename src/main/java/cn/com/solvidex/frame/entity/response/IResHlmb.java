/*
 * Holds one element of the hlmbList carried by IResHlmbInfo: six string identifiers and one int
 * count. The strings have no defaults and stay null until set, while dzcount is a primitive that
 * reads 0 when unset, so a zero count cannot be told apart from one never filled in.
 */
package cn.com.solvidex.frame.entity.response;

public class IResHlmb {
    /**
     * 模板id
     */
    public String mbid;
    /**
     * 格子数量
     */
    public int dzcount;
    /**
     * 机型编码
     */
    public String jxbm;
    /**
     * 机型名称
     */
    public String jxmc;
    /**
     * 当前设备编号
     */
    public String deviceid;
    public String sbip;
    public String sbmc;

    public String getSbip() {
        return sbip;
    }

    public void setSbip(String sbip) {
        this.sbip = sbip;
    }

    public String getSbmc() {
        return sbmc;
    }

    public void setSbmc(String sbmc) {
        this.sbmc = sbmc;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getMbid() {
        return mbid;
    }

    public void setMbid(String mbid) {
        this.mbid = mbid;
    }

    /**
     * Returns 0 for an entry whose count was never set.
     */
    public int getDzcount() {
        return dzcount;
    }

    public void setDzcount(int dzcount) {
        this.dzcount = dzcount;
    }

    public String getJxbm() {
        return jxbm;
    }

    public void setJxbm(String jxbm) {
        this.jxbm = jxbm;
    }

    public String getJxmc() {
        return jxmc;
    }

    public void setJxmc(String jxmc) {
        this.jxmc = jxmc;
    }
}
