/*
 * Resolves a host name through InetAddress.getAllByName, returning every address found, or
 * throwing UnknownHostException when the name cannot be resolved.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * {@link DnsResolver} implementation which relies on
 * {@link InetAddress#getAllByName(String)}.
 */
public class SystemDnsResolver implements DnsResolver {

    static {
        new SystemDnsResolver();
    }

    @Override
    public InetAddress[] resolve(final String host) throws UnknownHostException {
        return InetAddress.getAllByName(host);
    }

}
