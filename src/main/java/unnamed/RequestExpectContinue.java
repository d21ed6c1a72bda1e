/*
 * Request processor that decides, request by request, whether to ask the server for a 100-continue
 * before the body is sent. A per-request parameter decides, with the constructor flag as the
 * fallback.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;

/**
 * Adds an "Expect: 100-continue" header to requests that carry a non-empty entity.
 */
public class RequestExpectContinue implements HttpRequestProcessor {

    /**
     * Fallback used when the request's params lack http.protocol.expect-continue; the deprecated
     * no-argument constructor sets it to false.
     */
    public final boolean expectContinueEnabled;

    /**
     * @deprecated use the constructor that takes the expect-continue flag
     */
    @Deprecated
    public RequestExpectContinue() {
        this(false);
    }

    public RequestExpectContinue(final boolean activateExpectContinue) {
        this.expectContinueEnabled = activateExpectContinue;
    }

    @Override
    public void process(final HttpRequestWithLine request, final HttpContext context)
            throws HttpException, IOException {
        Args.notNull(request, "HTTP request");
        // An Expect header already set by the caller is left as is, and no second one is added.
        if (!request.containsHeader("Expect")) {
            if (request instanceof HttpEntityEnclosingRequest) {
                // The header is added only when an entity exists, its length is not 0 (an unknown
                // length of -1 still qualifies), the protocol is above HTTP/1.0, and the parameter
                // or fallback flag is true; a chunked HTTP/1.1 upload with the flag on gets it.
                final ProtocolVersion ver = request.getRequestLine().getProtocolVersion();
                final HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
                // Do not send the expect header if request body is known to be empty
                if (entity != null
                        && entity.getContentLength() != 0
                        && !ver.lessEquals(HttpVersion.HTTP_1_0)
                        && request.getParams()
                        .getBooleanParameter("http.protocol.expect-continue", expectContinueEnabled)) {
                    request.addHeader("Expect", "100-continue");
                }
            }
        }
    }

}
