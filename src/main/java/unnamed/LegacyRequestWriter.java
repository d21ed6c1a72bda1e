/*
 * Writes the head of an HTTP request. The request line is formatted into the inherited line
 * buffer, and that buffer is then emitted as one line to the session output buffer.
 */
package unnamed;

import cz.msebera.android.httpclient.params.HttpParams;

import java.io.IOException;

@Deprecated
public class LegacyRequestWriter extends AbstractMessageWriter<HttpRequestWithLine> {
    public LegacyRequestWriter(SessionOutputBuffer sessionOutputBuffer, HeaderFormatter headerFormatter, HttpParams paramStore) {
        super(sessionOutputBuffer, headerFormatter, paramStore);
    }

    @Override
    public void writeHeadLine(HttpRequestWithLine httpRequestWithLine) throws IOException {
        // Formatting must finish before writeLine, which sends the buffer's current contents.
        this.lineFormatter.formatRequestLine(this.lineBuffer, httpRequestWithLine.getRequestLine());
        this.sessionBuffer.writeLine(this.lineBuffer);
    }
}
