/*
 * Holds string filters, two int paging fields and an int source marker, each with a getter and
 * setter. The exception is changeResType, which has no accessors and no initializer, so it stays
 * null until assigned directly.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 获取可调整设备端子列表->端子列表
 */
public class IResPortListRequestObject {
    public String areacode = "";
    public String loginname = "";
    public String devid = "";
    public String devtype = "";
    //改标识（可选）：0代维改，1代维且商维改 2ITMS改（如果值是2不用传devid和devtype）
    public String dgflag = "";
    //端子的占用状态传0
    public String dzstate = "0";
    /**
     * page and pagesize default to 1 and 100, so an object built without setters carries those
     * values. The setters store any int, zero or negative included.
     */
    public int page = 1;
    public int pagesize = 100;

    // 状态 1代表从 OBD或LRE进入，0则相反
    public int isfrom_lrej_OBD = 0;
    //0:辅光缆终端设备端子 1:OBD设备端子 2:MODEM端子
    public String changeResType;

    public String getAreacode() {
        return areacode;
    }

    public String getDevid() {
        return devid;
    }

    public String getDevtype() {
        return devtype;
    }

    public String getDgflag() {
        return dgflag;
    }

    public String getDzstate() {
        return dzstate;
    }

    /**
     * The accessor pair keeps the field's underscores and mixed case in its name:
     * getIsfrom_lrej_OBD and setIsfrom_lrej_OBD.
     */
    public int getIsfrom_lrej_OBD() {
        return isfrom_lrej_OBD;
    }

    public String getLoginname() {
        return loginname;
    }

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public void setDgflag(String dgflag) {
        this.dgflag = dgflag;
    }

    /**
     * setDzstate can overwrite the preset "0" with any string, null included.
     */
    public void setDzstate(String dzstate) {
        this.dzstate = dzstate;
    }

    public void setIsfrom_lrej_OBD(int isfrom_lrej_OBD) {
        this.isfrom_lrej_OBD = isfrom_lrej_OBD;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
