/*
 * Holds UNINSTALLLINKID and SN as public strings under their capitalised names, with one getter
 * and one setter for each.
 */
package cn.com.solvidex.frame.entity.disassemble;

public class ModifyFiberForUninstallReq {
    public String UNINSTALLLINKID;
    public String SN;

    public String getSN() {
        return SN;
    }

    public String getUNINSTALLLINKID() {
        return UNINSTALLLINKID;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public void setUNINSTALLLINKID(String UNINSTALLLINKID) {
        this.UNINSTALLLINKID = UNINSTALLLINKID;
    }
}
