package unnamed;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.protocol.HTTP;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Entity that is sent as {@code application/x-www-form-urlencoded}
 * content.
 */
public class UrlEncodedFormEntity extends StringEntity {

    /**
     * Constructs a new {@link UrlEncodedFormEntity} with the list
     * of parameters in the specified encoding.
     *
     * @param parameters iterable collection of name/value pairs.
     * @param charset encoding for the parameters.
     */
    public UrlEncodedFormEntity(
            final Iterable <? extends NameValuePair> parameters,
            final Charset charset) {
        // A null charset still encodes the body with DEF_CONTENT_CHARSET, but the content type is then
        // created without a charset.
        super(UrlEncoder.format(parameters, charset != null ? charset : HTTP.DEF_CONTENT_CHARSET),
                ContentType.create("application/x-www-form-urlencoded", charset));
    }

    /**
     * Constructs a new {@link UrlEncodedFormEntity} with the list
     * of parameters in the specified encoding.
     *
     * @param parameters list of name/value pairs.
     * @param charsetName encoding for the parameters.
     * @throws UnsupportedEncodingException if the parameters encoding is not supported
     */
    public UrlEncodedFormEntity(
            final List<? extends NameValuePair> parameters,
            final String charsetName) throws UnsupportedEncodingException {
        // Same null fallback, applied by charset name. The name given also sets the content type's
        // charset.
        super(UrlEncoder.format(parameters, charsetName != null ? charsetName : HTTP.DEF_CONTENT_CHARSET.name()),
                ContentType.create("application/x-www-form-urlencoded", charsetName));
    }

}
