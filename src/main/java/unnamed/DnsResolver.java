package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Pluggable host name lookup. A failed lookup is reported by throwing UnknownHostException.
 */
public interface DnsResolver {

    /**
     * Resolves the given host name to an array of InetAddress objects.
     *
     * @param host the host to resolve.
     * @return an array of IP addresses.
     * @throws UnknownHostException if the given host
     *                              cannot be resolved.
     */
    InetAddress[] resolve(String host)
            throws UnknownHostException;

}
