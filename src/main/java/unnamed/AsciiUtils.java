package unnamed;

import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.util.Args;

import java.io.UnsupportedEncodingException;

/**
 * Helper class that converts ASCII to byte[] and vice versa.
 *
 */
public final class AsciiUtils {

    /**
     * Converts ASCII {@link String} into byte sequence using given {@link java.nio.charset.Charset}.
     * If {@link UnsupportedEncodingException} should be thrown while conversion, method applies {@link String#getBytes()}
     * as a fallback strategy.
     *
     * @param input   payload
     * @param charset target {@link java.nio.charset.Charset}
     * @return a byte array
     */
    public static byte[] getBytesWithCharset(final String input, final String charset) {
        Args.notNull(input, "Input");
        Args.notEmpty(charset, "Charset");
        try {
            return input.getBytes(charset);
        } catch (final UnsupportedEncodingException ignore) {
        }
        // An unknown charset name falls back to the platform default charset instead of failing.
        return input.getBytes();
    }

    public static byte[] getAsciiBytes(final String input) {
        Args.notNull(input, "Input");
        try {
            // Failure is raised as an Error, not a checked exception, so callers need no catch.
            return input.getBytes(Consts.ASCII.name());
        } catch (final UnsupportedEncodingException ex) {
            throw new Error("ASCII not supported");
        }
    }

    public static String toAsciiString(final byte[] input, final int offset, final int length) {
        Args.notNull(input, "Input");
        try {
            // offset and length must lie within input. The String constructor throws
            // IndexOutOfBoundsException otherwise.
            return new String(input, offset, length, Consts.ASCII.name());
        } catch (final UnsupportedEncodingException ex) {
            throw new Error("ASCII not supported");
        }
    }

    public static String toAsciiStringAll(final byte[] input) {
        Args.notNull(input, "Input");
        // Converts the whole array, from 0 to input.length.
        return toAsciiString(input, 0, input.length);
    }

}
