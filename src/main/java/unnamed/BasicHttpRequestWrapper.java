package unnamed;

import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.message.BasicRequestLine;

public class BasicHttpRequestWrapper extends HttpMessageBase implements HttpRequestWithLine {
    public final String method;
    public HttpRequestLine requestline;
    public final String uri;

    public BasicHttpRequestWrapper(HttpRequestLine httpRequestLine) {
        ArgumentChecks.notNull(httpRequestLine, "Request line");
        this.requestline = httpRequestLine;
        this.method = httpRequestLine.getMethod();
        this.uri = httpRequestLine.getUri();
    }

    public BasicHttpRequestWrapper(String str, String str2, ProtocolVersion protocolVersion) {
        this(new BasicRequestLine(str, str2, protocolVersion));
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return getRequestLine().getProtocolVersion();
    }

    // Builds the request line lazily from the stored method and uri
    @Override
    public HttpRequestLine getRequestLine() {
        if (this.requestline == null) {
            this.requestline = new BasicRequestLine(this.method, this.uri, HttpVersion.c);
        }
        return this.requestline;
    }

    public String toString() {
        return this.method + " " + this.uri + " " + this.headergroup;
    }
}
