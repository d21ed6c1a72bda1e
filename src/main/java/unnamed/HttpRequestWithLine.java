package unnamed;

/**
 * Represents an HTTP request with a request line.
 */
public interface HttpRequestWithLine extends HttpMessage {

	/**
	 * Returns the request line of this request.
	 */
	HttpRequestLine getRequestLine();
}
