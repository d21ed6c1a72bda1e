package unnamed;

import cz.msebera.android.httpclient.conn.ConnectionPoolTimeoutException;

import java.util.concurrent.TimeUnit;

/**
 * A handle to a pending request to lease a connection.
 */
@Deprecated
public interface ConnectionRequest {

    /**
     * Obtains a connection within a given time.
     *
     * @param timeout       the timeout
     * @param tunit         the unit for the {@code timeout}
     * @return  a connection that can be used to communicate
     *          with the given route
     *
     * @throws ConnectionPoolTimeoutException
     *         in case of a timeout
     * @throws InterruptedException
     *         if the calling thread is interrupted while waiting
     */
    ManagedClientConnection getConnection(long timeout, TimeUnit tunit)
            throws InterruptedException, ConnectionPoolTimeoutException;

    /**
     * Aborts the call to lease a connection.
     */
    void cancel();

}
