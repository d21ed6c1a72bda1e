/*
 * Callback contract for working on an HTTP request together with its context; it may throw
 * HttpException or IOException.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

public interface HttpRequestProcessor {
    void process(HttpRequestWithLine request, HttpContext context) throws HttpException, IOException;
}
