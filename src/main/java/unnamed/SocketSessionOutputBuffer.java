/*
 * Session output buffer over a socket's output stream, sized from the argument, the socket's send
 * buffer or a 1024-byte floor.
 */
package unnamed;

import cz.msebera.android.httpclient.impl.io.AbstractSessionOutputBuffer;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.net.Socket;

@Deprecated
public class SocketSessionOutputBuffer extends AbstractSessionOutputBuffer {

    public SocketSessionOutputBuffer(
            final Socket socket,
            int buffersize,
            final HttpParams params) throws IOException {
        super();
        Args.notNull(socket, "Socket");
        int n = buffersize;
        // A negative size defers to the socket's send buffer size, and anything under 1024 is
        // raised to 1024. For example, -1 with a 512-byte send buffer gives 1024.
        if (n < 0) {
            n = socket.getSendBufferSize();
        }
        if (n < 1024) {
            n = 1024;
        }
        init(socket.getOutputStream(), n, params);
    }

}
