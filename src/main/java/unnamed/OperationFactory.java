package unnamed;

public class OperationFactory {
    public static Operation create() {
        // Returns a new Operation on every call; nothing is shared.
        return new OperationImpl();
    }
}
