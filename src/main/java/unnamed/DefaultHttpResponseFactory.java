/*
 * Builds HttpResponseImpl objects from a status line. Each response is paired with the
 * reason-phrase catalog fixed at construction and a locale.
 */
package unnamed;

import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.Args;

import java.util.Locale;

public class DefaultHttpResponseFactory implements ResponseFactory {

    public static final DefaultHttpResponseFactory DEFAULT = new DefaultHttpResponseFactory();
    public final ReasonPhraseCatalog reasonPhrases;

    public DefaultHttpResponseFactory(final ReasonPhraseCatalog reasonPhraseCatalog) {
        super();
        // A null catalog is rejected here, so every response this factory builds has one.
        Args.notNull(reasonPhraseCatalog, "Reason phrase catalog");
        this.reasonPhrases = reasonPhraseCatalog;
    }

    public DefaultHttpResponseFactory() {
        // Both the no-argument form and DEFAULT use DefaultReasonPhrases.INSTANCE.
        this(DefaultReasonPhrases.INSTANCE);
    }

    @Override
    public HttpResponse newHttpResponse(final StatusLine statusline, final HttpContext context) {
        Args.notNull(statusline, "Status line");
        return new HttpResponseImpl(statusline, this.reasonPhrases, this.getLocale(context));
    }

    public Locale getLocale(final HttpContext context) {
        // The context is ignored. The locale is the JVM default read at each call.
        return Locale.getDefault();
    }

}
