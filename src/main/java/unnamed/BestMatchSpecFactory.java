/*
 * Creates BestMatchSpec cookie specs in two independent ways. create uses the date patterns and
 * single-header flag fixed at construction. newInstance reads both from HttpParams and ignores the
 * fields.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.CookieSpec;
import cz.msebera.android.httpclient.cookie.CookieSpecProvider;
import cz.msebera.android.httpclient.impl.cookie.BestMatchSpec;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.Collection;

/**
 * Factory for {@link CookieSpec} implementations.
 *
 */

public class BestMatchSpecFactory implements CookieSpecFactory, CookieSpecProvider {

    /**
     * May be null; the factory keeps the caller's array rather than a copy, so later changes to
     * the array reach specs created afterwards.
     */
    public final String[] datepatterns;
    public final boolean singleHeader;

    public BestMatchSpecFactory(final String[] datepatterns, final boolean singleHeader) {
        this.datepatterns = datepatterns;
        this.singleHeader = singleHeader;
    }

    /**
     * No date patterns (null) and single-header mode off.
     */
    public BestMatchSpecFactory() {
        this(null, false);
    }

    @Override
    public CookieSpec create(final HttpContext context) {
        return new BestMatchSpec(this.datepatterns, this.singleHeader);
    }

    @Override
    public CookieSpec newInstance(HttpParams params) {
        // Null params gives BestMatchSpec's own defaults. Otherwise a missing pattern
        // collection becomes null, and a missing single-header flag becomes false.
        if (params != null) {
            @SuppressWarnings("unchecked")
            final Collection<String> patterns = (Collection<String>) params.getParameter("http.protocol.cookie-datepatterns");
            // For example, a collection of two patterns becomes a two-element String array in the
            // collection's iteration order.
            final String[] datepatternArray = patterns != null ? patterns.toArray(new String[patterns.size()]) : null;
            final boolean singleHeader = params.getBooleanParameter("http.protocol.single-cookie-header", false);
            return new BestMatchSpec(datepatternArray, singleHeader);
        } else {
            return new BestMatchSpec();
        }
    }

}
