package unnamed;

import java.net.URI;

public class HttpPutRequest extends oa0{
    /**
     * The URI is set after super(), and getMethod always returns PUT.
     */
    public HttpPutRequest(final URI uri) {
        super();
        setURI(uri);
    }
    @Override
    public String getMethod() {
        return "PUT";
    }
}
