/*
 * One ordered segment of a route: it names the start and end devices, the route code and length,
 * and two core counts, and lists the GResGluObject entries beneath it. All fields are public, and
 * the getter/setter pairs read and assign them unchanged.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class GResGlanDuanObject {
    public String id;// 光路id
    public String code;// 光路编码
    /**
     * sn, cc and oc are ints defaulting to 0, so an unset segment order or count reads as 0, while
     * the string fields default to null.
     */
    public int sn;// 段顺序
    public String ur;// 方向
    public int cc;// 已拆除纤芯数量
    public int oc;// 已占用纤芯数量
    public String sdevmc;// 起始端设备名称
    public String sdevbm;// 起始端设备编码
    public String sdevlx;// 起始端设备类型
    public String edevmc;// 结束端设备名称
    public String edevbm;// 结束端设备编码
    public String edevlx;// 结束端设备类型
    public String bm;// 路由编码
    /**
     * The length is text, so sorting or summing segments needs parsing first, and an unset value
     * is null rather than "".
     */
    public String leng;// 路由长度
    /**
     * getGluList returns the stored list itself, so changes made through it show up in this
     * object. The list is null until setGluList runs.
     */
    public List<GResGluObject> gluList;// 路由列表
    public String getBm() {
        return bm;
    }
    public int getCc() {
        return cc;
    }
    public String getCode() {
        return code;
    }
    public String getEdevbm() {
        return edevbm;
    }
    public String getEdevlx() {
        return edevlx;
    }
    public String getEdevmc() {
        return edevmc;
    }
    public List<GResGluObject> getGluList() {
        return gluList;
    }
    public String getId() {
        return id;
    }
    public String getLeng() {
        return leng;
    }
    public int getOc() {
        return oc;
    }
    public String getSdevbm() {
        return sdevbm;
    }
    public String getSdevlx() {
        return sdevlx;
    }
    public String getSdevmc() {
        return sdevmc;
    }
    public int getSn() {
        return sn;
    }
    public String getUr() {
        return ur;
    }
    public void setBm(String bm) {
        this.bm = bm;
    }
    public void setCc(int cc) {
        this.cc = cc;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setEdevbm(String edevbm) {
        this.edevbm = edevbm;
    }
    public void setEdevlx(String edevlx) {
        this.edevlx = edevlx;
    }
    public void setEdevmc(String edevmc) {
        this.edevmc = edevmc;
    }
    public void setGluList(List<GResGluObject> gluList) {
        this.gluList = gluList;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setLeng(String leng) {
        this.leng = leng;
    }
    public void setOc(int oc) {
        this.oc = oc;
    }
    public void setSdevbm(String sdevbm) {
        this.sdevbm = sdevbm;
    }
    public void setSdevlx(String sdevlx) {
        this.sdevlx = sdevlx;
    }
    public void setSdevmc(String sdevmc) {
        this.sdevmc = sdevmc;
    }
    public void setSn(int sn) {
        this.sn = sn;
    }
    public void setUr(String ur) {
        this.ur = ur;
    }
}
