package unnamed;

import cz.msebera.android.httpclient.conn.ClientConnectionManager;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.params.HttpParams;

@Deprecated
public interface ClientConnectionManagerFactory {

    /**
     * Deprecated. Creates a connection manager for the given parameters and scheme registry.
     */
    ClientConnectionManager newInstance(HttpParams params, SchemeRegistry schemeRegistry);
}
