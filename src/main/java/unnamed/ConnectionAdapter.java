/*
 * Wraps a socket connection handed out by a connection manager and forwards I/O calls to it. Each
 * forwarding call reads the volatile connection once into a local, so a concurrent detach cannot
 * null it mid-call. assertNotShutdown throws on that local when the adapter is shut down or
 * detached. Sending or receiving any header or entity clears the reusable mark, which the caller
 * must set again with markReusable. abortConnection and releaseConnection take effect once between
 * them: each sets the shutdown flag and hands the adapter back to the manager with the stored idle
 * time.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.impl.conn.ConnectionShutdownException;
import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

@Deprecated
public abstract class ConnectionAdapter
        implements ManagedClientConnection, HttpContext  {

    public final ClientConnectionManager connManager;
    /**
     * Nulled by detach. Volatile so other threads see the detach and fail the null check in their
     * guard.
     */
    public volatile SocketConnection connection;
    public volatile boolean markedReusable;
    /**
     * Once set, it is never cleared here, so every guarded call afterwards throws.
     */
    public volatile boolean shutdownFlag;
    /**
     * Idle time in milliseconds passed to the manager on release. It is Long.MAX_VALUE until
     * setIdleTimeout is called and -1 after a non-positive duration.
     */
    public volatile long idleTimeMillis;

    public ConnectionAdapter(final ClientConnectionManager connManager,
                             final SocketConnection conn) {

        super();
        this.connManager = connManager;
        this.connection = conn;
        this.markedReusable = false;
        this.shutdownFlag = false;
        this.idleTimeMillis = Long.MAX_VALUE;
    }

    public ClientConnectionManager getManager() {
        return this.connManager;
    }

    public SocketConnection getConnection() {
        return this.connection;
    }

    /**
     * Takes the connection the caller already read, so the check and the later use see the same
     * object.
     */
    public final void assertNotShutdown(final SocketConnection conn) throws
            ConnectionShutdownException {
        if (isShutdown() || (conn == null)) {
            throw new ConnectionShutdownException();
        }
    }

    public boolean isMarkedReusable() {
        return this.markedReusable;
    }

    @Override
    public void markReusable() {
        this.markedReusable = true;
    }

    @Override
    public void unmarkReusable() {
        this.markedReusable = false;
    }

    @Override
    public boolean isStale() {
        // Shut-down or detached adapters report stale without touching the socket.
        if (isShutdown()) {
            return true;
        }
        SocketConnection conn = getConnection();
        if (conn == null) {
            return true;
        }
        return conn.isStale();
    }

    @Override
    public int getSocketTimeout() {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        return conn.getSocketTimeout();
    }

    @Override
    public void setSocketTimeout(int timeout) {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        conn.setSoTimeout(timeout);
    }

    @Override
    public boolean isOpen() {
        // to guard against concurrent shutdown (or detach)
        SocketConnection conn = getConnection();
        // A detached adapter reports closed instead of throwing, unlike most other forwarding
        // calls.
        if (conn == null) {
            return false;
        }
        return conn.isOpen();
    }

    public boolean isShutdown() {
        return this.shutdownFlag;
    }

    @Override
    public InetAddress getRemoteAddress() {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        return conn.getRemoteAddress();
    }

    @Override
    public SSLSession getSslSession() {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);

        // An open plain socket yields null; only an SSL socket supplies a session.
        if (isOpen()) {
            SSLSession result = null;  // not open means null
            Socket    sock   = conn.getSocket();
            if (sock instanceof SSLSocket) {
                 result = ((SSLSocket)sock).getSession();
            }
            return result;
        }

        return null;
    }

    @Override
    public void flush() throws IOException {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        conn.flush();
    }

    @Override
    public void sendRequestHeader(final HttpRequestWithLine request)
            throws HttpException, IOException {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        // A header in flight means the connection is mid-exchange, so it must not be reused until
        // it is marked again.
        unmarkReusable();
        conn.sendRequestHeader(request);
    }

    @Override
    public void sendResponseHeader(final HttpResponse response)
            throws HttpException, IOException {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        unmarkReusable();
        conn.sendResponseHeader(response);
    }

    @Override
    public HttpResponse receiveResponseHeader()
            throws HttpException, IOException {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        unmarkReusable();
        return conn.receiveResponseHeader();
    }

    @Override
    public void sendRequestEntity(final HttpEntityEnclosingRequest request)
            throws HttpException, IOException {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        unmarkReusable();
        conn.sendRequestEntity(request);
    }

    @Override
    public boolean isResponseAvailable(final int timeout) throws IOException {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        return conn.isResponseAvailable(timeout);
    }

    /**
     * Synchronized with releaseConnection and detach, so only the first of abort or release hands
     * the adapter back to the manager.
     */
    @Override
    public synchronized void abortConnection() {
        if (this.shutdownFlag) {
            return;
        }
        
        this.shutdownFlag = true;

        unmarkReusable(); // attempt to make reusability vanish

        // An I/O error while shutting down is ignored so the release below still runs.
        try {
            shutdown();
        } catch (IOException ignore) {
        }
        this.connManager.releaseConnection(this, this.idleTimeMillis, TimeUnit.MILLISECONDS);
    }
    
    @Override
    public void setIdleTimeout(long duration, TimeUnit unit) {
        // 30 seconds becomes 30000 ms. Zero or a negative duration stores -1.
        if (duration > 0) {
            this.idleTimeMillis = unit.toMillis(duration);
        } else {
            this.idleTimeMillis = -1;
        }
    }

    /**
     * After this, guarded calls throw ConnectionShutdownException and isOpen returns false. The
     * idle time goes back to Long.MAX_VALUE.
     */
    public synchronized void detach() {
        this.connection = null;
        this.idleTimeMillis = Long.MAX_VALUE;
    }

    /**
     * Like abortConnection, but releases to the manager without calling shutdown.
     */
    @Override
    public synchronized void releaseConnection() {
        if (this.shutdownFlag) {
            return;
        }

        // Unlike abortConnection, the socket is not shut down and the reusable mark is left as is,
        // so the manager may keep the connection.
        this.shutdownFlag = true;

        this.connManager.releaseConnection(this, this.idleTimeMillis, TimeUnit.MILLISECONDS);
    }

  
    @Override
    public Object getAttribute(final String id) {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        // Attributes pass through only when the wrapped connection is itself an HttpContext;
        // otherwise reads return null.
        if (conn instanceof HttpContext) {
            return ((HttpContext)conn).getAttribute(id);
        } else {
            return null;
        }
    }

    @Override
    public void setAttribute(final String id, final Object obj) {
        SocketConnection conn = getConnection();
        assertNotShutdown(conn);
        // Writes to a connection that is not an HttpContext are dropped.
        if (conn instanceof HttpContext) {
            ((HttpContext)conn).setAttribute(id, obj);
        }
    }
}
