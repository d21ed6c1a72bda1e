/*
 * Deprecated factory that creates an AuthScheme from an HttpParams store.
 */
package unnamed;

import cz.msebera.android.httpclient.auth.AuthScheme;
import cz.msebera.android.httpclient.params.HttpParams;

@Deprecated
public interface AuthSchemeFactory {
    AuthScheme newInstance(HttpParams paramStore);
}
