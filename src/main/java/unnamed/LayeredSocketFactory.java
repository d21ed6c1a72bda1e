/*
 * Deprecated factory that builds a socket on top of an existing one for a target host and port.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public interface LayeredSocketFactory extends ConnectionSocketFactory {

    Socket createSocket(Socket innerSocket, String target, int port, boolean autoClose) throws IOException, UnknownHostException;
}
