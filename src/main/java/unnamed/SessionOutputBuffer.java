/*
 * Interface for a session output buffer: it covers byte-range and single-byte writes, line writes
 * from a String or CharArrayBuffer, an explicit flush, and access to transport metrics.
 */
package unnamed;

import cz.msebera.android.httpclient.util.CharArrayBuffer;
import cz.msebera.android.httpclient.io.HttpTransportMetrics;

import java.io.IOException;

public interface SessionOutputBuffer {

    void write(byte[] b, int off, int len) throws IOException;

    void write(int b) throws IOException;

    void writeLine(String s) throws IOException;

    void writeLine(CharArrayBuffer buffer) throws IOException;

    void flush() throws IOException;

    HttpTransportMetrics getMetrics();

}
