/*
 * Challenge header for status 401 named WWW-Authenticate, whose values come from the request
 * config's preferred authentication schemes for the target.
 */
package unnamed;

import java.util.Collection;

public class WwwAuthenticateHeader extends ChallengeHeader {
    static {
        new WwwAuthenticateHeader();
    }

    public WwwAuthenticateHeader() {
        super(401, "WWW-Authenticate");
    }

    @Override
    public Collection<String> getHeaderValues(RequestConfig config) {
        return config.getTargetPreferredAuthSchemes();
    }
}
