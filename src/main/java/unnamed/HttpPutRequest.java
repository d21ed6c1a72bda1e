/*
 * Request whose method name is PUT, with its URI fixed at construction and an entity body allowed.
 */
package unnamed;

import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

public class HttpPutRequest extends HttpEntityEnclosingRequestBase{
    public HttpPutRequest(final URI uri) {
        super();
        setURI(uri);
    }
    @Override
    public String getMethod() {
        return "PUT";
    }
}
