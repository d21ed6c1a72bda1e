package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.util.CharArrayBuffer;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HeaderIterator;
import cz.msebera.android.httpclient.HttpMessage;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;

/**
 * Abstract base class for classes that write HTTP messages to a session
 * output buffer.
 */
public abstract class AbstractMessageWriter<T extends HttpMessage>
        implements HttpMessageWriter<T> {

    /**
     * The session output buffer that every line is written to.
     */
    public final SessionOutputBuffer sessionBuffer;
    public final CharArrayBuffer lineBuffer;
    public final HeaderFormatter lineFormatter;

    /**
     * Creates an instance of AbstractMessageWriter.
     *
     * @param buffer        the session output buffer.
     * @param formatter     the line formatter. If <code>null</code>
     *                      {@link HttpLineFormatter#INSTANCE} will be used.
     * @param params        HTTP parameters.
     */
    @Deprecated
    public AbstractMessageWriter(
            final SessionOutputBuffer buffer,
            final HeaderFormatter formatter,
            final HttpParams params) {
        super();
        Args.notNull(buffer, "Session input buffer");
        this.sessionBuffer = buffer;
        // A null formatter falls back to HttpLineFormatter.INSTANCE.
        this.lineFormatter = (formatter != null) ? formatter :
                HttpLineFormatter.INSTANCE;
        // One 128-char buffer is reused for every line of every write. Because of that, one writer
        // instance should handle only one write at a time.
        this.lineBuffer = new CharArrayBuffer(128);
    }

    /**
     * Writes the message head to the output buffer.
     *
     * @param message   the message whose head is to be written.
     *
     * @throws IOException in case of an I/O error.
     */
    protected abstract void writeHeadLine(T message)
            throws IOException;

    /**
     * Writes the HTTP message to the output buffer.
     *
     * @see #writeHeadLine
     *
     * @param message   the message to be written.
     *
     * @throws IOException in case of an I/O error.
     */
    @Override
    public void write(final T message) throws IOException, HttpException {
        // A null message is rejected before anything is written, so no partial output is produced.
        Args.notNull(message, "HTTP message");

        // Write the first line
        writeHeadLine(message);

        // Send the rest of the headers
        final HeaderIterator it = message.headerIterator();
        // After the head line, each header is written as its own line in iterator order.
        while (it.hasNext()) {
            final Header header = it.nextHeader();
            sessionBuffer.writeLine(lineFormatter.formatHeader(lineBuffer, header));
        }

        // Terminate header section
        lineBuffer.clear();
        sessionBuffer.writeLine(lineBuffer);
    }

}
