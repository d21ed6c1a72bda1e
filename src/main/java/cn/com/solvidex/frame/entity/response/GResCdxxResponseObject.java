/*
 * Groups a status flag, an error text, identifying codes and several totals, all kept as strings
 * that start empty, together with a list of GResLs entries. Every accessor reads or assigns its
 * field directly, with no validation or copying.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.ArrayList;
import java.util.List;

public class GResCdxxResponseObject {
    public String flag = "";// 标志位0：失败1：成功
    public String error = "";// 异常信息
    public String dldid = "";// 电路局id
    public String loginname = "";// 登录人工号
    public String dldbm = "";// 电路局编码
    /**
     * The totals are held as text, so comparing or summing them needs parsing first. An unset
     * total reads as "", which makes Integer.parseInt throw NumberFormatException rather than
     * yield zero.
     */
    public String cdls = "";// 尾巴总数量
    public String occupy = "";// 占用总数量
    public String idle = "";// 空闲总数量
    public String other = "";// 端子总数量
    /**
     * The list starts as an empty ArrayList, so callers can add entries straight away. setListls
     * swaps in the given reference, which may be null, and getListls returns the live list rather
     * than a copy.
     */
    public List<GResLs> listls = new ArrayList<GResLs>();// 端子List

    public String getCdls() {
        return cdls;
    }

    public String getDldbm() {
        return dldbm;
    }

    public String getDldid() {
        return dldid;
    }

    public String getError() {
        return error;
    }

    public String getFlag() {
        return flag;
    }

    public String getIdle() {
        return idle;
    }

    public List<GResLs> getListls() {
        return listls;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getOccupy() {
        return occupy;
    }

    public String getOther() {
        return other;
    }

    public void setCdls(String cdls) {
        this.cdls = cdls;
    }

    public void setDldbm(String dldbm) {
        this.dldbm = dldbm;
    }

    public void setDldid(String dldid) {
        this.dldid = dldid;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIdle(String idle) {
        this.idle = idle;
    }

    public void setListls(List<GResLs> listls) {
        this.listls = listls;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setOccupy(String occupy) {
        this.occupy = occupy;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
