package unnamed;

import cz.msebera.android.httpclient.util.CharArrayBuffer;

import java.io.IOException;

/**
 * @deprecated do not use
 */
@Deprecated
public class LoggingOutputBuffer implements SessionOutputBuffer {

    public final SessionOutputBuffer wrapped;
    public final WireLog wireLog;
    public final String charsetName;

    public LoggingOutputBuffer(final SessionOutputBuffer wrapped, final WireLog wireLog,
                               final String charsetName) {
        this.wrapped = wrapped;
        this.wireLog = wireLog;
        // A null charset falls back to the default, so the getBytes calls below always get a name.
        this.charsetName = charsetName != null
                ? charsetName : Consts.DEFAULT_CHARSET.name();
    }

    @Override
    public void flush() throws IOException {
        this.wrapped.flush();
    }

    @Override
    public void write(final byte[] b, final int off, final int len)
            throws IOException {
        // The write goes first, so a write that throws is never logged and the log shows only
        // bytes passed on.
        this.wrapped.write(b, off, len);
        if (this.wireLog.isEnabled()) {
            this.wireLog.output(b, off, len);
        }
    }

    @Override
    public void writeByte(final int b) throws IOException {
        this.wrapped.writeByte(b);
        if (this.wireLog.isEnabled()) {
            this.wireLog.output(b);
        }
    }

    @Override
    public void writeLine(final CharArrayBuffer buffer) throws IOException {
        this.wrapped.writeLine(buffer);
        if (this.wireLog.isEnabled()) {
            // CRLF is appended so each logged line ends like a header line; the text is encoded
            // with charsetName.
            final String s = new String(buffer.a(),
                    0,
                    buffer.d()) + "\r\n";
            this.wireLog.output(s.getBytes(this.charsetName));
        }
    }

    @Override
    public void writeLine(final String s) throws IOException {
        this.wrapped.writeLine(s);
        if (this.wireLog.isEnabled()) {
            // Same CRLF ending as the buffer variant above.
            final String tmp = s + "\r\n";
            this.wireLog.output(tmp.getBytes(this.charsetName));
        }
    }

    @Override
    public BufferMetrics getMetrics() {
        return this.wrapped.getMetrics();
    }

}
