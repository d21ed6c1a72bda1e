package unnamed;

public interface ConditionChecker {
    boolean check(HttpRequestWithEntity entityRequestWithRetries, ek0 httpContext);

}
