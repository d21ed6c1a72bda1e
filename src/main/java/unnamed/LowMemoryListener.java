/*
 * Single no-argument callback interface; implementers supply the onLowMemory reaction.
 */
package unnamed;

public interface LowMemoryListener {
    void onLowMemory();
}
