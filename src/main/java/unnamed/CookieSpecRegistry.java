/*
 * Maps cookie spec names, ignoring case, to factories and builds specs from them. It also exposes
 * each name as a CookieSpecProvider for context-based lookup. register stores a factory under the
 * lower-cased name. createSpec looks the name up and throws IllegalStateException when it is
 * unknown.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.CookieSpec;
import cz.msebera.android.httpclient.cookie.CookieSpecProvider;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class CookieSpecRegistry implements Registry<CookieSpecProvider> {

    public final ConcurrentHashMap<String, CookieSpecFactory> cookieSpecs;

    public CookieSpecRegistry() {
        super();
        this.cookieSpecs = new ConcurrentHashMap<String, CookieSpecFactory>();
    }

    public void register(
            final String name,
            final CookieSpecFactory factory) {
        Args.notNull(name, "Name");
        Args.notNull(factory, "Cookie spec factory");
        // The English locale keeps lower-casing the same on every device, so "Best-Match" and
        // "best-match" share one entry. Registering a name again replaces its factory.
        this.cookieSpecs.put(name.toLowerCase(Locale.ENGLISH), factory);
    }

    @Override
    public CookieSpecProvider lookup(final String name) {
        // The name is not checked here. An unknown name fails only when create runs.
        return new CookieSpecProvider() {

            @Override
            public CookieSpec create(final HttpContext context) {
                // Needs the current request stored under http.request in the context. Its
                // parameters configure the new spec.
                final HttpRequestWithLine request = (HttpRequestWithLine) context.getAttribute("http.request");
                final HttpParams params = request.getParams();
                return createSpec(name, params);
            }

        };
    }

    public CookieSpec createSpec(
            final String name,
            final HttpParams params) throws IllegalStateException {
        Args.notNull(name, "Name");

        final CookieSpecFactory factory = cookieSpecs.get(name.toLowerCase(Locale.ENGLISH));
        if (factory != null) {
            return factory.newInstance(params);
        } else {
            throw new IllegalStateException("Unsupported cookie spec: " + name);
        }
    }

}
