/*
 * Turns parsed header elements into cookies and checks cookies against a request origin, using the
 * validators that the base class registers per attribute name. Parsing gives each cookie the
 * origin host as its domain and the directory part of the origin path as its path. The attribute
 * validators then parse their values onto the cookie, which can replace those defaults. Matching
 * and validation both run every validator returned by getValidators in turn.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;
import cz.msebera.android.httpclient.HeaderElement;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.cookie.CookieOrigin;
import cz.msebera.android.httpclient.util.Args;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AbstractCookieSpec extends CookieSpecBase {

    /**
     * Extracts the cookie default domain value from the specified
     * {@link CookieOrigin} instance.
     * @param origin the cookie origin
     * @return  the default domain
     */
    public static String getDomain(final CookieOrigin origin) {
        return origin.getHost();
    }

    /**
     * Extracts the cookie default path value from the specified
     * {@link CookieOrigin} instance.
     * @param origin the cookie origin
     * @return  the default path
     */
    public static String getDefaultPath(final CookieOrigin origin) {
        String defaultPath = origin.getPath();
        final int lastSlashIndex = defaultPath.lastIndexOf('/');
        // For "/a/b/c.html" the last slash is at 4, giving "/a/b"; for "/index" it is at 0, giving
        // "/"; a path with no slash is returned unchanged.
        if (lastSlashIndex >= 0) {
            if (lastSlashIndex == 0) {
                //Do not remove the very first slash
                defaultPath = defaultPath.substring(0, lastSlashIndex + 1);
            } else {
                defaultPath = defaultPath.substring(0, lastSlashIndex);
            }
        }
        return defaultPath;
    }

    public List<Cookie> parseCookies(
            HeaderElement[] elems,
            CookieOrigin origin) throws MalformedCookieException {
        final List<Cookie> cookies = new ArrayList<Cookie>(elems.length);
        for (final HeaderElement headerelement : elems) {
            final String name = headerelement.getName();
            final String value = headerelement.getValue();
            // One nameless element fails the whole call, so no cookies are returned, not even
            // those parsed before it.
            if (name == null || name.length() == 0) {
                throw new MalformedCookieException("Cookie name may not be empty");
            }

            final BasicClientCookie cookie = new BasicClientCookie(
                    name, value);
            cookie.setPath(getDefaultPath(origin));
            cookie.setDomain(getDomain(origin));

            // cycle through the parameters
            final NameValuePair[] attribs = headerelement.getParameters();
            // Parameters are walked from last to first, so when an attribute appears twice its
            // earliest occurrence is applied last and its value is the one left on the cookie.
            for (int j = attribs.length - 1; j >= 0; j--) {
                final NameValuePair attrib = attribs[j];
                // Lower-casing with Locale.ENGLISH makes the validator lookup case-insensitive and
                // independent of the device locale.
                final String s = attrib.getName().toLowerCase(Locale.ENGLISH);

                cookie.setAttribute(s, attrib.getValue());

                // An attribute with no registered validator is still stored through setAttribute
                // but does not change any cookie field.
                final CookieValidator validator = findValidator(s);
                if (validator != null) {
                    validator.parse(cookie, attrib.getValue());
                }
            }
            cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public boolean match(Cookie cookie, CookieOrigin origin) {
        Args.notNull(cookie, "Cookie");
        Args.notNull(origin, "Cookie origin");
        // Stops at the first validator that rejects, so later validators are not consulted.
        for (final CookieValidator validator: getValidators()) {
            if (!validator.matchCookie(cookie, origin)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
        Args.notNull(cookie, "Cookie");
        Args.notNull(origin, "Cookie origin");
        // The first validator that throws ends validation, and its MalformedCookieException
        // reaches the caller.
        for (final CookieValidator validator: getValidators()) {
            validator.validateCookieWithOrigin(cookie, origin);
        }
    }

}
