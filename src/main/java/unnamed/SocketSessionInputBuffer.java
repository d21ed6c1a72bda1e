package unnamed;

import cz.msebera.android.httpclient.impl.io.AbstractSessionInputBuffer;
import cz.msebera.android.httpclient.io.EofSensor;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.net.Socket;

/**
 * Session input buffer bound to a {@link Socket}.
 */
@SuppressWarnings("deprecation")
@Deprecated
public class SocketSessionInputBuffer extends AbstractSessionInputBuffer implements EofSensor {

    public final Socket socket;
    public boolean isEOF;

    /**
     * A negative buffersize means the socket's receive buffer size is used. Any value under 1024
     * is then raised to 1024, so -1 with a 512-byte receive buffer gives 1024.
     */
    public SocketSessionInputBuffer(final Socket socket, int buffersize, final HttpParams params) throws IOException {
        super();
        Args.notNull(socket, "Socket");
        this.socket  = socket;
        this.isEOF = false;
        if (buffersize < 0) {
            buffersize = socket.getReceiveBufferSize();
        }
        if (buffersize < 1024) {
            buffersize = 1024;
        }
        init(
                socket.getInputStream(),
                buffersize,
                params);
    }

    /**
     * Waits up to the given socket timeout for data to become available in the buffer.
     */
    @Override
    public boolean isDataAvailable(int timeout) throws IOException {
        boolean result = hasBufferedData();
        if (result) {
            return true;
        } else {
            // The caller's timeout applies only to this one read. The finally block restores the
            // old value even when fillBuffer() throws on timeout.
            final int oldtimeout = this.socket.getSoTimeout();
            try {
                this.socket.setSoTimeout(timeout);
                fillBuffer();
                result = hasBufferedData();
            } finally {
                this.socket.setSoTimeout(oldtimeout);
            }
            return result;
        }
    }

    @Override
    public boolean isEof() {
        return this.isEOF;
    }

    /**
     * Flags end of stream whenever the inherited read returns -1, and isEof reports that
     * flag.
     */
    @Override
    public int fillBuffer() throws IOException {
        int i = super.fillBuffer();
        this.isEOF = (i == -1);
        return i;
    }

}
