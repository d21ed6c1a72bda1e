/*
 * Adapts a SessionOutputBuffer to the OutputStream interface, forwarding writes and flushes and
 * refusing writes once the stream is closed. Closing only flushes the buffer and does not close
 * it.
 */
package unnamed;

import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.io.OutputStream;

public class SessionOutputStream
        extends OutputStream {

    public final SessionOutputBuffer buffer;
    public boolean closed = false;

    public SessionOutputStream(SessionOutputBuffer outputBuffer) {
        Args.notNull(outputBuffer, "Session output buffer");
        buffer = outputBuffer;
    }

    @Override
    public void close()
            throws IOException {
        // The closed flag makes a second close do nothing, so the buffer is flushed only once.
        // flush itself still forwards after close.
        if (!closed) {
            closed = true;
            buffer.flush();
        }
    }

    @Override
    public void flush()
            throws IOException {
        buffer.flush();
    }

    @Override
    public void write(byte bytes[], int i, int j)
            throws IOException {
        if (closed) {
            throw new IOException("Attempted write to closed stream.");
        } else {
            buffer.write(bytes, i, j);
            return;
        }
    }

    @Override
    public void write(byte bytes[])
            throws IOException {
        // Delegates to the three-argument write so the closed check lives in one place.
        write(bytes, 0, bytes.length);
    }

    @Override
    public void write(int i)
            throws IOException {
        if (closed) {
            throw new IOException("Attempted write to closed stream.");
        } else {
            buffer.write(i);
            return;
        }
    }
}
