package unnamed;

import java.io.IOException;

@Deprecated
public class LegacyRequestWriter extends AbstractMessageWriter<HttpRequestWithLine> {
    public LegacyRequestWriter(SessionOutputBuffer sessionOutputBuffer, HeaderFormatter headerFormatter, ParamStore paramStore) {
        super(sessionOutputBuffer, headerFormatter, paramStore);
    }

    /**
     * Writes only the request line through the formatter, one line into the session buffer.
     */
    @Override
    public void write(HttpRequestWithLine httpRequestWithLine) throws IOException {
        this.lineParser.formatHeader(this.lineBuffer, httpRequestWithLine.getRequestLine());
        this.inputBuffer.writeLine(this.lineBuffer);
    }
}
