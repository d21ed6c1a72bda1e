package unnamed;

import cz.msebera.android.httpclient.impl.auth.NTLMScheme;

/**
 * Both entry points return a new NTLMScheme and ignore their params and context.
 */
public class NtlmSchemeFactory implements ValueConverter, ContextFactory {

    @Override
    public AuthScheme convert(HttpParams params) {
        return new NTLMScheme();
    }

    @Override
    public AuthScheme create(HttpContext context) {
        return new NTLMScheme();
    }

}
