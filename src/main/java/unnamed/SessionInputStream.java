/*
 * Adapts an HTTP-client SessionInputBuffer to the InputStream API and passes reads straight
 * through to it. close() only sets a local flag. After that, both read methods return -1, the
 * end-of-stream marker, while the underlying buffer is left open.
 */
package unnamed;

import cz.msebera.android.httpclient.io.BufferInfo;
import cz.msebera.android.httpclient.io.SessionInputBuffer;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.io.InputStream;

public class SessionInputStream extends InputStream {

    public final SessionInputBuffer sessionBuffer;

    public boolean closed = false;

    public SessionInputStream(final SessionInputBuffer sessionBuffer) {
        // A null buffer is rejected here at construction rather than on the first read.
        Args.notNull(sessionBuffer, "Session input buffer");
        this.sessionBuffer = sessionBuffer;
    }

    @Override
    public int available() throws IOException {
        // Only a BufferInfo can report its buffered length; any other buffer reports 0,
        // which InputStream allows as an estimate.
        if (this.sessionBuffer instanceof BufferInfo) {
            return ((BufferInfo) this.sessionBuffer).length();
        } else {
            return 0;
        }
    }

    @Override
    public void close() throws IOException {
        this.closed = true;
    }

    @Override
    public int read() throws IOException {
        if (this.closed) {
            return -1;
        }
        return this.sessionBuffer.read();
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        if (this.closed) {
            return -1;
        }
        // Offset, length and bounds handling, including a len of 0, are left to the buffer; this
        // method adds only the closed check.
        return this.sessionBuffer.read(b, off, len);
    }

}
