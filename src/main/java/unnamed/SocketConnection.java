/*
 * Extends a client connection with socket-level operations. It can bind a Socket to a host, layer
 * or bind a secure connection using HttpParams, and report the socket and whether the connection
 * is secure.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpInetConnection;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.IOException;
import java.net.Socket;

/**
 * Connection operated over a raw socket.
 */
@Deprecated
public interface SocketConnection extends HttpClientConnection, HttpInetConnection {

    void bind(Socket socket, HttpHost host) throws IOException;

    void layerSocket(boolean secure, HttpParams params) throws IOException;

    void bindSecure(Socket socket, HttpHost host, boolean secure, HttpParams params) throws IOException;

    boolean isSecure();

    Socket getSocket();

}
