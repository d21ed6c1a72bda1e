package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public interface LayeredSocketFactory3 extends SocketFactory {

    /**
     * Wraps an existing socket for target and port and returns the layered socket.
     */
    Socket createLayeredSocket(
            Socket socket,
            String target,
            int port,
            ParamStore params) throws IOException, UnknownHostException;

}
