/*
 * Receives two strings in one call.
 */
package unnamed;

public interface StringPairCallback {
    void accept(String item1, String item2);
}
