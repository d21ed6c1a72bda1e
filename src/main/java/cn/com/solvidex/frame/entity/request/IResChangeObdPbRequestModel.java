/*
 * Carries a request to change an OBD's fiber assignment: account and client fields, the work-order
 * code, the old and new assignments, and the name, code, ID and install location of both the OBD
 * and the on-site device. It shares its seven account and client fields with
 * IResDeleteObdRequestModel, while IResAddObdParamdsRequestModel has those seven plus TELID and
 * ISALLFTTH. All fields are flat strings that start null, with no nested models.
 */
package cn.com.solvidex.frame.entity.request;

public class IResChangeObdPbRequestModel {

    public String MINOR;
    public String AREACODE;
    public String LOGINNAME;
    public String USERID;
    public String HTTPMETHOD;
    public String USERVERSION;
    public String LOGINNAMECHECK;
    /* 原始配纤(纤芯编号/纤芯名称/纤芯级别)，例如"FS078437/01/1|FS078438/02/1"*/
    public String OLDPB;
    /* 新配纤(纤芯编号/纤芯名称/纤芯级别)，例如"FS078439/01/1|FS078440/02/1"*/
    public String NEWPB;
    /* 相关工单编码 */
    public String GRBM;
    /* OBD编码 */
    public String OBDBM;
    /* OBDID */
    public String OBDID0;
    /* OBD名称*/
    public String OBDMC;
    /* OBD安装地点 */
    public String OBDAZDZ;
    /* 现场设备名称 */
    public String GLDEVMC;
    /* 现场设备编号 */
    public String GLDEVBM;
    /* 现场设备ID */
    public String GLDEVID0;
    /* 现场设备安装地点 */
    public String GLDEVAZDZ;

    public String getAREACODE() {
        return AREACODE;
    }

    public String getGLDEVAZDZ() {
        return GLDEVAZDZ;
    }

    public String getGLDEVBM() {
        return GLDEVBM;
    }

    public String getGLDEVID0() {
        return GLDEVID0;
    }

    public String getGLDEVMC() {
        return GLDEVMC;
    }

    public String getGRBM() {
        return GRBM;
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

    /**
     * OLDPB and NEWPB use the same packed layout, so both split alike; in the samples each holds
     * two entries, and only the fiber numbers differ between old and new.
     */
    public String getNEWPB() {
        return NEWPB;
    }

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

    public String getOLDPB() {
        return OLDPB;
    }

    public String getUSERID() {
        return USERID;
    }

    public String getUSERVERSION() {
        return USERVERSION;
    }

    /**
     * Setters assign directly with no checks, so null or blank input replaces whatever was stored.
     */
    public void setAREACODE(String AREACODE) {
        this.AREACODE = AREACODE;
    }

    public void setGLDEVAZDZ(String GLDEVAZDZ) {
        this.GLDEVAZDZ = GLDEVAZDZ;
    }

    public void setGLDEVBM(String GLDEVBM) {
        this.GLDEVBM = GLDEVBM;
    }

    public void setGLDEVID0(String GLDEVID0) {
        this.GLDEVID0 = GLDEVID0;
    }

    public void setGLDEVMC(String GLDEVMC) {
        this.GLDEVMC = GLDEVMC;
    }

    public void setGRBM(String GRBM) {
        this.GRBM = GRBM;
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

    /**
     * Nothing here compares NEWPB with OLDPB, so an unchanged or empty assignment is stored as
     * given.
     */
    public void setNEWPB(String NEWPB) {
        this.NEWPB = NEWPB;
    }

    public void setOBDAZDZ(String OBDAZDZ) {
        this.OBDAZDZ = OBDAZDZ;
    }

    public void setOBDBM(String OBDBM) {
        this.OBDBM = OBDBM;
    }

    public void setOBDID0(String OBDID0) {
        this.OBDID0 = OBDID0;
    }

    public void setOBDMC(String OBDMC) {
        this.OBDMC = OBDMC;
    }

    public void setOLDPB(String OLDPB) {
        this.OLDPB = OLDPB;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public void setUSERVERSION(String USERVERSION) {
        this.USERVERSION = USERVERSION;
    }
}
