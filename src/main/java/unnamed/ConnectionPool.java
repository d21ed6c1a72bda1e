package unnamed;

import cz.msebera.android.httpclient.impl.conn.IdleConnectionHandler;
import cz.msebera.android.httpclient.impl.conn.tsccm.BasicPoolEntry;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@Deprecated
public abstract class ConnectionPool {
    public Set<BasicPoolEntry> leasedConnections;
    public final Lock lock;

    /**
     * Starts with an empty set of leased connections. The lock is reentrant, so its holder may take
     * it again.
     */
    public ConnectionPool() {
        new TaggedLogger(getClass());
        leasedConnections = new HashSet<>();
        new IdleConnectionHandler();
        lock = new ReentrantLock();
    }
}
