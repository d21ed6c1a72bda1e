/*
 * Each call builds a new registry that maps http to port 80 with plain sockets, and https to port
 * 443 with the SSL socket factory's default instance.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

/**
 * Builds a registry holding the "http" (port 80) and "https" (port 443) schemes.
 */
@Deprecated
public final class SchemeRegistryFactory {

    public static SchemeRegistry createDefault() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http",
                80,
                PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https",
                443,
                SSLSocketFactory.getSocketFactory()));
        return registry;
    }

}
