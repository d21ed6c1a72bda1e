package unnamed;

import java.security.Principal;

import javax.net.ssl.SSLSession;

public class DefaultUserTokenHandler implements UserTokenHandler {

    static {
        new DefaultUserTokenHandler();
    }

    /**
     * Tries a finished connection-based target auth, then proxy auth, then the local principal of
     * an open SSL connection. Returns null if none yields one.
     */
    @Override
    public Object getUserPrincipal(final HttpContext context) {
        final ClientContextAdapter adapter = ClientContextAdapter.adapt(context);
        final AuthState targetAuthState = adapter.getTargetAuthState();
        Principal userPrincipal = null;
        if (targetAuthState != null) {
            userPrincipal = resolveAuthPrincipal(targetAuthState);
            // Proxy auth is consulted only when a target auth state exists.
            if (userPrincipal == null) {
                userPrincipal = resolveAuthPrincipal(adapter.getProxyAuthState());
            }
        }
        if (userPrincipal == null) {
            final HttpConnection conn = adapter.getConnection();
            if (conn.isOpen() && conn instanceof SecureConnection) {
                final SSLSession sslsession = ((SecureConnection)conn).getSslSession();
                if (sslsession != null) {
                    userPrincipal = sslsession.getLocalPrincipal();
                }
            }
        }
        return userPrincipal;
    }

    /**
     * Only a complete, connection-based scheme with credentials yields a principal; otherwise
     * null.
     */
    public static Principal resolveAuthPrincipal(final AuthState authState) {
        final AuthSchemeHandler authScheme = authState.getAuthScheme();
        if (authScheme != null && authScheme.isComplete() && authScheme.isConnectionBased()) {
            final UserIdentity credentials = authState.getCredentials();
            if (credentials != null) {
                return credentials.getPrincipal();
            }
        }
        return null;
    }

}
