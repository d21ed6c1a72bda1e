/*
 * Derives a user token for a connection. It takes the principal from completed, connection-based
 * authentication for the target, then for the proxy, and otherwise the local principal of an open
 * SSL connection. Null means that no identity was found.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpConnection;
import cz.msebera.android.httpclient.auth.AuthScheme;
import cz.msebera.android.httpclient.auth.AuthState;
import cz.msebera.android.httpclient.auth.Credentials;
import cz.msebera.android.httpclient.client.UserTokenHandler;
import cz.msebera.android.httpclient.client.protocol.HttpClientContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.security.Principal;

import javax.net.ssl.SSLSession;

public class DefaultUserTokenHandler implements UserTokenHandler {

    static {
        new DefaultUserTokenHandler();
    }

    @Override
    public Object getUserToken(final HttpContext context) {
        final HttpClientContext adapter = HttpClientContext.adapt(context);
        final AuthState targetAuthState = adapter.getTargetAuthState();
        Principal userPrincipal = null;
        // The proxy auth state is consulted only when a target auth state exists. Without one,
        // control goes straight to the SSL check.
        if (targetAuthState != null) {
            userPrincipal = resolveAuthPrincipal(targetAuthState);
            if (userPrincipal == null) {
                userPrincipal = resolveAuthPrincipal(adapter.getProxyAuthState());
            }
        }
        // The SSL fallback runs only when neither auth state produced a principal.
        if (userPrincipal == null) {
            final HttpConnection conn = adapter.getConnection();
            // Only an open connection that can expose its SSL session is inspected, and that
            // session may still be null.
            if (conn.isOpen() && conn instanceof SslAwareConnection) {
                final SSLSession sslsession = ((SslAwareConnection)conn).getSslSession();
                if (sslsession != null) {
                    userPrincipal = sslsession.getLocalPrincipal();
                }
            }
        }
        return userPrincipal;
    }

    public static Principal resolveAuthPrincipal(final AuthState authState) {
        final AuthScheme authScheme = authState.getAuthScheme();
        // Only a complete, connection-based scheme counts, because its identity stays with the
        // connection rather than with one request. Any other scheme or missing credentials yield
        // null.
        if (authScheme != null && authScheme.isComplete() && authScheme.isConnectionBased()) {
            final Credentials credentials = authState.getCredentials();
            if (credentials != null) {
                return credentials.getUserPrincipal();
            }
        }
        return null;
    }

}
