package unnamed;

@Deprecated
public interface RequestExecutor2 {

    /**
     * Deprecated. Executes with the given parameter store and context.
     */
    sb0 execute(ParamStore paramStore, HttpContext2 httpContext);
}
