package unnamed;

/**
 * Factory class for creating instances of {@link ConnectionManager2}.
 */
public class ConnectionManagerFactory2 {

    /**
     * Returns a new GxDetailsApi on every call; nothing is cached.
     */
    public static ConnectionManager2 create() {
        return new GxDetailsApi();
    }
}
