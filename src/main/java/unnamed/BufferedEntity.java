/*
 * Wraps an entity so that its content can be read more than once. The constructor reads an entity
 * that is not repeatable, or whose length is unknown, fully into a byte array. Every override then
 * serves from that array when it exists and otherwise delegates to the wrapped entity.
 */
package unnamed;

import cz.msebera.android.httpclient.entity.HttpEntityWrapper;
import cz.msebera.android.httpclient.util.Args;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A wrapper for {@link BodyEntity} that buffers the wrapped entity's content
 * if it is not repeatable or its length is unknown.
 */
public class BufferedEntity extends HttpEntityWrapper {

    public final byte[] buffer;

    public BufferedEntity(final BodyEntity entity) throws IOException {
        super(entity);
        // A negative length marks an unknown size, so buffering such an entity also gives
        // getContentLength a real byte count.
        if (!entity.isRepeatable() || entity.getContentLength() < 0) {
            this.buffer = EntityUtils.toByteArray(entity);
        } else {
            this.buffer = null;
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        return this.buffer != null ? new ByteArrayInputStream(this.buffer) :
            super.getContent();
    }

    @Override
    public long getContentLength() {
        return this.buffer != null ? this.buffer.length : super.getContentLength();
    }

    @Override
    public boolean isChunked() {
        // Buffered content has a known length and is written in one piece, so it is never reported
        // as chunked. The same reasoning applies to isStreaming below.
        return this.buffer == null && super.isChunked();
    }

    @Override
    public boolean isRepeatable() {
        // This holds in both cases: either the bytes are buffered, or the wrapped entity was
        // already repeatable with a known length.
        return true;
    }

    @Override
    public boolean isStreaming() {
        return this.buffer == null && super.isStreaming();
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        Args.notNull(outstream, "Output stream");
        if (this.buffer != null) {
            outstream.write(this.buffer);
        } else {
            super.writeTo(outstream);
        }
    }

}
