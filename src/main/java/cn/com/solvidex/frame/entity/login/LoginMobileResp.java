package cn.com.solvidex.frame.entity.login;

/**
 * <p>Title:LoginMobileResp </p>
 * <p>Description:移动端登录 响应体 </p>
 */
public class LoginMobileResp {

    /**
     * 登录凭证 String LoginMobileResp.loginToken
     */
    public String loginToken;

    /**
     * get loginToken
     *
     * @return String this.loginToken
     */
    public String getLoginToken() {
        // Returns null until setLoginToken is called. No default value is supplied.
        return loginToken;
    }

    /**
     * set loginToken
     *
     * @param loginToken
     */
    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

}
