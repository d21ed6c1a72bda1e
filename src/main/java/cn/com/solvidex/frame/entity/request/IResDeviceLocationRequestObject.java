/*
 * Holds six strings, all empty by default: a login name, device ID, type, code, name and a
 * facility name.
 */
package cn.com.solvidex.frame.entity.request;

public class IResDeviceLocationRequestObject {

    public String loginname = "";

    public String devid = "";

    public String devtype = "";

    public String devcode = "";

    public String devname = "";

    /**
     * facilityName uses camel case while the other five are all lowercase, and its accessors are
     * getFacilityName and setFacilityName.
     */
    public String facilityName = "";

    public String getDevcode() {
        return devcode;
    }

    public String getDevid() {
        return devid;
    }

    public String getDevname() {
        return devname;
    }

    public String getDevtype() {
        return devtype;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getLoginname() {
        return loginname;
    }

    /**
     * Setters replace the empty default with whatever is passed, including null.
     */
    public void setDevcode(String devcode) {
        this.devcode = devcode;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }
}
