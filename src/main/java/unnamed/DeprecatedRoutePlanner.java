package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.conn.params.ConnRouteParams;
import cz.msebera.android.httpclient.conn.routing.HttpRoute;
import cz.msebera.android.httpclient.conn.routing.HttpRoutePlanner;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.util.Asserts;

import java.net.InetAddress;

/**
 * Route planner that takes the forced route, the local address and the
 * proxy from the request parameters and the scheme from the scheme registry.
 */
@Deprecated
public class DeprecatedRoutePlanner implements HttpRoutePlanner {

    public final SchemeRegistry schemeRegistry;

    /**
     * Creates a new route planner.
     *
     * @param schreg  the scheme registry
     */
    public DeprecatedRoutePlanner(final SchemeRegistry schreg) {
        super();
        Args.notNull(schreg, "Scheme registry");
        this.schemeRegistry = schreg;
    }

    @Override
    public HttpRoute determineRoute(HttpHost target, HttpRequest request,
                             HttpContext context) throws HttpException {
        Args.notNull(request, "HTTP request");
        // If we have a forced route, we can do without a target.
        HttpRoute route =
            ConnRouteParams.getForcedRoute(request.getParams());
        if (route != null) {
            return route;
        }

        // If we get here, there is no forced route.
        // So we need a target to compute a route.
        Asserts.notNull(target, "Target host");
        InetAddress local =
            ConnRouteParams.getLocalAddress(request.getParams());
        HttpHost proxy =
            ConnRouteParams.getDefaultProxy(request.getParams());

        Scheme schm;
        try {
            // A registry failure for the target's scheme comes as IllegalStateException and is
            // rethrown as HttpException carrying only its message.
            schm = this.schemeRegistry.getScheme(target.getSchemeName());
        } catch (final IllegalStateException ex) {
            throw new HttpException(ex.getMessage());
        }
        final boolean secure = schm.isLayered();

        // With no proxy in the parameters the route is direct.
        if (proxy == null) {
            route = new HttpRoute(target, local, secure);
        } else {
            route = new HttpRoute(target, local, proxy, secure);
        }
        return route;
    }

}
