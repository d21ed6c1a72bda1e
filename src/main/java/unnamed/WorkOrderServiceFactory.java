package unnamed;

/**
 * Creates the default {@link WorkOrderService}.
 */
public class WorkOrderServiceFactory {

    /**
     * Builds a new WorkOrderApi on every call rather than reusing one.
     */
    public static WorkOrderService create() {
        return new WorkOrderApi();
    }

}
