package unnamed;

/**
 * Notified when a task is attached to or detached from an HttpRoute.
 */
public interface TaskListener {
    void onDetached(HttpRoute futureTask);

    void onAttached(HttpRoute futureTask);
}
