package unnamed;

import cz.msebera.android.httpclient.HttpHost;

import java.io.IOException;
import java.net.Socket;

/**
 * Connection operated over a raw socket.
 */
@Deprecated
public interface SocketConnection extends HttpClientConnection, InetConnection {

    /**
     * Attaches an existing socket to the connection for the given host.
     */
    void bind(Socket socket, HttpHost host) throws IOException;

    void layerSocket(boolean secure, ParamStore params) throws IOException;

    void bindSecure(Socket socket, HttpHost host, boolean secure, ParamStore params) throws IOException;

    boolean isSecure();

    Socket getSocket();

}
