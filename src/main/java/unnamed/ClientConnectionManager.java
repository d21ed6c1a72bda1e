package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Takes back the connections it handed out; the connection may be kept for reuse for the given
 * time.
 */
public interface ClientConnectionManager {
    void releaseConnection(ManagedClientConnection conn, long validDuration, TimeUnit timeUnit);
}
