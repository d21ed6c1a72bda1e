package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;

import java.io.IOException;

/**
 * Generic client-side connection.
 */
public interface HttpClientConnection extends Connection {

    /**
     * Sends the request line and all headers over the connection.
     *
     * @param request the request whose headers to send.
     * @throws HttpException
     * @throws IOException
     */
    void sendRequestHeader(final HttpRequestWithLine request)
            throws HttpException, IOException;

    /**
     * @param response the message to process.
     * @throws HttpException
     * @throws IOException
     */
    void sendResponseHeader(final HttpResponse response)
            throws HttpException, IOException;

    /**
     * Sends the request entity over the connection.
     *
     * @param request the request whose entity to send.
     * @throws HttpException
     * @throws IOException
     */
    void sendRequestEntity(final HttpEntityEnclosingRequest request)
            throws HttpException, IOException;

    /**
     * Checks if response data is available from the connection.
     *
     * @param timeout the maximum time in milliseconds to wait for data
     * @return {@code true} if more data is available
     * @throws IOException
     */
    boolean isResponseAvailable(final int timeout)
            throws IOException;

    /**
     * Sends all pending buffered data over the connection.
     *
     * @throws IOException
     */
    void flush()
            throws IOException;

    /**
     * Receives the status line and headers of the next response available from
     * this connection.
     *
     * @return the received response
     * @throws HttpException
     * @throws IOException
     */
    HttpResponse receiveResponseHeader()
            throws HttpException, IOException;


}
