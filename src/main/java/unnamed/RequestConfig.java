/*
 * Immutable HTTP request settings held in public final fields, produced by RequestConfigBuilder.
 * custom() returns a fresh builder. Its constructor sets the defaults, the chained setters
 * overwrite fields, and build() passes every field to the constructor in a fixed order. DEFAULT is
 * what an untouched builder produces, and clone() gives a field-by-field copy.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpHost;

import java.net.InetAddress;
import java.util.Collection;

/**
 * Immutable class encapsulating request configuration items such as
 * <ul>
 * <li>redirect handling,</li>
 * <li>authentication</li>
 * <li>cookie spec to be used for cookie management</li>
 * <li>connection check</li>
 * <li>timeouts</li>
 * </ul>
 *
 */
public class RequestConfig implements Cloneable {

    /**
     * Built from an untouched builder: stale check, redirects, relative redirects and
     * authentication on, 50 redirects at most, every timeout -1, and the remaining flags false
     * with null references.
     */
    public static final RequestConfig DEFAULT = new RequestConfigBuilder().build();

    /**
     * Defaults to false, since the builder constructor never sets it.
     */
    public final boolean expectContinueEnabled;
    /**
     * Null unless a proxy is set on the builder.
     */
    public final HttpHost proxy;
    /**
     * Null unless a local address is set on the builder.
     */
    public final InetAddress localAddress;
    public final boolean staleConnectionCheckEnabled;
    /**
     * Null unless set on the builder.
     */
    public final String cookieSpec;
    public final boolean redirectsEnabled;
    public final boolean relativeRedirectsAllowed;
    public final boolean circularRedirectsAllowed;
    /**
     * Defaults to 50.
     */
    public final int maxRedirects;
    public final boolean authenticationEnabled;
    /**
     * Stored as passed with no copy, so changes the caller makes to this collection later show
     * through this config.
     */
    public final Collection<String> targetPreferredAuthSchemes;
    /**
     * Stored as passed with no copy, like targetPreferredAuthSchemes.
     */
    public final Collection<String> proxyPreferredAuthSchemes;
    /**
     * This timeout and the two below default to -1 from the builder.
     */
    public final int connectionRequestTimeout;
    public final int connectTimeout;
    public final int socketTimeout;

    /**
     * The parameter order must match the argument order in RequestConfigBuilder.build(). Several
     * neighbours share a type, for example relativeRedirectsAllowed and circularRedirectsAllowed,
     * so swapping them would still compile but would exchange their values.
     */
    public RequestConfig(final boolean expectContinueEnabled,
                  final HttpHost proxy, final InetAddress localAddress,
                  final boolean staleConnectionCheckEnabled, final String cookieSpec, final boolean redirectsEnabled,
                  final boolean relativeRedirectsAllowed, final boolean circularRedirectsAllowed, final int maxRedirects,
                  final boolean authenticationEnabled, final Collection<String> targetPreferredAuthSchemes,
                  final Collection<String> proxyPreferredAuthSchemes, final int connectionRequestTimeout,
                  final int connectTimeout, final int socketTimeout) {
        super();
        this.expectContinueEnabled = expectContinueEnabled;
        this.proxy = proxy;
        this.localAddress = localAddress;
        this.staleConnectionCheckEnabled = staleConnectionCheckEnabled;
        this.cookieSpec = cookieSpec;
        this.redirectsEnabled = redirectsEnabled;
        this.relativeRedirectsAllowed = relativeRedirectsAllowed;
        this.circularRedirectsAllowed = circularRedirectsAllowed;
        this.maxRedirects = maxRedirects;
        this.authenticationEnabled = authenticationEnabled;
        this.targetPreferredAuthSchemes = targetPreferredAuthSchemes;
        this.proxyPreferredAuthSchemes = proxyPreferredAuthSchemes;
        this.connectionRequestTimeout = connectionRequestTimeout;
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
    }

    /**
     * 确定将哪种Cookie策略用于HTTP状态管理。
     */
    public String getCookieSpec() {
        return cookieSpec;
    }

    /**
     * 定义是否允许相对重定向。默认为 true。
     */
    public boolean isRelativeRedirectsAllowed() {
        return relativeRedirectsAllowed;
    }

    /**
     * 定义在自动重定向时是否允许重定向到已访问过的位置。默认为 false。
     */
    public boolean isCircularRedirectsAllowed() {
        return circularRedirectsAllowed;
    }

    /**
     * 定义目标服务器的验证首选项。
     */
    public Collection<String> getTargetPreferredAuthSchemes() {
        return targetPreferredAuthSchemes;
    }

    /**
     * 定义代理服务器的验证首选项。
     */
    public Collection<String> getProxyPreferredAuthSchemes() {
        return proxyPreferredAuthSchemes;
    }

    /**
     * Object.clone copies the fields shallowly, so the clone shares the two auth-scheme
     * collections with the original.
     */
    @Override
    public RequestConfig clone() throws CloneNotSupportedException {
        return (RequestConfig) super.clone();
    }

    @Override
    public String toString() {
        // maxRedirects is printed before circularRedirectsAllowed, so the output order differs
        // from the field order.
        return "[expectContinueEnabled=" + expectContinueEnabled
                + ", proxy=" + proxy
                + ", localAddress=" + localAddress
                + ", staleConnectionCheckEnabled=" + staleConnectionCheckEnabled
                + ", cookieSpec=" + cookieSpec
                + ", redirectsEnabled=" + redirectsEnabled
                + ", relativeRedirectsAllowed=" + relativeRedirectsAllowed
                + ", maxRedirects=" + maxRedirects
                + ", circularRedirectsAllowed=" + circularRedirectsAllowed
                + ", authenticationEnabled=" + authenticationEnabled
                + ", targetPreferredAuthSchemes=" + targetPreferredAuthSchemes
                + ", proxyPreferredAuthSchemes=" + proxyPreferredAuthSchemes
                + ", connectionRequestTimeout=" + connectionRequestTimeout
                + ", connectTimeout=" + connectTimeout
                + ", socketTimeout=" + socketTimeout
                + "]";
    }


    /**
     * RequestConfig的建造者
     */
    public static class RequestConfigBuilder {

        /**
         * The builder's fields are public and mutable, and their values are read only when build()
         * runs.
         */
        public boolean expectContinueEnabled;
        public HttpHost proxy;
        public InetAddress localAddress;
        public boolean staleConnectionCheckEnabled;
        public String cookieSpec;
        public boolean redirectsEnabled;
        public boolean relativeRedirectsAllowed;
        public boolean circularRedirectsAllowed;
        public int maxRedirects;
        public boolean authenticationEnabled;
        public Collection<String> targetPreferredAuthSchemes;
        public Collection<String> proxyPreferredAuthSchemes;
        public int connectionRequestTimeout;
        public int connectTimeout;
        public int socketTimeout;

        /**
         * Only the fields set here differ from Java defaults; expectContinueEnabled and
         * circularRedirectsAllowed start false, and proxy, localAddress, cookieSpec and both
         * scheme collections start null.
         */
        public RequestConfigBuilder() {
            staleConnectionCheckEnabled = true;
            redirectsEnabled = true;
            // The redirect limit is 50 unless setMaxRedirects changes it.
            maxRedirects = 50;
            relativeRedirectsAllowed = true;
            authenticationEnabled = true;
            // All three timeouts start at -1.
            connectionRequestTimeout = -1;
            connectTimeout = -1;
            socketTimeout = -1;
        }

        /**
         * Each setter returns this so calls can chain, for example
         * custom().setConnectTimeout(5000).setSocketTimeout(10000).build().
         */
        public RequestConfigBuilder setExpectContinueEnabled(boolean expectContinueEnabled) {
            this.expectContinueEnabled = expectContinueEnabled;
            return this;
        }

        public RequestConfigBuilder setProxy(HttpHost proxy) {
            this.proxy = proxy;
            return this;
        }

        public RequestConfigBuilder setLocalAddress(InetAddress localAddress) {
            this.localAddress = localAddress;
            return this;
        }

        public RequestConfigBuilder setStaleConnectionCheckEnabled(boolean staleConnectionCheckEnabled) {
            this.staleConnectionCheckEnabled = staleConnectionCheckEnabled;
            return this;
        }

        public RequestConfigBuilder setCookieSpec(String cookieSpec) {
            this.cookieSpec = cookieSpec;
            return this;
        }

        public RequestConfigBuilder setRedirectsEnabled(boolean redirectsEnabled) {
            this.redirectsEnabled = redirectsEnabled;
            return this;
        }

        public RequestConfigBuilder setRelativeRedirectsAllowed(boolean relativeRedirectsAllowed) {
            this.relativeRedirectsAllowed = relativeRedirectsAllowed;
            return this;
        }

        public RequestConfigBuilder setCircularRedirectsAllowed(boolean circularRedirectsAllowed) {
            this.circularRedirectsAllowed = circularRedirectsAllowed;
            return this;
        }

        /**
         * The value is stored without a range check.
         */
        public RequestConfigBuilder setMaxRedirects(int maxRedirects) {
            this.maxRedirects = maxRedirects;
            return this;
        }

        public RequestConfigBuilder setAuthenticationEnabled(boolean authenticationEnabled) {
            this.authenticationEnabled = authenticationEnabled;
            return this;
        }

        /**
         * The collection is kept by reference and passed on to the built config.
         */
        public RequestConfigBuilder setTargetPreferredAuthSchemes(Collection<String> targetPreferredAuthSchemes) {
            this.targetPreferredAuthSchemes = targetPreferredAuthSchemes;
            return this;
        }

        public RequestConfigBuilder setProxyPreferredAuthSchemes(Collection<String> proxyPreferredAuthSchemes) {
            this.proxyPreferredAuthSchemes = proxyPreferredAuthSchemes;
            return this;
        }

        public RequestConfigBuilder setConnectionRequestTimeout(int connectionRequestTimeout) {
            this.connectionRequestTimeout = connectionRequestTimeout;
            return this;
        }

        public RequestConfigBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public RequestConfigBuilder setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        /**
         * Takes a snapshot of the current values, so the builder can be changed and built again
         * without affecting earlier configs, apart from the shared scheme collections.
         */
        public RequestConfig build() {
            return new RequestConfig(
                    expectContinueEnabled,
                    proxy,
                    localAddress,
                    staleConnectionCheckEnabled,
                    cookieSpec,
                    redirectsEnabled,
                    relativeRedirectsAllowed,
                    circularRedirectsAllowed,
                    maxRedirects,
                    authenticationEnabled,
                    targetPreferredAuthSchemes,
                    proxyPreferredAuthSchemes,
                    connectionRequestTimeout,
                    connectTimeout,
                    socketTimeout);
        }

    }

    /**
     * Creates builder object for construction of custom
     * {@link RequestConfig} instances.
     */
    public static RequestConfigBuilder custom() {
        // Each call returns a new builder with the same defaults that produced DEFAULT.
        return new RequestConfigBuilder();
    }

}
