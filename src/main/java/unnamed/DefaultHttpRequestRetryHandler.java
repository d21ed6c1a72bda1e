package unnamed;

import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.client.protocol.HttpClientContext;
import cz.msebera.android.httpclient.impl.client.RequestWrapper;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLException;

/**
 * Decides whether a failed request is retried, checking in order: retry count, exception type,
 * abort state, then whether a request with a body was already sent.
 */
public class DefaultHttpRequestRetryHandler implements RetryHandler{
    static {
        new DefaultHttpRequestRetryHandler();
    }

    /** the number of times a method will be retried */
    public final int maxRetries;

    /** Whether or not methods that have successfully sent their request will be retried */
    public final boolean requestSentRetryEnabled;

    /**
     * Matched by exact class and then by subtype, so listing a supertype also blocks all its
     * subclasses.
     */
    public final Set<Class<? extends IOException>> nonRetriableClasses;

    /**
     * Create the request retry handler using the specified IOException classes
     *
     * @param retryCount how many times to retry; 0 means no retries
     * @param requestSentRetryEnabled true if it's OK to retry requests that have been sent
     * @param clazzes the IOException types that should not be retried
     */
    public DefaultHttpRequestRetryHandler(
            final int retryCount,
            final boolean requestSentRetryEnabled,
            final Collection<Class<? extends IOException>> clazzes) {
        super();
        this.maxRetries = retryCount;
        this.requestSentRetryEnabled = requestSentRetryEnabled;
        // The classes are copied into this handler's own set, so later changes to the passed
        // collection have no effect. Duplicates collapse, and a null collection throws.
        this.nonRetriableClasses = new HashSet<Class<? extends IOException>>();
        for (final Class<? extends IOException> clazz: clazzes) {
            this.nonRetriableClasses.add(clazz);
        }
    }

    /**
     * Create the request retry handler using the following list of
     * non-retriable IOException classes: </br>
     * <ul>
     * <li>InterruptedIOException</li>
     * <li>UnknownHostException</li>
     * <li>ConnectException</li>
     * <li>SSLException</li>
     * </ul>
     * @param retryCount how many times to retry; 0 means no retries
     * @param requestSentRetryEnabled true if it's OK to retry requests that have been sent
     */
    public DefaultHttpRequestRetryHandler(final int retryCount, final boolean requestSentRetryEnabled) {
        this(retryCount, requestSentRetryEnabled, Arrays.<Class<? extends IOException>>asList(
                InterruptedIOException.class,
                UnknownHostException.class,
                ConnectException.class,
                SSLException.class));
    }

    /**
     * Create the request retry handler with a retry count of 3, requestSentRetryEnabled false
     * and using the following list of non-retriable IOException classes: </br>
     * <ul>
     * <li>InterruptedIOException</li>
     * <li>UnknownHostException</li>
     * <li>ConnectException</li>
     * <li>SSLException</li>
     * </ul>
     */
    public DefaultHttpRequestRetryHandler() {
        this(3, false);
    }

    /**
     * Used {@code retryCount} and {@code requestSentRetryEnabled} to determine
     * if the given method should be retried.
     */
    @Override
    public boolean retryRequest(
            final IOException exception,
            final int executionCount,
            final HttpContext context) {
        Args.notNull(exception, "Exception parameter");
        Args.notNull(context, "HTTP context");
        // With the default maxRetries of 3, an executionCount of 4 returns false here. A
        // maxRetries of 0 stops at any count above 0.
        if (executionCount > this.maxRetries) {
            // Do not retry if over max retry count
            return false;
        }
        // Quick exact-class lookup; the loop below covers subclasses of the listed types.
        if (this.nonRetriableClasses.contains(exception.getClass())) {
            return false;
        } else {
            for (final Class<? extends IOException> rejectException : this.nonRetriableClasses) {
                if (rejectException.isInstance(exception)) {
                    return false;
                }
            }
        }
        final HttpClientContext clientContext = HttpClientContext.adapt(context);
        final HttpRequest request = clientContext.getRequest();
        // An aborted request is never retried, whatever its type or sent state.
        if(requestIsAborted(request)) {
            return false;
        }
        // Requests without an entity body are retried here whether or not they were sent.
        if (isNotEnclosingRequest(request)) {
            return true;
        }
        // Retry if the request has not been sent fully or
        // if it's OK to retry methods that have been sent
        return !clientContext.isRequestSent() || this.requestSentRetryEnabled;
    }

    public boolean isNotEnclosingRequest(final HttpRequest request) {
        return !(request instanceof HttpEntityEnclosingRequest);
    }

    @Deprecated
    public boolean requestIsAborted(HttpRequest request) {
        // Unwraps one level so that the abort flag checked is the one on the request inside the
        // wrapper.
        if (request instanceof RequestWrapper) { // does not forward request to original
            request = ((RequestWrapper) request).getOriginal();
        }
        return (request instanceof AbortableRequest &&
                ((AbortableRequest) request).isAborted());
    }

}
