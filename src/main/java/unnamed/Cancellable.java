/*
 * Declares a single query for whether some operation was cancelled.
 */
package unnamed;

@Deprecated
public interface Cancellable {

    boolean isCancelled();
}
