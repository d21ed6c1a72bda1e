/*
 * Describes one link between an A end and a Z end, where each side is given by a device ID and
 * code plus a port ID and code, and the link is tagged with SEQ. Instances are listed as LY in
 * IResAddObdResultRequestModel. All fields are strings that start null.
 */
package cn.com.solvidex.frame.entity.request;

public class IResAddObdLyRequestModel {

    /**
     * SEQ is a String, so if entries are compared by it as text, "10" comes before "9".
     */
    public String SEQ;
    /* A端设备ID */
    public String ADEVID;
    /* A端设备编码 */
    public String ADEVBM;
    /* A端端口ID */
    public String APORTID;
    /* A端端口编码 */
    public String APORTBM;
    /* Z端设备ID */
    public String ZDEVID;
    /* Z端设备编码 */
    public String ZDEVBM;
    /* Z端端口ID */
    public String ZPORTID;
    /* Z端端口编码 */
    public String ZPORTBM;

    public String getADEVBM() {
        return ADEVBM;
    }

    public String getADEVID() {
        return ADEVID;
    }

    public String getAPORTBM() {
        return APORTBM;
    }

    public String getAPORTID() {
        return APORTID;
    }

    public String getSEQ() {
        return SEQ;
    }

    public String getZDEVBM() {
        return ZDEVBM;
    }

    public String getZDEVID() {
        return ZDEVID;
    }

    public String getZPORTBM() {
        return ZPORTBM;
    }

    public String getZPORTID() {
        return ZPORTID;
    }

    /**
     * The A-side and Z-side setters are independent, and nothing here keeps the two ends
     * consistent or distinct.
     */
    public void setADEVBM(String ADEVBM) {
        this.ADEVBM = ADEVBM;
    }

    public void setADEVID(String ADEVID) {
        this.ADEVID = ADEVID;
    }

    public void setAPORTBM(String APORTBM) {
        this.APORTBM = APORTBM;
    }

    public void setAPORTID(String APORTID) {
        this.APORTID = APORTID;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
    }

    public void setZDEVBM(String ZDEVBM) {
        this.ZDEVBM = ZDEVBM;
    }

    public void setZDEVID(String ZDEVID) {
        this.ZDEVID = ZDEVID;
    }

    public void setZPORTBM(String ZPORTBM) {
        this.ZPORTBM = ZPORTBM;
    }

    public void setZPORTID(String ZPORTID) {
        this.ZPORTID = ZPORTID;
    }
}
