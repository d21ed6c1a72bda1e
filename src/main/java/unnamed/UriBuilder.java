/*
 * Holds a URI as parallel raw (encoded) and decoded fields and rebuilds a string from them.
 * copyFromUri fills both forms from a java.net.URI. Each setter stores a decoded value and clears
 * the raw copies that would otherwise win. At each level buildString prefers the raw form: the raw
 * scheme-specific part over everything below it, raw authority over host, raw path over path, raw
 * query over parameters over plain query, and raw fragment over fragment. Decoded values are
 * encoded as UTF-8 through UrlEncoder, and toUri parses the built string back.
 */
package unnamed;

import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.conn.util.InetAddressUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class UriBuilder {

    public String scheme;

    public String encodedAuthority;

    public String encodedUserInfo;

    public String encodedPath;

    public String encodedFragment;

    public List<NameValuePair> queryParams;

    public String encodedSchemeSpecificPart;

    public String host;

    /**
     * -1 means no port: setPort maps any negative to -1, and buildString then omits the port.
     */
    public int port;

    public String userInfo;

    public String path;

    public String fragment;

    public String encodedQuery;

    public String query;

    public UriBuilder(final URI rawURI) {
        super();
        copyFromUri(rawURI);
    }

    /**
     * Collapses a run of leading slashes to one. "///a" counts c=3 and gives substring(2) = "/a".
     * "//" gives "/", while "/a" and "a" come back unchanged.
     */
    public static String stripLeadingSlashes(final String path) {
        if (path == null) {
            return null;
        }
        int c = 0;
        while (c < path.length()) {
            final char ch = path.charAt(c);
            if (ch != '/') {
                break;
            }
            c++;
        }
        return c > 1 ? path.substring(c - 1) : path;
    }

    /**
     * Null or empty input gives null rather than an empty list, so buildString writes no '?' from
     * parameters.
     */
    public final List<NameValuePair> parseQuery(final String query, final Charset charset) {
        if (query != null && query.length() > 0) {
            return UrlEncoder.parse(query, charset);
        } else {
            return null;
        }
    }

    public final String buildString() {
        final StringBuilder sb = new StringBuilder();
        if (this.scheme != null) {
            sb.append(this.scheme).append(':');
        }
        // An untouched builder writes the raw scheme-specific part verbatim and skips authority,
        // path and query. Every setter except setScheme and setFragment clears it.
        if (this.encodedSchemeSpecificPart != null) {
            sb.append(this.encodedSchemeSpecificPart);
        } else {
            if (this.encodedAuthority != null) {
                sb.append("//").append(this.encodedAuthority);
            } else if (this.host != null) {
                sb.append("//");
                // Raw user info wins. setUserInfo clears it so the new value gets encoded here.
                if (this.encodedUserInfo != null) {
                    sb.append(this.encodedUserInfo).append("@");
                } else if (this.userInfo != null) {
                    sb.append(encodeUserInfo(this.userInfo)).append("@");
                }
                // IPv6 literals are bracketed: host ::1 with port 8080 gives //[::1]:8080.
                if (InetAddressUtils.isIPv6Address(host)) {
                    sb.append("[").append(host).append("]");
                } else {
                    sb.append(this.host);
                }
                if (this.port >= 0) {
                    sb.append(":").append(this.port);
                }
            }
            // Both path forms pass through stripLeadingSlashes, so a path "//x" is written as
            // "/x".
            if (this.encodedPath != null) {
                sb.append(stripLeadingSlashes(this.encodedPath));
            } else if (this.path != null) {
                sb.append(encodePath(stripLeadingSlashes(this.path)));
            }
            // addParameters clears the raw and plain query forms, so the merged list is what gets
            // written.
            if (this.encodedQuery != null) {
                sb.append("?").append(this.encodedQuery);
            } else if (this.queryParams != null) {
                sb.append("?").append(formatParameters(
                        this.queryParams));
            } else if (this.query != null) {
                sb.append("?").append(encodeComponent(this.query));
            }
        }
        if (this.encodedFragment != null) {
            sb.append("#").append(this.encodedFragment);
        } else if (this.fragment != null) {
            sb.append("#").append(encodeComponent(this.fragment));
        }
        return sb.toString();
    }

    /**
     * Encode a userInfo.
     */
    public final String encodeUserInfo(final String userInfo) {
        return UrlEncoder.encodeUserInfo(userInfo, Consts.UTF_8);
    }

    /**
     * Encode a path.
     */
    public final String encodePath(final String path) {
        return UrlEncoder.encodePath(path, Consts.UTF_8);
    }

    /**
     * Encode a query.
     */
    public final String formatParameters(final List<NameValuePair> parameters) {
        return UrlEncoder.format(parameters, Consts.UTF_8);
    }

    /**
     * Encode a query or a fragment.
     */
    public final String encodeComponent(final String component) {
        return UrlEncoder.encodeUric(component, Consts.UTF_8);
    }

    public UriBuilder setScheme(final String scheme) {
        this.scheme = scheme;
        return this;
    }

    public String getUserInfo() {
        return this.userInfo;
    }

    public UriBuilder setUserInfo(final String userInfo) {
        this.userInfo = userInfo;
        this.encodedSchemeSpecificPart = null;
        this.encodedAuthority = null;
        this.encodedUserInfo = null;
        return this;
    }

    public String getHost() {
        return this.host;
    }

    /**
     * Clears the raw authority so host, port and user info are assembled separately.
     * encodedUserInfo is kept, so user info copied from the URI survives.
     */
    public UriBuilder setHost(final String host) {
        this.host = host;
        this.encodedSchemeSpecificPart = null;
        this.encodedAuthority = null;
        return this;
    }

    public UriBuilder setPort(final int port) {
        this.port = port < 0 ? -1 : port;
        this.encodedSchemeSpecificPart = null;
        this.encodedAuthority = null;
        return this;
    }

    public String getPath() {
        return this.path;
    }

    public UriBuilder setPath(final String path) {
        this.path = path;
        this.encodedSchemeSpecificPart = null;
        this.encodedPath = null;
        return this;
    }

    /**
     * Appends to the existing list, which copyFromUri filled from the raw query, so earlier
     * parameters are kept. nvps must be non-null, since addAll is called on it.
     */
    public UriBuilder addParameters(final List<NameValuePair> nvps) {
        if (this.queryParams == null) {
            this.queryParams = new ArrayList<NameValuePair>();
        }
        this.queryParams.addAll(nvps);
        this.encodedSchemeSpecificPart = null;
        this.encodedQuery = null;
        this.query = null;
        return this;
    }

    /**
     * Only the fragment pair is cleared. buildString appends the fragment after the raw
     * scheme-specific part, so it still shows.
     */
    public UriBuilder setFragment(final String fragment) {
        this.fragment = fragment;
        this.encodedFragment = null;
        return this;
    }

    @Override
    public String toString() {
        return buildString();
    }

    /**
     * uri must be non-null. Because raw fields win in buildString, a builder with no setter calls
     * rebuilds the same string it was given.
     */
    public final void copyFromUri(final URI uri) {
        this.scheme = uri.getScheme();
        this.encodedSchemeSpecificPart = uri.getRawSchemeSpecificPart();
        this.encodedAuthority = uri.getRawAuthority();
        this.host = uri.getHost();
        this.port = uri.getPort();
        this.encodedUserInfo = uri.getRawUserInfo();
        this.userInfo = uri.getUserInfo();
        this.encodedPath = uri.getRawPath();
        this.path = uri.getPath();
        this.encodedQuery = uri.getRawQuery();
        this.queryParams = parseQuery(uri.getRawQuery(), Consts.UTF_8);
        this.encodedFragment = uri.getRawFragment();
        this.fragment = uri.getFragment();
    }

    public URI toUri() throws URISyntaxException {
        // Parses buildString's output; a malformed combination throws URISyntaxException.
        return new URI(buildString());
    }

}
