package unnamed;

import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Creates the response object for a status line received in the given context.
 */
public interface ResponseFactory {
    HttpRequestWithEntity newHttpResponse(StatusLine statusline, HttpContext context);
}
