/*
 * Output stream that feeds every written byte into a MessageDigest instead of storing it, and
 * computes the digest once when the stream is closed. Writes after close throw. getDigestValue
 * returns null until close has run.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * An output stream that updates a {@link MessageDigest}.
 */
public class DigestOutputStream extends OutputStream {

    public final MessageDigest digest;
    public byte[] digestValue;
    public boolean closed;


    public DigestOutputStream(final MessageDigest digest) {
        super();
        this.digest = digest;
        // Clears data fed to the digest earlier, so those earlier updates are not counted in the
        // value.
        this.digest.reset();
    }

    public byte[] getDigestValue() {
        return this.digestValue;
    }

    @Override
    public void close() throws IOException {
        // A second close returns early and keeps the first value; digest() also resets the
        // MessageDigest.
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.digestValue = digest.digest();
        super.close();
    }

    @Override
    public void write(final int b) throws IOException {
        if (this.closed) {
            throw new IOException("Stream has been already closed");
        }
        // Only the low eight bits of b are used, as OutputStream requires.
        this.digest.update((byte) b);
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        if (this.closed) {
            throw new IOException("Stream has been already closed");
        }
        this.digest.update(b, off, len);
    }

}
