package unnamed;

import java.nio.charset.Charset;

public class DefaultCookieSpecFactory implements ValueConverter, ContextFactory {

    public final Charset charset;

    /**
     * Without an argument, the charset stays null.
     */
    public DefaultCookieSpecFactory() {
        this(null);
    }

    public DefaultCookieSpecFactory(Charset charset) {
        this.charset = charset;
    }

    /**
     * This path ignores the configured charset; only create passes it on.
     */
    @Override
    public AuthSchemeHandler convert(ParamStore ParamObject) {
        return new BrowserCookieSpec();
    }

    @Override
    public AuthSchemeHandler create(HttpContext context) {
        return new BrowserCookieSpec(this.charset);
    }
}
