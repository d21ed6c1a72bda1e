/*
 * Wraps a layered scheme socket factory. Plain socket creation, connection and the secure check
 * are forwarded to it unchanged, together with their HttpParams. Only createLayeredSocket adapts
 * its arguments.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.conn.scheme.LayeredSchemeSocketFactory;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Lets a layered scheme socket factory, whose layered sockets take an auto-close flag, serve as a
 * {@link SchemeLayeredSocketFactory}; layered sockets are always created with auto-close on.
 */
@Deprecated
public class LayeredSocketFactoryAdapter implements SchemeLayeredSocketFactory {

    /**
     * The wrapped factory that every method delegates to. Being final, it is fixed by the
     * constructor.
     */
    public final LayeredSchemeSocketFactory factory;

    public LayeredSocketFactoryAdapter(final LayeredSchemeSocketFactory factory) {
        this.factory = factory;
    }

    @Override
    public Socket createSocket(final HttpParams params) throws IOException {
        return this.factory.createSocket(params);
    }

    @Override
    public Socket connectSocket(final Socket sock, final InetSocketAddress remoteAddress,
                                final InetSocketAddress localAddress, final HttpParams params)
            throws IOException, UnknownHostException, ConnectTimeoutException {
        return this.factory.connectSocket(sock, remoteAddress, localAddress, params);
    }

    @Override
    public boolean isSecure(final Socket sock) throws IllegalArgumentException {
        return this.factory.isSecure(sock);
    }

    @Override
    public Socket createLayeredSocket(final Socket socket, final String target, final int port,
                                      final HttpParams params) throws IOException, UnknownHostException {
        // The HttpParams argument is dropped here. The wrapped factory's auto-close overload
        // receives true, so closing the returned layered socket also closes the socket passed in.
        return this.factory.createLayeredSocket(socket, target, port, true);
    }
}
