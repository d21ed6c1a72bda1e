/*
 * Gives CookieValidator a permissive default: validation accepts every cookie without checks and
 * matching returns true for any origin, so subclasses override only what they restrict.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.cookie.CookieOrigin;

public abstract class CookieValidatorBase implements CookieValidator {

    public CookieValidatorBase() {
        super();
    }

    @Override
    public void validateCookieWithOrigin(final Cookie cookie, final CookieOrigin origin) throws
            MalformedCookieException {
    }

    @Override
    public boolean matchCookie(final Cookie cookie, final CookieOrigin origin) {
        return true;
    }

}
