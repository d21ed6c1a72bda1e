package unnamed;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.cookie.CookieOrigin;
import cz.msebera.android.httpclient.cookie.MalformedCookieException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the cookie specs: keeps the attribute validators by lower-case attribute name, in the
 * order they were put.
 */
public abstract class CookieSpecBase {

    public final Map<String, CookieValidator> validators = new LinkedHashMap<String, CookieValidator>();

    public CookieValidator findValidator(final String name) {
        return this.validators.get(name);
    }

    public Collection<CookieValidator> getValidators() {
        return this.validators.values();
    }

    public abstract boolean match(Cookie cookie, CookieOrigin origin);

    public abstract void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException;
}
