package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.cookie.CookieOrigin;

import java.util.List;

/**
 * This interface represents a cookie management specification.
 *
 */
public interface CookieSpec {

    /**
     * Returns version of the state management this cookie specification
     * conforms to.
     *
     * @return version of the state management specification
     */
    int getVersion();

    /**
     * Formats the given cookies as {@link Header}s.
     *
     * @param cookie cookies to be formatted
     *
     * @return the headers for the given cookies
     */
    List<Header> formatCookies(List<Cookie> cookie);

    /**
     * Parses the <tt>Set-Cookie</tt> {@link Header},
     * creating a list of cookies.
     *
     * @param header <tt>Set-Cookie</tt> header to create the cookie from
     * @param origin details of the cookie origin
     *
     * @return a list of cookies parsed from the header
     *
     * @throws MalformedCookieException  if an exception occurs during parsing
     */
    List<Cookie> parseCookies(Header header, CookieOrigin origin) throws MalformedCookieException;

    /**
     * Performs validation of the cookie according
     * to this cookie specification.
     *
     * @param cookie the Cookie to validate
     * @param origin the Cookie source details to validate against.
     *
     * @throws MalformedCookieException if the cookie is invalid
     */
    void validateCookie(Cookie cookie, CookieOrigin origin)
            throws MalformedCookieException;

    /**
     * Determines if the cookie should be submitted with a request with the given
     * attributes.
     *
     * @param cookie the Cookie to match
     * @param origin the Cookie source details to match against.
     *
     * @return true if the cookie should be submitted with the request with the
     * given attributes, false otherwise.
     */
    boolean matchCookie(Cookie cookie, CookieOrigin origin);

    /**
     * Returns the version header of this cookie specification.
     *
     * @return the version header
     */
    Header getVersionHeader();

}
