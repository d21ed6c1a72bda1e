/*
 * A single no-argument notification method, so a lambda can implement it.
 */
package unnamed;

public interface Callback {
    void onReady();
}
