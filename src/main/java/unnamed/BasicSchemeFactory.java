/*
 * Factory that returns a new BasicScheme on every call, through either of two factory interfaces.
 * newInstance ignores its params and the stored charset, while create passes on the charset given
 * at construction, which is null with the no-argument constructor.
 */
package unnamed;

import cz.msebera.android.httpclient.auth.AuthScheme;
import cz.msebera.android.httpclient.impl.auth.BasicScheme;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.nio.charset.Charset;

public class BasicSchemeFactory implements AuthSchemeFactory, AuthSchemeProvider {

    public final Charset charset;

    public BasicSchemeFactory() {
        this(null);
    }

    public BasicSchemeFactory(Charset charset) {
        this.charset = charset;
    }

    @Override
    public AuthScheme newInstance(HttpParams params) {
        return new BasicScheme();
    }

    @Override
    public AuthScheme create(HttpContext context) {
        return new BasicScheme(this.charset);
    }
}
