package unnamed;

import cz.msebera.android.httpclient.HttpMessage;
import cz.msebera.android.httpclient.RequestLine;

/**
 * Represents an HTTP request with a request line.
 */
public interface HttpRequestWithLine extends HttpMessage {

	/**
	 * Returns the request line of this request.
	 */
	RequestLine getRequestLine();
}
