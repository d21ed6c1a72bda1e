/*
 * Restates the HttpEntity contract: a message body read as a stream or written to an output
 * stream, with its length, chunking, repeatability, and content type and encoding headers.
 */
package unnamed;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface BodyEntity extends HttpEntity {
    InputStream getContent() throws IOException, IllegalStateException;

    void writeTo(final OutputStream outstream) throws IOException;

    boolean isStreaming();

    @Deprecated
    void consumeContent() throws IOException;

    long getContentLength();

    boolean isChunked();

    boolean isRepeatable();

    Header getContentType();

    Header getContentEncoding();
}
