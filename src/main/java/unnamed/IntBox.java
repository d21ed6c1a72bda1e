/*
 * Wraps an int in a mutable object, so every holder of the reference sees updates.
 */
package unnamed;

public class IntBox {
    public int value;

    public IntBox(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
