/*
 * Callback interface reporting that the checked state at a list position changed.
 */
package unnamed;

public interface CheckChangeListener {
    void onCheckChanged(int position, boolean isChecked);
}
