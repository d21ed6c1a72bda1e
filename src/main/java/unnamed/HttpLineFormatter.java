package unnamed;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.RequestLine;
import cz.msebera.android.httpclient.message.BasicLineFormatter;
import cz.msebera.android.httpclient.util.CharArrayBuffer;

/**
 * Default line formatter of the message writers: request lines and headers are written in the
 * HTTP/1.1 text form by the library's BasicLineFormatter.
 */
public class HttpLineFormatter implements HeaderFormatter {

    public static final HttpLineFormatter INSTANCE = new HttpLineFormatter();

    @Override
    public CharArrayBuffer formatRequestLine(CharArrayBuffer buffer, RequestLine requestLine) {
        return BasicLineFormatter.INSTANCE.formatRequestLine(buffer, requestLine);
    }

    @Override
    public CharArrayBuffer formatHeader(CharArrayBuffer buffer, Header header) {
        return BasicLineFormatter.INSTANCE.formatHeader(buffer, header);
    }
}
