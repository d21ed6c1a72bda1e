/*
 * Declares a request that reports its method and URI, can be aborted, and can be asked whether it
 * was aborted.
 */
package unnamed;

import java.net.URI;

/**
 * 可中断的请求
 */

public interface AbortableRequest extends HttpRequestWithLine {

    String getMethod();

    URI getURI();

    /**
     * 中断请求
     */
    void abort() throws UnsupportedOperationException;

    /**
     * 是否已经中断请求
     */
    boolean isAborted();

}
