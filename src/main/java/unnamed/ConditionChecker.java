/*
 * Contract for a yes-or-no test made from an HTTP response together with its HttpContext.
 */
package unnamed;

import cz.msebera.android.httpclient.protocol.HttpContext;

public interface ConditionChecker {
    boolean check(HttpResponse response, HttpContext httpContext);

}
