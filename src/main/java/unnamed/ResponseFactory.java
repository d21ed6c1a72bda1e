package unnamed;

import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Creates the response object for a status line received in the given context.
 */
public interface ResponseFactory {
    HttpResponse newHttpResponse(StatusLine statusline, HttpContext context);
}
