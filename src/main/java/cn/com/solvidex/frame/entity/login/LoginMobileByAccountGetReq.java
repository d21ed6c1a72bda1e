package cn.com.solvidex.frame.entity.login;

/**
 * <p>Title:LoginMobileByAccountGetReq </p>
 * <p>Description:通过账号获取 绑定手机号 接口  请求参数 </p>
 */
public class LoginMobileByAccountGetReq {

    /**
     * 登录账号 String LoginMobileByAccountGetReq.account
     */
    public String account;

    /**
     * 设备号 String LoginMobileByAccountGetReq.uuid
     */
    public String uuid;

    /**
     * get account
     *
     * @return String this.account
     */
    public String getAccount() {
        // The fields are also public, so they can be read or changed without these accessors. Both
        // stay null until set, and nothing here trims or checks them.
        return account;
    }

    /**
     * get uuid
     *
     * @return String this.uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * set account
     *
     * @param account
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * set uuid
     *
     * @param uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
