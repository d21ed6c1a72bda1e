/*
 * Interface with one method through which an implementer supplies a single int value.
 */
package unnamed;

public interface ValueProvider {
    int getValue();
}
