/*
 * Callback contract for an action run after a shake is detected.
 */
package unnamed;

/**
 * 摇一摇后执行的动作
 */
public interface ShakeAction {
    void perform();
}
