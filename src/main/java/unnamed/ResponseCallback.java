/*
 * Declares a single callback that receives a typed response value.
 */
package unnamed;

public interface ResponseCallback<T> {

    public void onResponse(T response);

}
