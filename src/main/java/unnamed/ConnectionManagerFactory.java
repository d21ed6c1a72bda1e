package unnamed;

//return AroundSearchLauncher类
public class ConnectionManagerFactory {

    public ConnectionManagerFactory() {
    }

    /**
     * Every call returns a new AroundSearchLauncher; nothing is shared between callers.
     */
    public static ConnectionManager create() {
        return new AroundSearchLauncher();
    }
}
