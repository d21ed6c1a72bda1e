/*
 * Declares a closeable connection that reports open and stale state, takes a socket timeout, and
 * can be shut down.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface Connection  extends Closeable {

    boolean isOpen();

    boolean isStale();

    void setSoTimeout(int timeout);

    void shutdown() throws IOException;

    @Override
    void close() throws IOException;

}
