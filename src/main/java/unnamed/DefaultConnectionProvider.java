package unnamed;

/**
 * Default {@link ConnectionFactory2}.
 */
public class DefaultConnectionProvider implements ConnectionFactory2, ConnectionStrategy {

    /**
     * Both overloads ignore their argument and return a new BasicManagedConnection.
     */
    @Override
    public vd0 createConnection(wj0 params) {
        return new BasicManagedConnection();
    }

    @Override
    public vd0 createConnection(ek0 context) {
        return new BasicManagedConnection();
    }
}
