/*
 * Holds one set of boolean menu switches plus a string flag, each readable and writable either
 * through its public field or through the matching is/get and set accessor. Implementing
 * Serializable lets an instance be passed or stored in serialized form.
 */
package cn.com.solvidex.frame.entity.response;

import java.io.Serializable;

/**
 * Every switch starts false and menu_flag starts as an empty string rather than null, so a new
 * instance reports every menu off until a setter or field write turns one on.
 */
public class UserMenuLevel implements Serializable {
    public boolean ires = false;
    public boolean gres = false;
    public boolean dev = false;
    public boolean gdzxj = false;
    public boolean ftth = false;
    public boolean ywdd = false;
    public boolean cszy = false;


    public boolean zylr = false;

    public String menu_flag = "";

    public String getMenu_flag() {
        return menu_flag;
    }

    public boolean isCszy() {
        return cszy;
    }

    public boolean isDev() {
        return dev;
    }

    public boolean isFtth() {
        return ftth;
    }

    public boolean isGdzxj() {
        return gdzxj;
    }

    public boolean isGres() {
        return gres;
    }

    public boolean isIres() {
        return ires;
    }

    public boolean isYwdd() {
        return ywdd;
    }

    public boolean isZylr() {
        return zylr;
    }

    public void setCszy(boolean cszy) {
        this.cszy = cszy;
    }

    public void setDev(boolean dev) {
        this.dev = dev;
    }

    public void setFtth(boolean ftth) {
        this.ftth = ftth;
    }

    public void setGdzxj(boolean gdzxj) {
        this.gdzxj = gdzxj;
    }

    public void setGres(boolean gres) {
        this.gres = gres;
    }

    public void setIres(boolean ires) {
        this.ires = ires;
    }

    public void setMenu_flag(String menu_flag) {
        this.menu_flag = menu_flag;
    }

    public void setYwdd(boolean ywdd) {
        this.ywdd = ywdd;
    }

    public void setZylr(boolean zylr) {
        this.zylr = zylr;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; a default instance ends with zylr=false,
        // menu_flag=] because the flag is empty.
        return "UserMenuLevel [ires=" + ires + ", gres=" + gres + ", dev=" + dev
                + ", gdzxj=" + gdzxj + ", ftth=" + ftth + ", ywdd=" + ywdd
                + ", cszy=" + cszy + ", zylr=" + zylr + ", menu_flag="
                + menu_flag + "]";
    }

}
