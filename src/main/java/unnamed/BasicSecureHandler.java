package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.cookie.CookieOrigin;
import cz.msebera.android.httpclient.cookie.SetCookie;
import cz.msebera.android.httpclient.util.Args;

/**
 * matchCookie only rejects flagged cookies when the origin lacks the matching property.
 */
public class BasicSecureHandler extends CookieValidatorBase {

    /**
     * Sets the cookie flag handled by this attribute.
     *
     * @param cookie the cookie to update
     * @param host   the attribute value
     *
     * @throws MalformedCookieException  if cookie is invalid
     */
    @Override
    public void parse(final SetCookie cookie, final String host)
            throws MalformedCookieException {
        Args.notNull(cookie, "Cookie");
        // Every cookie passed through this validator gets the flag set to true, whatever the host
        // value.
        cookie.setSecure(true);
    }

    // Matches unless the cookie has the flag and the origin does not.
    @Override
    public boolean matchCookie(Cookie cookie, CookieOrigin origin) {
        Args.notNull(cookie, "Cookie");
        Args.notNull(origin, "Cookie origin");
        return !cookie.isSecure() || origin.isSecure();
    }
}
