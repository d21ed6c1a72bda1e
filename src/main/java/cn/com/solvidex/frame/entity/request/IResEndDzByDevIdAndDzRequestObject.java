/*
 * Holds four string fields, each with a plain getter and setter. Every field starts as an empty
 * string, so an instance whose setters are never called returns "" rather than null.
 */
package cn.com.solvidex.frame.entity.request;

public class IResEndDzByDevIdAndDzRequestObject {
    public String loginname = "";
    public String devid = "";
    public String dz = "";
    public String edevid = "";

    public String getDevid() {
        return devid;
    }

    public String getDz() {
        return dz;
    }

    public String getEdevid() {
        return edevid;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public void setEdevid(String edevid) {
        this.edevid = edevid;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }
}
