/*
 * Describes one record as fourteen strings, serialisable under a fixed version number. Thirteen of
 * them start as the empty string; grtype alone has no default, so it is the only field that reads
 * null on a fresh instance. toString joins every field in declaration order for logging.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

public class IResGLOBDObject implements Serializable {
    public String id0="";
    public String bm="";
    public String mc="";
    public String pb="";
    public String esbdk="";
    /**
     * Unlike its neighbours this field is left null, so code that calls equals or length on it
     * without a null check fails on an instance where it was never set, while the same call on the
     * other fields works.
     */
    public String grtype;
    public String zy="";
    public String kx="";
    public String upgrbm="";
    public String sfftth="";
    public String globdtype="";
    public String gldevbm="";
    public String gldevid="";
    public String gldevtype="";

    /**
     * With the version fixed at 1, Java serialization does not recompute it from the fields, so
     * adding a field keeps earlier serialised data loadable.
     */
    public static final long serialVersionUID = 1L;

    public String getBm() {
        return bm;
    }

    public String getEsbdk() {
        return esbdk;
    }

    public String getGldevbm() {
        return gldevbm;
    }

    public String getGldevid() {
        return gldevid;
    }

    public String getGldevtype() {
        return gldevtype;
    }

    public String getGlobdtype() {
        return globdtype;
    }

    public String getGrtype() {
        return grtype;
    }

    public String getId0() {
        return id0;
    }

    public String getKx() {
        return kx;
    }

    public String getMc() {
        return mc;
    }

    public String getPb() {
        return pb;
    }

    public String getSfftth() {
        return sfftth;
    }

    public String getUpgrbm() {
        return upgrbm;
    }

    public String getZy() {
        return zy;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public void setEsbdk(String esbdk) {
        this.esbdk = esbdk;
    }

    public void setGldevbm(String gldevbm) {
        this.gldevbm = gldevbm;
    }

    public void setGldevid(String gldevid) {
        this.gldevid = gldevid;
    }

    public void setGldevtype(String gldevtype) {
        this.gldevtype = gldevtype;
    }

    public void setGlobdtype(String globdtype) {
        this.globdtype = globdtype;
    }

    public void setGrtype(String grtype) {
        this.grtype = grtype;
    }

    public void setId0(String id0) {
        this.id0 = id0;
    }

    public void setKx(String kx) {
        this.kx = kx;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public void setSfftth(String sfftth) {
        this.sfftth = sfftth;
    }

    public void setUpgrbm(String upgrbm) {
        this.upgrbm = upgrbm;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    @Override
    public String toString() {
        // Because grtype has no default, a fresh instance prints grtype=null while every other
        // field prints empty.
        return "IResGLOBDObject [id0=" + id0 + ", bm=" + bm + ", mc=" + mc + ", pb=" + pb + ", esbdk=" + esbdk + ", grtype=" + grtype + ", zy=" + zy + ", kx=" + kx + ", upgrbm="
                + upgrbm + ", sfftth=" + sfftth + ", globdtype=" + globdtype + ", gldevbm=" + gldevbm + ", gldevid=" + gldevid + ", gldevtype=" + gldevtype + "]";
    }
}
