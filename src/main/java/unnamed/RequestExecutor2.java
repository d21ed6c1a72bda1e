package unnamed;

import cz.msebera.android.httpclient.conn.ClientConnectionManager;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.params.HttpParams;

@Deprecated
public interface RequestExecutor2 {

    /**
     * Deprecated. Executes with the given parameter store and context.
     */
    ClientConnectionManager execute(HttpParams paramStore, SchemeRegistry httpContext);
}
