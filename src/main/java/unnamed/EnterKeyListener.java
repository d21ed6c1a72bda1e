/*
 * Single-method callback interface whose onEnter takes no arguments and returns nothing.
 */
package unnamed;

public interface EnterKeyListener {
    void onEnter();
}
