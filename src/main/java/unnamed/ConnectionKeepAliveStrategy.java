/*
 * Declares how long a connection may be kept alive after a given response.
 */
package unnamed;

import cz.msebera.android.httpclient.protocol.HttpContext;

public interface ConnectionKeepAliveStrategy {

    long getKeepAliveDuration(
            HttpResponse response, HttpContext context);
}
