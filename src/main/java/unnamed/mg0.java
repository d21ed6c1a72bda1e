package unnamed;

/**
 * Builds a registry holding the "http" (port 80) and "https" (port 443) schemes.
 */
@Deprecated
public final class mg0 {

    /**
     * Each call builds a fresh registry holding both schemes.
     */
    public static zc0 a() {
        zc0 registry = new zc0();
        registry.a(new vc0("http",
                80,
                uc0.a()));
        registry.a(new vc0("https",
                443,
                md0.getSocketFactory()));
        return registry;
    }

}
