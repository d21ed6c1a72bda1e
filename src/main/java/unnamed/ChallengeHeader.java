package unnamed;

import java.util.Collection;

/**
 * An authentication challenge: the status code that asks for credentials, the header that
 * carries the challenges, and the auth schemes the request config prefers for it.
 */
public abstract class ChallengeHeader {

    public final int challengeCode;
    public final String headerName;

    public ChallengeHeader(final int challengeCode, final String headerName) {
        this.challengeCode = challengeCode;
        this.headerName = headerName;
    }

    public abstract Collection<String> getHeaderValues(RequestConfig config);
}
