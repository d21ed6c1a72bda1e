/*
 * Challenge header for status 407 named Proxy-Authenticate, whose values are the proxy auth
 * schemes the given config prefers.
 */
package unnamed;

import java.util.Collection;

public class ProxyAuthenticateHeader extends ChallengeHeader {
    static {
        new ProxyAuthenticateHeader();
    }

    public ProxyAuthenticateHeader() {
        super(407, "Proxy-Authenticate");
    }

    @Override
    public Collection<String> getHeaderValues(RequestConfig config) {
        return config.getProxyPreferredAuthSchemes();
    }
}
