/*
 * Route header response holding glanId, loginname, code, name and level as empty-default strings,
 * plus a list of GResGlanFacilityObject entries, an integer flag and an error text. All of these
 * are reached through accessors that read and assign directly.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class GResGlanInfoResponseObject {
    public String glanId = "";//路由id,
    public String loginname = "";//登录人,
    public String code = "";//路由编码,
    public String name = "";//名称,
    public String level = "";//地市级别,
    /**
     * Null until setFacilitys runs, so a response without the list differs from one with an empty
     * list, and callers must check for null before iterating.
     */
    public List<GResGlanFacilityObject> facilitys = null;//段所列表,
    /**
     * Starting at 0 means an object that is never filled in reports failure.
     */
    public int flag = 0;//标志位 0失败，1成功，2异常,
    public String error = "";//异常信息,
    public String getCode() {
        return code;
    }
    public String getError() {
        return error;
    }
    public List<GResGlanFacilityObject> getFacilitys() {
        return facilitys;
    }
    public int getFlag() {
        return flag;
    }
    public String getGlanId() {
        return glanId;
    }
    public String getLevel() {
        return level;
    }
    public String getLoginname() {
        return loginname;
    }
    public String getName() {
        return name;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setError(String error) {
        this.error = error;
    }
    public void setFacilitys(List<GResGlanFacilityObject> facilitys) {
        this.facilitys = facilitys;
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setGlanId(String glanId) {
        this.glanId = glanId;
    }
    public void setLevel(String level) {
        this.level = level;
    }
    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }
    public void setName(String name) {
        this.name = name;
    }
}
