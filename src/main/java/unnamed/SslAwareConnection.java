package unnamed;

import cz.msebera.android.httpclient.HttpInetConnection;

import javax.net.ssl.SSLSession;

/**
 * A connection that is capable to obtain access to the underlying SSL session.
 */
public interface SslAwareConnection extends HttpClientConnection, HttpInetConnection {

    /**
     * Obtains the SSL session of the underlying connection, if any.
     *
     * @return  the underlying SSL session if available
     */
    SSLSession getSslSession();

}
