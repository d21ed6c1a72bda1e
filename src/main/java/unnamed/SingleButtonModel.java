/*
 * Holds one optional click listener for a single-button row.
 */
package unnamed;

/**
 * 单个按钮的行
 */
public class SingleButtonModel {
    public OnClickListener listener = null;

    public interface OnClickListener {
        void onClick();
    }
}
