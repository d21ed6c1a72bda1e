/*
 * Holds nine string fields, each with a plain getter and setter. No field has an initializer, so
 * every value is null until set. The fields are public, so direct assignment and the setters
 * change the same state.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 根据区域编码，获取OBD信息
 */
public class IResGetSjObdRequestModel {
    /**
     * Accessor names keep the upper-case field spelling, so the pair for AREACODE is getAREACODE
     * and setAREACODE. Renaming a field means renaming both of its methods to keep them matched.
     */
    public String AREACODE;
    public String BM;
    public String HTTPMETHOD;
    public String LOGINNAME;
    public String LOGINNAMECHECK;
    public String MINOR;
    public String TELID;
    public String USERID;
    public String USERVERSION;

    public String getAREACODE() {
        return AREACODE;
    }

    public String getBM() {
        return BM;
    }

    public String getHTTPMETHOD() {
        return HTTPMETHOD;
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

    public String getTELID() {
        return TELID;
    }

    public String getUSERID() {
        return USERID;
    }

    public String getUSERVERSION() {
        return USERVERSION;
    }

    /**
     * Each setter stores its argument as given, null or empty included, with no checks.
     */
    public void setAREACODE(String AREACODE) {
        this.AREACODE = AREACODE;
    }

    public void setBM(String BM) {
        this.BM = BM;
    }

    public void setHTTPMETHOD(String HTTPMETHOD) {
        this.HTTPMETHOD = HTTPMETHOD;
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

    public void setTELID(String TELID) {
        this.TELID = TELID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public void setUSERVERSION(String USERVERSION) {
        this.USERVERSION = USERVERSION;
    }
}
