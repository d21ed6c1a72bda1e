/*
 * Deprecated request for a pool entry that waits at most the given timeout and can be cancelled
 * with abortRequest.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.ConnectionPoolTimeoutException;
import cz.msebera.android.httpclient.impl.conn.tsccm.BasicPoolEntry;

import java.util.concurrent.TimeUnit;

@Deprecated
public interface PoolEntryRequest {

    BasicPoolEntry getPoolEntry(long timeout, TimeUnit unit) throws InterruptedException, ConnectionPoolTimeoutException;

    void abortRequest();
}
