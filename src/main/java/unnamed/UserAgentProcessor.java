/*
 * Adds a User-Agent header to a request that lacks one. The value comes first from the request's
 * http.useragent parameter and otherwise from the value given at construction.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;

public class UserAgentProcessor implements HttpRequestProcessor {
    public final String userAgent;

    public UserAgentProcessor(String userAgent) {
        this.userAgent = userAgent;
    }

    public UserAgentProcessor() {
        this(null);
    }

    @Override
    public void process(HttpRequestWithLine httpRequestWithLine, HttpContext httpContext) throws HttpException, IOException {
        Args.notNull(httpRequestWithLine, "HTTP request");
        // An existing User-Agent header is never replaced or duplicated.
        if (httpRequestWithLine.containsHeader("User-Agent")) {
            return;
        }
        String agent = null;
        HttpParams params = httpRequestWithLine.getParams();
        if (params != null) {
            // The cast fails with ClassCastException if that parameter holds a non-String value.
            agent = (String) params.getParameter("http.useragent");
        }
        if (agent == null) {
            agent = this.userAgent;
        }
        // With neither source set, the request is sent without the header. The no-argument
        // constructor leaves the default null, so then only the parameter can supply a value.
        if (agent != null) {
            httpRequestWithLine.addHeader("User-Agent", agent);
        }
    }
}
