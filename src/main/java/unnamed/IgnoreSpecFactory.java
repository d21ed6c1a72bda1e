/*
 * Supplies the library's IgnoreSpec, which disregards cookies, through both the params-based
 * CookieSpecFactory and the context-based CookieSpecProvider, so either way of registering it gets
 * the same behaviour.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.CookieSpec;
import cz.msebera.android.httpclient.cookie.CookieSpecProvider;
import cz.msebera.android.httpclient.impl.cookie.IgnoreSpec;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Default {@link CookieSpecFactory}.
 */
public class IgnoreSpecFactory implements CookieSpecFactory, CookieSpecProvider {

    /**
     * Both methods ignore their argument and return a new IgnoreSpec.
     */
    @Override
    public CookieSpec newInstance(HttpParams params) {
        return new IgnoreSpec();
    }

    @Override
    public CookieSpec create(HttpContext context) {
        return new IgnoreSpec();
    }
}
