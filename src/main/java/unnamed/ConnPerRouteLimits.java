/*
 * Supplies per-route connection limits to the HTTP client. An explicit entry for the route in the
 * concurrent map wins; otherwise the shared default applies, which starts at 2 with the
 * no-argument constructor.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.params.ConnPerRoute;
import cz.msebera.android.httpclient.conn.routing.HttpRoute;
import cz.msebera.android.httpclient.util.Args;

import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class ConnPerRouteLimits implements ConnPerRoute {

    public final ConcurrentHashMap<HttpRoute, Integer> maxPerRoute;
    public volatile int defaultMaxPerRoute;

    public ConnPerRouteLimits(final int defaultMax) {
        this.maxPerRoute = new ConcurrentHashMap<HttpRoute, Integer>();
        setDefaultMaxPerRoute(defaultMax);
    }

    public ConnPerRouteLimits() {
        this(2);
    }

    public void setDefaultMaxPerRoute(final int max) {
        // Rejects zero or negative limits through Args.positive before storing.
        Args.positive(max, "Defautl max per route");
        this.defaultMaxPerRoute = max;
    }

    @Override
    public String toString() {
        return maxPerRoute.toString();
    }

    @Override
    public int getMaxForRoute(final HttpRoute httpRoute) {
        Args.notNull(httpRoute, "HTTP route");
        Integer max = maxPerRoute.get(httpRoute);
        // A route with no entry, e.g. a host never configured, gets defaultMaxPerRoute; a null
        // route is rejected first.
        return max != null ? max.intValue() : defaultMaxPerRoute;
    }

}
