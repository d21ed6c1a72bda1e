package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;

/**
 * Accepts every cookie: validation never throws and matching always returns true. Subclasses
 * override either method to add checks.
 */
public abstract class CookieValidatorBase implements CookieValidator {

    public CookieValidatorBase() {
        super();
    }

    @Override
    public void validateCookieWithOrigin(final Cookie2 cookie, final CookieOrigin origin) throws
            MalformedCookieException {
    }

    @Override
    public boolean matchCookie(final Cookie2 cookie, final CookieOrigin origin) {
        return true;
    }

}
