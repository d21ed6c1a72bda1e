/*
 * Auth scheme handler that builds a Header from credentials, the request and the context, and
 * throws AuthenticationException when it cannot.
 */
package unnamed;

import cz.msebera.android.httpclient.auth.AuthenticationException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.protocol.HttpContext;

public interface CredentialAuthenticator extends AuthSchemeHandler {

    Header authenticate(UserIdentity credentials, HttpRequestWithLine request, HttpContext context) throws AuthenticationException;
}
