/*
 * Entity-carrying request whose method is always POST, with the target URI stored by the
 * constructor.
 */
package unnamed;

import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * Http Post请求包装类
 */
public class HttpPostRequest extends HttpEntityEnclosingRequestBase {

    public HttpPostRequest(final URI uri) {
        super();
        setURI(uri);
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
