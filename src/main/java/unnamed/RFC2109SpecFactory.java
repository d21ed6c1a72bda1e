/*
 * Builds RFC2109Spec cookie specs through two factory interfaces. newInstance takes the date
 * patterns and the single-header flag from HttpParams, while create uses the values given at
 * construction. The no-argument constructor sets null patterns and false.
 */
package unnamed;

import cz.msebera.android.httpclient.cookie.CookieSpec;
import cz.msebera.android.httpclient.cookie.CookieSpecProvider;
import cz.msebera.android.httpclient.impl.cookie.RFC2109Spec;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.util.Collection;

/**
 * 创建cookie规则实现类（使用RFC2109Spec）
 */
public class RFC2109SpecFactory implements CookieSpecFactory,CookieSpecProvider {

    /**
     * Passed unchanged to RFC2109Spec in create, so a null here means no patterns are given.
     */
    public final String[] datePatterns;
    public final boolean singleCookieHeader;

    public RFC2109SpecFactory() {
        this((String[])null,false);
    }

    public RFC2109SpecFactory(String[] datePatterns, boolean oneHeader) {
        this.datePatterns = datePatterns;
        this.singleCookieHeader = oneHeader;
    }

    /**
     * Settings are read from params when it is given. A null params gives an RFC2109Spec with
     * its own defaults, not this factory's fields.
     */
    @Override
    public CookieSpec newInstance(HttpParams params) {
        if(params != null) {
            // The parameter must hold a Collection of strings. A list of two patterns becomes a
            // two-element array, and a missing parameter leaves the array null.
            Collection datepatterns=(Collection)params.getParameter("http.protocol.cookie-datepatterns");
            String[] datepatternArray= null;

            if (datepatterns != null) {
                datepatternArray=(String[])datepatterns.toArray(new String[datepatterns.size()]);
            }

            // A missing single-header parameter counts as false.
            boolean singleHeader = params.getBooleanParameter("http.protocol.single-cookie-header", false);

            return new RFC2109Spec(datepatternArray, singleHeader);

        } else {
            return new RFC2109Spec();
        }
    }

    @Override
    public CookieSpec create(HttpContext context) {
        return new RFC2109Spec(this.datePatterns, this.singleCookieHeader);
    }
}
