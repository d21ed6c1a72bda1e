package unnamed;

import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

/**
 * Handler interface for automatic request retries.
 */
public interface RetryHandler {

    /**
     * Determines if a request should be retried after an IOException
     * occurs during execution.
     *
     * @param exception the exception during execution of a request
     * @param executionCount the number of times the request has been executed
     * @param context the context for the request execution
     *
     * @return {@code true} if the request should be retried, {@code false}
     * otherwise
     */
    boolean retryRequest(
            IOException exception,
            int executionCount,
            HttpContext context);

}
