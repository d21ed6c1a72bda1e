package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.ProtocolException;
import cz.msebera.android.httpclient.ProtocolVersion;

import java.io.IOException;
import java.net.InetAddress;

public class RequestAddHostInterceptor implements HttpRequestProcessor {

    @Override
    public void process(HttpRequestWithLine request, final ek0 context)
            throws HttpException, IOException {
        qk0.a(request, "HTTP request");
        final ClientRequestContext clientContext = ClientRequestContext.adapt(context);
        final ProtocolVersion ver = request.getRequestLine().getProtocolVersion();
        // A CONNECT request that meets the version check is left without a Host header. All other
        // requests go on.
        if (request.getRequestLine().getMethod().equalsIgnoreCase("CONNECT")
                && ver.c(HttpVersion.b)) {
            return;
        }
        // An existing Host header is never replaced.
        if (!request.containsHeader("Host")) {
            HttpHost targetHost = clientContext.getTargetHost();
            // The context's target host wins. The connection's remote address is used only when no
            // target host is set.
            if (targetHost == null) {
                // fall back to the remote address of the current connection
                final Connection conn = clientContext.getConnection();
                if (conn instanceof InetConnection) {
                    final InetConnection inetConnection = (InetConnection) conn;
                    InetAddress address = inetConnection.getRemoteAddress();
                    int port = inetConnection.getRemotePort();
                    if (address != null) {
                        // getHostName may do a reverse lookup; the port is taken from the
                        // connection as is.
                        targetHost = new HttpHost(address.getHostName(), port);
                    }
                }
                // With no host found, the request is rejected unless the version check passes. In
                // that case it is sent without Host.
                if (targetHost == null) {
                    if (!ver.c(HttpVersion.b)) {
                        throw new ProtocolException("Target host missing");
                    }
                    return;
                }
            }
            request.addHeader("Host", targetHost.d());
        }
    }
}
