package unnamed;

import cz.msebera.android.httpclient.HttpHost;

/**
 * A cache for {@link AuthSchemeHandler} objects, keyed by {@link HttpHost}.
 *
 */
public interface HostCache {

    /**
     * Stores authScheme under host. getRoute and removeRoute find it by an equal HttpHost.
     */
    void putRoute(HttpHost host, AuthSchemeHandler authScheme);

    AuthSchemeHandler getRoute(HttpHost host);

    /**
     * 移除缓存的值
     * Removes an AuthScheme from the cache.
     *
     * @param host The host for the scheme.
     */
    void removeRoute(HttpHost host);

}
