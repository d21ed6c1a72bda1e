package unnamed;

import cz.msebera.android.httpclient.ProtocolException;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Decides whether a response redirects the request and builds the request that follows the
 * redirect.
 */
public interface RedirectPolicy {
    boolean isRedirectRequested(HttpRequestWithLine request, HttpResponse response, HttpContext context) throws ProtocolException;

    HttpUriRequest getRedirect(HttpRequestWithLine request, HttpResponse response, HttpContext context) throws ProtocolException;
}
