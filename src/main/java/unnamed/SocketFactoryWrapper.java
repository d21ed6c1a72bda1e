/*
 * Adapts a layered socket factory to the scheme-based layered interface. Plain socket creation
 * goes through the inherited adapter. Layering over an existing socket calls the wrapped factory
 * and ignores the params.
 */
package unnamed;

import cz.msebera.android.httpclient.params.HttpParams;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Adapts a LayeredSocketFactory to SchemeLayeredSocketFactory by delegating layered socket creation to
 * it.
 */
@Deprecated
public class SocketFactoryWrapper extends LegacySocketFactoryAdapter
        implements SchemeLayeredSocketFactory {

    /** The factory to wrap. */
    public final LayeredSocketFactory socketFactory;

    public SocketFactoryWrapper(final LayeredSocketFactory factory) {
        super(factory);
        this.socketFactory = factory;
    }

    @Override
    public Socket createLayeredSocket(
            final Socket socket,
            final String target,
            final int port,
            final HttpParams params) throws IOException, UnknownHostException {

        // Passing true tells the factory to close the underlying socket when the layered socket
        // closes.
        return this.socketFactory.createSocket(socket, target, port, true);
    }

}
