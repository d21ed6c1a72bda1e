/*
 * In-memory credentials provider keyed by AuthScope and backed by a ConcurrentHashMap, so set, get
 * and clear may run from several threads. Lookups go through findBestMatch, which tries an exact
 * key first and otherwise scores every stored scope against the requested one.
 */
package unnamed;

import cz.msebera.android.httpclient.auth.AuthScope;
import cz.msebera.android.httpclient.auth.Credentials;
import cz.msebera.android.httpclient.client.CredentialsProvider;
import cz.msebera.android.httpclient.util.Args;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory {@link CredentialsProvider} implementation that picks the
 * best matching credentials for an {@link AuthScope}, using
 * {@link AuthScope#match(AuthScope)}.
 */
public class CredentialsStore implements CredentialsProvider {

    /**
     * Public and mutable, so callers can add or remove entries directly. ConcurrentHashMap throws
     * NullPointerException for a null key or value.
     */
    public final ConcurrentHashMap<AuthScope, Credentials> credentials;

    public CredentialsStore() {
        super();
        this.credentials = new ConcurrentHashMap<AuthScope, Credentials>();
    }

    @Override
    public void setCredentials(final AuthScope authscope, final Credentials credentials) {
        Args.notNull(authscope, "Authentication scope");
        // A null credentials value makes this put throw NullPointerException. An entry for an
        // equal scope is replaced.
        this.credentials.put(authscope, credentials);
    }

    /**
     * Returns the exact-key entry if present. Otherwise it keeps the key with the highest
     * AuthScope.match score, starting from -1 so that a scope scoring -1 never wins. For example,
     * keys scoring 0, 2 and -1 give the entry of the key scoring 2. On equal scores the first key
     * met wins, and ConcurrentHashMap iteration order is not fixed. An empty map or no scoring key
     * gives null.
     */
    public static Credentials findBestMatch(final Map<AuthScope,
            Credentials> map, final AuthScope authscope) {
        Credentials creds = map.get(authscope);
        if (creds == null) {
            int bestMatchFactor  = -1;
            AuthScope bestMatch = null;
            for (final AuthScope current : map.keySet()) {
                final int factor = authscope.match(current);
                if (factor > bestMatchFactor) {
                    bestMatchFactor = factor;
                    bestMatch = current;
                }
            }
            if (bestMatch != null) {
                creds = map.get(bestMatch);
            }
        }
        return creds;
    }

    @Override
    public Credentials getCredentials(final AuthScope authscope) {
        Args.notNull(authscope, "Authentication scope");
        return findBestMatch(this.credentials, authscope);
    }

    @Override
    public void clear() {
        this.credentials.clear();
    }

    @Override
    public String toString() {
        return this.credentials.toString();
    }

}
