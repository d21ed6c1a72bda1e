/*
 * Summarizes fiber-core use on one device: its code, a login name, error text and flag, the first
 * and last core numbers, counts of total, idle, occupied and other cores, and a per-core status
 * list. Fields start at Java defaults, null for objects and 0 for ints. A fresh object therefore
 * reports flag 0, which the field comment marks as success, so failing paths must set it.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

/**
 * Each count is stored on its own; no method derives one from another or checks that idle,
 * occupied and other add up to the total.
 */
public class IResPxInfoObject {
    //装置编码
    public String dlbm;
    //登录名
    public String loginname;
    //错误提示
    public String error;
    //标识 0标识成功  1标识失败
    public int flag;
    //终止纤芯号
    public int zzxx;
    //空闲纤芯数
    public int idlexx;
    //已占用纤芯数
    public int occupyxx;
    //起始纤芯号
    public int qsxx;
    //纤芯数
    public int countxx;
    //纤芯状态值
    public List<IResXxObject> xxinfo;
    //其他状态纤芯数
    public int otherxx;
    public int getCountxx() {
        return countxx;
    }

    public String getDlbm() {
        return dlbm;
    }

    public String getError() {
        return error;
    }

    public int getFlag() {
        return flag;
    }

    public int getIdlexx() {
        return idlexx;
    }

    public String getLoginname() {
        return loginname;
    }

    public int getOccupyxx() {
        return occupyxx;
    }

    public int getOtherxx() {
        return otherxx;
    }

    public int getQsxx() {
        return qsxx;
    }

    /**
     * Returns the held list itself, null until setXxinfo runs.
     */
    public List<IResXxObject> getXxinfo() {
        return xxinfo;
    }

    public int getZzxx() {
        return zzxx;
    }

    public void setCountxx(int countxx) {
        this.countxx = countxx;
    }

    public void setDlbm(String dlbm) {
        this.dlbm = dlbm;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIdlexx(int idlexx) {
        this.idlexx = idlexx;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setOccupyxx(int occupyxx) {
        this.occupyxx = occupyxx;
    }

    public void setOtherxx(int otherxx) {
        this.otherxx = otherxx;
    }

    public void setQsxx(int qsxx) {
        this.qsxx = qsxx;
    }

    public void setXxinfo(List<IResXxObject> xxinfo) {
        this.xxinfo = xxinfo;
    }

    public void setZzxx(int zzxx) {
        this.zzxx = zzxx;
    }
}
