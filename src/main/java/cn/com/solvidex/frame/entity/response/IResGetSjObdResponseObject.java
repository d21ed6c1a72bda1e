/*
 * Holds two parallel groups of five strings, the second group prefixed SJ. Each group uses the
 * same suffixes, ID0, BM, MC, PB and AZDZ, so a value in one group pairs with the field of the
 * same suffix in the other. No field has a default, so anything unset is null.
 */
package cn.com.solvidex.frame.entity.response;

public class IResGetSjObdResponseObject {
    /**
     * 所选OBD信息
     */
    public String OBDID0;
    public String OBDBM;
    public String OBDMC;
    public String OBDPB;
    public String OBDAZDZ;
    /**
     * 所选OBD的上级OBD信息
     */
    public String SJOBDID0;
    public String SJOBDBM;
    public String SJOBDMC;
    public String SJOBDPB;
    public String SJOBDAZDZ;

    public String getOBDAZDZ() {
        return OBDAZDZ;
    }

    public String getOBDBM() {
        return OBDBM;
    }

    public String getOBDID0() {
        return OBDID0;
    }

    public String getOBDMC() {
        return OBDMC;
    }

    public String getOBDPB() {
        return OBDPB;
    }

    public String getSJOBDAZDZ() {
        return SJOBDAZDZ;
    }

    public String getSJOBDBM() {
        return SJOBDBM;
    }

    public String getSJOBDID0() {
        return SJOBDID0;
    }

    public String getSJOBDMC() {
        return SJOBDMC;
    }

    public String getSJOBDPB() {
        return SJOBDPB;
    }

    public void setOBDAZDZ(String oBDAZDZ) {
        // The parameter differs from the field only by the case of its first letter, so the plain
        // assignment reaches the field; a parameter named exactly OBDAZDZ would shadow it and turn
        // this line into a self-assignment.
        OBDAZDZ = oBDAZDZ;
    }

    public void setOBDBM(String oBDBM) {
        OBDBM = oBDBM;
    }

    public void setOBDID0(String oBDID0) {
        OBDID0 = oBDID0;
    }

    public void setOBDMC(String oBDMC) {
        OBDMC = oBDMC;
    }

    public void setOBDPB(String oBDPB) {
        OBDPB = oBDPB;
    }

    public void setSJOBDAZDZ(String sJOBDAZDZ) {
        SJOBDAZDZ = sJOBDAZDZ;
    }

    public void setSJOBDBM(String sJOBDBM) {
        SJOBDBM = sJOBDBM;
    }

    public void setSJOBDID0(String sJOBDID0) {
        SJOBDID0 = sJOBDID0;
    }

    public void setSJOBDMC(String sJOBDMC) {
        SJOBDMC = sJOBDMC;
    }

    public void setSJOBDPB(String sJOBDPB) {
        SJOBDPB = sJOBDPB;
    }

}
