/*
 * Holds one grid entry: branch, sub-branch, grid name, grid code and grid id. All are text that
 * starts as an empty string and changes through plain setters or the public fields.
 */
package cn.com.solvidex.frame.entity.response;

public class IResWGInfoObject {
    //分局
    public String fj = "";
    //支局
    public String zj = "";
    //网格名称
    public String wgmc = "";
    //网格编码
    public String wgbm = "";
    //网格ID
    public String wgid = "";

    public String getFj() {
        return fj;
    }

    public String getWgbm() {
        return wgbm;
    }

    public String getWgid() {
        return wgid;
    }

    public String getWgmc() {
        return wgmc;
    }

    public String getZj() {
        return zj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public void setWgbm(String wgbm) {
        this.wgbm = wgbm;
    }

    /**
     * Stores the id as given, so passing null replaces the empty default.
     */
    public void setWgid(String wgid) {
        this.wgid = wgid;
    }

    public void setWgmc(String wgmc) {
        this.wgmc = wgmc;
    }

    public void setZj(String zj) {
        this.zj = zj;
    }
}
