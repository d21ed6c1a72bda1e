/*
 * Describes one fiber-core span on a box: its name, a single-column id, first and last core
 * numbers and the far-end code, with plain accessors.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the runtime derives one from the class shape,
 * and any member change stops older serialized copies from loading.
 */
public class IResPXObject implements Serializable {
    //光交、复接箱、中间箱名称
    public String code;
    //单列编号
    public String dlid;
    //起始纤芯号
    public int qsxx;
    //终止纤芯号
    public int zzxx;
    //对端编码
    public String oppositebm;

    public String getCode() {
        return code;
    }

    public String getDlid() {
        return dlid;
    }

    public String getOppositebm() {
        return oppositebm;
    }

    public int getQsxx() {
        return qsxx;
    }

    public int getZzxx() {
        return zzxx;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDlid(String dlid) {
        this.dlid = dlid;
    }

    public void setOppositebm(String oppositebm) {
        this.oppositebm = oppositebm;
    }

    public void setQsxx(int qsxx) {
        this.qsxx = qsxx;
    }

    public void setZzxx(int zzxx) {
        this.zzxx = zzxx;
    }
}
