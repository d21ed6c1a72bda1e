package unnamed;

/**
 * Creates the default {@link TaskExecutor}.
 */
public class TaskExecutorFactory {

    /**
     * Builds a new WorkOrderApi on every call rather than reusing one.
     */
    public static TaskExecutor create() {
        return new WorkOrderApi();
    }

}
