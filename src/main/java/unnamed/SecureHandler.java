/*
 * Cookie handler for the CookieValidator contract: parse ignores the string and marks the cookie
 * secure, validation accepts every cookie, and matching depends only on the secure flags.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.cookie.CookieOrigin;
import cz.msebera.android.httpclient.cookie.SetCookie;

public class SecureHandler implements CookieValidator {
    @Override
    public void parse(SetCookie cookie, String str) throws MalformedCookieException {
        // The check passes for any non-null cookie, so every cookie parsed here becomes secure.
        if (cookie instanceof SetCookie) {
            cookie.setSecure(true);
        }
    }

    @Override
    public void validateCookieWithOrigin(Cookie cookie2, CookieOrigin cookieOrigin) throws MalformedCookieException {
    }

    @Override
    public boolean matchCookie(Cookie cookie2, CookieOrigin cookieOrigin) {
        // A secure cookie matches only a secure origin.
        return !cookie2.isSecure() || cookieOrigin.isSecure();
    }
}
