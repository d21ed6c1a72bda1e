/*
 * Holds dzId, kh and dzCode together with their Opp counterparts, each defaulting to an empty
 * string and reached through plain accessors.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class GResChangeResDzInfoObject implements Serializable {
    /**
     * A fixed serialVersionUID makes Java serialization treat streams written before and after a
     * compatible field change as the same class. Changing it makes older serialized copies fail to
     * deserialize.
     */
    public static final long serialVersionUID = 1L;
    public String dzId = "";
    public String kh = "";
    public String dzCode = "";
    public String dzIdOpp = "";
    public String khOpp = "";
    public String dzCodeOpp = "";
    public String getDzCode() {
        return dzCode;
    }
    public String getDzCodeOpp() {
        return dzCodeOpp;
    }
    public String getDzId() {
        return dzId;
    }
    public String getDzIdOpp() {
        return dzIdOpp;
    }
    public String getKh() {
        return kh;
    }
    public String getKhOpp() {
        return khOpp;
    }
    public void setDzCode(String dzCode) {
        this.dzCode = dzCode;
    }
    public void setDzCodeOpp(String dzCodeOpp) {
        this.dzCodeOpp = dzCodeOpp;
    }
    public void setDzId(String dzId) {
        this.dzId = dzId;
    }
    public void setDzIdOpp(String dzIdOpp) {
        this.dzIdOpp = dzIdOpp;
    }
    public void setKh(String kh) {
        this.kh = kh;
    }
    public void setKhOpp(String khOpp) {
        this.khOpp = khOpp;
    }
    /**
     * Prints all six fields in declaration order under its fixed bracketed label. For example,
     * with dzId "7", kh "2" and the rest at defaults, it ends with "[dzId=7, kh=2, dzCode=,
     * dzIdOpp=, khOpp=, dzCodeOpp=]".
     */
    @Override
    public String toString() {
        return "GResDzListInfoObject [dzId=" + dzId + ", kh=" + kh
                + ", dzCode=" + dzCode + ", dzIdOpp=" + dzIdOpp + ", khOpp="
                + khOpp + ", dzCodeOpp=" + dzCodeOpp + "]";
    }
}
