/*
 * Records one OBD change log entry: the work-order code, the original fiber assignment, and the
 * name, code, ID and install location of both the on-site device and the OBD. Every field starts
 * null, unlike the request objects that default to empty strings, so unset fields stay null.
 * Instances are held as the LOG of IResAddObdLogsRequestModel.
 */
package cn.com.solvidex.frame.entity.request;

public class IResAddObdLogRequestModel {

    /*  相关工单编码 */
    public String GRBM;
    /* 原始配纤(纤芯编号/纤芯名称/纤芯级别)，例如"FS078437/01/1|FS078438/02/1" */
    public String OLDPB;
    /* 现场设备名称*/
    public String GLDEVMC;
    /* 现场设备编号 */
    public String GLDEVBM;
    /* 现场设备ID  */
    public String GLDEVID0;
    /* 现场设备安装地点 */
    public String GLDEVAZDZ;
    /* OBD名称 */
    public String OBDMC;
    /* OBD编码*/
    public String OBDBM;
    /* OBD安装地点 */
    public String OBDAZDZ;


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

    public String getOBDAZDZ() {
        return OBDAZDZ;
    }

    public String getOBDBM() {
        return OBDBM;
    }

    public String getOBDMC() {
        return OBDMC;
    }

    /**
     * OLDPB stays packed as one string; for the sample in its comment, splitting on "|" gives two
     * entries, and each entry splits on "/" into three parts.
     */
    public String getOLDPB() {
        return OLDPB;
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

    public void setOBDAZDZ(String OBDAZDZ) {
        this.OBDAZDZ = OBDAZDZ;
    }

    public void setOBDBM(String OBDBM) {
        this.OBDBM = OBDBM;
    }

    public void setOBDMC(String OBDMC) {
        this.OBDMC = OBDMC;
    }

    public void setOLDPB(String OLDPB) {
        this.OLDPB = OLDPB;
    }
}
