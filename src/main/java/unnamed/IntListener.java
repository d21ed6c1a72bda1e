/*
 * Callback interface with one method that delivers a single int value to its implementer.
 */
package unnamed;

public interface IntListener {
    void onValue(int value);
}
