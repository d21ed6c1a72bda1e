package unnamed;

import java.util.Collection;

/**
 * Both factory methods build an RfcCookieSpec. One reads its settings from ParamStore; the other
 * uses the values fixed at construction.
 */
public class CookieSpecFactoryImpl implements ConnectionFactory2, ConnectionStrategy {

    public final String[] datePatterns;
    public final boolean singleCookieHeader;

    public CookieSpecFactoryImpl(final String[] datePatterns, final boolean singleHeader) {
        super();
        this.datePatterns = datePatterns;
        this.singleCookieHeader = singleHeader;
    }

    public CookieSpecFactoryImpl() {
        this(null, false);
    }

    @Override
    public CookieSpec createConnection(final ParamStore params) {
        if (params != null) {
            // The parameter must be a Collection, otherwise the cast throws ClassCastException.
            // Its contents are copied into a fresh array.
            Collection<?> patterns = (Collection<?>) params.getParameter("http.protocol.cookie-datepatterns");
            String[] datepatterns = null;
            if (patterns != null) {
                datepatterns = new String[patterns.size()];
                patterns.toArray(datepatterns);
            }
            boolean singleHeader = params.getBoolean("http.protocol.single-cookie-header", false);

            return new RfcCookieSpec(datepatterns, singleHeader);
        } else {
            // Default settings
            return new RfcCookieSpec();
        }
    }

    @Override
    public CookieSpec create(final HttpContext context) {
        // The context is ignored. The no-argument constructor yields null date patterns and
        // singleHeader false.
        return new RfcCookieSpec(this.datePatterns, this.singleCookieHeader);
    }

}
