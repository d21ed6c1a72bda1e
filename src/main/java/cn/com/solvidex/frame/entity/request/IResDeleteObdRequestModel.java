/*
 * Carries a delete-OBD request as flat strings: the seven account and client fields also found in
 * IResChangeObdPbRequestModel, followed by BM, OBDBM, GRBM and ID0. Every field starts null and
 * has a matching getter and setter that read or write it directly, so code may use either path.
 */
package cn.com.solvidex.frame.entity.request;

public class IResDeleteObdRequestModel {

    public String MINOR;
    public String AREACODE;
    public String LOGINNAME;
    public String USERID;
    public String HTTPMETHOD;
    public String USERVERSION;
    public String LOGINNAMECHECK;

    /**
     * BM and OBDBM are separate fields, and this class neither requires them to agree nor fills
     * one from the other.
     */
    public String BM;
    public String OBDBM;
    public String GRBM;
    public String ID0;

    /**
     * Unset fields read back as null here, not empty, so appending one to a string yields "null".
     */
    public String getAREACODE() {
        return AREACODE;
    }

    public String getBM() {
        return BM;
    }

    public String getGRBM() {
        return GRBM;
    }

    public String getHTTPMETHOD() {
        return HTTPMETHOD;
    }

    public String getID0() {
        return ID0;
    }

    public String getLOGINNAME() {
        return LOGINNAME;
    }

    public String getLOGINNAMECHECK() {
        return LOGINNAMECHECK;
    }

    public String getMINOR() {
        return MINOR;
    }

    public String getOBDBM() {
        return OBDBM;
    }

    public String getUSERID() {
        return USERID;
    }

    public String getUSERVERSION() {
        return USERVERSION;
    }

    public void setAREACODE(String AREACODE) {
        this.AREACODE = AREACODE;
    }

    public void setBM(String BM) {
        this.BM = BM;
    }

    public void setGRBM(String GRBM) {
        this.GRBM = GRBM;
    }

    public void setHTTPMETHOD(String HTTPMETHOD) {
        this.HTTPMETHOD = HTTPMETHOD;
    }

    /**
     * setID0 accepts any string, null included, with no format check.
     */
    public void setID0(String ID0) {
        this.ID0 = ID0;
    }

    public void setLOGINNAME(String LOGINNAME) {
        this.LOGINNAME = LOGINNAME;
    }

    public void setLOGINNAMECHECK(String LOGINNAMECHECK) {
        this.LOGINNAMECHECK = LOGINNAMECHECK;
    }

    public void setMINOR(String MINOR) {
        this.MINOR = MINOR;
    }

    public void setOBDBM(String OBDBM) {
        this.OBDBM = OBDBM;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public void setUSERVERSION(String USERVERSION) {
        this.USERVERSION = USERVERSION;
    }
}
