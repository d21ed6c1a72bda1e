/*
 * Holds seven string device fields that can be read and written directly or through matching
 * getters and setters.
 */
package cn.com.solvidex.frame.entity.request;

public class DeviceInfoRequestObject {

    public String devid = "";
    public String devtype = "";
    public String devbm = "";
    public String dgflag = "";
    /**
     * lh, qsdz and zzdz start as "1" rather than empty, so an object built without setting them
     * still carries "1" for each.
     */
    public String lh = "1";
    public String qsdz = "1";
    public String zzdz = "1";

    public String getDevbm() {
        return devbm;
    }

    public String getDevid() {
        return devid;
    }

    public String getDevtype() {
        return devtype;
    }

    public String getDgflag() {
        return dgflag;
    }

    public String getLh() {
        return lh;
    }

    public String getQsdz() {
        return qsdz;
    }

    public String getZzdz() {
        return zzdz;
    }

    /**
     * Setters store the argument as given with no check, so passing null replaces the empty or "1"
     * default with null.
     */
    public void setDevbm(String devbm) {
        this.devbm = devbm;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public void setDgflag(String dgflag) {
        this.dgflag = dgflag;
    }

    public void setLh(String lh) {
        this.lh = lh;
    }

    public void setQsdz(String qsdz) {
        this.qsdz = qsdz;
    }

    public void setZzdz(String zzdz) {
        this.zzdz = zzdz;
    }
}
