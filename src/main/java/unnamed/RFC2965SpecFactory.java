/*
 * Builds RFC 2965 cookie specs for the HttpClient port, either from HttpParams or from the date
 * patterns and single-header flag stored in final fields.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.CookieSpec;
import cz.msebera.android.httpclient.cookie.CookieSpecProvider;
import cz.msebera.android.httpclient.impl.cookie.RFC2965Spec;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.Collection;

/**
 * Both factory methods build an RFC2965Spec. One reads its settings from HttpParams; the other
 * uses the values fixed at construction.
 */
public class RFC2965SpecFactory implements CookieSpecFactory, CookieSpecProvider {

    public final String[] datePatterns;
    public final boolean singleCookieHeader;

    public RFC2965SpecFactory(final String[] datePatterns, final boolean singleHeader) {
        super();
        this.datePatterns = datePatterns;
        this.singleCookieHeader = singleHeader;
    }

    public RFC2965SpecFactory() {
        // No date patterns and a false single-header flag, which create then passes to each spec.
        this(null, false);
    }

    @Override
    public CookieSpec newInstance(final HttpParams params) {
        if (params != null) {
            // The date-pattern parameter is read as a collection and copied into an array of the
            // same size. If the parameter is missing, null is passed on for RFC2965Spec to handle.
            Collection<?> patterns = (Collection<?>) params.getParameter("http.protocol.cookie-datepatterns");
            String[] datepatterns = null;
            if (patterns != null) {
                datepatterns = new String[patterns.size()];
                patterns.toArray(datepatterns);
            }
            // A missing single-header setting counts as false.
            boolean singleHeader = params.getBooleanParameter("http.protocol.single-cookie-header", false);

            return new RFC2965Spec(datepatterns, singleHeader);
        } else {
            // Default settings
            return new RFC2965Spec();
        }
    }

    @Override
    public CookieSpec create(final HttpContext context) {
        // The context argument is ignored; only the values given at construction are used.
        return new RFC2965Spec(this.datePatterns, this.singleCookieHeader);
    }

}
