package unnamed;

import java.net.Socket;
import java.util.Map;

public interface PrivateKeyStrategy {
    /**
     * Chooses, for the socket, the alias of the private key to use among the given key details
     * by alias.
     */
    String chooseAlias(Map<String, KeyCertBundle> aliases, Socket socket);
}
