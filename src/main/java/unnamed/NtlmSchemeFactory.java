/*
 * Supplies a new NTLMScheme for every call, through both the params-based and the context-based
 * factory interfaces. The params and context passed in are ignored.
 */
package unnamed;

import cz.msebera.android.httpclient.impl.auth.NTLMScheme;
import cz.msebera.android.httpclient.auth.AuthScheme;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class NtlmSchemeFactory implements AuthSchemeFactory, AuthSchemeProvider {

    @Override
    public AuthScheme newInstance(HttpParams params) {
        return new NTLMScheme();
    }

    @Override
    public AuthScheme create(HttpContext context) {
        return new NTLMScheme();
    }

}
