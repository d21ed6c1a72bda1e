package unnamed;

import cz.msebera.android.httpclient.ProtocolVersion;

/**
 * A representation of a request line in an HTTP request message.
 */
public interface HttpRequestLine {

    /**
     * Returns HTTP method.
     *
     * @return the method of this request line.
     */
    String getMethod();

    /**
     * Returns URI element of the request line.
     *
     * @return the URI of this request line.
     */
    String getUri();

    /**
     * Returns HTTP protocol version.
     *
     * @return the HTTP protocol version.
     */
    ProtocolVersion getProtocolVersion();

}
