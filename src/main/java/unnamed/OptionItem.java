/*
 * Mutable holder for one option: position, label, value, selection flag and action callback.
 */
package unnamed;

public class OptionItem {
    public int position;
    public String label;
    public String value;
    public boolean selected;
    public OnActionListener listener;

    public interface OnActionListener {
        void onAction();
    }

}
