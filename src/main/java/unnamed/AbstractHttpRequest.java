/*
 * Holds the URI, request config and protocol version of an HTTP request in plain mutable fields,
 * and builds the request line from them. Subclasses supply only the method name. getRequestLine
 * and toString both read through getMethod, getProtocolVersion and getURI, so overriding any of
 * these changes both outputs. When no version has been set, the version comes from the request
 * parameters.
 */
package unnamed;

import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.message.BasicRequestLine;
import cz.msebera.android.httpclient.RequestLine;
import cz.msebera.android.httpclient.client.methods.AbstractExecutionAwareRequest;
import cz.msebera.android.httpclient.params.HttpProtocolParams;

import java.net.URI;

/**
 * <p>Abstract HTTP request containing the most basic methods and
 * parameters.
 * </p>
 */
public abstract class AbstractHttpRequest extends AbstractExecutionAwareRequest implements
        AbortableRequest, RequestConfigProvider {

    public URI uri;
    public RequestConfig config;
    /**
     * Null means getProtocolVersion falls back to the version stored in the request parameters.
     */
    public ProtocolVersion version;

    /**
     * Returns the HTTP request config.
     * <p>
     * 	返回请求的配置
     * </p>
     *
     * @return HTTP request config
     */
    @Override
    public RequestConfig getConfig() {
        return this.config;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        if (version != null) {
            return version;
        } else {
            // HttpProtocolParams.getVersion reads the version held in getParams(); this branch
            // runs only while setProtocolVersion has not stored a non-null value.
            return HttpProtocolParams.getVersion(this.getParams());
        }
    }

    @Override
    public abstract String getMethod();

    @Override
    public RequestLine getRequestLine() {
        final String method = getMethod();
        final ProtocolVersion ver = getProtocolVersion();
        final URI uri = getURI();
        String uritxt = null;
        if (uri != null) {
            uritxt = uri.toASCIIString();
        }
        // A null URI, or one whose ASCII form is empty, gives "/" as the request target; an empty
        // URI with method GET gives a line starting "GET / " followed by the version.
        if (uritxt == null || uritxt.isEmpty()) {
            uritxt = "/";
        }
        return new BasicRequestLine(method, uritxt, ver);
    }

    @Override
    public URI getURI() {
        return this.uri;
    }

    /**
     * Empty hook that does nothing in this class.
     */
    public void started() {
    }

    public void releaseConnection() {
        // Delegates to the inherited reset() of AbstractExecutionAwareRequest, which clears the
        // request's abort state so it can be executed again.
        reset();
    }

    public void setConfig(final RequestConfig config) {
        this.config = config;
    }

    public void setProtocolVersion(final ProtocolVersion version) {
        this.version = version;
    }

    public void setURI(final URI uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // A null URI prints as "null" here, whereas getRequestLine substitutes "/".
        return this.getMethod() + " " + this.getURI() + " "
                + this.getProtocolVersion();
    }

}
