package unnamed;

import cz.msebera.android.httpclient.ProtocolException;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.net.URI;

/**
 * Decides whether a redirect is requested and resolves the location it points to.
 */
@Deprecated
public interface RedirectStrategy {

    /**
     * Decides from the response and context whether a redirect applies. The target comes from
     * getLocationURI.
     */
    boolean isRedirectRequested(HttpResponse response, HttpContext context);

    /**
     * @throws ProtocolException in case of a protocol violation
     */
    URI getLocationURI(
            HttpResponse response,
            HttpContext context) throws ProtocolException;

}
