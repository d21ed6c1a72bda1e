package unnamed;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.conn.HttpInetSocketAddress;
import cz.msebera.android.httpclient.conn.scheme.SchemeSocketFactory;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Lets a {@link ConnectionSocketFactory}, which connects by host name and port, serve where a
 * scheme socket factory, which connects by socket addresses, is expected.
 */
@Deprecated
public class LegacySocketFactoryAdapter implements SchemeSocketFactory {

    public final ConnectionSocketFactory factory;

    public LegacySocketFactoryAdapter(final ConnectionSocketFactory factory) {
        this.factory = factory;
    }

    @Override
    public Socket createSocket(final HttpParams params) throws IOException {
        return this.factory.createSocket();
    }

    @Override
    public Socket connectSocket(final Socket sock, final InetSocketAddress remoteAddress,
                                final InetSocketAddress localAddress, final HttpParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException {
        // The host name the caller asked for is kept when the address carries it.
        final String host = remoteAddress instanceof HttpInetSocketAddress
                ? ((HttpInetSocketAddress) remoteAddress).getHttpHost().getHostName()
                : remoteAddress.getHostName();
        InetAddress local = null;
        int localPort = 0;
        if (localAddress != null) {
            local = localAddress.getAddress();
            localPort = localAddress.getPort();
        }
        return this.factory.connectSocket(sock, host, remoteAddress.getPort(), local, localPort, params);
    }

    @Override
    public boolean isSecure(final Socket sock) throws IllegalArgumentException {
        return this.factory.isSecure(sock);
    }
}
