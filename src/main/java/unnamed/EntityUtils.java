/*
 * Helpers for BodyEntity content: consume closes a streaming entity's content stream, and
 * toByteArray reads all content into memory and then closes the stream.
 */
package unnamed;

import cz.msebera.android.httpclient.util.ByteArrayBuffer;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.io.InputStream;

public final class EntityUtils {

    public static void consume(final BodyEntity entity) throws IOException {
        if (entity == null) {
            return;
        }
        // A null entity is a no-op, and non-streaming entities are left untouched.
        if (entity.isStreaming()) {
            final InputStream inStream = entity.getContent();
            if (inStream != null) {
                inStream.close();
            }
        }
    }

    public static byte[] toByteArray(final BodyEntity entity)
            throws IOException {
        Args.notNull(entity, "Entity");
        final InputStream instream = entity.getContent();
        if (instream == null) {
            return null;
        }
        try {
            Args.check(entity.getContentLength() <= Integer.MAX_VALUE,
                    "HTTP entity too large to be buffered in memory");
            // The check above keeps this cast from truncating. A negative length means unknown and
            // gives a 4096-byte starting capacity, which the buffer grows past as needed.
            int i = (int)entity.getContentLength();
            if (i < 0) {
                i = 4096;
            }
            final ByteArrayBuffer buffer = new ByteArrayBuffer(i);
            final byte[] tmp = new byte[4096];
            int l;
            while((l = instream.read(tmp)) != -1) {
                buffer.append(tmp, 0, l);
            }
            return buffer.toByteArray();
        } finally {
            instream.close();
        }
    }
}
