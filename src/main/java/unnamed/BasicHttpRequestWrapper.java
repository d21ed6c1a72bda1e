/*
 * Holds an HTTP request's method, uri and request line on top of the httpclient message base,
 * which supplies the headers. Method and uri are read from the request line once, at construction.
 * The protocol version is always taken from whatever request line is current.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.message.BasicRequestLine;
import cz.msebera.android.httpclient.RequestLine;
import cz.msebera.android.httpclient.message.AbstractHttpMessage;
import cz.msebera.android.httpclient.util.Args;

public class BasicHttpRequestWrapper extends AbstractHttpMessage implements HttpRequestWithLine {
    public final String method;
    public RequestLine requestline;
    public final String uri;

    public BasicHttpRequestWrapper(RequestLine httpRequestLine) {
        // Args.notNull throws IllegalArgumentException for a null line, so requestline is non-null
        // after construction unless the public field is later cleared.
        Args.notNull(httpRequestLine, "Request line");
        this.requestline = httpRequestLine;
        this.method = httpRequestLine.getMethod();
        this.uri = httpRequestLine.getUri();
    }

    public BasicHttpRequestWrapper(String method, String uri, ProtocolVersion protocolVersion) {
        this(new BasicRequestLine(method, uri, protocolVersion));
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return getRequestLine().getProtocolVersion();
    }

    // Builds the request line lazily from the stored method and uri
    @Override
    public RequestLine getRequestLine() {
        if (this.requestline == null) {
            this.requestline = new BasicRequestLine(this.method, this.uri, HttpVersion.HTTP_1_1);
        }
        return this.requestline;
    }

    /**
     * Prints the method, the uri and the inherited header group, but not the protocol version.
     */
    public String toString() {
        return this.method + " " + this.uri + " " + this.headergroup;
    }
}
