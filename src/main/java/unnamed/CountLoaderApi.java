/*
 * Asynchronous lookup that sends a code and delivers an Integer count to the listener, or reports
 * failure to the error handler.
 */
package unnamed;

public interface CountLoaderApi {
    void fetchCount(String code, ResponseListener<Integer> listener, ErrorHandler errorHandler);
}
