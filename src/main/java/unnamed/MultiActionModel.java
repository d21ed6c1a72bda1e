/*
 * Holds enabled flags and optional handlers for a row of four actions. Every action starts
 * enabled, and a null listener means no handler is set.
 */
package unnamed;

/**
 * 四个按钮的行
 */
public class MultiActionModel {
    public boolean firstEnabled = true;
    public boolean secondEnabled = true;
    public boolean thirdEnabled = true;
    public boolean fourthEnabled = true;

    public OnActionListener firstListener = null;
    public OnActionListener secondListener = null;
    public OnActionListener thirdListener = null;
    public OnActionListener fourthListener = null;

    public interface OnActionListener {
        void onAction();
    }
}
