/*
 * Holds four strings that each start empty, so unset values read as blank, not null; isObdFg is
 * kept as text rather than a boolean, so callers test it by string comparison and an unset flag is
 * simply empty.
 */
package cn.com.solvidex.frame.entity.response;

public class IResFinishChangeResResponseObject {
    public String grmc = "";
    public String grbm = "";
    public String grid = "";
    public String isObdFg = "";

    public String getGrbm() {
        return grbm;
    }

    public String getGrid() {
        return grid;
    }

    public String getGrmc() {
        return grmc;
    }

    public String getIsObdFg() {
        return isObdFg;
    }

    public void setGrbm(String grbm) {
        this.grbm = grbm;
    }

    public void setGrid(String grid) {
        this.grid = grid;
    }

    public void setGrmc(String grmc) {
        this.grmc = grmc;
    }

    public void setIsObdFg(String isObdFg) {
        this.isObdFg = isObdFg;
    }
}
