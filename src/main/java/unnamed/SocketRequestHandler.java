package unnamed;

import java.net.Socket;
import java.util.Map;

public interface SocketRequestHandler {
    /**
     * Handles one request from the socket, using the given map, and returns a string result.
     */
    String handle(Map<String, KeyCertBundle> orgs, Socket parsableQkyRequest);
}
