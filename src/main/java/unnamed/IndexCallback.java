/*
 * Single-method callback that receives an int index through onSelected.
 */
package unnamed;

public interface IndexCallback {
    void onSelected(int index);
}
