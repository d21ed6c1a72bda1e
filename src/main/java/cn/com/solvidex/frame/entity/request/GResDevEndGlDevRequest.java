/*
 * Pairs a device ID with a login name, both empty by default and reachable directly or through
 * accessors.
 */
package cn.com.solvidex.frame.entity.request;

public class GResDevEndGlDevRequest {
    public String devId = "";

    public String loginName = "";

    public String getDevId() {
        return devId;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * Setting null replaces the empty default with null.
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }    
}
