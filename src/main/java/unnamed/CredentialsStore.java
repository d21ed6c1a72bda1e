package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory {@link CredentialsProvider} implementation that picks the
 * best matching credentials for an {@link AuthenticationScope}, using
 * {@link AuthenticationScope#match(AuthenticationScope)}.
 */
public class CredentialsStore implements CredentialsProvider {

    public final ConcurrentHashMap<AuthenticationScope, UserIdentity> credentials;

    public CredentialsStore() {
        super();
        this.credentials = new ConcurrentHashMap<AuthenticationScope, UserIdentity>();
    }

    @Override
    public void setCredentials(final AuthenticationScope authscope, final UserIdentity credentials) {
        Args.notNull(authscope, "Authentication scope");
        // ConcurrentHashMap rejects null values, so credentials must be non-null.
        this.credentials.put(authscope, credentials);
    }

    /**
     * An exact key wins. Otherwise the key with the highest match factor is used. Negative factors
     * never win, and ties keep the first key iterated, which has no fixed order here. Returns null
     * when nothing matches or the map is empty.
     */
    public static UserIdentity findBestMatch(final Map<AuthenticationScope,
            UserIdentity> map, final AuthenticationScope authscope) {
        UserIdentity creds = map.get(authscope);
        if (creds == null) {
            int bestMatchFactor  = -1;
            AuthenticationScope bestMatch = null;
            for (final AuthenticationScope current : map.keySet()) {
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
    public UserIdentity getCredentials(final AuthenticationScope authscope) {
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
