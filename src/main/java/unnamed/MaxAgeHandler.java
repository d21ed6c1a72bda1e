/*
 * Parses a cookie's max-age attribute, a whole number of seconds, into an absolute expiry date on
 * the cookie.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;
import cz.msebera.android.httpclient.cookie.SetCookie;
import cz.msebera.android.httpclient.util.Args;

import java.util.Date;

public class MaxAgeHandler extends CookieValidatorBase {

    @Override
    public void parse(final SetCookie cookie, final String value) throws MalformedCookieException {
        Args.notNull(cookie, "Cookie");
        if (value == null) {
            throw new MalformedCookieException(
                    "Missing value for max-age attribute");
        }
        final int age;
        try {
            age = Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            throw new MalformedCookieException("Invalid max-age attribute: "
                    + value);
        }
        if (age < 0) {
            throw new MalformedCookieException("Negative max-age attribute: "
                    + value);
        }
        // Multiplying by 1000L makes the product a long, so large ages do not overflow int. For
        // example, "3600" sets the expiry one hour from now and "0" sets it to now. Missing,
        // non-numeric or negative values have already thrown MalformedCookieException above.
        cookie.setExpiryDate(new Date(System.currentTimeMillis() + age * 1000L));
    }

}
