/*
 * Extends the scheme socket factory with a method that layers a new socket over an existing one.
 * It takes the target host, the port and the HTTP parameters.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.scheme.SchemeSocketFactory;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public interface SchemeLayeredSocketFactory extends SchemeSocketFactory {

    /**
     * Takes the existing socket and returns the layered one. It may throw UnknownHostException for
     * the target.
     */
    Socket createLayeredSocket(
            Socket socket,
            String target,
            int port,
            HttpParams params) throws IOException, UnknownHostException;

}
