package unnamed;

/**
 * Factory class for creating instances of {@link GxDetailsService}.
 */
public class GxDetailsServiceFactory {

    /**
     * Returns a new GxDetailsApi on every call; nothing is cached.
     */
    public static GxDetailsService create() {
        return new GxDetailsApi();
    }
}
