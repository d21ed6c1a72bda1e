/*
 * Runs request interceptors and response interceptors as one HttpMessageBundle, each group in
 * array order. The constructor copies the given arrays, so later changes to the caller's arrays do
 * not alter the chain. A null argument becomes an empty array, so both process loops can iterate
 * without null checks.
 */
package unnamed;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

public final class InterceptorChain implements HttpMessageBundle {

    public final HttpRequestProcessor[] requestInterceptors;
    public final HttpResponseInterceptor[] responseInterceptors;

    public InterceptorChain(
            final HttpRequestProcessor[] requestInterceptors,
            final HttpResponseInterceptor[] responseInterceptors) {
        super();
        if (requestInterceptors != null) {
            final  int  l = requestInterceptors.length;
            this.requestInterceptors = new HttpRequestProcessor[l];
            System.arraycopy(requestInterceptors, 0, this.requestInterceptors, 0, l);
        } else {
            this.requestInterceptors = new HttpRequestProcessor[0];
        }
        if (responseInterceptors != null) {
            final  int  l = responseInterceptors.length;
            this.responseInterceptors = new HttpResponseInterceptor[l];
            System.arraycopy(responseInterceptors, 0, this.responseInterceptors, 0, l);
        } else {
            this.responseInterceptors = new HttpResponseInterceptor[0];
        }
    }

    @Override
    public void process(final HttpRequestWithLine request, final HttpContext context)
            throws IOException, HttpException {
        // Each interceptor sees the request after the ones before it have run; an exception from
        // any of them stops the loop and propagates, so the rest are skipped.
        for (final HttpRequestProcessor requestInterceptor : this.requestInterceptors) {
            requestInterceptor.process(request, context);
        }
    }

    @Override
    public void process(final HttpResponse response, final HttpContext context)
            throws IOException, HttpException {
        // The same ordering and failure rule as the request side applies here, to the response.
        for (final HttpResponseInterceptor responseInterceptor : this.responseInterceptors) {
            responseInterceptor.process(response, context);
        }
    }

}
