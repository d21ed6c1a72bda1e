/*
 * Caches an authentication scheme handler per target host in a HashMap. Every put, get and remove
 * first normalizes the host through resolveHost, so a host given without a port and the same host
 * with its scheme's default port share one entry. The port resolver is fixed at construction and
 * falls back to DefaultSchemePortResolver.INSTANCE when null is passed.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.conn.UnsupportedSchemeException;
import cz.msebera.android.httpclient.conn.SchemePortResolver;
import cz.msebera.android.httpclient.impl.conn.DefaultSchemePortResolver;
import cz.msebera.android.httpclient.util.Args;

import java.util.HashMap;

/**
 * Default implementation of {@link AuthCache}.
 */
public class BasicAuthCache implements AuthCache {

    public final HashMap<HttpHost, AuthSchemeHandler> map;
    public final SchemePortResolver schemeResolver;

    public BasicAuthCache(final SchemePortResolver schemeResolver) {
        super();
        this.map = new HashMap<HttpHost, AuthSchemeHandler>();
        this.schemeResolver = schemeResolver != null ? schemeResolver : DefaultSchemePortResolver.INSTANCE;
    }

    public BasicAuthCache() {
        this(null);
    }

    public HttpHost resolveHost(final HttpHost host) {
        // A port of zero or below means none was given, so the scheme decides it: an https host
        // with port -1 becomes the same name and scheme with the port the resolver returns for
        // https. If the resolver rejects the scheme, the host is used unchanged as the key.
        if (host.getPort() <= 0) {
            try {
                return new HttpHost(host.getHostName(), this.schemeResolver.resolve(host), host.getSchemeName());
            } catch (final UnsupportedSchemeException ignore) {
            }
        }
        return host;
    }

    @Override
    public void put(final HttpHost host, final AuthSchemeHandler authScheme) {
        Args.notNull(host, "HTTP host");
        this.map.put(resolveHost(host), authScheme);
    }

    @Override
    public AuthSchemeHandler get(final HttpHost host) {
        Args.notNull(host, "HTTP host");
        return this.map.get(resolveHost(host));
    }

    @Override
    public void remove(final HttpHost host) {
        Args.notNull(host, "HTTP host");
        this.map.remove(resolveHost(host));
    }

    @Override
    public String toString() {
        return this.map.toString();
    }

}
