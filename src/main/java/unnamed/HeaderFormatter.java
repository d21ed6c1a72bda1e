package unnamed;

import cz.msebera.android.httpclient.util.CharArrayBuffer;

/**
 * Writes a request line or a header as text into a char buffer.
 */
public interface HeaderFormatter {
    CharArrayBuffer formatHeader(CharArrayBuffer buffer, HttpRequestLine requestLine);

    CharArrayBuffer formatProtocolVersion(CharArrayBuffer buffer, Header header);
}
