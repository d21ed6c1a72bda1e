package unnamed;

import cz.msebera.android.httpclient.cookie.CookieSpec;
import cz.msebera.android.httpclient.cookie.CookieSpecProvider;
import cz.msebera.android.httpclient.impl.cookie.IgnoreSpec;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Default {@link ConnectionFactory2}.
 */
public class DefaultConnectionProvider implements ConnectionFactory2, CookieSpecProvider {

    /**
     * Both methods ignore their argument and return a new IgnoreSpec.
     */
    @Override
    public CookieSpec createConnection(HttpParams params) {
        return new IgnoreSpec();
    }

    @Override
    public CookieSpec create(HttpContext context) {
        return new IgnoreSpec();
    }
}
