package unnamed;

import java.io.IOException;
import java.net.Socket;

@Deprecated
public class SocketSessionOutputBuffer extends SessionOutputBufferBase {

    public SocketSessionOutputBuffer(
            final Socket socket,
            int buffersize,
            final ParamStore params) throws IOException {
        super();
        qk0.a(socket, "Socket");
        // A negative buffersize means the socket's send buffer size is used. Any result below 1024
        // is raised to 1024.
        int n = buffersize;
        if (n < 0) {
            n = socket.getSendBufferSize();
        }
        if (n < 1024) {
            n = 1024;
        }
        init(socket.getOutputStream(), n, params);
    }

}
