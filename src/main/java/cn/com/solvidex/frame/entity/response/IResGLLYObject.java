/*
 * Describes one record as a flat set of twenty strings: four leading values, then a block of eight
 * a-side values and a mirrored block of eight z-side values. Every field starts as the empty
 * string, so a field never set serialises and prints as blank rather than null. Instances are
 * Serializable under a fixed version number, and toString lists every field in declaration order
 * for logs and debugging.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class IResGLLYObject implements Serializable {
    public String lyid="";
    public String xh="";
    public String lyxh="";
    public String sjjmp="";
    /**
     * a端对象ID
     */
    public String adid="";
    /**
     * Each a-side field from here to a_port_id has a z-side twin with the same suffix further
     * down, for example adkh with zdkh and a_port_id with z_port_id, so a change to one block
     * needs the matching change in the other to keep the two sides mirrored.
     */
    public String adtype="";
    public String adsb="";
    public String admc="";
    public String adazdz="";
    public String adkh="";
    public String addz="";
    public String a_port_id="";
    /**
     * z端对象ID
     */
    public String zdid="";
    public String zdtype="";
    public String zdsb="";
    public String zdmc="";
    public String zdazdz="";
    public String zdkh="";
    public String zddz="";
    public String z_port_id="";

    /**
     * Fixing the version at 1 stops Java serialization from deriving one from the class shape, so
     * adding fields later does not by itself make previously serialised instances unreadable.
     */
    public static final long serialVersionUID = 1L;

    public String getA_port_id() {
        return a_port_id;
    }

    public String getAdazdz() {
        return adazdz;
    }

    public String getAddz() {
        return addz;
    }

    public String getAdid() {
        return adid;
    }

    public String getAdkh() {
        return adkh;
    }

    public String getAdmc() {
        return admc;
    }

    public String getAdsb() {
        return adsb;
    }

    public String getAdtype() {
        return adtype;
    }

    public String getLyid() {
        return lyid;
    }

    public String getLyxh() {
        return lyxh;
    }

    public String getSjjmp() {
        return sjjmp;
    }

    public String getXh() {
        return xh;
    }

    public String getZ_port_id() {
        return z_port_id;
    }

    public String getZdazdz() {
        return zdazdz;
    }

    public String getZddz() {
        return zddz;
    }

    public String getZdid() {
        return zdid;
    }

    public String getZdkh() {
        return zdkh;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getZdsb() {
        return zdsb;
    }

    public String getZdtype() {
        return zdtype;
    }

    public void setA_port_id(String a_port_id) {
        this.a_port_id = a_port_id;
    }

    public void setAdazdz(String adazdz) {
        this.adazdz = adazdz;
    }

    public void setAddz(String addz) {
        this.addz = addz;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAdkh(String adkh) {
        this.adkh = adkh;
    }

    public void setAdmc(String admc) {
        this.admc = admc;
    }

    public void setAdsb(String adsb) {
        this.adsb = adsb;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setLyid(String lyid) {
        this.lyid = lyid;
    }

    public void setLyxh(String lyxh) {
        this.lyxh = lyxh;
    }

    public void setSjjmp(String sjjmp) {
        this.sjjmp = sjjmp;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public void setZ_port_id(String z_port_id) {
        this.z_port_id = z_port_id;
    }

    public void setZdazdz(String zdazdz) {
        this.zdazdz = zdazdz;
    }

    public void setZddz(String zddz) {
        this.zddz = zddz;
    }

    public void setZdid(String zdid) {
        this.zdid = zdid;
    }

    public void setZdkh(String zdkh) {
        this.zdkh = zdkh;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public void setZdsb(String zdsb) {
        this.zdsb = zdsb;
    }

    public void setZdtype(String zdtype) {
        this.zdtype = zdtype;
    }

    @Override
    public String toString() {
        // Built by plain concatenation: a field set to null prints as null, while an untouched
        // field prints nothing after its equals sign because of the empty-string defaults.
        return "IResGLLYObject [lyid=" + lyid + ", xh=" + xh + ", lyxh=" + lyxh + ", sjjmp=" + sjjmp + ", adid=" + adid + ", adtype=" + adtype + ", adsb=" + adsb + ", admc="
                + admc + ", adazdz=" + adazdz + ", adkh=" + adkh + ", addz=" + addz + ", a_port_id=" + a_port_id + ", zdid=" + zdid + ", zdtype=" + zdtype + ", zdsb=" + zdsb
                + ", zdmc=" + zdmc + ", zdazdz=" + zdazdz + ", zdkh=" + zdkh + ", zddz=" + zddz + ", z_port_id=" + z_port_id + "]";
    }
}
