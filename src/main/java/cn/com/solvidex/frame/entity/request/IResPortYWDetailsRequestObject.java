/*
 * Holds three string fields, each starting as "" with a plain getter and setter, so an untouched
 * instance returns empty strings rather than null.
 */
package cn.com.solvidex.frame.entity.request;

/**
 * 获取调整端子的跳接信息
 */
public class IResPortYWDetailsRequestObject {
    public String dzid = "";
    public String dgflag = "";
    public String loginname = "";

    public String getDgflag() {
        return dgflag;
    }

    public String getDzid() {
        return dzid;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setDgflag(String dgflag) {
        this.dgflag = dgflag;
    }

    public void setDzid(String dzid) {
        this.dzid = dzid;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }
}
