/*
 * Task producing an HTTP message, which may fail with I/O or HTTP exceptions.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpMessage;

import java.io.IOException;

public interface RequestTask<T extends HttpMessage> {
    T call() throws IOException, HttpException;
}
