/*
 * Adds a Host header to an outgoing request that lacks one. The host comes from the context's
 * target host or, failing that, from the current connection's remote address and port. CONNECT
 * requests at HTTP/1.0 or lower pass through untouched. A request whose host cannot be found fails
 * at HTTP/1.1 and above, but is sent without Host at HTTP/1.0.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.ProtocolException;
import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.HttpConnection;
import cz.msebera.android.httpclient.HttpInetConnection;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.protocol.HttpCoreContext;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.net.InetAddress;

public class RequestAddHostInterceptor implements HttpRequestProcessor {

    @Override
    public void process(HttpRequestWithLine request, final HttpContext context)
            throws HttpException, IOException {
        Args.notNull(request, "HTTP request");
        final HttpCoreContext clientContext = HttpCoreContext.adapt(context);
        final ProtocolVersion ver = request.getRequestLine().getProtocolVersion();
        if (request.getRequestLine().getMethod().equalsIgnoreCase("CONNECT")
                && ver.lessEquals(HttpVersion.HTTP_1_0)) {
            return;
        }
        // A Host header already set on the request is kept and never duplicated.
        if (!request.containsHeader("Host")) {
            HttpHost targetHost = clientContext.getTargetHost();
            if (targetHost == null) {
                // fall back to the remote address of the current connection
                final HttpConnection conn = clientContext.getConnection();
                if (conn instanceof HttpInetConnection) {
                    final HttpInetConnection inetConnection = (HttpInetConnection) conn;
                    InetAddress address = inetConnection.getRemoteAddress();
                    int port = inetConnection.getRemotePort();
                    if (address != null) {
                        // getHostName may do a reverse DNS lookup of the remote address.
                        targetHost = new HttpHost(address.getHostName(), port);
                    }
                }
                if (targetHost == null) {
                    // HTTP/1.1 requires a Host header, so only HTTP/1.0 or older may go on without
                    // one.
                    if (!ver.lessEquals(HttpVersion.HTTP_1_0)) {
                        throw new ProtocolException("Target host missing");
                    }
                    return;
                }
            }
            // toHostString gives name:8080 for a host with port 8080, or just the name when the
            // port is -1.
            request.addHeader("Host", targetHost.toHostString());
        }
    }
}
