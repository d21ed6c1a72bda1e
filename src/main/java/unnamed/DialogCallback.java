/*
 * Interface receiving one string produced by a dialog.
 */
package unnamed;

public interface DialogCallback {
    void onText(String text);
}
