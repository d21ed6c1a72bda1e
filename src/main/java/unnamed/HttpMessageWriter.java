/*
 * Single-method contract for writing an HTTP message of type T, reporting failure as IOException
 * or HttpException.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpMessage;

import java.io.IOException;

public interface HttpMessageWriter<T extends HttpMessage> {
  void write(T message) throws IOException, HttpException;
}
