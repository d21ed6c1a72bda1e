/*
 * Callback that receives a failure as an integer code and a message text.
 */
package unnamed;

public interface ErrorHandler {
    void onError(int code, String message);
}
