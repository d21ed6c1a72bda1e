/*
 * Forms the top of an add-OBD request: account and client fields as strings, plus LOGS, which
 * wraps one log entry, and RESULT, which holds the link list and the OBD parameters. A caller
 * builds the nested models first and then sets them here, since all fields start null and nothing
 * in this class creates the children. Getters return the stored references, so changes made to a
 * child after it is set are visible through this object.
 */
package cn.com.solvidex.frame.entity.request;

public class IResAddObdParamdsRequestModel {

    public String MINOR;
    public String AREACODE;
    public String LOGINNAME;
    public String TELID;
    public String USERID;
    public String HTTPMETHOD;
    public String USERVERSION;
    /**
     * ISALLFTTH and LOGINNAMECHECK are plain strings, and no flag format is enforced here.
     */
    public String ISALLFTTH;
    public String LOGINNAMECHECK;
    /**
     * LOGS and RESULT are assigned by reference, not copied, so one child object can end up shared
     * between requests.
     */
    public IResAddObdLogsRequestModel LOGS;
    public IResAddObdResultRequestModel RESULT;

    public String getAREACODE() {
        return AREACODE;
    }

    public String getHTTPMETHOD() {
        return HTTPMETHOD;
    }

    public String getISALLFTTH() {
        return ISALLFTTH;
    }

    public String getLOGINNAME() {
        return LOGINNAME;
    }

    public String getLOGINNAMECHECK() {
        return LOGINNAMECHECK;
    }

    public IResAddObdLogsRequestModel getLOGS() {
        return LOGS;
    }

    public String getMINOR() {
        return MINOR;
    }

    public IResAddObdResultRequestModel getRESULT() {
        return RESULT;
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

    public void setAREACODE(String AREACODE) {
        this.AREACODE = AREACODE;
    }

    public void setHTTPMETHOD(String HTTPMETHOD) {
        this.HTTPMETHOD = HTTPMETHOD;
    }

    public void setISALLFTTH(String ISALLFTTH) {
        this.ISALLFTTH = ISALLFTTH;
    }

    public void setLOGINNAME(String LOGINNAME) {
        this.LOGINNAME = LOGINNAME;
    }

    public void setLOGINNAMECHECK(String LOGINNAMECHECK) {
        this.LOGINNAMECHECK = LOGINNAMECHECK;
    }

    public void setLOGS(IResAddObdLogsRequestModel LOGS) {
        this.LOGS = LOGS;
    }

    public void setMINOR(String MINOR) {
        this.MINOR = MINOR;
    }

    public void setRESULT(IResAddObdResultRequestModel RESULT) {
        this.RESULT = RESULT;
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
