/*
 * Carries a glan ID and a login name as strings that start empty, exposed both as public fields
 * and through accessors.
 */
package cn.com.solvidex.frame.entity.request;

public class GResGlanInfoRequestObject {

    public String glanId = "";
    public String loginname = "";

    public String getGlanId() {
        return glanId;
    }

    public String getLoginname() {
        return loginname;
    }

    /**
     * Assigns without checks, so null is stored as given.
     */
    public void setGlanId(String glanId) {
        this.glanId = glanId;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }
}
