/*
 * One result code from an around search. It holds access and product codes, rate, devbm,
 * coordinates, customer contact and rad, all as strings that start empty.
 */
package cn.com.solvidex.frame.entity.response;

public class AroundSearchYwCodeObject {
    public String accesscode = "";
    public String prodinscode = "";
    public String actrate = "";
    public String devbm = "";//分光点ID
    /**
     * x and y are strings here, so any numeric use needs parsing first.
     */
    public String x = "";
    public String y = "";
    public String customername = "";
    public String linkphone = "";
    public String rad = "";

    /**
     * Each getter returns its public field directly, so reading the field and calling its getter
     * give the same value.
     */
    public String getAccesscode() {
        return accesscode;
    }

    public String getActrate() {
        return actrate;
    }

    public String getCustomername() {
        return customername;
    }

    public String getDevbm() {
        return devbm;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public String getProdinscode() {
        return prodinscode;
    }

    public String getRad() {
        return rad;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    /**
     * Each setter stores whatever is passed, null included, with no checks, so setting null
     * replaces the empty-string default.
     */
    public void setAccesscode(String accesscode) {
        this.accesscode = accesscode;
    }

    public void setActrate(String actrate) {
        this.actrate = actrate;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setDevbm(String devbm) {
        this.devbm = devbm;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public void setProdinscode(String prodinscode) {
        this.prodinscode = prodinscode;
    }

    public void setRad(String rad) {
        this.rad = rad;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }
}
