/*
 * Declares the formatting of a request line or a header into a CharArrayBuffer, with each method
 * returning a CharArrayBuffer.
 */
package unnamed;

import cz.msebera.android.httpclient.util.CharArrayBuffer;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.RequestLine;

public interface HeaderFormatter {
    CharArrayBuffer formatRequestLine(CharArrayBuffer buffer, RequestLine requestLine);

    CharArrayBuffer formatHeader(CharArrayBuffer buffer, Header header);
}
