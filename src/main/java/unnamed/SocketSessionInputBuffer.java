package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * Session input buffer bound to a {@link Socket}.
 */
@SuppressWarnings("deprecation")
@Deprecated
public class SocketSessionInputBuffer extends AbstractSessionInputBuffer implements EndOfStreamSensor {

    public final Socket socket;
    public boolean isEOF;

    /**
     * A negative buffersize means the socket's receive buffer size is used. Any value under 1024
     * is then raised to 1024, so -1 with a 512-byte receive buffer gives 1024.
     */
    public SocketSessionInputBuffer(final Socket socket, int buffersize, final HttpParams params) throws IOException {
        super();
        Args.a(socket, "Socket");
        this.socket  = socket;
        this.isEOF = false;
        if (buffersize < 0) {
            buffersize = socket.getReceiveBufferSize();
        }
        if (buffersize < 1024) {
            buffersize = 1024;
        }
        a(
                socket.getInputStream(),
                buffersize,
                params);
    }

    /**
     * Waits up to the given socket timeout for data to become available in the buffer.
     */
    @Override
    public boolean isDataAvailable(int timeout) throws IOException {
        boolean result = f();
        if (result) {
            return true;
        } else {
            // The caller's timeout applies only to this one read. The finally block restores the
            // old value even when e() throws on timeout.
            final int oldtimeout = this.socket.getSoTimeout();
            try {
                this.socket.setSoTimeout(timeout);
                e();
                result = f();
            } finally {
                this.socket.setSoTimeout(oldtimeout);
            }
            return result;
        }
    }

    @Override
    public boolean isEndOfStream() {
        return this.isEOF;
    }

    /**
     * Flags end of stream whenever the inherited read returns -1, and isEndOfStream reports that
     * flag.
     */
    @Override
    public int e() throws IOException {
        int i = super.e();
        this.isEOF = (i == -1);
        return i;
    }

}
