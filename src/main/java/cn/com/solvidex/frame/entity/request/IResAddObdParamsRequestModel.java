/*
 * Holds the OBD parameters of an add request: work-order codes, the OBD code, name, mode and
 * construction state, the parent OBD code, coordinates and related IDs. It is placed as PARAMS in
 * IResAddObdResultRequestModel alongside the LY link list. Every field is a String that starts
 * null, codes and coordinates included.
 */
package cn.com.solvidex.frame.entity.request;

public class IResAddObdParamsRequestModel {

    /* 工单编码 */
    public String GRBM;
    /* obd编码 */
    public String OBDBM;
    /* obd模式: 1-FTTH; 2-FTTB */
    public String OBDModel;
    /* OBD名称 */
    public String OBDMC;
    public String JZBM;
    public String MGRBM;
    /* obd施工情况 */
    public String ZT;
    /**
     * OBDPB is a plain string, and no delimiter format is checked here.
     */
    public String OBDPB;
    /* 工单类型：1-FTTH;2-FTTB */
    public String GRTYPE;
    /* 上级OBD编码 */
    public String SJOBDBM;
    /* 是否支持FTTH配置(1-是,0-否) */
    public String SFTTHPZ;
    public String GDBZ;

    public String ZTID;

    public String OBDAZDZ;
    public String RANGEID;
    public String GRQX;
    /* X坐标 */
    public String X;
    /* Y坐标 */
    public String Y;
    /* OBD ID */
    public String GLOBDID;

    public String getGDBZ() {
        return GDBZ;
    }

    public String getGLOBDID() {
        return GLOBDID;
    }

    public String getGRQX() {
        return GRQX;
    }

    public String getGRTYPE() {
        return GRTYPE;
    }

    public String getJZBM() {
        return JZBM;
    }

    public String getMGRBM() {
        return MGRBM;
    }

    public String getOBDAZDZ() {
        return OBDAZDZ;
    }

    public String getRANGEID() {
        return RANGEID;
    }

    public String getGRBM() {
        return GRBM;
    }

    public String getOBDBM() {
        return OBDBM;
    }

    public String getOBDModel() {
        return OBDModel;
    }

    public String getOBDMC() {
        return OBDMC;
    }

    public String getOBDPB() {
        return OBDPB;
    }

    public String getSFTTHPZ() {
        return SFTTHPZ;
    }

    public String getSJOBDBM() {
        return SJOBDBM;
    }

    /**
     * X and Y are strings, so a coordinate such as 116.4 is stored as "116.4", and this class
     * never parses or range-checks it.
     */
    public String getX() {
        return X;
    }

    public String getY() {
        return Y;
    }

    public String getZT() {
        return ZT;
    }

    public String getZTID() {
        return ZTID;
    }

    public void setGDBZ(String GDBZ) {
        this.GDBZ = GDBZ;
    }

    public void setGLOBDID(String GLOBDID) {
        this.GLOBDID = GLOBDID;
    }

    public void setGRQX(String GRQX) {
        this.GRQX = GRQX;
    }

    public void setGRTYPE(String GRTYPE) {
        this.GRTYPE = GRTYPE;
    }

    public void setJZBM(String JZBM) {
        this.JZBM = JZBM;
    }

    public void setMGRBM(String MGRBM) {
        this.MGRBM = MGRBM;
    }

    public void setOBDAZDZ(String OBDAZDZ) {
        this.OBDAZDZ = OBDAZDZ;
    }

    public void setRANGEID(String RANGEID) {
        this.RANGEID = RANGEID;
    }

    public void setGRBM(String GRBM) {
        this.GRBM = GRBM;
    }

    public void setOBDBM(String OBDBM) {
        this.OBDBM = OBDBM;
    }

    /**
     * OBDModel and GRTYPE take the codes listed in their comments as text, such as "1" rather than
     * 1, and the setters accept any string.
     */
    public void setOBDModel(String OBDModel) {
        this.OBDModel = OBDModel;
    }

    public void setOBDMC(String OBDMC) {
        this.OBDMC = OBDMC;
    }

    public void setOBDPB(String OBDPB) {
        this.OBDPB = OBDPB;
    }

    public void setSFTTHPZ(String SFTTHPZ) {
        this.SFTTHPZ = SFTTHPZ;
    }

    public void setSJOBDBM(String SJOBDBM) {
        this.SJOBDBM = SJOBDBM;
    }

    /**
     * Under JavaBeans naming, getX and getY map to properties x and y, while getters such as
     * getGRBM keep the all-caps name, so bean-based and field-based readers name these two
     * differently.
     */
    public void setX(String X) {
        this.X = X;
    }

    public void setY(String Y) {
        this.Y = Y;
    }

    public void setZT(String ZT) {
        this.ZT = ZT;
    }

    public void setZTID(String ZTID) {
        this.ZTID = ZTID;
    }
}
