/*
 * Declares how an HttpRoute is chosen for a request to a target host using the request and the
 * context. A failure is reported as HttpException.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.conn.routing.HttpRoute;
import cz.msebera.android.httpclient.protocol.HttpContext;

public interface RoutePlanner {
    HttpRoute determineRoute(HttpHost httpHost, HttpRequestWithLine httpRequestWithLine, HttpContext httpContext) throws HttpException;
}
