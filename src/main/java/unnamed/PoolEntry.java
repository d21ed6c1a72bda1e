/*
 * A deprecated pool entry that pairs a pooled socket connection with a route tracker created from
 * the entry's route. It adds debug logging when an entry is found expired or its connection fails
 * to close.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.routing.HttpRoute;
import cz.msebera.android.httpclient.conn.routing.RouteTracker;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@Deprecated
public class PoolEntry extends cz.msebera.android.httpclient.pool.PoolEntry<HttpRoute, SocketConnection> {

    public TaggedLogger log;
    public final RouteTracker tracker;

    /**
     * Creates new {@code PoolEntry} instance.
     *
     * @param log        logger
     * @param id         identifier of the pool entry
     * @param route      route
     * @param connection the connection
     * @param timeToLive maximum time to live
     * @param tunit      time unit
     */
    public PoolEntry(final TaggedLogger log, final String id, final HttpRoute route, final SocketConnection connection,
                     final long timeToLive, final TimeUnit tunit) {
        super(id, route, connection, timeToLive, tunit);
        this.log = log;
        this.tracker = new RouteTracker(route);
    }

    @Override
    public boolean isExpired(final long now) {
        final boolean expired = super.isExpired(now);
        // The message is only built when the entry has expired and debug logging is on; the expiry
        // result is returned either way.
        if (expired && this.log.isDebugEnabled()) {
            this.log.debug("Connection " + this + " expired @ " + new Date(getExpiry()));
        }
        return expired;
    }

    public void close() {
        final SocketConnection conn = this.getConnection();
        try {
            // An IOException on close is logged at debug level and not rethrown, so callers cannot
            // tell that the close failed.
            conn.close();
        } catch (final IOException ex) {
            this.log.debug("I/O error closing connection", ex);
        }
    }

    /**
     * Reads the route from the tracker, which may describe the connection's progress rather than
     * the route given to the constructor.
     */
    public HttpRoute getTargetRoute() {
        return this.tracker.toRoute();
    }

    public HttpRoute getRoute() {
        return super.getRoute();
    }

    public RouteTracker getTracker() {
        return this.tracker;
    }

    /**
     * Closed here means only that the connection reports it is not open.
     */
    public boolean isClosed() {
        return !this.getConnection().isOpen();
    }

}
