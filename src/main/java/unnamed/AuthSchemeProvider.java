/*
 * Declares a factory that builds an AuthScheme for a given HttpContext.
 */
package unnamed;

import cz.msebera.android.httpclient.auth.AuthScheme;
import cz.msebera.android.httpclient.protocol.HttpContext;

public interface AuthSchemeProvider {
    AuthScheme create(HttpContext context);
}
