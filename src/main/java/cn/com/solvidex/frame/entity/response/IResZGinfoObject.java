/*
 * Summarizes one column of terminals on a device: column and device ids, a count unit, start and
 * end terminal numbers, counts of occupied, idle, other and total terminals, an error flag, a rack
 * name, a per-terminal detail list and two linked device codes. All int fields start at 0, and all
 * object fields start null. Getters and setters are plain pass-throughs.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no explicit serialVersionUID, so the runtime derives one from the class shape,
 * and changing members stops earlier serialized copies from loading.
 */
public class IResZGinfoObject implements Serializable {
    //单列ID
    public String dlid;
    //该单列汇总 计数单元（纤芯数）
    public int colno;
    //计数单元编码
    public String bm;
    //起始端子号
    public int startdz;
    //终止端子号
    public int enddz;
    //端子占用单元个数
    public int o_occupy_dz = 0;
    //端子空闲单元个数
    public int o_idle_dz = 0;
    //端子其他类型个数
    public int o_other_dz = 0;
    //端子汇总个数
    public int o_count_dz = 0;
    //该装置汇总 错误标识
    public int o_flag = 0;
    //该装置ID
    public String id0;
    //机架名称
    public String jzmc;
    //该装置下端子信息
    public List<IResDZObject> o_mdfdzinfo = null;
    /**
     * 所上联的设备编码
     */
    public String curdevbm = null;
    /**
     * 规划对端设备
     */
    public String opdevbm = null;

    public String getBm() {
        return bm;
    }

    public int getColno() {
        return colno;
    }

    public String getCurdevbm() {
        return curdevbm;
    }

    public String getDlid() {
        return dlid;
    }

    public int getEnddz() {
        return enddz;
    }

    public String getId0() {
        return id0;
    }

    public String getJzmc() {
        return jzmc;
    }

    /**
     * The total is stored, not computed, so it matches occupied plus idle plus other only if
     * whoever sets these values keeps it so.
     */
    public int getO_count_dz() {
        return o_count_dz;
    }

    public int getO_flag() {
        return o_flag;
    }

    public int getO_idle_dz() {
        return o_idle_dz;
    }

    /**
     * Returns the list reference itself, null until set.
     */
    public List<IResDZObject> getO_mdfdzinfo() {
        return o_mdfdzinfo;
    }

    public int getO_occupy_dz() {
        return o_occupy_dz;
    }

    public int getO_other_dz() {
        return o_other_dz;
    }

    public String getOpdevbm() {
        return opdevbm;
    }

    /**
     * 0 until set; nothing checks it against enddz.
     */
    public int getStartdz() {
        return startdz;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public void setColno(int colno) {
        this.colno = colno;
    }

    public void setCurdevbm(String curdevbm) {
        this.curdevbm = curdevbm;
    }

    public void setDlid(String dlid) {
        this.dlid = dlid;
    }

    public void setEnddz(int enddz) {
        this.enddz = enddz;
    }

    public void setId0(String id0) {
        this.id0 = id0;
    }

    public void setJzmc(String jzmc) {
        this.jzmc = jzmc;
    }

    public void setO_count_dz(int o_count_dz) {
        this.o_count_dz = o_count_dz;
    }

    public void setO_flag(int o_flag) {
        this.o_flag = o_flag;
    }

    public void setO_idle_dz(int o_idle_dz) {
        this.o_idle_dz = o_idle_dz;
    }

    public void setO_mdfdzinfo(List<IResDZObject> o_mdfdzinfo) {
        this.o_mdfdzinfo = o_mdfdzinfo;
    }

    public void setO_occupy_dz(int o_occupy_dz) {
        this.o_occupy_dz = o_occupy_dz;
    }

    public void setO_other_dz(int o_other_dz) {
        this.o_other_dz = o_other_dz;
    }

    public void setOpdevbm(String opdevbm) {
        this.opdevbm = opdevbm;
    }

    public void setStartdz(int startdz) {
        this.startdz = startdz;
    }
}
