package unnamed;

import java.util.Collection;

/**
 * 创建cookie规则实现类（使用CompatCookieSpec）
 */
public class DateAwareCookieSpecFactory implements ConnectionFactory2,ConnectionStrategy {

    public final String[] datePatterns;
    public final boolean singleCookieHeader;

    public DateAwareCookieSpecFactory() {
        this((String[])null,false);
    }

    public DateAwareCookieSpecFactory(String[] datePatterns, boolean oneHeader) {
        this.datePatterns = datePatterns;
        this.singleCookieHeader = oneHeader;
    }

    /**
     * Settings are read from params when it is given. A null params gives a CompatCookieSpec with
     * its own defaults, not this factory's fields.
     */
    @Override
    public CookieSpec createConnection(ParamStore params) {
        if(params != null) {
            Collection datepatterns=(Collection)params.getParameter("http.protocol.cookie-datepatterns");
            String[] datepatternArray= null;

            if (datepatterns != null) {
                // The parameter must be a Collection of Strings. Any other element type fails in
                // toArray with ArrayStoreException.
                datepatternArray=(String[])datepatterns.toArray(new String[datepatterns.size()]);
            }

            // Without this parameter, the single-header option is false.
            boolean singleHeader = params.getBoolean("http.protocol.single-cookie-header", false);

            return new CompatCookieSpec(datepatternArray, singleHeader);

        } else {
            return new CompatCookieSpec();
        }
    }

    @Override
    public CookieSpec createContextCookieSpec(HttpContext context) {
        // The context path uses the values passed to the constructor instead.
        return new CompatCookieSpec(this.datePatterns, this.singleCookieHeader);
    }
}
