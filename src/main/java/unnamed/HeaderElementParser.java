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

/**
 * Basic implementation for parsing header elements.
 * Instances of this class are stateless.
 */
public class HeaderElementParser implements HeaderValueParser {

    /**
     * Used by parseElements whenever no parser is passed.
     */
    public static final HeaderElementParser INSTANCE = new HeaderElementParser();

    /**
     * The same set ends both element and parameter pairs: ';' starts the next parameter, ',' ends
     * the whole element.
     */
    public final static char[] ELEMENT_SEPARATORS = new char[] {
            ';', ','
    };

    /**
     * Parses an array of header elements from the header value.
     * This method parses the value completely, so there is no
     * need to use a parser instance.
     *
     * @param value     a header value
     * @param parser    the parser to use, or {@code null} for default
     *
     * @return  array holding the header elements
     *
     * @throws ParseException in case of a parsing error
     */
    public static HeaderElement[] parseElements(final String value,
                                                HeaderValueParser parser)
            throws ParseException {

        Args.notNull(value, "Value");

        // The cursor spans the whole value, so the complete header is parsed in one call.
        final CharArrayBuffer buffer = new CharArrayBuffer(value.length());
        buffer.append(value);
        final ParserCursor cursor = new ParserCursor(0, value.length());
        if (parser == null) {
            parser = INSTANCE;
        }
        return parser.parseHeaderElements(buffer, cursor);
    }

    @Override
    public HeaderElement parseHeaderElement(final CharArrayBuffer buffer,
                                            final ParserCursor cursor) {
        Args.notNull(buffer, "Char array buffer");
        Args.notNull(cursor, "Parser cursor");

        final NameValuePair nvp = parseHeaderElementNameValue(buffer, cursor);

        NameValuePair[] params = null;
        // parseNameValuePair leaves the cursor just past the delimiter it stopped on, so the char
        // before the cursor tells which one ended the pair.
        if (!cursor.atEnd()) {
            final char ch = buffer.charAt(cursor.getPos() - 1);
            if (ch != ',') {
                params = parseParameters(buffer, cursor);
            }
        }
        // params stays null when the element ends at ',' or at end of input, and is never an empty
        // array in those cases.
        return createHeaderElement(nvp.getName(), nvp.getValue(), params);
    }

    /**
     * Parses a name-value pair.
     * Override this method if you need to redefine the separator character between the name and the value
     * or the rules for terminating the value.
     *
     * @param buffer  the buffer to parse
     * @param cursor  the position to start parsing at
     *
     * @return  a name-value pair specifying the header element name and value.
     */
    public NameValuePair parseHeaderElementNameValue(CharArrayBuffer buffer, ParserCursor cursor) {
        return parseNameValuePair(buffer, cursor, ELEMENT_SEPARATORS);
    }

    /**
     * Parses parameters for a header element.
     *
     * @param buffer  the buffer to parse
     * @param cursor  the position to start parsing at
     *
     * @return  the parsed parameters
     */
    public NameValuePair[] parseParameters(CharArrayBuffer buffer, ParserCursor cursor) {
        Args.notNull(buffer, "Char array buffer");
        Args.notNull(cursor, "Parser cursor");
        int pos = cursor.getPos();
        int indexTo = cursor.getUpperBound();

        // Whitespace is skipped and the cursor moved before the end check, so trailing blanks give
        // an empty array, not a pair with an empty name.
        while (pos < indexTo) {
            final char ch = buffer.charAt(pos);
            if (!HTTP.isWhitespace(ch)) {
                break;
            } else {
                pos++;
            }
        }
        cursor.updatePos(pos);

        if (cursor.atEnd()) {
            return new NameValuePair[] {};
        }

        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        while (!cursor.atEnd()) {
            final NameValuePair param = parseHeaderElementNameValue(buffer, cursor);
            params.add(param);
            // A ',' ends this element's parameters and leaves the cursor at the start of the next
            // element; ';' continues the loop.
            final char ch = buffer.charAt(cursor.getPos() - 1);
            if (ch == ',') {
                break;
            }
        }

        return params.toArray(new NameValuePair[params.size()]);
    }


    @Override
    public HeaderElement[] parseHeaderElements(final CharArrayBuffer buffer,
                                               final ParserCursor cursor) {
        Args.notNull(buffer, "Char array buffer");
        Args.notNull(cursor, "Parser cursor");

        final List<HeaderElement> headerElements = new ArrayList<HeaderElement>();
        while (!cursor.atEnd()) {
            final HeaderElement element = parseHeaderElement(buffer, cursor);
            // Empty slots are dropped: "a,,b" yields two elements, since the middle one has an
            // empty name and null value.
            if (!(element.getName().length() == 0 && element.getValue() == null)) {
                headerElements.add(element);
            }
        }
        return headerElements.toArray(new HeaderElement[headerElements.size()]);
    }

    /**
     * Creates a header element.
     * Called from {@link #parseHeaderElement}.
     *
     * @param name    the name of the header element
     * @param value   the value of the header element, or {@code null}
     * @param params  the parameters of the header element, or {@code null}
     *
     * @return  the created header element
     */
    public HeaderElement createHeaderElement(String name,
                                                String value,
                                                NameValuePair[] params) {
        return new BasicHeaderElement(name, value, params);
    }


    /**
     * Checks if a character is one of the given characters.
     *
     * @param ch      the character to check
     * @param chs     the characters to check against
     *
     * @return  {@code true} if the character is one of the given characters,
     *          {@code false} otherwise
     */
    public static boolean isOneOf(final char ch, final char[] chs) {
        if (chs != null) {
            for (char ch2 : chs) {
                if (ch == ch2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses a name-value-pair.
     *
     * @param buffer     the buffer to parse
     * @param cursor     position in the buffer at which to start parsing
     * @param delimiters the characters delimiting the name/value pair
     */
    public NameValuePair parseNameValuePair(final CharArrayBuffer buffer,
                                            final ParserCursor cursor, final char[] delimiters) {
        Args.notNull(buffer, "Char array buffer");
        Args.notNull(cursor, "Parser cursor");

        boolean terminated = false;

        int pos = cursor.getPos();
        int indexFrom = cursor.getPos();
        int indexTo = cursor.getUpperBound();

        // Find name
        String name = null;
        while (pos < indexTo) {
            final char ch = buffer.charAt(pos);
            // '=' ends the name and a value follows; a delimiter before any '=' gives a pair with
            // a null value.
            if (ch == '=') {
                break;
            }
            if (isOneOf(ch, delimiters)) {
                terminated = true;
                break;
            }
            pos++;
        }

        // Running off the end also terminates, and the cursor is set exactly to indexTo.
        if (pos == indexTo) {
            terminated = true;
            name = buffer.substringTrimmed(indexFrom, indexTo);
        } else {
            name = buffer.substringTrimmed(indexFrom, pos);
            // Steps over the '=' or the delimiter just found.
            pos++;
        }

        if (terminated) {
            cursor.updatePos(pos);
            return createNameValuePair(name, null);
        }

        // Find value
        String value = null;
        int i1 = pos;

        boolean qouted = false;
        boolean escaped = false;
        while (pos < indexTo) {
            final char ch = buffer.charAt(pos);
            // Delimiters inside quotes are ignored, and a backslash inside quotes escapes the next
            // char so an escaped quote does not close the string.
            if (ch == '"' && !escaped) {
                qouted = !qouted;
            }
            if (!qouted && !escaped && isOneOf(ch, delimiters)) {
                terminated = true;
                break;
            }
            if (escaped) {
                escaped = false;
            } else {
                // Escapes only count while quoted; outside quotes a backslash is an ordinary char.
                escaped = qouted && ch == '\\';
            }
            pos++;
        }

        int i2 = pos;
        // Trim leading white spaces
        while (i1 < i2 && (HTTP.isWhitespace(buffer.charAt(i1)))) {
            i1++;
        }
        // Trim trailing white spaces
        while ((i2 > i1) && (HTTP.isWhitespace(buffer.charAt(i2 - 1)))) {
            i2--;
        }
        // Strip away quotes if necessary
        if (((i2 - i1) >= 2)
                && (buffer.charAt(i1) == '"')
                && (buffer.charAt(i2 - 1) == '"')) {
            i1++;
            i2--;
        }
        value = buffer.substring(i1, i2);
        // Skip the delimiter so callers can read it at cursor minus one; at end of input pos stays
        // at indexTo.
        if (terminated) {
            pos++;
        }
        cursor.updatePos(pos);
        return createNameValuePair(name, value);
    }

    /**
     * Creates a name-value pair. Called from {@link #parseNameValuePair}.
     *
     * @param name  the name
     * @param value the value
     *
     * @return a name-value pair specifying the name and value
     */
    public NameValuePair createNameValuePair(final String name, final String value) {
        return new BasicNameValuePair(name, value);
    }
}
