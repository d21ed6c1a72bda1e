/*
 * Callback that receives one parsed response of type T.
 */
package unnamed;

public interface ResponseListener<T> {
    void onResponse(T response);
}
