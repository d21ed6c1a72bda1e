package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;

public interface CookieValidator {

    /**
     * matchCookie answers with a boolean. The validate methods report a bad cookie by throwing
     * MalformedCookieException.
     */
    boolean matchCookie(Cookie2 cookie, CookieOrigin origin);

    void validateCookieWithOrigin(Cookie2 cookie, CookieOrigin origin) throws MalformedCookieException;

    void validateCookie(ae0 cookie, String host) throws MalformedCookieException;
}
