package unnamed;

import cz.msebera.android.httpclient.HttpHost;

/**
 * A cache for {@link AuthSchemeHandler} objects, keyed by {@link HttpHost}.
 *
 */
public interface AuthCache {

    /**
     * Stores authScheme under host. get and remove find it by an equal HttpHost.
     */
    void put(HttpHost host, AuthSchemeHandler authScheme);

    AuthSchemeHandler get(HttpHost host);

    /**
     * 移除缓存的值
     * Removes an AuthScheme from the cache.
     *
     * @param host The host for the scheme.
     */
    void remove(HttpHost host);

}
