package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

/**
 * Works on a received response before it is handed on, as HttpRequestProcessor does for requests.
 */
public interface HttpResponseInterceptor {
    void process(HttpResponse response, HttpContext context) throws HttpException, IOException;
}
