/*
 * Receives an integer result code together with a result string.
 */
package unnamed;

public interface ResultCallback {
    void onResult(int resultCode, String result);
}
