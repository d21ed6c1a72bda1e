/*
 * Filters a paged search of pre-occupied labels by scan path, label, optical path name, date
 * range, scanner and scan channel. Each filter is an optional string that stays null when unset.
 */
package cn.com.solvidex.frame.entity.dev_insp;

import cn.com.solvidex.frame.entity.common.BasePageReq;

/**
 * 预占标签列表-请求
 */
public class LogPreLabelListReq extends BasePageReq {
    public String sn;                  // 扫码路径
    public String preLabel;            // 预占标签
    public String opticalPathCode;     // 所属光路名称
    /**
     * Both dates are plain strings; nothing here checks their format or that startDate comes
     * before endDate.
     */
    public String startDate;           // 开始时间
    public String endDate;             // 结束时间
    public String scanPerson;          // 扫描人
    public String scanAccount;         // 扫描渠道

    /**
     * The accessors are in alphabetical order, and each reads or writes the matching public field
     * unchanged.
     */
    public String getEndDate() {
        return endDate;
    }

    public String getOpticalPathCode() {
        return opticalPathCode;
    }

    public String getPreLabel() {
        return preLabel;
    }

    public String getScanAccount() {
        return scanAccount;
    }

    public String getScanPerson() {
        return scanPerson;
    }

    public String getSn() {
        return sn;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setOpticalPathCode(String opticalPathCode) {
        this.opticalPathCode = opticalPathCode;
    }

    public void setPreLabel(String preLabel) {
        this.preLabel = preLabel;
    }

    public void setScanAccount(String scanAccount) {
        this.scanAccount = scanAccount;
    }

    public void setScanPerson(String scanPerson) {
        this.scanPerson = scanPerson;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
