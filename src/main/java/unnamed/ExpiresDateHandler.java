/*
 * Parses a cookie's expires attribute into an expiry date. The value is tried against the date
 * patterns given to the constructor. A missing or unparseable value is rejected with
 * MalformedCookieException, and in that case the cookie is left unchanged.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.MalformedCookieException;
import cz.msebera.android.httpclient.client.utils.DateUtils;
import cz.msebera.android.httpclient.cookie.SetCookie;
import cz.msebera.android.httpclient.util.Args;

import java.util.Date;

/**
 * 过期时间字段处理器
 */
public class ExpiresDateHandler extends CookieValidatorBase {

    /**
     * Held as given and read on each parse; the order of the patterns is the order they are tried.
     */
    public final String[] datePatterns;

    /**
     * 构造函数
     *
     * @param datePatterns
     */
    public ExpiresDateHandler(final String[] datePatterns) {
        super();
        // A null pattern array fails here at construction rather than on the first parse.
        Args.notNull(datePatterns, "Array of date patterns");
        this.datePatterns = datePatterns;
    }

    /**
     * 解析 expires 属性并设置 cookie 的过期时间
     *
     * @param cookie  the cookie to update
     * @param value   the attribute value to parse
     * @throws MalformedCookieException
     */
    @Override
    public void parse(final SetCookie cookie, final String value) throws MalformedCookieException {
        Args.notNull(cookie, "Cookie");
        if (value == null) {
            throw new MalformedCookieException("Missing value for expires attribute");
        }
        // HttpClient's DateUtils returns null when none of the patterns match, which is what the
        // next check catches.
        Date expiry = DateUtils.parseDate(value, this.datePatterns);
        if (expiry == null) {
            throw new MalformedCookieException("Unable to parse expires attribute: "
                    + value);
        }
        cookie.setExpiryDate(expiry);
    }

}
