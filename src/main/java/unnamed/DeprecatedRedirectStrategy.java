/*
 * Declares a RedirectStrategy whose two methods never read the response or the context. It also
 * holds a string constant for redirect locations and a TaggedLogger made for the runtime class.
 */
package unnamed;

import cz.msebera.android.httpclient.ProtocolException;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.net.URI;

/**
 * Strategy for handling automatic redirects. Both methods are stubs that always throw.
 */
@Deprecated
public class DeprecatedRedirectStrategy implements RedirectStrategy {

    public static final String REDIRECT_LOCATIONS = "http.protocol.redirect-locations";
    public TaggedLogger log = new TaggedLogger(getClass());

    @Override
    public boolean isRedirectRequested(final HttpResponse response, final HttpContext context) {
        // throw null raises a NullPointerException here, so a caller gets that exception instead
        // of a boolean.
        throw null;
    }

    @Override
    public URI getLocationURI(final HttpResponse response,
                              final HttpContext context) throws ProtocolException {
        throw null;
    }

}
