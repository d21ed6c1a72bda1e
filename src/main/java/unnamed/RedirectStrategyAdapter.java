/*
 * Adapts a RedirectStrategy to the RedirectPolicy interface. The decision to redirect is passed
 * straight to the wrapped strategy, while the follow-up request is built here from the location
 * URI that the strategy resolves.
 */
package unnamed;

import cz.msebera.android.httpclient.ProtocolException;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpHead;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.net.URI;

@Deprecated
public class RedirectStrategyAdapter implements RedirectPolicy {

    public final RedirectStrategy redirectStrategy;

    public RedirectStrategyAdapter(RedirectStrategy redirectStrategy) {
        super();
        this.redirectStrategy = redirectStrategy;
    }

    /**
     * The method name is compared without regard to case. A HEAD request is followed as HEAD; any
     * other method, POST included, is followed as a GET without a body.
     */
    @Override
    public HttpUriRequest getRedirect(HttpRequestWithLine request, HttpResponse response, HttpContext context) throws ProtocolException {
        URI uri = this.redirectStrategy.getLocationURI(response, context);
        final String method = request.getRequestLine().getMethod();
        if (method.equalsIgnoreCase("HEAD")) {
            return new HttpHead(uri);
        } else {
            return new HttpGet(uri);
        }
    }

    /**
     * The request is not consulted; only the response and context reach the wrapped strategy.
     */
    @Override
    public boolean isRedirectRequested(HttpRequestWithLine request, HttpResponse response, HttpContext context) throws ProtocolException {
        return this.redirectStrategy.isRedirectRequested(response, context);
    }

    public RedirectStrategy getRedirectStrategy() {
        return this.redirectStrategy;
    }

}
