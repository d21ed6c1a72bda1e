/*
 * Wraps the HTTP client library's form-parameter parsing and formatting, and adds its own
 * percent-encoder for user info, paths and URI text. Each encodeX method only chooses which
 * punctuation is kept on top of letters and digits, then calls encode.
 */
package unnamed;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Percent-encoding of URI parts (RFC 3986) and of form parameters. Letters, digits and the
 * characters allowed in the part are kept; every other byte of the text in the given charset
 * becomes %XX.
 */
public final class UrlEncoder {

    public static final String UNRESERVED = "-._~";
    public static final String SUB_DELIMS = "!$&'()*+,;=";
    /**
     * Each later set extends this one: paths also keep '@' and '/', and URI text also keeps '?'.
     */
    public static final String USERINFO_SAFE = UNRESERVED + SUB_DELIMS + ":";
    public static final String PATH_SAFE = UNRESERVED + SUB_DELIMS + ":@/";
    public static final String URIC_SAFE = UNRESERVED + SUB_DELIMS + ":@/?";

    public static List<NameValuePair> parse(final String s, final Charset charset) {
        return URLEncodedUtils.parse(s, charset);
    }

    public static String format(final Iterable<? extends NameValuePair> parameters, final Charset charset) {
        return URLEncodedUtils.format(parameters, charset);
    }

    public static String format(final List<? extends NameValuePair> parameters, final String charset) {
        return URLEncodedUtils.format(parameters, charset);
    }

    public static String encodeUserInfo(final String content, final Charset charset) {
        return encode(content, charset, USERINFO_SAFE);
    }

    public static String encodePath(final String content, final Charset charset) {
        return encode(content, charset, PATH_SAFE);
    }

    public static String encodeUric(final String content, final Charset charset) {
        return encode(content, charset, URIC_SAFE);
    }

    public static String encode(final String content, final Charset charset, final String safe) {
        if (content == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        // Encoding works on bytes, so a non-ASCII character is escaped once per encoded byte, e.g.
        // 'é' in UTF-8 becomes %C3%A9.
        for (final byte b : content.getBytes(charset)) {
            // The mask maps the signed byte to 0–255, so the range checks and the shift below see
            // the unsigned value.
            final int c = b & 0xff;
            // Only bytes below 0x80 are looked up in the allowed set, so a high byte is always
            // escaped.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || (c < 0x80 && safe.indexOf(c) >= 0)) {
                sb.append((char) c);
            } else {
                sb.append('%');
                // Character.forDigit gives lowercase hex digits; uppercasing turns a space (0x20)
                // into %20 and 0xAB into %AB.
                sb.append(Character.toUpperCase(Character.forDigit((c >> 4) & 0xf, 16)));
                sb.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            }
        }
        return sb.toString();
    }
}
