/*
 * Callback receiving the integer position that became selected or changed.
 */
package unnamed;

public interface OnPositionSelectedListener {
    void onPositionChanged(int position);
}
