/*
 * Carries a login account, qy, an optical path code and two fiber-end IDs, all as strings that
 * start empty.
 */
package cn.com.solvidex.frame.entity.request;

public class GResGluLocationRequestObject {

    /** 登录账号 */
    public String loginName = "";
    public String qy = "";
    /** 光路编码 */
    public String code = "";
    /** 主用端纤ID */
    public String zydxid = "";
    /** 空闲端纤ID */
    public String kxdxid = "";

    /**
     * Getters return the field itself, so a read after a direct field write sees that write.
     */
    public String getCode() {
        return code;
    }

    public String getKxdxid() {
        return kxdxid;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getQy() {
        return qy;
    }

    public String getZydxid() {
        return zydxid;
    }

    /**
     * Setters overwrite without validation, and passing null leaves the field null instead of
     * empty.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setKxdxid(String kxdxid) {
        this.kxdxid = kxdxid;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setQy(String qy) {
        this.qy = qy;
    }

    public void setZydxid(String zydxid) {
        this.zydxid = zydxid;
    }
}
