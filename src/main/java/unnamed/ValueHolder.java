/*
 * Holds an optional value-change listener and a changed flag, both public and unset at first.
 */
package unnamed;

public class ValueHolder {
    public interface Listener {
        void onValueChanged(int value);
    }
    public Listener listener = null;
    public boolean changed = false;
}
