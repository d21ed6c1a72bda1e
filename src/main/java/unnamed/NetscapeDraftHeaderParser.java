/*
 * Parses one header element in the Netscape cookie draft form, where ';' separates pairs and a
 * value runs to the next ';', keeping any commas or quotes inside it. The first pair becomes the
 * element's name and value, and every later pair up to the cursor's upper bound becomes a
 * parameter. The parser keeps no state, so the shared INSTANCE can serve every caller.
 */
package unnamed;

import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.CharArrayBuffer;
import cz.msebera.android.httpclient.HeaderElement;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.ParserCursor;
import cz.msebera.android.httpclient.protocol.HTTP;
import cz.msebera.android.httpclient.util.Args;

import java.util.ArrayList;
import java.util.List;

public class NetscapeDraftHeaderParser
{
    public static final NetscapeDraftHeaderParser INSTANCE;
    
    static {
        INSTANCE = new NetscapeDraftHeaderParser();
    }
    
    public HeaderElement parseElement(final CharArrayBuffer charArrayBuffer, final ParserCursor parserCursor) throws ParseException {
        Args.notNull(charArrayBuffer, "Char array buffer");
        Args.notNull(parserCursor, "Parser cursor");
        final NameValuePair nameValuePair = this.parseNameValuePair(charArrayBuffer, parserCursor);
        final List<NameValuePair> list = new ArrayList<>();
        // Each call advances the cursor past one pair and its ';'. For example, "a=1; path=/"
        // gives name a, value 1 and one parameter, path=/.
        while (!parserCursor.atEnd()) {
            list.add(this.parseNameValuePair(charArrayBuffer, parserCursor));
        }
        return new BasicHeaderElement(nameValuePair.getName(), nameValuePair.getValue(), list.toArray(new NameValuePair[list.size()]));
    }
    
    public final NameValuePair parseNameValuePair(final CharArrayBuffer charArrayBuffer, final ParserCursor parserCursor) {
        int pos = parserCursor.getPos();
        final int indexFrom = parserCursor.getPos();
        final int upperBound = parserCursor.getUpperBound();
        // find the end of the name: '=' starts a value, ';' ends the pair
        boolean terminated = false;
        while (pos < upperBound) {
            final char char1 = charArrayBuffer.charAt(pos);
            if (char1 == '=') {
                break;
            }
            if (char1 == ';') {
                terminated = true;
                break;
            }
            ++pos;
        }
        final String s;
        // Reaching the bound with no '=' or ';' makes the rest of the text the name with a null
        // value, so "secure" gives name secure and value null.
        if (pos == upperBound) {
            s = charArrayBuffer.substringTrimmed(indexFrom, upperBound);
            terminated = true;
        } else {
            s = charArrayBuffer.substringTrimmed(indexFrom, pos);
            // In both the '=' case and the ';' case, this step moves pos past the delimiter.
            ++pos;
        }
        // A name-only pair returns here with a null value. For "secure; x=1" the cursor is left
        // just after the ';'.
        if (terminated) {
            parserCursor.updatePos(pos);
            return new BasicNameValuePair(s, null);
        }
        // find the end of the value
        int valueEnd = pos;
        boolean delimited = false;
        // Only ';' ends the value, so any '=' inside is kept: "a=b=c" gives the value "b=c".
        while (valueEnd < upperBound) {
            if (charArrayBuffer.charAt(valueEnd) == ';') {
                delimited = true;
                break;
            }
            ++valueEnd;
        }
        // Whitespace is trimmed from both ends, so an all-blank value becomes an empty string
        // rather than null.
        while (pos < valueEnd && HTTP.isWhitespace(charArrayBuffer.charAt(pos))) {
            ++pos;
        }
        int trimmedEnd = valueEnd;
        while (trimmedEnd > pos && HTTP.isWhitespace(charArrayBuffer.charAt(trimmedEnd - 1))) {
            --trimmedEnd;
        }
        final String s4 = charArrayBuffer.substring(pos, trimmedEnd);
        // The ';' is skipped only when one ended the value, so the cursor never moves past the
        // bound.
        parserCursor.updatePos(delimited ? valueEnd + 1 : valueEnd);
        return new BasicNameValuePair(s, s4);
    }
}
