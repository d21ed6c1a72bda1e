/*
 * Contract for parsing HTTP header values held in a CharArrayBuffer, starting where the
 * ParserCursor points: one method returns every element found, the other returns a single element.
 */
package unnamed;

import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.util.CharArrayBuffer;
import cz.msebera.android.httpclient.HeaderElement;
import cz.msebera.android.httpclient.message.ParserCursor;

public interface HeaderValueParser {

    /**
     * Malformed input is reported through ParseException from either method.
     */
    HeaderElement[] parseHeaderElements(
            CharArrayBuffer buffer, ParserCursor cursor) throws ParseException;

    HeaderElement parseHeaderElement(
            CharArrayBuffer buffer, ParserCursor cursor) throws ParseException;

}
