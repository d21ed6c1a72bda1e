/*
 * Declares the parsing of a header, or of a status line at a cursor, from a character buffer, plus
 * a check for whether a protocol version starts at the cursor. Parse failures are raised as
 * ParseException.
 */
package unnamed;

import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.util.CharArrayBuffer;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.ParserCursor;

public interface HeaderParser {
    Header parseHeader(CharArrayBuffer buffer) throws ParseException;

    StatusLine parseStatusLine(CharArrayBuffer buffer, ParserCursor parserCursor) throws ParseException;

    boolean hasProtocolVersion(CharArrayBuffer buffer, ParserCursor parserCursor);
}
