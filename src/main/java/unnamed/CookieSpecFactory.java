/*
 * Declares a factory that builds a CookieSpec from HTTP parameters.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.CookieSpec;
import cz.msebera.android.httpclient.params.HttpParams;

@Deprecated
public interface CookieSpecFactory {

    CookieSpec newInstance(HttpParams params);

}
