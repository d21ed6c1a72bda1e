/*
 * Contract that derives a keep-alive duration, as a long, from an HTTP message and may throw
 * HttpException.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpMessage;

public interface KeepAliveStrategy {

    long getKeepAliveDuration(HttpMessage response) throws HttpException;

}
