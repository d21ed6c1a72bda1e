/*
 * Extends HostnameVerifier with checks of a host against certificate names and alternative names,
 * and against a connected SSL socket. A mismatch or failure is signalled by an exception.
 */
package unnamed;

import java.io.IOException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

public interface SslHostnameVerifier extends HostnameVerifier {
    void verifyNames(String host, String[] names, String[] altNames) throws SSLException;

    void verifySocket(String host, SSLSocket socket) throws IOException;
}
