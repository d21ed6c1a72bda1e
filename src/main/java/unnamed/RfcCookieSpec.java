package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;

/**
 * matchCookie only rejects flagged cookies when the origin lacks the matching property.
 */
public class RfcCookieSpec extends CookieValidatorBase {

    /**
     * Sets the cookie flag handled by this attribute.
     *
     * @param cookie the cookie to update
     * @param host   the attribute value
     *
     * @throws MalformedCookieException  if cookie is invalid
     */
    @Override
    public void validateCookie(final SetCookie cookie, final String host)
            throws MalformedCookieException {
        Args.a(cookie, "Cookie");
        // Every cookie passed through this validator gets the flag set to true, whatever the host
        // value.
        cookie.a(true);
    }

    // Matches unless the cookie has the flag and the origin does not.
    @Override
    public boolean matchCookie(Cookie cookie, CookieOrigin origin) {
        Args.a(cookie, "Cookie");
        Args.a(origin, "Cookie origin");
        return !cookie.m() || origin.d();
    }
}
