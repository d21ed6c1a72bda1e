package unnamed;

import cz.msebera.android.httpclient.protocol.HttpContext;

public interface ConditionChecker {
    boolean check(HttpRequestWithEntity entityRequestWithRetries, HttpContext httpContext);

}
