/*
 * Describes one device found by a lookup through devId, spec_id, code, name and address_desc, all
 * strings that start empty, with getters and setters that read and assign them without checks.
 * GResDevEndGlDevResponse keeps lists of these in devByJxgq and devByJmp.
 */
package cn.com.solvidex.frame.entity.response;

public class GResDevEndGlDevInfoObject {
    public String devId = "";
    public String spec_id = "";
    public String code = "";
    public String name = "";
    public String address_desc = "";

    public String getAddress_desc() {
        return address_desc;
    }

    public String getCode() {
        return code;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setAddress_desc(String address_desc) {
        this.address_desc = address_desc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }
}
