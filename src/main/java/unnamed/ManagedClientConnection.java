package unnamed;

import cz.msebera.android.httpclient.conn.ConnectionReleaseTrigger;
import cz.msebera.android.httpclient.conn.HttpRoutedConnection;
import cz.msebera.android.httpclient.conn.routing.HttpRoute;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * A client-side HTTP connection aware of routing information.
 */
@Deprecated
public interface ManagedClientConnection extends
        HttpClientConnection,
        HttpRoutedConnection,
        SslAwareConnection,
        ConnectionReleaseTrigger {

    /**
     * 标志可重用连接
     */
    public void markReusable();

    /**
     * 标志为不可用链接
     */
    public void unmarkReusable();

    /**
     * 获取连接的当前路由
     *
     * @return the route of this connection
     */
    @Override
    public HttpRoute getRoute();

    /**
     * 设置空闲时间时期
     *
     * @param duration The duration in the given time unit
     * @param unit The unit of time for duration.
     */
    public void setIdleTimeout(long duration, TimeUnit unit);

    /**
     * Opens this connection according to the given route.
     *
     * @param route the route along which to open
     * @param context the context for opening the connection
     * @param params  the parameters for opening the connection
     *
     * @throws IOException in case of a problem
     */
    public void openWithRoute(
            HttpRoute route, HttpContext context, HttpParams params)
            throws IOException;

    /**
     * Indicates that a request to the target will be sent through this
     * connection.
     *
     * @param secure    {@code true} if the connection should be considered secure,
     *                  {@code false} if it should not.
     * @param params parameters for this method
     *
     * @throws IOException in case of a problem
     */
    public void tunnelTarget(boolean secure, HttpParams params)
            throws IOException;

    /**
     * 打开安全连接
     *
     * @param context the context for layering on top
     * @param params  the parameters for this operation
     *
     * @throws IOException in case of a problem
     */
    public void openSecureConnection(HttpContext context, HttpParams params)
            throws IOException;

    /**
     * 保存自定义对象
     * @param obj
     */
    public void setAttachment(final Object obj);

}
