/*
 * Declares the contract for an authentication scheme. It reports the scheme name and realm, says
 * whether it is tied to one connection, reads a server challenge header through processChallenge,
 * reports completion, and produces an authorization header from a user identity and a request.
 */
package unnamed;

import cz.msebera.android.httpclient.auth.AuthenticationException;
import cz.msebera.android.httpclient.auth.MalformedChallengeException;
import cz.msebera.android.httpclient.Header;

/**
 * 认证协议的处理器
 */
public interface AuthSchemeHandler {

    /**
     * 返回当前授权方式
     */
    String getSchemeName();

    /**
     * 返回 realm
     */
    String getRealm();

    /**
     * 如果此验证方案基于特定的连接，则返回 true
     */
    boolean isConnectionBased();

    /**
     * 处理验证提示
     *
     * @param challenge 验证提示
     *
     * @throws MalformedChallengeException 如果验证提示无效将抛出此异常
     *
     */
    void processChallenge(Header challenge) throws MalformedChallengeException;

    boolean isComplete();

    /**
     * 产生授权响应
     */
    @Deprecated
    Header authenticate(UserIdentity userIdentity, HttpRequestWithLine request) throws AuthenticationException;
}
