package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.cookie.CookieOrigin;
import cz.msebera.android.httpclient.cookie.SetCookie;

public interface CookieValidator {

    /**
     * matchCookie answers with a boolean. parse and validateCookieWithOrigin report a bad cookie by
     * throwing MalformedCookieException.
     */
    boolean matchCookie(Cookie cookie, CookieOrigin origin);

    void validateCookieWithOrigin(Cookie cookie, CookieOrigin origin) throws MalformedCookieException;

    void parse(SetCookie cookie, String value) throws MalformedCookieException;
}
