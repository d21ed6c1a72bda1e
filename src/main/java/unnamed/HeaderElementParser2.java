package unnamed;

import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.util.CharArrayBuffer;

public interface HeaderElementParser2 {

    /**
     * Malformed input is reported through ParseException from either method.
     */
    s80[] parseHeaderElements(
            CharArrayBuffer buffer, qj0 cursor) throws ParseException;

    s80 parseHeaderElement(
            CharArrayBuffer buffer, qj0 cursor) throws ParseException;

}
