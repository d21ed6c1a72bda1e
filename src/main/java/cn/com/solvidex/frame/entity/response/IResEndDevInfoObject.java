/*
 * Carries five string values for an end device, each starting as the empty string so a fresh
 * instance reads as blank rather than null; the setters store whatever they are given, including
 * null, over that default.
 */
package cn.com.solvidex.frame.entity.response;

public class IResEndDevInfoObject {
    public String device_id="";
    public String code="";
    public String spec_id="";
    public String dz="";
    public String dzid="";

    public String getCode() {
        return code;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDz() {
        return dz;
    }

    public String getDzid() {
        return dzid;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public void setDzid(String dzid) {
        this.dzid = dzid;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }
}
