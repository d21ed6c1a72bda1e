/*
 * Wraps a SessionOutputBuffer so that each write goes to the wrapped buffer first and is then
 * copied to the wire log when that log is enabled. Line writes add CRLF before logging, matching
 * the line terminator, and encode text with the given charset. flush and getMetrics pass straight
 * through to the wrapped buffer.
 */
package unnamed;

import cz.msebera.android.httpclient.util.CharArrayBuffer;
import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.impl.conn.Wire;
import cz.msebera.android.httpclient.io.HttpTransportMetrics;

import java.io.IOException;

/**
 * @deprecated do not use
 */
@Deprecated
public class LoggingOutputBuffer implements SessionOutputBuffer {

    public final SessionOutputBuffer wrapped;
    public final Wire wireLog;
    public final String charsetName;

    public LoggingOutputBuffer(final SessionOutputBuffer wrapped, final Wire wireLog,
                               final String charsetName) {
        this.wrapped = wrapped;
        this.wireLog = wireLog;
        // A null charset falls back to ASCII so that the later getBytes calls always have a name.
        this.charsetName = charsetName != null
                ? charsetName : Consts.ASCII.name();
    }

    @Override
    public void flush() throws IOException {
        this.wrapped.flush();
    }

    @Override
    public void write(final byte[] b, final int off, final int len)
            throws IOException {
        // Writing comes before logging, so a write that throws is never logged.
        this.wrapped.write(b, off, len);
        if (this.wireLog.enabled()) {
            this.wireLog.output(b, off, len);
        }
    }

    @Override
    public void write(final int b) throws IOException {
        this.wrapped.write(b);
        if (this.wireLog.enabled()) {
            this.wireLog.output(b);
        }
    }

    @Override
    public void writeLine(final CharArrayBuffer buffer) throws IOException {
        this.wrapped.writeLine(buffer);
        if (this.wireLog.enabled()) {
            // Only the first buffer.length() characters are converted, not the whole backing
            // array, which can be larger.
            final String s = new String(buffer.buffer(),
                    0,
                    buffer.length()) + "\r\n";
            // getBytes can throw an UnsupportedEncodingException, an IOException, for an unknown
            // charset name, after the wrapped write has already gone through.
            this.wireLog.output(s.getBytes(this.charsetName));
        }
    }

    @Override
    public void writeLine(final String s) throws IOException {
        this.wrapped.writeLine(s);
        if (this.wireLog.enabled()) {
            final String tmp = s + "\r\n";
            this.wireLog.output(tmp.getBytes(this.charsetName));
        }
    }

    @Override
    public HttpTransportMetrics getMetrics() {
        return this.wrapped.getMetrics();
    }

}
